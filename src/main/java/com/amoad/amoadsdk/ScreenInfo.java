/*
 * Measures the default display once, at construction or on a later measure call, and caches its
 * size, a bar height subtracted from the height, and scale factors. The reference size depends on
 * orientation: 320x460 in portrait and 480x300 in landscape.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

class ScreenInfo {
    double screenWidth;
    double screenHeight;
    double usableWidth;
    double usableHeight;
    double barHeight;
    double widthScale;
    double heightScale;
    double aspectRatio;

    ScreenInfo(Activity activity) {
        measure(activity);
    }

    /**
     * Maps the density bucket to a fixed pixel height, for example 38 for high density; any other
     * bucket, including extra-high, falls to the default 25.
     */
    public static int computeBarHeight(Display display) {

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                return 38;

            case DisplayMetrics.DENSITY_LOW:
                return 19;

            case DisplayMetrics.DENSITY_MEDIUM:
            default:
                return 25;
        }
    }

    public void measure(Activity activity) {

        Display display = ((WindowManager)activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        barHeight = computeBarHeight(display);
        usableWidth = screenWidth;
        // The screen fields must be set before isPortrait is called below. Example: 480x800 at
        // high density gives barHeight 38 and usableHeight 762.
        usableHeight = screenHeight - barHeight;
        if (isPortrait()) {
            // Continuing the example (isPortrait is true): aspectRatio = 800/480*1.4375 ≈ 2.396,
            // widthScale = 480/320 = 1.5 and heightScale = 762/460 ≈ 1.657.
            aspectRatio = (screenHeight / screenWidth) * 1.4375;
            widthScale = usableWidth / 320.0;
            heightScale = usableHeight / 460.0;
        } else {
            // Landscape example: 800x480 at high density gives usableHeight 442, aspectRatio
            // 800/480*0.625 ≈ 1.042, widthScale 800/480 ≈ 1.667 and heightScale 442/300 ≈ 1.473.
            aspectRatio = (screenWidth / screenHeight) * 0.625;
            widthScale = usableWidth / 480.0;
            heightScale = usableHeight / 300.0;
        }
    }

    /**
     * A square screen counts as landscape, because the comparison is strict.
     */
    public boolean isPortrait() {

        return screenHeight > screenWidth;
    }
}
