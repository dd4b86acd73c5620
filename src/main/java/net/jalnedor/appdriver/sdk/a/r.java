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

public class r extends WebViewClient {
    protected Activity a;
    protected Bundle b;
    private ExecutorService c = null;

    public r(Activity activity) {
        this.a = activity;
    }

    public r(Activity activity, Bundle bundle) {
        this.a = activity;
        this.b = bundle;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            if (b != null && url.indexOf("track.gif") != -1) {
                Uri uri = Uri.parse(url);
                String campaignId = uri.getQueryParameter("campaign_id");
                String pckg = uri.getQueryParameter("package");
                String uri_scheme = uri.getQueryParameter("uri");
                boolean detected = false;

                if (campaignId != null && ! "".equals(campaignId)) {
                    if (pckg != null && ! "".equals(pckg)) {
                        detected = DebugLog.isInstalled(a, pckg.toString());
                    } else if (uri_scheme != null && ! "".equals(uri_scheme)) {
                        detected = DebugLog.canOpen(a, uri_scheme.toString());
                    }

                    if (detected) {
                        b.putInt("campaign_id", Integer.parseInt(campaignId));

                        if (c == null)
                            c = Executors.newCachedThreadPool();

                        c.execute(new s(this));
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
                a.finish();
                return true;
            } else if (url.startsWith("appdriver://")) {
                this.a(url.replace("appdriver://", "http://"));
                return true;
            } else if (url.startsWith("appdrivers://")) {
                this.a(url.replace("appdrivers://", "https://"));
                return true;
            } else if (handler != null && handler.equals("internal:detect_uri")) {
                this.a(url);
                return true;
            }
        }

        return false;
    }

    private void a(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            a.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("appdriver-log", "no activity for " + url);
        }
    }
}
