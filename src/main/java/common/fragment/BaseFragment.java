package common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import common.log.DebugLog;

/**
 * Base class for fragments.
 */
public abstract class BaseFragment extends Fragment {
    
    /** The attached activity, if it implements ActivityListener */
    private ActivityListener listener = null;
    
    /**
     * Set and cleared only by FragmentAnimationListener; stays false when e() finds no animation
     * to attach a listener to.
     */
    boolean animating = false;
    
    @Override
    public View a( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        DebugLog.debug( "onCreateView" );
        return super.a( inflater, container, savedInstanceState );
    }
    
    @Override
    public void a( Activity activity ) {
        super.a( activity );
        DebugLog.debug( "onAttach" );
        // An activity that does not implement ActivityListener leaves listener unchanged, so it
        // may still refer to an earlier activity.
        if ( activity instanceof ActivityListener ) {
            listener = ( ActivityListener ) activity;
        }
    }
    
    @Override
    public void a( Bundle savedInstanceState ) {
        super.a( savedInstanceState );
        DebugLog.debug( "onCreate" );
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    @Override
    public void d() {
        DebugLog.debug( "onDetach" );
        super.d();
    }
    
    @Override
    public void e() {
        super.e();
        DebugLog.debug( "onStart" );
        // Set an overall animation listener
        Animation anim = n().getAnimation();
        // setAnimationListener replaces any listener already on the animation, so repeated e()
        // calls leave exactly one.
        if ( anim != null ) {
            anim.setAnimationListener( new FragmentAnimationListener( this ) );
        }
    }
    
    @Override
    public void f() {
        super.f();
        DebugLog.debug( "onStop" );
    }
    
    @Override
    public void o() {
        super.o();
        DebugLog.debug( "onResume" );
    }
    
    @Override
    public void p() {
        super.p();
        DebugLog.debug( "onPause" );
    }
    
    @Override
    public void q() {
        super.q();
        DebugLog.debug( "onDestroy" );
    }
    
}
