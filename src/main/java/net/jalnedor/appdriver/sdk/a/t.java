package net.jalnedor.appdriver.sdk.a;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.HttpResponse;

public abstract class t {

    /**
     * Query parameters, kept sorted by key because the map is a TreeMap.
     */
    protected final SortedMap a = new TreeMap();
    protected final String b;
    protected int c = 5;

    public t(String url) {
        this.b = url;
    }

    protected abstract ai a(Context context, HttpResponse httpResponse);

    protected abstract String d(Context context) throws an;

    protected abstract boolean b(Context context) throws an;

    /**
     * Returns the current count and then decrements it, so the first call returns 5.
     */
    public final int c() {
        return c--;
    }

    public final void a(String key, String value) {
        a.put(key, value);
    }

}
