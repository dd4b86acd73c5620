package com.amoad.amoadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Stand-in for the AMoAd ad service's wall screen, the killing-time ad wall (an ad service, not
 * rebuilt here). Like the wall, it asks first in its access dialog; on yes it shows a blank page
 * in place of the ad server's wall, so nothing is fetched from any ad server.
 */
public class AMoAdSdkWallActivity extends Activity {

    private final WallAccessHandler handler = new WallAccessHandler(this);
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setVisibility(View.INVISIBLE);
        setContentView(webView);
        new AlertDialog.Builder(this)
                .setMessage("Open the ad wall? (a stand-in: it shows a blank page)")
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .show();
    }

    void requestAccess(int what) {
        webView.loadUrl("about:blank");
        handler.sendEmptyMessage(what);
    }

    void handleCancel() {
        finish();
    }

    void beginPageLoad() {
        webView.setVisibility(View.VISIBLE);
    }

    void refreshView() {
        webView.invalidate();
    }
}
