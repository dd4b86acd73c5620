/*
 * Sends one ApiRequest as an HTTP GET and maps the outcome to a RequestStatus: buildUrl, then
 * isCancelled, then the GET and parseResponse, each given the Context from a weak reference. Every
 * call builds and shuts down its own HttpClient, so an executor holds no connection between calls.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class RequestExecutor {
    /**
     * Only a weak reference to the Context is held, so get() may return null once it has been
     * collected.
     */
    private final WeakReference contextRef;
    private final ApiRequest request;

    public RequestExecutor(Context c, ApiRequest request) {
        this.contextRef = new WeakReference(c);
        this.request = request;
    }

    public final RequestStatus execute() {
        // Every path through the try below overwrites this value, so Failure is returned only when
        // parseResponse returns it.
        RequestStatus rs = RequestStatus.Failure;
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Redirects are not followed, so the subclass's parseResponse() sees the raw redirect
        // response.
        HttpClientParams.setRedirecting(httpParams, false);
        // 5000 ms bounds both connecting and each socket read, so a silent server ends in Retry
        // after about five seconds.
        int timeoutMillis = 5000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);

        // Any exception, including RequestException for a null request, turns the result into
        // Retry.
        try {
            HttpResponse response;
            if (this.request == null) {
                Log.e("appdriver-log", "http url cannot be null");
                throw new RequestException("request cannot be null");
            }

            // The Context may be null here once it has been collected. A URL that HttpGet can't
            // parse throws IllegalArgumentException and also ends as Retry.
            HttpGet mPageRequest = new HttpGet(this.request
                    .buildUrl((Context) this.contextRef.get()));

            DebugLog.log("send request: " + mPageRequest.getURI().toString());
            // When isCancelled() returns true, nothing is sent and the result is Canceled.
            if (!this.request.isCancelled((Context) this.contextRef.get())) {
                response = httpClient.execute(mPageRequest);
                rs = this.request.parseResponse((Context) this.contextRef.get(), response);
            } else {
                rs = RequestStatus.Canceled;
                Log.i("appdriver-log", "http request canceled");
            }

        } catch (Exception e) {
            Log.e("appdriver-log", "http request failed, retry after", e);
            rs = RequestStatus.Retry;
        } finally {
            // Runs in finally so the connection manager is shut down on success, cancel and
            // failure alike.
            httpClient.getConnectionManager().shutdown();
        }

        return rs;
    }
}
