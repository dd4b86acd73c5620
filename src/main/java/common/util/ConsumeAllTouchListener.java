/*
 * Touch listener that swallows every event by always returning true.
 */
package common.util;

import android.view.MotionEvent;
import android.view.View;

class ConsumeAllTouchListener implements View.OnTouchListener {
    
    public boolean onTouch( View v, MotionEvent event ) {
        return true;
    }
    
}
