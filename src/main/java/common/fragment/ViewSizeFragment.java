package common.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.Timer;

import common.log.DebugLog;

/**
 * Base class for abstracting viewing window size checks.
 * 
 * This class polls the view's size every 10 ms while resumed.
 */
public abstract class ViewSizeFragment extends ToggleFragment {
    
    /** Repeating task to perform all updates */
    Timer pollTimer = null;
    
    /**
     * Created in onResume(), so its posts run on the thread that called onResume(). Null means size checks are
     * stopped.
     */
    Handler resizeHandler = null;
    
    Handler refreshHandler = null;
    
    /**
     * Last size seen by ViewSizeChecker; reset to 0 in onPause(), so the first check after onResume() reports
     * any nonzero size.
     */
    int lastWidth = 0;
    
    int lastHeight = 0;
    
    private boolean resumePending = false;
    
    private final View.OnTouchListener touchConsumer = new ConsumeTouchListener( this );
    
    Runnable sizeCheck = new ViewSizeChecker( this );
    
    /** Reset the size from the last check. */
    private void resetSize() {
        lastWidth = 0;
        lastHeight = 0;
    }
    
    /** Slays the main polling thread. */
    private void stopPolling() {
        if ( pollTimer != null ) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
    
    /** Stop the pending size checks */
    private void stopResizeCheck() {
        if ( resizeHandler != null ) {
            resizeHandler.removeCallbacks( sizeCheck );
            // Nulling the handler also stops SizePollTask from posting, even before the timer is
            // canceled.
            resizeHandler = null;
        }
    }
    
    /**
     * Called when the view size changes.
     */
    void notifyViewSizeChanged( int oldWidth, int oldHeight ) {
        DebugLog.debugTagged( "onViewSizeChanged",
                String.format( "%s viewSize [%d, %d] to [%d, %d]", getClass().getName(), oldWidth, oldHeight, getView() != null ? getView().getWidth()
                        : 0, getView() != null ? getView().getHeight() : 0 ) );
        // Refresh the fragment tagged with the back stack count minus two
        FragmentManager fragMgr = getFragmentManager();
        int itemCount = fragMgr.getBackStackEntryCount();
        // Example: with getBackStackEntryCount() returning 3, the fragment under tag "1" is refreshed; below 2 nothing
        // is refreshed.
        if ( itemCount > 1 ) {
            int fragId = itemCount - 2;
            Fragment frag = fragMgr.findFragmentByTag( String.valueOf( fragId ) );
            if ( frag instanceof ViewSizeFragment ) {
                ( ( ViewSizeFragment ) frag ).refresh();
            }
        }
    }
    
    /** All tabs are toggled. */
    @Override
    public int[] getToggleIds() {
        // Every tab in TabData gets a flag from the typed array.
        return TabData.ids;
    }
    
    /** Refresh content, if needed */
    public void refresh() {
        onRefresh();
        System.gc();
    }
    
    /** Do whatever next */
    public void onRefresh() {
        
    }
    
    /** The tab of this fragment is shown */
    public void onShow() {
        
    }
    
    /** The tab of this fragment is hidden */
    public void onHide() {
        
    }
    
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }
    
    @Override
    public void onStop() {
        super.onStop();
        System.gc();
        if ( resumePending ) {
            resumePending = false;
            onDestroy();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Set the touch consumer.
        getView().setOnTouchListener( touchConsumer );
        // Clear current handlers. If we need to attach them we'll do in our next step.
        stopResizeCheck();
        // Create a new handler and timer.
        resizeHandler = new Handler();
        // Any earlier timer is canceled first, so repeated onResume() calls never leave two timers
        // posting.
        stopPolling();
        pollTimer = new Timer();
        // First run after 10 ms, then every 10 ms on the Timer's own thread.
        pollTimer.schedule( new SizePollTask( this ), 10, 10 );
        // Create the refresh handler, if needed, and post the refresh task once.
        if ( refreshHandler == null ) {
            refreshHandler = new Handler();
        }
        // Posted once per onResume(); the handler object itself is reused across calls while it is
        // non-null.
        refreshHandler.post( new RefreshTask( this ) );
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // clear all handlers
        refreshHandler = null;
        // stop the timer and handler
        stopResizeCheck();
        // reset internal pollable variables.
        resetSize();
        stopPolling();
        System.gc();
        
    }
    
    @Override
    public void onDestroy() {
        // stop the handler
        stopResizeCheck();
        // clear remaining variables.
        sizeCheck = null;
        // With sizeCheck now null, a SizePollTask run still in flight posts nothing.
        super.onDestroy();
        System.gc();
    }
    
}
