/*
 * Drives the real title screen into the main activity under Robolectric, seeds hatch counts in the
 * data store, then checks the album tab: page counter, completion rate, cell names, icons and New
 * badges, the detail dialog and swiping. The helpers read views from the page the ViewFlipper
 * currently shows, so each check follows from the last tap or swipe. Each tap and swipe idles the
 * main looper afterwards, so posted work has run before the next read. The steps must run in this
 * order: title loaded, data seeded, game started, album tab tapped.
 */
package torritec.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jp.co.telvivio.torritec.ActTitle;
import jp.co.telvivio.torritec.R;
import torritec.activity.ActMain;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;

/**
 * The album as the title starts it: six pages of nine monsters, swiped through; unlocked ones open
 * their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Set only once the game has started; every helper reads through it, so none may run before
     * that.
     */
    private ActMain main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A cell of the page on show. */
    private View cell(int id) {
        // Looks the id up only under the flipper's current child, since every page reuses the same
        // cell ids: with nine per page, Icon003Cell on page 2 is monster 9 + 3 = 12.
        return ((ViewFlipper) main.findViewById(R.id.baseFlipper)).getCurrentView().findViewById(id);
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.IconTV)).getText().toString();
    }

    private static int icon(View cell) {
        // Compares the resource id the drawable was built from, read through the Robolectric
        // shadow, so a wrong image fails as a different R.drawable id.
        return shadowOf(((ImageView) cell.findViewById(R.id.IconIV)).getDrawable()).getCreatedFromResId();
    }

    private View detail() {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DetailDialog");
        // Null both when the fragment was never added and when its dialog has closed, so one
        // assertNull covers a locked cell and a dismissed detail.
        return f == null || !f.getDialog().isShowing() ? null : f.getDialog().getWindow().getDecorView();
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger across the middle of the pages; the overlay reports the gesture once it fades. */
    private void swipe(float from, float to) {
        View overlay = main.findViewById(R.id.gestureView);
        // The finger moves along one horizontal line at half the overlay's height, so only x
        // changes.
        float y = overlay.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart: from 280 to 40, x steps by -24 each time and reaches 40 at 100
        // ms, the time of the up event.
        for (int i = 1; i <= 10; i++) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        // Advances the looper clock 300 ms so the fade and the page change run before the page
        // number is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pagesThroughTheMonstersAndOpensTheUnlockedOnes() throws Exception {
        // Clears the prefs field the singleton holds before the title screen is built.
        GamePreferences.getInstance().prefs = null;
        ActTitle title = Robolectric.buildActivity(ActTitle.class).setup().get();
        // Waits at most 100 rounds of 20 ms, about 2 s, for loading to end: the sleep gives
        // background work time, and the idle runs what it posted to the main thread.
        for (int i = 0; i < 100 && title.findViewById(R.id.LoadingView).isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // monster 2 hatched twice, monster 12 once and new
        GameDataStore.getInstance().incrementMonsterGetCount(2);
        GameDataStore.getInstance().incrementMonsterGetCount(2);
        GameDataStore.getInstance().incrementMonsterGetCount(12);
        GameDataStore.getInstance().setMonsterNew(1, 12);
        title.findViewById(R.id.GameStartB).performClick();
        // Robolectric only records the intent the start button fires, so the test builds ActMain
        // from that intent itself.
        main = Robolectric.buildActivity(ActMain.class, shadowOf(title).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        tap(main.findViewById(R.id.Tab4B));

        assertEquals("1 / 6", text(R.id.PageNumTV));
        // Two monsters of the 54 are got: 2 / 54 is about 3.7%, which is shown as 3%.
        assertEquals("3%", text(R.id.RateTV));
        // Monster 1 was never got, so its cell shows the placeholder name and icon000, and tapping
        // it opens no detail.
        assertEquals("???", name(cell(R.id.Icon001Cell)));
        assertEquals(R.drawable.tamamon_icon000, icon(cell(R.id.Icon001Cell)));
        assertEquals("Monster 2", name(cell(R.id.Icon002Cell)));
        assertEquals(R.drawable.tamamon_icon002, icon(cell(R.id.Icon002Cell)));
        // Monster 2 has no New badge, because only monster 12 was marked new.
        assertEquals(View.GONE, cell(R.id.Icon002Cell).findViewById(R.id.NewTV).getVisibility());
        tap(cell(R.id.Icon001Cell));
        assertNull(detail());

        // A right-to-left swipe turns to the next page; page 2 holds monsters 10 to 18.
        swipe(280, 40);
        assertEquals("2 / 6", text(R.id.PageNumTV));
        View twelve = cell(R.id.Icon003Cell);
        assertEquals("Monster 12", name(twelve));
        assertEquals(View.VISIBLE, twelve.findViewById(R.id.NewTV).getVisibility());
        tap(twelve);
        assertEquals("Monster 12", ((TextView) detail().findViewById(R.id.MainTV)).getText().toString());
        assertEquals("産まれた数: 1体", ((TextView) detail().findViewById(R.id.HatchNumTV)).getText().toString());
        assertEquals(0, GameData.getInstance().getEntry(12).effect.kind);
        // Closing the detail must clear the New badge on the same cell view the test held across
        // the dialog.
        tap(detail().findViewById(R.id.DialogOKB));
        assertNull(detail());
        assertEquals(View.GONE, twelve.findViewById(R.id.NewTV).getVisibility());

        // From page 2, the first swipe back reaches page 1 and the second leaves it there: the
        // pages do not wrap round.
        swipe(40, 280);
        swipe(40, 280);
        assertEquals("1 / 6", text(R.id.PageNumTV));
        // shown again after another tab, the album still swipes
        tap(main.findViewById(R.id.Tab3B));
        tap(main.findViewById(R.id.Tab4B));
        // Five of these swipes reach page 6 and the sixth stays there; switching tabs first must
        // not break the swipe handling.
        for (int i = 0; i < 6; i++) {
            swipe(280, 40);
        }
        assertEquals("6 / 6", text(R.id.PageNumTV));
    }
}
