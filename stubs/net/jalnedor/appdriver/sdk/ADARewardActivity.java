package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import net.jalnedor.appdriver.sdk.a.OfferWallWebViewClient;
import net.jalnedor.appdriver.sdk.a.RewardRequest;
import net.jalnedor.appdriver.sdk.internal.RequestException;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * The offer wall: a WebView showing the server's page for the extras (media_id, identifier,
 * requestType), with OfferWallWebViewClient handling its links and the tracking of installed
 * campaigns.
 */
public class ADARewardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        WebView view = new WebView(this);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new OfferWallWebViewClient(this, extras));
        setContentView(view);
        try {
            view.loadUrl(new RewardRequest(extras).getUrl(this));
        } catch (RequestException e) {
            Log.e("appdriver-log", "AppDriver SDK open OfferWall failed", e);
            finish();
        }
    }
}
