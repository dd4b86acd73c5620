/*
 * Starts the game through the title with a chosen TP, gacha level and training count, opens the
 * gashapon tab and checks the three draws: normal at 100 TP, rare at 500 and training at 300.
 * Every draw runs the same chain: button, try dialog OK, magic square animation, get dialog.
 * takeEgg reads the egg name from the get dialog and finds it in the stock. Only training draws
 * count toward the level: level n needs n of them, and at the last one the level rises, the count
 * resets and a level-up dialog waits for OK.
 */
package torritec.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jp.co.telvivio.torritec.ActTitle;
import jp.co.telvivio.torritec.R;
import torritec.activity.ActMain;
import torritec.data.Badge;
import torritec.data.GameData;
import torritec.data.GamePreferences;

/**
 * The gashapon screen as the title starts it: draws paid in TP, the magic square, the get dialog,
 * the egg in the stock and the training level.
 */
@RunWith(RobolectricTestRunner.class)
public class GashaponTest {

    private final GamePreferences prefs = GamePreferences.getInstance();
    private ActMain main;

    /** Starts the game with the given TP and gacha level, and opens the gashapon tab. */
    private void open(int tp, int lv, int num) throws Exception {
        // Clears the prefs field the singleton holds before the title screen is built.
        prefs.prefs = null;
        ActTitle title = Robolectric.buildActivity(ActTitle.class).setup().get();
        for (int i = 0; i < 100 && title.findViewById(R.id.LoadingView).isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Set after loading but before the game starts, so ActMain opens with these values.
        prefs.setHaveDCoinNum(tp);
        prefs.setLvOfGachapon(lv);
        prefs.setNumOfGachapon(num);
        title.findViewById(R.id.GameStartB).performClick();
        main = Robolectric.buildActivity(ActMain.class, shadowOf(title).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        tap(main.findViewById(R.id.Tab3B));
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown under the tag, or null. */
    private Dialog dialog(String tag) {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when the fragment is absent or its dialog has closed.
        return f == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    private String text(String tag) {
        return ((TextView) dialog(tag).findViewById(R.id.DlgTV)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Eggs in the stock: the id's count, or all of them for id 0. */
    private static int stock(int id) {
        int n = 0;
        for (Object o : GameData.getInstance().reloadEggUsers()) {
            // Each badge holds an egg id in count and the number held in value; id 0 sums over
            // every egg.
            n += id == 0 || ((Badge) o).count == id ? ((Badge) o).value : 0;
        }
        return n;
    }

    /** Closes the get dialog after checking that the egg it names is in the stock. */
    private void takeEgg() {
        String got = text("GetDialog");
        int id = 1;
        // Stops at the first id whose name fits the text, so the stock check below is made on the
        // egg just drawn.
        while (!got.equals(GameData.getInstance().getEgg(id).name + " を手に入れた！")) {
            id++;
        }
        assertTrue(stock(id) > 0);
        tap(dialog("GetDialog").findViewById(R.id.DialogOKB));
    }

    private void draw(int button) {
        tap(main.findViewById(button));
        tap(dialog("TryDialog").findViewById(R.id.DialogOKB));
        takeEgg();
    }

    @Test
    public void drawsEggsForTpThroughTheMagicSquare() throws Exception {
        // 900 TP pays for 100 + 500 + 300 exactly, which leaves 0 for the failed draw at the end.
        open(900, 1, 0);
        tap(main.findViewById(R.id.GashaponLowB));
        assertEquals("ノーマルガチャに挑戦します。\n(100TP消費します。)", text("TryDialog"));
        View ok = dialog("TryDialog").findViewById(R.id.DialogOKB);
        // OK is pressed twice before any idle, yet only one draw is paid: 900 becomes 800.
        ok.performClick();
        ok.performClick();
        assertEquals(800, prefs.getHaveDCoinNum());
        View square = main.findViewById(R.id.MagicSquareLayer);
        assertEquals(View.VISIBLE, square.getVisibility());
        assertNull(dialog("GetDialog"));
        // Robolectric's choreographer moves its clock on frame by frame, so one idle plays the
        // spin and the egg through to their end listeners
        ShadowLooper.idleMainLooper();
        // Once the animations end, the square is hidden, the try dialog is closed and the get
        // dialog is up.
        assertEquals(View.GONE, square.getVisibility());
        assertNull(dialog("TryDialog"));
        takeEgg();
        // A normal draw does not count: level 1 still needs one training draw.
        assertEquals("1回だよ！", text(R.id.RestTV));

        tap(main.findViewById(R.id.GashaponHighB));
        assertEquals("レアガチャに挑戦します。\n(500TP消費します。)", text("TryDialog"));
        tap(dialog("TryDialog").findViewById(R.id.DialogOKB));
        takeEgg();
        assertEquals(300, prefs.getHaveDCoinNum());

        tap(main.findViewById(R.id.GashaponDynamicB));
        assertEquals("育成ガチャに挑戦します。\n(300TP消費します。)", text("TryDialog"));
        tap(dialog("TryDialog").findViewById(R.id.DialogOKB));
        takeEgg();
        // The one training draw meets level 1's need, so the level rises to 2 and the rest counter
        // shows two.
        assertEquals("レベルアップおめでとう!\nガチャレベルが\n2になりました！", text("LvUpDialog"));
        tap(dialog("LvUpDialog").findViewById(R.id.DialogOKB));
        assertEquals("Lv.2", text(R.id.LvTV));
        assertEquals("2回だよ！", text(R.id.RestTV));
        // Four eggs in all now; the failed draw below must leave this number as it is.
        assertEquals(4, stock(0));

        // too little TP: the alert over the try dialog, nothing paid or added
        tap(main.findViewById(R.id.GashaponLowB));
        tap(dialog("TryDialog").findViewById(R.id.DialogOKB));
        // The alert sits over the try dialog. Closing it leaves the try dialog, which Cancel then
        // closes, and no TP is paid.
        tap(dialog("TPAlertDialog").findViewById(R.id.DialogCloseB));
        assertEquals(0, prefs.getHaveDCoinNum());
        assertEquals(4, stock(0));
        tap(dialog("TryDialog").findViewById(R.id.DialogCancelB));
        assertNull(dialog("TryDialog"));
        assertNull(dialog("TPAlertDialog"));
    }

    @Test
    public void trainingDrawsCountToTheNextLevelUpToTheLast() throws Exception {
        // Level 3 with one draw counted: the normal draw leaves the count at 1, the first training
        // draw raises it to 2 (one still needed), and the second reaches 3, so the count resets to
        // 0 and the level becomes 4.
        open(3000, 3, 1);
        draw(R.id.GashaponLowB);
        assertEquals(1, prefs.getNumOfGachapon());
        draw(R.id.GashaponDynamicB);
        assertNull(dialog("LvUpDialog"));
        assertEquals("1回だよ！", text(R.id.RestTV));
        draw(R.id.GashaponDynamicB);
        assertEquals(0, prefs.getNumOfGachapon());
        assertEquals("レベルアップおめでとう!\nガチャレベルが\n4になりました！", text("LvUpDialog"));
        tap(dialog("LvUpDialog").findViewById(R.id.DialogOKB));

        // With 9997 counted, one training draw reaches 9998 and raises the level to 9999, the cap.
        prefs.setLvOfGachapon(9998);
        prefs.setNumOfGachapon(9997);
        draw(R.id.GashaponDynamicB);
        assertEquals("レベルアップおめでとう!\nガチャレベルが\n9999になりました！", text("LvUpDialog"));
        tap(dialog("LvUpDialog").findViewById(R.id.DialogOKB));
        assertEquals("最大レベルです", text(R.id.LvIndexTV));
        assertEquals(View.GONE, main.findViewById(R.id.RestTV).getVisibility());
        // the last level counts no more and shows no level-up again
        draw(R.id.GashaponDynamicB);
        assertNull(dialog("LvUpDialog"));
        assertEquals(9999, prefs.getLvOfGachapon());
        assertEquals(-1, prefs.getNumOfGachapon());
    }
}
