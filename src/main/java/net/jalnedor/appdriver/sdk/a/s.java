package net.jalnedor.appdriver.sdk.a;

import android.os.Bundle;

import net.jalnedor.appdriver.sdk.internal.RequestExecutor;

/**
 * Sends a request built from the client's Activity and a copy of its Bundle, taken on the WebView
 * callback thread, through RequestExecutor on an executor thread instead.
 */
final class s implements Runnable {

    private r a;
    private Bundle b;

    s(r webViewClient) {
        this.a = webViewClient;
        this.b = new Bundle(webViewClient.b);
    }

    @Override
    public final void run() {
        RequestExecutor executor = new RequestExecutor(a.a, new RewardRequest(b));
        executor.execute();
    }
}
