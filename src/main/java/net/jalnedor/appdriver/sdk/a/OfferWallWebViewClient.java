/*
 * Watches the offer wall's WebView. Resource loads whose URL contains track.gif are checked for a
 * campaign app the device has, which is then reported in the background through
 * CampaignTrackingTask. Navigations with special schemes or a handler parameter are sent to other
 * apps, or close the activity, instead of loading in the view.
 */
package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalnedor.appdriver.sdk.internal.DebugLog;

public class OfferWallWebViewClient extends WebViewClient {
    protected Activity activity;
    /**
     * Null when built with the one-argument constructor, which turns campaign tracking off.
     */
    protected Bundle extras;
    private ExecutorService executor = null;

    public OfferWallWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public OfferWallWebViewClient(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.extras = bundle;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            if (extras != null && url.indexOf("track.gif") != -1) {
                Uri uri = Uri.parse(url);
                String campaignId = uri.getQueryParameter("campaign_id");
                String pckg = uri.getQueryParameter("package");
                String uriScheme = uri.getQueryParameter("uri");
                boolean detected = false;

                // A campaign counts only with a non-empty campaign_id; package takes priority, and
                // uri is checked only when package is absent or empty.
                if (campaignId != null && ! "".equals(campaignId)) {
                    if (pckg != null && ! "".equals(pckg)) {
                        detected = DebugLog.isInstalled(activity, pckg);
                    } else if (uriScheme != null && ! "".equals(uriScheme)) {
                        detected = DebugLog.canOpen(activity, uriScheme);
                    }

                    if (detected) {
                        // campaign_id must be a decimal integer; any other value throws, the catch
                        // below logs it, and nothing is queued.
                        extras.putInt("campaign_id", Integer.parseInt(campaignId));

                        // The pool is created on the first detection and reused for every later
                        // one.
                        if (executor == null)
                            executor = Executors.newCachedThreadPool();

                        executor.execute(new CampaignTrackingTask(this));
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("appdriver-log", "SDK internal error", e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.log("override url:" + url);

        if (url != null) {
            Uri uri = Uri.parse(url);
            String handler = uri.getQueryParameter("handler");

            if (url.equals("command://exit")) {
                activity.finish();
                return true;
            } else if (url.startsWith("appdriver://")) {
                this.openUrl(url.replace("appdriver://", "http://"));
                return true;
            } else if (url.startsWith("appdrivers://")) {
                this.openUrl(url.replace("appdrivers://", "https://"));
                return true;
            } else if (handler != null && handler.equals("internal:detect_uri")) {
                // Any URL whose handler query parameter is internal:detect_uri is handed to the
                // system unchanged.
                this.openUrl(url);
                return true;
            }
        }

        // Returning false lets the WebView load the URL itself.
        return false;
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the URL, it is only logged and the WebView stays where it was.
            Log.w("appdriver-log", "no activity for " + url);
        }
    }
}
