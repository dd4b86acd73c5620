package common.ads;

import common.log.DebugLog;

import net.ad.core.n;
import net.ad.core.v;

class NendListener implements n {

	final NendAdapter adapter;

	NendListener(NendAdapter a) {
		adapter = a;
	}

	@Override
	public void a(v adView) {
	}

	@Override
	public void b(v adView) {
		// b is the only notification acted on. It reports a failure under the adapter's name when
		// a callback is set.
		DebugLog.error("can't display ad");
		final AdCallback callback = adapter.getCallback();
		if (callback != null) {
			callback.onFailed(adapter.getName());
		}
	}

	@Override
	public void c(v adView) {
	}

	@Override
	public void d(v adView) {
	}
}
