package common.fragment;

/**
 * Checks to see if the view size has changed
 */
class ViewSizeChecker implements Runnable {
    
    final ViewSizeFragment fragment;
    
    ViewSizeChecker( ViewSizeFragment fragment ) {
        this.fragment = fragment;
    }
    
    public void run() {
        // See if the view size has changed.
        int newWidth = 0;
        int newHeight = 0;
        // When getView() is null the size counts as 0×0.
        if ( fragment.getView() != null ) {
            newWidth = fragment.getView().getWidth();
            newHeight = fragment.getView().getHeight();
        }
        
        if ( newWidth != fragment.lastWidth || newHeight != fragment.lastHeight ) {
            // Notified before the fields update, so it gets the old size; e.g. 0×0 to 480×800
            // passes (0, 0).
            fragment.notifyViewSizeChanged( fragment.lastWidth, fragment.lastHeight );
            fragment.lastWidth = newWidth;
            fragment.lastHeight = newHeight;
        }
    }
    
}
