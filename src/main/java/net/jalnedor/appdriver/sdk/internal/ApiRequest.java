/*
 * Base for one GET request: subclasses build the URL, decide whether to cancel and turn the
 * response into a RequestStatus, and RequestExecutor calls them in that order.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.HttpResponse;

public abstract class ApiRequest {

    /**
     * Query parameters, kept sorted by key because the map is a TreeMap.
     */
    protected final SortedMap params = new TreeMap();
    protected final String url;
    protected int retryCount = 5;

    public ApiRequest(String url) {
        this.url = url;
    }

    protected abstract RequestStatus parseResponse(Context context, HttpResponse httpResponse);

    protected abstract String buildUrl(Context context) throws RequestException;

    protected abstract boolean isCancelled(Context context) throws RequestException;

    /**
     * Returns the current count and then decrements it, so the first call returns 5.
     */
    public final int consumeRetry() {
        // There is no lower bound: the sixth call returns 0 and later calls go negative.
        return retryCount--;
    }

    public final void putParam(String key, String value) {
        // A repeated key replaces the earlier value.
        params.put(key, value);
    }

}
