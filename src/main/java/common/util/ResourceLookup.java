/*
 * Resolves resource ids by name in the context's own package, using Resources.getIdentifier.
 */
package common.util;

import android.content.Context;

/**
 * Looks up resource ids by name
 */
public class ResourceLookup {
    
    public static int getDrawableId( Context context, String name ) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier( name, "drawable", context.getPackageName() );
    }
    
    public static int getXmlId( Context context, String name ) {
        return context.getResources().getIdentifier( name, "xml", context.getPackageName() );
    }
    
}
