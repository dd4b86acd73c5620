/*
 * Starts the game through the title as a player would, then drives EggRoomFragment through its
 * select dialogs, catch-up ticks, troubles, hatching and death. Every test starts from the same
 * setup: the preferences reset, the egg room found by its tag, and lastTime pushed a day ahead so
 * the room's own clock adds no ticks. Time passes only through away(). It pauses the activity,
 * back-dates the saved finish time and resumes, then waits until the fragment has spent the
 * pending ticks. The dialog helpers find fragments by tag; a dialog that is not showing gives null
 * and makes the next read throw, which fails the test.
 */
package torritec.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Matrix;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import common.view.CustomPagerContainer;
import jp.co.telvivio.torritec.ActTitle;
import jp.co.telvivio.torritec.R;
import torritec.activity.ActCongratulation;
import torritec.activity.ActMain;
import torritec.data.Badge;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.data.Monster;

/**
 * The egg room as the tab host joins it. Live time is held still (the last tick lies ahead), so
 * the ticks come only from the catch-up after time away: onPause saves the time, onResume counts
 * the seconds since then.
 */
@RunWith(RobolectricTestRunner.class)
public class EggRoomTest {

    private static final int OK = R.id.DialogOKB;
    private final GameData data = GameData.getInstance();
    private final GameDataStore store = GameDataStore.getInstance();
    /**
     * Read after the title has loaded, since startGame first clears the prefs field the singleton
     * holds.
     */
    private GamePreferences prefs;
    private ActivityController<ActMain> controller;
    private ActMain main;
    private EggRoomFragment egg;

    @Before
    public void startGame() throws Exception {
        GamePreferences.getInstance().prefs = null;
        ActTitle title = Robolectric.buildActivity(ActTitle.class).setup().get();
        settle(() -> !title.findViewById(R.id.LoadingView).isShown());
        prefs = GamePreferences.getInstance();
        title.findViewById(R.id.GameStartB).performClick();
        controller = Robolectric.buildActivity(ActMain.class, shadowOf(title).getNextStartedActivity()).setup();
        main = controller.get();
        // Each test works on the fragment ActMain added under this tag; a wrong tag gives null and
        // every test fails at its first tap.
        egg = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
        // Set before the first idle, so the room's first frames already see the last tick in the
        // future.
        holdTime();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void leave() {
        // Pausing at the end sends the activity through onPause, the step that, per the class
        // comment, saves the time.
        controller.pause();
    }

    private static void assertScale(Animation animation, long time, float x, float y) {
        Transformation t = new Transformation();
        // Samples the animation at an absolute time in ms; with a start time of 0 this is the
        // offset into the animation. MSCALE_X and MSCALE_Y are the matrix's scale entries, checked
        // to within 0.001.
        animation.getTransformation(time, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        assertEquals(x, m[Matrix.MSCALE_X], 0.001f);
        assertEquals(y, m[Matrix.MSCALE_Y], 0.001f);
    }

    private void holdTime() {
        // One day (86,400,000 ms) ahead of now, so live time yields no ticks while a test runs and
        // only the catch-up counts.
        data.lastTime = System.currentTimeMillis() + 86400000L;
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of an idle and a 20 ms sleep, about 3 s. A final idle then runs
        // whatever the last round posted, even when done was already true at the start.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Away for the given seconds, with the trouble and energy saved as given (-1: as they were). */
    private void away(int seconds, int trouble, long energy) throws InterruptedException {
        controller.pause();
        // Back-dates the saved finish time by seconds * 1000 ms, so onResume counts that many
        // ticks: away(40, ...) yields 40 ticks.
        prefs.setFinTimeForEgg(System.currentTimeMillis() - seconds * 1000L);
        if (trouble >= 0) {
            prefs.setKindOfTrouble(trouble);
            prefs.setTermOfTrouble(1800);
        }
        if (energy >= 0) {
            prefs.setProgressEnergy(energy);
        }
        controller.resume();
        // Pushed ahead again after the resume, so the ticks counted from the saved time are the
        // only ones.
        holdTime();
        // elapsedTicks reaches 0 once the fragment has worked through every counted tick, so the
        // meters are final when this returns.
        settle(() -> egg.elapsedTicks == 0);
    }

    private Dialog shown(String tag) {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when the fragment is absent, has no dialog yet, or its dialog has closed.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f.getDialog() : null;
    }

    private String text(String tag, int id) {
        return ((TextView) shown(tag).findViewById(id)).getText().toString();
    }

    private void press(String tag, int id) {
        shown(tag).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        egg.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns the select dialog's pager to the page and presses OK. */
    private void page(String tag, int page) {
        ((CustomPagerContainer) shown(tag).findViewById(R.id.pager_container)).getViewPager().setCurrentItem(page);
        // The idle lets the pager settle on the page before OK reads which item is current.
        ShadowLooper.idleMainLooper();
        press(tag, OK);
    }

    private void choose(int button, String tag, int page) {
        tap(button);
        page(tag, page);
    }

    private void chooseEgg(int page) throws InterruptedException {
        choose(R.id.SelectEggB, "SelectEggDialog", page);
        // Choosing an egg always goes through the confirm dialog; the wait is for the egg view to
        // show.
        press("ConfirmSelect", OK);
        settle(() -> egg.eggView.getVisibility() == View.VISIBLE);
    }

    private int stock(int eggId) {
        // Each badge holds an egg id in count and the number in stock in value; an egg that is not
        // listed gives 0.
        for (Object b : data.reloadEggUsers()) {
            if (((Badge) b).count == eggId) {
                return ((Badge) b).value;
            }
        }
        return 0;
    }

    private int tp() {
        return prefs.getHaveDCoinNum();
    }

    @Test
    public void choosesAnEggFromTheStock() throws Exception {
        // Puts two of egg 5 in the stock, so the egg pager's page 1 shows egg 5.
        store.addEggCount(5, 2);
        chooseEgg(0);
        assertEquals(1, stock(1));
        away(30, -1, -1);
        assertTrue(egg.loveMeter.getCurProgress() > 0);

        // Egg 5 takes index 4 (its id minus one) and uses one of its two. The egg it replaces does
        // not go back into the stock, so egg 1 stays at 1.
        choose(R.id.SelectEggB, "SelectEggDialog", 1);
        assertEquals("Egg 5 を置きます。\n(愛情度は初期化されます)\nよろしいですか？", text("ConfirmSelect", R.id.DlgTV));
        press("ConfirmSelect", OK);
        assertEquals(4, data.selectedEggIndex);
        assertEquals(1, stock(5));
        assertEquals(1, stock(1));
        assertEquals("Egg 5", ((TextView) egg.getView().findViewById(R.id.IndexTV)).getText().toString());
        // A new egg resets love to -1 in prefs and energy to -1 in data, and both meters drop to
        // zero or below.
        assertEquals(-1, prefs.getProgressLove());
        assertEquals(0, egg.loveMeter.getCurProgress());
        assertEquals(-1, data.progressEnergy);
        assertTrue(egg.energyMeter.getCurProgress() <= 0);
    }

    @Test
    public void choosesALoveANestAndItems() throws Exception {
        chooseEgg(0);
        // Page 4 of the love list is Love 5, which sets selectedSummaryIndex to 4.
        choose(R.id.SelectLoveB, "SelectLoveDialog", 4);
        assertEquals("Love 5 に変更します。\n(愛情度は初期化されます)\nよろしいですか？", text("ConfirmSelectLove", R.id.DlgTV));
        press("ConfirmSelectLove", OK);
        assertEquals(4, data.selectedSummaryIndex);

        // 800 TP: the 500 TP nest unlock leaves 300, which the charm on page 5 then spends down to
        // 0.
        prefs.setHaveDCoinNum(800);
        choose(R.id.SelectNestB, "SelectNestDialog", 1);
        assertEquals("Nest 2 をアンロックします。\n(500TP消費)\nよろしいですか？", text("UnlockNest", R.id.DlgTV));
        press("UnlockNest", OK);
        assertEquals(300, tp());
        // After the unlock the select dialog stays open, so OK is needed there and then on the
        // confirm dialog.
        press("SelectNestDialog", OK);
        press("ConfirmSelectNest", OK);
        assertEquals(1, data.selectedNestIndex);

        // the charm keeps troubles away while its meter runs down: 300 ticks
        choose(R.id.SelectItemB, "SelectItemDialog", 5);
        press("ConfirmSelectItem", OK);
        assertEquals(0, tp());
        away(60, -1, -1);
        assertEquals(5, data.selectedDetailIndex);
        // 60 of the charm's 300 ticks are gone, which reads 20 on the 100-point meter. Love gains
        // 60 of its 114 target, which is 52.6%, shown as 52.
        assertEquals(20, egg.itemMeter.getCurProgress());
        // love: 60 ticks of round(60 * 200 * 95 / 10000) = 114
        assertEquals(52, egg.loveMeter.getCurProgress());

        // the love letter acts at once: love stops one tick short of its target
        prefs.setHaveDCoinNum(200);
        choose(R.id.SelectItemB, "SelectItemDialog", 6);
        press("ConfirmSelectItem", OK);
        assertEquals(0, tp());
        // Love is set to 113, one below the 114 target; the letter is used up at once, so no item
        // stays selected.
        assertEquals(113, data.progressLove);
        assertEquals(-1, data.selectedDetailIndex);
    }

    @Test
    public void refusesWhatCannotBeHad() throws Exception {
        chooseEgg(0);
        choose(R.id.SelectLoveB, "SelectLoveDialog", 0);
        // Page 0 is the love already in use, so an alert opens in place of a confirm.
        assertEquals("選択中の愛情です。", text("AlertLoveDialog", R.id.DlgTV));
        press("AlertLoveDialog", OK);
        press("SelectLoveDialog", R.id.DialogCancelB);

        // a nest whose previous one is locked is refused; a nest with too little TP opens the TP alert
        choose(R.id.SelectNestB, "SelectNestDialog", 2);
        // Nest 3, on page 2, needs nest 2 unlocked first.
        assertEquals("アンロックには\nNest 2\nがアンロックされている必要があります。", text("AlertNestDialog", R.id.DlgTV));
        press("AlertNestDialog", OK);
        page("SelectNestDialog", 1);
        // With 0 TP, OK on the unlock opens the TP alert on top of it. Each dialog is then closed
        // in turn, the alert first.
        press("UnlockNest", OK);
        assertTrue(shown("TPAlertDialog") != null);
        press("TPAlertDialog", R.id.DialogCloseB);
        press("UnlockNest", R.id.DialogCancelB);
        press("SelectNestDialog", R.id.DialogCancelB);
        assertEquals(0, data.getNestEntry(2).slot.cost);

        // the energy drink waits for a drained energy, the revive herb is never used from here
        choose(R.id.SelectItemB, "SelectItemDialog", 0);
        // Item 0 is refused while energy is not drained, and the item on page 8 is refused as
        // well.
        assertEquals("今は使えない！", text("AlertItemDialog", R.id.DlgTV));
        press("AlertItemDialog", OK);
        page("SelectItemDialog", 8);
        assertEquals("今は使えない！", text("AlertItemDialog", R.id.DlgTV));
        press("AlertItemDialog", OK);
        page("SelectItemDialog", 1);
        // Item 1 passes the checks but costs TP the player lacks, so the TP alert opens and no
        // item is selected.
        press("ConfirmSelectItem", OK);
        assertTrue(shown("TPAlertDialog") != null);
        assertEquals(-1, data.selectedDetailIndex);
    }

    @Test
    public void timePassesAndTroublesAreTappedAway() throws Exception {
        chooseEgg(0);
        // a virus was at the egg when the player left: one energy every 30 ticks
        away(40, 3, -1);
        assertEquals(1, data.progressEnergy);
        assertEquals(34, egg.energyMeter.getCurProgress());
        assertEquals(66, egg.loveMeter.getCurProgress());
        assertTrue(egg.virusView.running);
        assertFalse(egg.getView().findViewById(R.id.SelectEggB).isEnabled());
        // Ten taps on the background clear the virus. TP is 0 before each tap, and only the tenth
        // tap pays 1 TP, ends the trouble (mode -1) and enables egg selection again.
        for (int i = 0; i < 10; i++) {
            assertEquals(0, tp());
            tap(R.id.EggBGV);
        }
        assertEquals(1, tp());
        assertEquals(-1, data.mode);
        assertFalse(egg.virusView.running);
        assertTrue(egg.getView().findViewById(R.id.SelectEggB).isEnabled());

        // a mushroom eats one love every third tick
        away(9, 1, -1);
        // Nine ticks add nine love, and the mushroom eats one on ticks 3, 6 and 9.
        assertEquals(39 + 9 - 3, data.progressLove);
        assertTrue(egg.mushroomView.running);
        // it grows in, then pulses: taller by 5%, and back to its size at the end of each round
        Animation grow = egg.mushroomView.getAnimation();
        // Starting the grow animation at 0 and sampling it at 1000 ms runs it past its end, so on
        // the idle its listener swaps in the pulse animation.
        grow.setStartTime(0);
        grow.getTransformation(1000, new Transformation());
        ShadowLooper.idleMainLooper();
        Animation pulse = egg.mushroomView.getAnimation();
        pulse.setStartTime(0);
        // At 750 ms the pulse is at its peak: height up 5% and width unchanged. At 2999 ms, just
        // short of the 3000 ms round, it is back to 1.0.
        assertScale(pulse, 750, 1.0f, 1.05f);
        assertScale(pulse, 2999, 1.0f, 1.0f);
        for (int i = 0; i < 10; i++) {
            tap(R.id.EggBGV);
        }
        assertEquals(2, tp());
        assertEquals(-1, data.mode);
    }

    private int hatch() throws InterruptedException {
        chooseEgg(0);
        away(200, -1, -1);
        // 200 seconds away fill the egg's love, so the call dialog opens before the hatch.
        settle(() -> shown("CallDialog") != null);
        assertEquals("......おや!?\nたまごのようすが......!", text("CallDialog", R.id.DlgTV));
        // The born id is read while the call dialog is open. The hatch text shows that monster's
        // name and its height field as the TP gained.
        int born = prefs.getBornedMonsterId();
        press("CallDialog", OK);
        settle(() -> shown("HatchedDialog") != null);
        Monster monster = data.getMonster(born);
        assertEquals(String.format("おめでとう！たまごから\n%sが産まれた！\n(%dTP Get!)", monster.name, monster.height),
                text("HatchedDialog", R.id.DlgTV));
        press("HatchedDialog", OK);
        return born;
    }

    private void eggCleared() throws InterruptedException {
        // The room is clear only once the egg view is gone and no egg is selected.
        settle(() -> egg.eggView.getVisibility() == View.GONE && data.selectedEggIndex == -1);
    }

    @Test
    public void fullLoveHatchesTheEgg() throws Exception {
        // the farm keeps its laid egg under its own key
        prefs.setBornEggId(3);
        int born = hatch();
        assertEquals(data.getMonster(born).name, text("FirstHatchedDialog", R.id.MainTV));
        press("FirstHatchedDialog", OK);
        assertEquals(1, store.getMonsterGetCount(born));
        assertEquals(1, data.getEntry(born).effect.x);
        assertEquals(data.getMonster(born).height, tp());
        assertEquals(3, prefs.getBornEggId());
        eggCleared();
        assertNull(shadowOf(main).getNextStartedActivity());

        // with every monster got, a hatch skips the detail and opens the congratulation, once
        for (int id = 1; id <= 54; id++) {
            if (id != born) {
                store.incrementMonsterGetCount(id);
            }
        }
        born = hatch();
        assertNull(shown("FirstHatchedDialog"));
        assertEquals(2, store.getMonsterGetCount(born));
        // With the set complete, the hatch starts ActCongratulation and sets the flag in prefs in
        // place of the first-hatch dialog.
        assertEquals(ActCongratulation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getShowCongratulationDlg());
        eggCleared();
    }

    @Test
    public void fullEnergyKillsTheEgg() throws Exception {
        chooseEgg(0);
        // one energy short of its life, and a virus comes
        away(1, 3, 2);
        settle(() -> shown("DeadDialog") != null);
        // a key other than back leaves the dialog as it is
        shown("DeadDialog").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shown("GiveUpDialog"));
        assertEquals("残念な結果になってしまった...\nたまごを復活させますか？\n(3000TP消費します。)", text("DeadDialog", R.id.DlgTV));
        assertEquals(100, egg.energyMeter.getCurProgress());
        // With 0 TP, the 3000 TP revive opens the TP alert, and the dead dialog stays open under
        // it.
        press("DeadDialog", OK);
        assertTrue(shown("TPAlertDialog") != null);
        press("TPAlertDialog", R.id.DialogCloseB);

        prefs.setHaveDCoinNum(3500);
        press("DeadDialog", OK);
        // 3500 - 3000 leaves 500 TP; the same egg stays selected and its energy meter starts again
        // at 1.
        assertEquals(500, tp());
        assertEquals(0, data.selectedEggIndex);
        assertEquals(1, egg.energyMeter.getCurProgress());

        away(1, 3, 2);
        settle(() -> shown("DeadDialog") != null);
        // Cancel on the dead dialog opens the give-up dialog, and OK there closes both and clears
        // the egg.
        press("DeadDialog", R.id.DialogCancelB);
        assertEquals("現在のたまごは二度と復活する\nことができません。\nよろしいですか？", text("GiveUpDialog", R.id.DlgTV));
        press("GiveUpDialog", OK);
        assertNull(shown("DeadDialog"));
        settle(() -> egg.eggView.getVisibility() == View.GONE);
        assertEquals(-1, data.selectedEggIndex);
    }
}
