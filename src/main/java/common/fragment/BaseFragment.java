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
     * Set and cleared only by FragmentAnimationListener; stays false when onStart() finds no animation
     * to attach a listener to.
     */
    boolean animating = false;
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        DebugLog.debug( "onCreateView" );
        return super.onCreateView( inflater, container, savedInstanceState );
    }
    
    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        DebugLog.debug( "onAttach" );
        // An activity that does not implement ActivityListener leaves listener unchanged, so it
        // may still refer to an earlier activity.
        if ( activity instanceof ActivityListener ) {
            listener = ( ActivityListener ) activity;
        }
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        DebugLog.debug( "onCreate" );
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    @Override
    public void onDetach() {
        DebugLog.debug( "onDetach" );
        super.onDetach();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.debug( "onStart" );
        // Set an overall animation listener
        Animation anim = getView().getAnimation();
        // setAnimationListener replaces any listener already on the animation, so repeated onStart()
        // calls leave exactly one.
        if ( anim != null ) {
            anim.setAnimationListener( new FragmentAnimationListener( this ) );
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        DebugLog.debug( "onStop" );
    }
    
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug( "onResume" );
    }
    
    @Override
    public void onPause() {
        super.onPause();
        DebugLog.debug( "onPause" );
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.debug( "onDestroy" );
    }
    
}
