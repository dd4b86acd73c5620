/*
 * Notified when an ad has been received or has failed.
 */
package net.ad.core;

/**
 * AdViewListenerクラスです。
 * 
 */
interface AdViewListener {
    public void onAdReceived();

    public void onAdError();
}
