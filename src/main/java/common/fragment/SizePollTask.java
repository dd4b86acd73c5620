/*
 * Timer task that, on each tick, posts the fragment's size check to its resize handler, so the
 * check runs on that handler's thread and not on the Timer thread.
 */
package common.fragment;

import java.util.TimerTask;

class SizePollTask extends TimerTask {
    
    final ViewSizeFragment fragment;
    
    SizePollTask( ViewSizeFragment fragment ) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // If onPause() or onDestroy() has nulled any of these fields, the tick posts nothing.
        if ( fragment.pollTimer != null && fragment.resizeHandler != null && fragment.sizeCheck != null ) {
            fragment.resizeHandler.post( fragment.sizeCheck );
        }
    }
    
}
