package common.fragment;

/**
 * Marker interface for the activity hosting a BaseFragment.
 */
public interface ActivityListener {
    
}
