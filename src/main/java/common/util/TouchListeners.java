/*
 * Factory that lets code outside this package get an all-consuming touch listener.
 */
package common.util;

import android.view.View;

public class TouchListeners {
    
    public static View.OnTouchListener createTouchConsumer() {
        return new ConsumeAllTouchListener();
    }
    
}
