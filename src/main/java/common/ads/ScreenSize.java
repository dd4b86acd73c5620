package common.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSize {

	public static boolean isLargeScreen(Resources resources) {
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// the shorter side of the screen in pixels decides the size
		final float small = Math.min(metrics.widthPixels, metrics.heightPixels);
		// For example, 480x800 pixels counts as large and 320x480 does not. Density is not
		// considered.
		return small >= 400f;
	}
}
