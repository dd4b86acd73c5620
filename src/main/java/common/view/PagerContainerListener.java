package common.view;

/**
 * Receives page selection and scroll state events from CustomPagerContainer.
 * 
 */
public interface PagerContainerListener {
    
    /**
     * onIdle, onDragging and onSettling follow ViewPager scroll states 0, 1 and 2.
     */
    void onPageSelected( int position );
    
    void onDragging();
    
    void onSettling();
    
    void onIdle();
    
}
