package common.fragment;

/**
 * Store the static tab data for the menu
 */
public class TabData {
    
    /** Tab ids */
    public static final int[] ids = { 0, 1, 2, 3 };
    
    /** Tab names */
    public static final String[] names = { "Egg", "Farm", "Material", "Book" };
    
}
