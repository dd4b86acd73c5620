package net.ad.core;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the nend ad SDK's banner view (an ad service, not rebuilt here). loadAd() loads
 * the banner through the engine's AdHttpLoadTask from the address that the system property nend.url
 * gives (the ad servers' stand-in, stubs/adserver/AdServer.java) and shows the answer as its text,
 * telling the listener onReceiveAd; without that address, or without an answer, the load fails and
 * the listener hears onFailedToReceiveAd.
 */
public class NendAdView extends TextView implements AdLoadCallback {
	private final int spotId;
	private final String apiKey;
	private NendAdListener listener;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new AdHttpLoadTask(this).execute();
	}

	@Override
	public String getRequestUrl() {
		String address = System.getProperty("nend.url");
		return address == null ? null : address + "?spot=" + spotId + "&apikey=" + apiKey;
	}

	@Override
	public Object parseEntity(HttpEntity entity) {
		try {
			return EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onLoadResult(Object data) {
		if (data == null) {
			listener.onFailedToReceiveAd(this);
		} else {
			setText((String) data);
			listener.onReceiveAd(this);
		}
	}
}
