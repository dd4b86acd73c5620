/*
 * Touch listener that returns true for every event, so touches stop at the view it is set on;
 * ViewSizeFragment installs it in onResume().
 */
package common.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    
    final ViewSizeFragment fragment;
    
    ConsumeTouchListener( ViewSizeFragment fragment ) {
        this.fragment = fragment;
    }
    
    public boolean onTouch( View v, MotionEvent event ) {
        return true;
    }
}
