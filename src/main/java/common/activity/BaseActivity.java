package common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base class for activities. Subclasses set their content view before calling super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {
    
    /** Refresh content, if needed */
    public void onRefresh() {
        
    }
    
    /** The title is ready */
    public void onTitleReady() {
        
    }
    
}
