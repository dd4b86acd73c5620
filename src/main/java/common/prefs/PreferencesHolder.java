/*
 * Lazily opens private SharedPreferences under the name the subclass supplies and caches them.
 */
package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesHolder {
    
    public SharedPreferences prefs;
    
    public abstract String getPreferencesName();
    
    public boolean initPreferences( Context context ) {
        // Later calls reuse the cached object.
        if ( prefs == null ) {
            prefs = context.getSharedPreferences( getPreferencesName(), Context.MODE_PRIVATE );
        }
        return prefs != null;
    }
    
}
