/*
 * Starts the game as a player does: the title screen loads, its start button's intent builds the
 * tab host ActMain, and each test then taps views on it. Every tap is followed by idling the main
 * looper, so fragment transactions and posted work finish before the assertions run. Screens
 * opened from the bar are checked only through the next intent the shadow recorded, with a pause
 * and resume between them; the settings test builds each screen from its intent so it can tap
 * inside it.
 */
package torritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.telvivio.torritec.ActTitle;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;

/**
 * The tab host as the title starts it: the four screens, the shared bar and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    private ActivityController<ActMain> controller;
    private ActMain main;

    @Before
    public void startGame() throws Exception {
        // The preferences singleton outlives each test, so its preferences are dropped before the
        // title starts loading.
        GamePreferences.getInstance().prefs = null;
        ActTitle title = Robolectric.buildActivity(ActTitle.class).setup().get();
        // Waits up to 100 rounds of 20 ms for the loading view to hide, since the start button is
        // tapped only after loading.
        for (int i = 0; i < 100 && title.findViewById(R.id.LoadingView).isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        title.findViewById(R.id.GameStartB).performClick();
        controller = Robolectric.buildActivity(ActMain.class, shadowOf(title).getNextStartedActivity()).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Back from a screen the tab host opened */
    private void resume() {
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesAmongTheFourScreens() {
        // 1234 is set so that every screen's coin label is expected to show it grouped as 1,234.
        GamePreferences.getInstance().setHaveDCoinNum(1234);
        String[] tags = { "Farm", "Material", "Book", "Egg" };
        // Paired by index with tags; Egg is shown first, so its tab comes last and the loop visits
        // the other three before returning to it.
        int[] tabs = { R.id.Tab2B, R.id.Tab3B, R.id.Tab4B, R.id.Tab1B };
        String shown = "Egg";
        for (int i = 0; i < tabs.length; i++) {
            // A tab's button must not be enabled while its own screen is the one shown.
            assertFalse(main.findViewById(tabs[i]).isEnabled() && shown.equals(tags[i]));
            tap(tabs[i]);
            Fragment now = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], now.getView() != null && now.getView().isShown());
            // Switching detaches the previous fragment rather than removing it, so it can still be
            // found by tag.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(shown).isDetached());
            assertFalse(main.findViewById(tabs[i]).isEnabled());
            assertEquals("1,234", ((TextView) now.getView().findViewById(R.id.CoinTV)).getText().toString());
            shown = tags[i];
        }
        // Back on the Egg screen, currentTab reads 0.
        assertEquals(0, main.currentTab);
    }

    @Test
    public void theBarSwitchesSoundAndOpensHelpShopAndWall() {
        // The starting value is read, not assumed, so the check holds whatever value preferences
        // hold.
        boolean sound = GamePreferences.getInstance().getSoundSwitch();
        tap(R.id.SoundB);
        assertEquals(!sound, GamePreferences.getInstance().getSoundSwitch());
        assertEquals(!sound, main.findViewById(R.id.SoundB).isSelected());

        tap(R.id.HelpB);
        assertEquals(ActHelp.class.getName(), started());
        resume();
        tap(R.id.CoinB);
        assertEquals(ActBilling.class.getName(), started());
        resume();
        tap(R.id.KillingtimeB);
        assertEquals(AMoAdSdkWallActivity.class.getName(), started());

        // With no active network the help button opens no screen, and an alert with the offline
        // message appears instead.
        resume();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.HelpB);
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ネットワークに接続できません。", shadowOf(offline).getMessage().toString());
    }

    @Test
    public void settingsSwitchSoundOpenHelpAndGoBack() {
        // The settings button is tapped after switching to the Tab3B screen.
        tap(R.id.Tab3B);
        tap(R.id.SettingsB);
        ActSettings settings = Robolectric.buildActivity(ActSettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        boolean sound = GamePreferences.getInstance().getSoundSwitch();
        settings.findViewById(R.id.SoundB).performClick();
        assertEquals(!sound, settings.findViewById(R.id.SoundB).isSelected());
        settings.findViewById(R.id.HelpB).performClick();
        ActHelp help = Robolectric.buildActivity(ActHelp.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.BackB).performClick();
        // Each back button finishes its own screen only: help first, then settings.
        assertTrue(help.isFinishing());
        settings.findViewById(R.id.BackB).performClick();
        assertTrue(settings.isFinishing());
    }
}
