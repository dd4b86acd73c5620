/*
 * Fetches ad data over HTTP in the background for an AdLoadCallback owner. The owner supplies the
 * URL, parses the response entity through AdResponseHandler and gets the parsed result on the main
 * thread. It is held weakly, so a discarded owner makes the fetch or the delivery skip quietly.
 * Every failure is logged and becomes a null result rather than an exception.
 */
package net.ad.core;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 広告ロードタスククラスです。
 * 
 */
final class AdHttpLoadTask extends AsyncTask {

    /**
     * Weak reference, so a pending task does not keep the owner alive; AdResponseHandler reads it
     * too.
     */
    final WeakReference ownerRef;

    AdHttpLoadTask(AdLoadCallback owner) {
        this.ownerRef = new WeakReference(owner);
    }

    protected Object fetchInBackground(Void... params) {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        // A task cancelled before it starts returns without using the network.
        if (isCancelled()) {
            return null;
        }

        AdLoadCallback owner = (AdLoadCallback) ownerRef.get();
        // A collected owner, or a null or empty URL, is logged and yields a null result.
        if (owner == null || owner.getRequestUrl() == null || owner.getRequestUrl().length() <= 0) {
            AdLog.logWarn(AdErrorCode.ERR_INVALID_URL);
            return null;
        }

        final String requestUrl = owner.getRequestUrl();
        AdLog.logVerbose("Download from " + requestUrl);

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams httpParams = client.getParams();
            // Both connect and read time out after ten seconds (10000 ms).
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            AdLog.logDebug("start request!");
            HttpGet request = new HttpGet(requestUrl);
            return client.execute(request, new AdResponseHandler(this, requestUrl));
        } catch (ClientProtocolException e) {
            AdLog.logWarnWithThrowable(AdErrorCode.ERR_HTTP_REQUEST, e);
        } catch (IOException e) {
            AdLog.logWarnWithThrowable(AdErrorCode.ERR_HTTP_REQUEST, e);
        } catch (IllegalStateException e) {
            AdLog.logWarnWithThrowable(AdErrorCode.ERR_HTTP_REQUEST, e);
        } catch (IllegalArgumentException e) {
            AdLog.logWarnWithThrowable(AdErrorCode.ERR_HTTP_REQUEST, e);
        } finally {
            // Runs on success and failure alike, freeing the connection after the handler has read
            // the response.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * @return 実行完了しているか否か
     */
    boolean isFinished() {
        return getStatus() == AsyncTask.Status.FINISHED;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        AdLoadCallback owner = (AdLoadCallback) ownerRef.get();
        // A cancelled task or a collected owner drops the result without a callback.
        if (!isCancelled() && owner != null) {
            owner.onLoadResult(result);
        }
    }
}
