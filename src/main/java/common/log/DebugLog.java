/*
 * Static logging helpers that forward to android.util.Log, under the fixed tag "DEBUG_LOG" or
 * under a tag the caller gives. Every method checks the same switch first, so with DEBUG false no
 * call logs anything.
 */
package common.log;

import android.util.Log;

public class DebugLog {
    
    /**
     * Read only through isEnabled(); while it is false, every method here returns without logging.
     */
    private static final Boolean DEBUG = false;
    
    public static void info( String message ) {
        if ( isEnabled() ) {
            Log.i( "DEBUG_LOG", message );
        }
    }
    
    public static void debugTagged( String tag, String message ) {
        if ( isEnabled() ) {
            Log.d( tag, message );
        }
    }
    
    private static boolean isEnabled() {
        return DEBUG;
    }
    
    public static void debug( String message ) {
        if ( isEnabled() ) {
            Log.d( "DEBUG_LOG", message );
        }
    }
    
    public static void errorTagged( String tag, String message ) {
        if ( isEnabled() ) {
            Log.e( tag, message );
        }
    }
    
    public static void error( String message ) {
        if ( isEnabled() ) {
            Log.e( "DEBUG_LOG", message );
        }
    }
}
