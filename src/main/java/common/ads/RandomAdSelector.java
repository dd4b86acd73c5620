/*
 * Picks adapters by name from a list that depends only on the device's API level, not on the
 * config. chooseRandom maps a uniformly random index into that list to an adapter class.
 * chooseFallback replaces a failed AdMobWrapper or Nend adapter with Adlantis when the failed name
 * is in the list.
 */
package common.ads;

import android.os.Build;

import common.log.DebugLog;

import java.util.Random;

public class RandomAdSelector implements AdSelector {

	@Override
	public AdAdapter chooseFallback(AdAdapter failed, AdConfig config) {
		final String[] networks = getSupportedNetworks(config);
		AdlantisAdapter fallback = null;
		if ("AdMobWrapper".equals(failed.getName()) && contains(networks, "AdMobWrapper")) {
			fallback = new AdlantisAdapter(config);
		}
		if ("Nend".equals(failed.getName()) && contains(networks, "Nend")) {
			fallback = new AdlantisAdapter(config);
		}
		// Null for any other name, such as Adstir; with the current list of only Adstir, both
		// checks fail and null is returned.
		return fallback;
	}

	@Override
	public AdAdapter chooseRandom(AdConfig config) {
		AdAdapter adapter = null;

		final Random rand = new Random(System.currentTimeMillis());
		final String[] networks = getSupportedNetworks(config);

		// An empty list, as below GINGERBREAD_MR1, yields null, so the manager shows nothing.
		if (networks.length != 0) {
			// With the single-entry list, the index is always 0 and Adstir is chosen.
			final int i = rand.nextInt(networks.length);
			DebugLog.info("random = " + Integer.toString(i));

			if (networks[i].equals("AdMobWrapper")) {
				adapter = new AdMobAdapter(config);
			} else if (networks[i].equals("Adlantis")) {
				adapter = new AdlantisAdapter(config);
			} else if (networks[i].equals("Nend")) {
				adapter = new NendAdapter(config);
			} else if (networks[i].equals("Adstir")) {
				adapter = new AdstirAdapter(config);
			}
		}

		return adapter;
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

	public String[] getSupportedNetworks(AdConfig config) {
		String[] networks = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			networks = new String[] { "Adstir" };
		} else {
			networks = new String[0];
		}

		return networks;
	}
}
