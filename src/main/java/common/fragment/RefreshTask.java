package common.fragment;

import torritec.activity.ActMain;

class RefreshTask implements Runnable {
    
    final ViewSizeFragment fragment;
    
    RefreshTask( ViewSizeFragment fragment ) {
        this.fragment = fragment;
    }
    
    public void run() {
        // notify the hosting ActMain, then drop this task from the handler
        ( ( ActMain ) fragment.getActivity() ).onDialogDismissed();
        if ( fragment.refreshHandler != null ) {
            // Drops any further pending posts of this same task instance.
            fragment.refreshHandler.removeCallbacks( this );
        }
    }
    
}
