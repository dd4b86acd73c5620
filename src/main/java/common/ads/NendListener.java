package common.ads;

import common.log.DebugLog;

import net.ad.core.NendAdListener;
import net.ad.core.NendAdView;

class NendListener implements NendAdListener {

	final NendAdapter adapter;

	NendListener(NendAdapter a) {
		adapter = a;
	}

	@Override
	public void onReceiveAd(NendAdView adView) {
	}

	@Override
	public void onFailedToReceiveAd(NendAdView adView) {
		// onFailedToReceiveAd is the only notification acted on. It reports a failure under the adapter's name when
		// a callback is set.
		DebugLog.error("can't display ad");
		final AdCallback callback = adapter.getCallback();
		if (callback != null) {
			callback.onFailed(adapter.getName());
		}
	}

	@Override
	public void onClick(NendAdView adView) {
	}

	@Override
	public void onDismissScreen(NendAdView adView) {
	}
}
