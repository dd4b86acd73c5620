package common.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;

/**
 * Base class for fragments that can interact with the toggles (enable / disable) of the main pager
 */
public abstract class ToggleFragment extends BaseFragment {
    
    public abstract int[] getToggleIds();
    
    /**
     * Id of an array resource whose entry i gives the flag for getToggleIds()[i].
     */
    protected abstract int getTypedArrayId();
    
    /** Static listener for toggling on/off the tabs from this fragment */
    private static ToggleListener toggleListener = null;
    
    /** Activity connect with toggle listener */
    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        if ( activity instanceof ToggleListener ) {
            // The field is static, so every ToggleFragment shares it; the latest attached activity
            // implementing ToggleListener wins.
            toggleListener = ( ToggleListener ) activity;
        }
    }
    
    /** Report each toggle id with its flag from the typed array resource to the listener */
    public void applyToggles() {
        // Does nothing until some activity implementing ToggleListener has been attached.
        if ( toggleListener != null ) {
            int typeId = getTypedArrayId();
            int[] ids = getToggleIds();
            TypedArray toggles = getResources().obtainTypedArray( typeId );
            for ( int i = 0; i < ids.length; i++ ) {
                // An array entry with no value reports true.
                toggleListener.onToggle( ids[i], toggles.getBoolean( i, true ) );
            }
            toggles.recycle();
        }
    }
    
    @Override
    /** State initialized, toggle */
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        applyToggles();
    }
    
    @Override
    /** Toggle the tabs again on resume */
    public void onResume() {
        super.onResume();
        applyToggles();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
    
}
