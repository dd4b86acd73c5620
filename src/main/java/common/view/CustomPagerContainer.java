/*
 * PagerContainer that passes ViewPager page selection and scroll-state changes to at most one
 * PagerContainerListener, on top of the base class's own handling. A scroll state is mapped to
 * onIdle, onDragging or onSettling; with no listener set, the events only reach PagerContainer.
 * setInitPos moves the inner pager that PagerContainer attaches in onFinishInflate.
 */
package common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomPagerContainer extends PagerContainer {
    
    /**
     * These final fields take constant ViewPager values, so they count as constants and can label
     * the switch cases below.
     */
    private final int stateIdle = ViewPager.SCROLL_STATE_IDLE;
    
    private final int stateDragging = ViewPager.SCROLL_STATE_DRAGGING;
    
    private final int stateSettling = ViewPager.SCROLL_STATE_SETTLING;
    
    private PagerContainerListener listener = null;
    
    public CustomPagerContainer( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }
    
    public CustomPagerContainer( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }
    
    public CustomPagerContainer( Context context ) {
        super( context );
    }
    
    /** Pass the selected position on to the listener */
    @Override
    public void onPageSelected( int position ) {
        super.onPageSelected( position );
        if ( listener != null ) {
            listener.onPageSelected( position );
        }
    }
    
    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        super.onPageScrolled( position, positionOffset, positionOffsetPixels );
    }
    
    @Override
    public void onPageScrollStateChanged( int state ) {
        // super.onPageScrollStateChanged runs first, so the scrolling flag is current before the listener hears of the
        // state.
        super.onPageScrollStateChanged( state );
        switch ( state ) {
            case stateIdle:
                if ( listener != null ) {
                    listener.onIdle();
                }
                break;
            case stateDragging:
                if ( listener != null ) {
                    listener.onDragging();
                }
                break;
            case stateSettling:
                if ( listener != null ) {
                    listener.onSettling();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * getViewPager() stays null until onFinishInflate() has run, so this works only after
     * inflation.
     */
    public void setInitPos( int initPos ) {
        getViewPager().setCurrentItem( initPos );
    }
    
    public void setonPagerContainerListener( PagerContainerListener mlistener ) {
        // A null argument is ignored, so this method can't clear a listener once it is set; a
        // non-null one replaces the previous listener.
        if ( mlistener != null ) {
            this.listener = mlistener;
        }
    }
}
