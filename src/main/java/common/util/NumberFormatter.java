package common.util;

import java.text.NumberFormat;

/**
 * Common shared number formatter for integers.
 */
public class NumberFormatter {
    
    /** Fetch the number instance at the time of class load. */
    private static final NumberFormat FORMAT = NumberFormat.getNumberInstance();
    
    /**
     * Format a number with the default locale's grouping separators
     * 
     * @param number
     *            The number to format.
     */
    public static String formatNumber( int number ) {
        // Example: 1234567 becomes "1,234,567" in an English locale. NumberFormat is not
        // synchronized, so share it across threads with care.
        return FORMAT.format( number );
    }
    
}
