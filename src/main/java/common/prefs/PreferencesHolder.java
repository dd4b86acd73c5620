package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesHolder {
    
    public SharedPreferences preferences;
    
    public abstract String getPreferencesName();
    
    public boolean initPreferences( Context context ) {
        // Loaded only on the first call; later calls reuse it and ignore the context passed.
        if ( preferences == null ) {
            preferences = context.getSharedPreferences( getPreferencesName(), Context.MODE_PRIVATE );
        }
        return preferences != null;
    }
    
}
