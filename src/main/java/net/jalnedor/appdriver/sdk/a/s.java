package net.jalnedor.appdriver.sdk.a;

import net.jalnedor.appdriver.sdk.internal.u;

/**
 * Runs a u request built from the client's Activity and Bundle on an executor thread instead of
 * the WebView callback thread.
 */
final class s implements Runnable {

    private r a;

    s(r webViewClient) {
        this.a = webViewClient;
    }

    @Override
    public final void run() {
        u executor = new u(a.a, new l(a.b));
        executor.a();
    }
}
