package common.fragment;

import android.view.animation.Animation;

import common.log.DebugLog;

/**
 * Animation listener for fragments.
 * 
 */
class FragmentAnimationListener implements Animation.AnimationListener {
    
    // A backreference to the fragment whose animation flag is toggled
    final BaseFragment fragment;
    
    /** C'tor, remember the fragment to which this animation belongs */
    FragmentAnimationListener( BaseFragment fragment ) {
        this.fragment = fragment;
    }
    
    /** Mark the fragment as no longer animating */
    public void onAnimationEnd( Animation animation ) {
        DebugLog.debug( "onAnimationEnd" );
        // Back to false once the animation ends; a repeat in between does not change it.
        fragment.animating = false;
    }
    
    /** Receive animation repeat event (only logs) */
    public void onAnimationRepeat( Animation animation ) {
        DebugLog.debug( "onAnimationRepeat" );
    }
    
    /** Mark the fragment as animating */
    public void onAnimationStart( Animation animation ) {
        DebugLog.debug( "onAnimationStart" );
        // Stays true from here until onAnimationEnd, so isAnimating() covers the whole run.
        fragment.animating = true;
    }
    
}
