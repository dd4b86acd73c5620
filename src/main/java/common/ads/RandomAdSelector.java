package common.ads;

import android.os.Build;

import common.log.DebugLog;

import java.util.Random;

public class RandomAdSelector implements AdSelector {

	@Override
	public AdAdapter chooseFallback(AdAdapter a, AdConfig c) {
		final String[] v = getSupportedNetworks(c);
		AdlantisAdapter r = null;
		// AdMobWrapper and Nend both fall back to Adlantis, but only if the failed network is in
		// the supported list. Otherwise this returns null.
		if ("AdMobWrapper".equals(a.getName()) && contains(v, "AdMobWrapper")) {
			r = new AdlantisAdapter(c);
		}
		if ("Nend".equals(a.getName()) && contains(v, "Nend")) {
			r = new AdlantisAdapter(c);
		}
		return r;
	}

	@Override
	public AdAdapter chooseRandom(AdConfig c) {
		AdAdapter r = null;

		// Seeded with the current time. With the one-entry list below, the index is always 0.
		final Random rand = new Random(System.currentTimeMillis());
		final String[] v = getSupportedNetworks(c);

		if (v.length != 0) {
			final int i = rand.nextInt(v.length);
			DebugLog.info("random = " + Integer.toString(i));

			if (v[i].equals("AdMobWrapper")) {
				r = new AdMobAdapter(c);
			} else if (v[i].equals("Adlantis")) {
				r = new AdlantisAdapter(c);
			} else if (v[i].equals("Nend")) {
				r = new NendAdapter(c);
			} else if (v[i].equals("Adstir")) {
				r = new AdstirAdapter(c);
			}
		}

		return r;
	}

	public boolean contains(String[] data, String value) {
		boolean found = false;
		for (String s : data) {
			if (s.equals(value)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public String[] getSupportedNetworks(AdConfig c) {
		String[] r = null;

		// API level 10 and above supports only Adstir. Older devices get an empty list, so
		// chooseRandom returns null.
		if (Build.VERSION.SDK_INT >= 10) {
			r = new String[] { "Adstir" };
		} else {
			r = new String[0];
		}

		return r;
	}
}
