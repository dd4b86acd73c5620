/*
 * Runnable that OfferWallWebViewClient queues once it detects a campaign.
 */
package net.jalnedor.appdriver.sdk.a;

import android.os.Bundle;

import net.jalnedor.appdriver.sdk.internal.RequestExecutor;

/**
 * Sends a request built from the client's Activity and a copy of its Bundle, taken on the WebView
 * callback thread, through RequestExecutor on an executor thread instead.
 */
final class CampaignTrackingTask implements Runnable {

    private OfferWallWebViewClient webViewClient;
    private Bundle extras;

    CampaignTrackingTask(OfferWallWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        // Copied at construction, so a campaign_id the client writes for a later campaign doesn't
        // change this task's request.
        this.extras = new Bundle(webViewClient.extras);
    }

    @Override
    public final void run() {
        // The activity is read from the client when the task runs, not when it is built.
        RequestExecutor executor = new RequestExecutor(webViewClient.activity,
                new RewardRequest(extras));
        executor.execute();
    }
}
