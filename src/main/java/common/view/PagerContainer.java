package common.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * PagerContainer: A layout whose first child must be a ViewPager.
 * 
 * Children may draw outside the layout's bounds. Touch events are shifted so that the touch-down point maps to the
 * center of this layout and are then dispatched to the ViewPager.
 * 
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    
    // Keep track of the ViewPager we contain
    private ViewPager pager;
    
    /**
     * True while the pager is not idle; while true, every scroll callback redraws this layout.
     */
    boolean scrolling = false;
    
    // Center of this layout
    private PointF center = new PointF();
    
    // Last touch-down point
    private PointF touchDown = new PointF();
    
    public PagerContainer( Context context ) {
        super( context );
        initView();
    }
    
    public PagerContainer( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initView();
    }
    
    public PagerContainer( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        initView();
    }
    
    /** Initialize properties to show the children outside the layout's boundary */
    private void initView() {
        // Lets children draw beyond this layout's bounds.
        setClipChildren( false );
        
        // Android 3.0+ only
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            // setLayerType exists only from API 11, so older versions skip it.
            setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        }
    }
    
    @Override
    public void onPageSelected( int position ) {
        
    }
    
    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        if ( scrolling ) {
            // Redraw on each scroll step so content drawn outside the bounds keeps up with the
            // pager.
            invalidate();
        }
    }
    
    @Override
    public void onPageScrollStateChanged( int state ) {
        scrolling = ( state != ViewPager.SCROLL_STATE_IDLE );
    }
    
    /** Fetch the inner view pager */
    public ViewPager getViewPager() {
        return pager;
    }
    
    /** Attach to the ViewPager child */
    @Override
    protected void onFinishInflate() {
        // Always assume that the first child is the ViewPager
        try {
            // A missing first child or one that is not a ViewPager ends up as
            // IllegalStateException.
            pager = ( ViewPager ) getChildAt( 0 );
            pager.setOnPageChangeListener( this );
        } catch ( Exception e ) {
            throw new IllegalStateException( "The root child of PagerContainer must be a ViewPager" );
        }
    }
    
    /** Remember the center when the size changes */
    @Override
    protected void onSizeChanged( int width, int height, int oldWidth, int oldHeight ) {
        // Example: a 480×800 layout gives center (240, 400).
        center.x = width / 2f;
        center.y = height / 2f;
    }
    
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        // center the event before passing down
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                touchDown.x = event.getX();
                touchDown.y = event.getY();
                break;
            default:
                break;
        }
        
        // Every event of a gesture shifts by the same offset from the last down, keeping relative
        // motion; e.g. down at (100, 50) with center (240, 400) moves by (140, 350). Before any
        // down, touchDown is (0, 0).
        event.offsetLocation( center.x - touchDown.x, center.y - touchDown.y );
        return pager.dispatchTouchEvent( event );
    }
    
}
