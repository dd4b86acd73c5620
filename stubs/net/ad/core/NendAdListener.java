package net.ad.core;

/**
 * Stand-in for the nend ad SDK's banner listener (an ad service's part, not rebuilt here):
 * onReceiveAd when the banner is received, onFailedToReceiveAd when its load fails; onClick and
 * onDismissScreen, the banner's other events, the banner stand-in never sends.
 */
public interface NendAdListener {
	void onReceiveAd(NendAdView adView);

	void onFailedToReceiveAd(NendAdView adView);

	void onClick(NendAdView adView);

	void onDismissScreen(NendAdView adView);
}
