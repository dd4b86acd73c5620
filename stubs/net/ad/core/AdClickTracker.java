package net.ad.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in for the nend ad SDK's click tracking and log switches (an ad service's part, not
 * rebuilt here): a click opens the ad's link in the browser; the engine's log is on and its
 * verbose log off.
 */
final class AdClickTracker {

	static void trackClick(View view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}

	static boolean isEnabled() {
		return true;
	}

	static boolean isVerboseEnabled() {
		return false;
	}
}
