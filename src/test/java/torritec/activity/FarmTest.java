/*
 * Drives the farm tab the way a player reaches it: the title is loaded with the given monsters and
 * TP, GameStartB's intent builds ActMain, and Tab2B opens the Farm fragment, whose buttons and
 * dialogs are then tapped by fragment tag. Farm time is moved forward with away, which pauses
 * ActMain, backdates the saved finish time and resumes, so the farm's catch-up applies the gap.
 * The game works on background threads and ticks once a second, so every step is followed by
 * settle. Values are read from the GameData and GamePreferences singletons, which keep their state
 * through a test.
 */
package torritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import common.view.CustomPagerContainer;
import jp.co.telvivio.torritec.ActTitle;
import jp.co.telvivio.torritec.R;
import torritec.data.Badge;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.view.MeterView;

/**
 * The farm's jobs as the program joins them: title, GameStartB, ActMain, the Farm tab, its dialogs.
 * Time passes through the catch-up after time away (the finish time saved at the pause).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    /**
     * Set by start and torn down in stop, so every test must call start.
     */
    private ActivityController<ActMain> main;

    /** The title, loaded, with these monsters unlocked and TP in stock. */
    private ActTitle title(int tp, int... monsters) throws Exception {
        // Nulling prefs makes the title open its preferences afresh, as on a first start.
        GamePreferences.getInstance().prefs = null;
        ActTitle title = Robolectric.buildActivity(ActTitle.class).setup().get();
        // Loading is polled for up to 100 settles; the monsters and TP are set only once the load
        // has finished.
        for (int i = 0; i < 100 && title.findViewById(R.id.LoadingView).isShown(); i++) {
            settle();
        }
        for (int id : monsters) {
            GameDataStore.getInstance().incrementMonsterGetCount(id);
        }
        GamePreferences.getInstance().setHaveDCoinNum(tp);
        return title;
    }

    /** GameStartB, then the Farm tab. */
    private void start(ActTitle title) throws Exception {
        title.findViewById(R.id.GameStartB).performClick();
        // ActMain is built from the intent the title started, so it gets the same extras it would
        // on a device.
        main = Robolectric.buildActivity(ActMain.class, Shadows.shadowOf(title).getNextStartedActivity()).setup();
        settle();
        main.get().findViewById(R.id.Tab2B).performClick();
        settle();
    }

    @After
    public void stop() {
        main.pause().stop().destroy();
    }

    /** Runs the main looper while the background threads and tasks go on; the farm ticks each second. */
    private static void settle() throws Exception {
        // Twelve rounds of 50 ms come to about 0.6 s, less than one tick, so callers loop when
        // they need the next tick.
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The player comes back after some seconds away. */
    private void away(int seconds) throws Exception {
        main.pause();
        // Pausing saves the finish time, and overwriting it afterwards moves it the given seconds
        // into the past, which the resume's catch-up then counts; away(60) sets it 60 000 ms back.
        // The long factor keeps large values from overflowing int.
        GamePreferences.getInstance().setFinTimeForFarm(System.currentTimeMillis() - seconds * 1000L);
        main.resume();
        settle();
    }

    private View farm(int id) {
        return main.get().getSupportFragmentManager().findFragmentByTag("Farm").getView().findViewById(id);
    }

    private int meter() {
        // Current progress of the pair's compatibility meter, read from the farm's MeterView.
        return ((MeterView) farm(R.id.MeterCompatibilityV).findViewById(R.id.MeterV)).getCurProgress();
    }

    private View dialog(String tag, int id) {
        DialogFragment f = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog().findViewById(id);
    }

    private String text(String tag) {
        return ((TextView) dialog(tag, R.id.DlgTV)).getText().toString();
    }

    private void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    private void page(String tag, int position) throws Exception {
        ((CustomPagerContainer) dialog(tag, R.id.pager_container)).getViewPager().setCurrentItem(position);
        settle();
    }

    @Test
    public void choosesAPairOfTwoUnlockedMonsters() throws Exception {
        start(title(0, 1));
        // With only monster 1 unlocked no pair can be formed, so the button is disabled.
        assertFalse(farm(R.id.SelectPairB).isEnabled());
        GameDataStore.getInstance().incrementMonsterGetCount(5);
        // away(0) pauses and resumes so the farm rereads the unlocked monsters and enables the
        // button.
        away(0);
        tap(farm(R.id.SelectPairB));
        // both slots start on the first unlocked monster
        assertEquals("Monster 1", ((TextView) dialog("SelectPairDialog", R.id.MainTV)).getText().toString());
        tap(dialog("SelectPairDialog", R.id.DialogOKB));
        // Confirming with both slots on the same monster gives an alert instead of a confirmation.
        assertEquals("同じたまモンは選択できない！", text("AlertPairDialog"));
        tap(dialog("AlertPairDialog", R.id.DialogOKB));
        // Tapping the second slot and paging to position 1 puts monster 5, the second unlocked
        // one, into that slot.
        tap(dialog("SelectPairDialog", R.id.Pair2MonsterIV));
        page("SelectPairDialog", 1);
        tap(dialog("SelectPairDialog", R.id.DialogOKB));
        assertTrue(text("ConfirmSelectPair").startsWith("Monster 1 と Monster 5\n"));
        tap(dialog("ConfirmSelectPair", R.id.DialogOKB));
        assertTrue(farm(R.id.Monster1IV).isShown() && farm(R.id.Monster2IV).isShown());
        // The indices are zero-based, so monster 1 is 0 and monster 5 is 4.
        assertEquals(0, GameData.getInstance().selectedPair1Index);
        assertEquals(4, GameData.getInstance().selectedPair2Index);

        away(60);
        // After 60 seconds away the meter has reached at least 50.
        assertTrue(meter() >= 50);
        tap(farm(R.id.SelectPairB));
        // Confirming the current pair unchanged gives the alert rather than a confirmation.
        tap(dialog("SelectPairDialog", R.id.DialogOKB));
        assertEquals("選択中のペアです。", text("AlertPairDialog"));
        tap(dialog("AlertPairDialog", R.id.DialogOKB));
        // the same two swapped are a new pair, and the progress starts again
        page("SelectPairDialog", 1);
        tap(dialog("SelectPairDialog", R.id.Pair2MonsterIV));
        page("SelectPairDialog", 0);
        tap(dialog("SelectPairDialog", R.id.DialogOKB));
        assertTrue(text("ConfirmSelectPair").startsWith("Monster 5 と Monster 1\n"));
        tap(dialog("ConfirmSelectPair", R.id.DialogOKB));
        // the meter is redrawn on the next tick
        for (int i = 0; i < 5 && meter() >= 10; i++) {
            settle();
        }
        // A meter under 10 shows the progress was reset for the swapped pair.
        assertTrue(meter() < 10);
    }

    @Test
    public void buysAndChoosesAScene() throws Exception {
        start(title(500));
        // Scene 1 is the scene chosen by default.
        assertEquals("Scene 1", ((TextView) farm(R.id.SceneTV)).getText().toString());
        tap(farm(R.id.SelectEnvironmentB));
        // Confirming the scene already in use raises the alert.
        tap(dialog("SelectSceneDialog", R.id.DialogOKB));
        assertEquals("選択中の環境です。", text("AlertSceneDialog"));
        tap(dialog("AlertSceneDialog", R.id.DialogOKB));
        // scene 3 waits for scene 2
        page("SelectSceneDialog", 2);
        tap(dialog("SelectSceneDialog", R.id.DialogOKB));
        assertEquals("アンロックには\nScene 2\nがアンロックされている必要があります。", text("AlertSceneDialog"));
        tap(dialog("AlertSceneDialog", R.id.DialogOKB));
        page("SelectSceneDialog", 1);
        tap(dialog("SelectSceneDialog", R.id.DialogOKB));
        assertEquals("Scene 2 をアンロックします。\n(500TP消費)\nよろしいですか？", text("UnlockScene"));
        tap(dialog("UnlockScene", R.id.DialogOKB));
        // The unlock used up all 500 TP that title(500) gave.
        assertEquals(0, GamePreferences.getInstance().getHaveDCoinNum());
        tap(dialog("SelectSceneDialog", R.id.DialogOKB));
        assertTrue(text("ConfirmSelectScene").startsWith("Scene 2 に変更します。"));
        tap(dialog("ConfirmSelectScene", R.id.DialogOKB));
        assertEquals("Scene 2", ((TextView) farm(R.id.SceneTV)).getText().toString());
        // Zero-based as well: Scene 2 is index 1.
        assertEquals(1, GameData.getInstance().selectedEnvironmentIndex);
        assertTrue(farm(R.id.FarmBGIV).isShown());

        // scene 3 costs 1000 TP: the TP alert
        tap(farm(R.id.SelectEnvironmentB));
        page("SelectSceneDialog", 2);
        tap(dialog("SelectSceneDialog", R.id.DialogOKB));
        tap(dialog("UnlockScene", R.id.DialogOKB));
        // With 0 TP left, unlocking scene 3 opens the TP alert with its buy button and takes
        // nothing.
        assertTrue(dialog("TPAlertDialog", R.id.DialogBuyB).isShown());
        assertEquals(0, GamePreferences.getInstance().getHaveDCoinNum());
    }

    @Test
    public void thePairLaysAnEggThatGoesToTheStock() throws Exception {
        ActTitle title = title(0, 1, 5);
        // The pair and a progress of zero are stored in the preferences before ActMain starts, so
        // the farm opens with them already chosen.
        GamePreferences.getInstance().setSelectedPair1Id(0);
        GamePreferences.getInstance().setSelectedPair2Id(4);
        GamePreferences.getInstance().setProgressPair(0);
        start(title);
        away(60);
        // One minute away fills the meter at least half way without laying an egg.
        assertTrue(meter() >= 50 && meter() < 100);
        assertFalse(farm(R.id.EggIV).isShown());
        away(60);
        // ranks 0 and 4 in scene 1 lay the egg of rank 2; it is kept over the next pause and waits
        away(600);
        assertTrue(farm(R.id.EggIV).isShown());
        // bornEggIndex is zero-based, so index 2 is the egg shown as Egg 3.
        assertEquals(2, GameData.getInstance().bornEggIndex);
        tap(farm(R.id.EggIV));
        assertEquals("Egg 3 を手に入れた！", text("PickEggDialog"));
        tap(dialog("PickEggDialog", R.id.DialogOKB));
        // Picking the egg removes it from the farm.
        assertFalse(farm(R.id.EggIV).isShown());
        int stock = 0;
        // reloadEggUsers rereads the stock, and only badges whose count is 3 are summed by value,
        // which must come to exactly the one egg picked.
        for (Object egg : GameData.getInstance().reloadEggUsers()) {
            stock += ((Badge) egg).count == 3 ? ((Badge) egg).value : 0;
        }
        assertEquals(1, stock);
    }
}
