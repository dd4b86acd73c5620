/*
 * Holds one tab's fragment and tag, which TabActivity.addTab fills in after the holder is
 * registered.
 */
package common.activity;

import common.fragment.ViewSizeFragment;

/**
 * Keeps one tab of a TabActivity: its fragment and tag.
 */
public class TabHolder {
    
    final TabActivity activity;
    
    ViewSizeFragment fragment = null;
    
    String tag = null;
    
    public TabHolder( TabActivity activity ) {
        this.activity = activity;
    }
    
}
