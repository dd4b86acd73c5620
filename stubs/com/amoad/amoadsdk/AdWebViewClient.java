package com.amoad.amoadsdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the AMoAd ad service's web view client of the wall page (an ad service, not
 * rebuilt here). It only hands each page start on to the wall, a moment later.
 */
class AdWebViewClient extends WebViewClient {

    final AMoAdSdkWallActivity controller;

    AdWebViewClient(AMoAdSdkWallActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.post(new DelayedPageStartTask(this));
    }
}
