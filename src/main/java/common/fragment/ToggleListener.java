package common.fragment;

/**
 * Implemented by the activity to receive toggle states from a ToggleFragment.
 */
public interface ToggleListener {
    
    /** Enable or disable a particular toggle */
    public void onToggle( int fragId, boolean enabled );
    
}
