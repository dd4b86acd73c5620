/*
 * Empty marker interface with no methods for implementers to provide.
 */
package common.fragment;

public interface FragmentMarker {
    
}
