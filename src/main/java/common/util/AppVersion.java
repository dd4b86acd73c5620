/*
 * Reads the running app's version name from the package manager for the given context.
 */
package common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import common.log.DebugLog;

/**
 * Get a application version name from the package manager.
 */
public class AppVersion {
    
    public static String getVersionName( Context context ) {
        // Stays the empty string if the package lookup fails.
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo( context.getPackageName(), PackageManager.GET_ACTIVITIES );
            version = pi.versionName;
        } catch ( PackageManager.NameNotFoundException nnfe ) {
            // The failure is only passed to DebugLog, which logs nothing while disabled, so
            // callers just see the empty default.
            DebugLog.error( nnfe.getMessage() );
        }
        return version;
    }
    
}
