/*
 * Robolectric tests of the killing-time wall pieces. The first test prepares ActivityHelper on a
 * plain host activity and checks the device id length and canShow. It then opens
 * AMoAdSdkWallActivity three times, pressing positive, negative and cancel on the latest dialog,
 * and checks whether the wall is finishing. The second test builds ScreenInfo under an 800 by 480
 * dp qualifier and checks each scale separately.
 */
package com.amoad.amoadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The killing-time wall as the app joins it: ActivityHelper at title start and on the button, then
 * the wall with its access dialog, whose buttons reach their listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdWallTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private AMoAdSdkWallActivity openWall() {
        host.startActivity(new Intent(host, AMoAdSdkWallActivity.class));
        Intent started = shadowOf(host).getNextStartedActivity();
        // Robolectric only records the host's startActivity, so the recorded intent is replayed
        // here to build and set up the wall.
        return Robolectric.buildActivity(AMoAdSdkWallActivity.class, started).setup().get();
    }

    @Test
    public void helperGivesADeviceIdAndTheWallsDialogReachesItsListeners() {
        ActivityHelper.prepare(host);
        assertEquals(64, DeviceIdStore.currentDeviceId().length());
        assertTrue(ActivityHelper.canShow(host));

        AMoAdSdkWallActivity wall = openWall();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the paused main looper runs whatever the click posted before the assertions look
        // at the log and the finishing state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wall.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AMoAdSdk").stream()
                .anyMatch(log -> log.msg.equals("handlerWallAccess#handleMessage")));

        wall = openWall();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());

        wall = openWall();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-mdpi")
    public void aWideScreenScalesEachSideByItself() {
        ScreenInfo info = new ScreenInfo(host);
        assertEquals(800 / 480.0, info.widthScale, 0.001);
        // The width scale divides 800 by 480 directly, about 1.667, while the height scale
        // subtracts 25 from 480 before dividing by 300, about 1.517.
        assertEquals((480 - 25) / 300.0, info.heightScale, 0.001);
    }
}
