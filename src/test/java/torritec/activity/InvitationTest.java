/*
 * Drives the invitation screens end to end: each test opens the settings screen, taps its
 * invitation button to reach the menu, and from there opens the code, input and receive screens,
 * all against a local GameServer whose URL is placed in the torritec.server system property.
 * Preferences are cleared before every test and again for each simulated user, so the user id,
 * coin count and input flag seen by the assertions come only from server replies in that run.
 * Replies arrive from background threads, so await pumps the main looper until a connecting dialog
 * hides or a list has loaded.
 */
package torritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.server.GameServer;

/**
 * The invitation screens as the program joins them, from the settings screen's button, against the
 * stand-in server; each user is one run with cleared preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private GameServer server;
    /**
     * Holds the property's earlier value, which setProperty returns, so stopServer can put it
     * back.
     */
    private String guard;
    private final GamePreferences prefs = GamePreferences.getInstance();
    /**
     * Controller of the activity most recently built by open, kept so a test can pause that
     * screen.
     */
    private ActivityController<?> last;

    @Before
    public void startServer() throws Exception {
        // The preferences are bound to the application before they are cleared, since the clear
        // goes through prefs.prefs.
        prefs.initPreferences(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        server = new GameServer(0);
        guard = System.setProperty("torritec.server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("torritec.server", guard);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs callbacks posted to the main thread, which is where the screens apply results
            // from their background work.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the button and builds the activity that it started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Activity from, int buttonId) throws Exception {
        from.findViewById(buttonId).performClick();
        // The click only records the intent; its target class is looked up by name so that any
        // screen can be built from the same intent, extras included.
        Intent next = shadowOf(from).getNextStartedActivity();
        // setup takes the activity through create, start and resume, as it would be when shown.
        last = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
        return (T) last.get();
    }

    private ActInvitationMain menu() throws Exception {
        // Builds a new settings screen on each call, so every menu is fresh and starts its own
        // code fetch.
        return open(Robolectric.buildActivity(ActSettings.class).setup().get(), R.id.InvitationB);
    }

    /** A new user's run: the menu fetches the code. */
    private String newUser() throws Exception {
        prefs.prefs.edit().clear().commit();
        ActInvitationMain menu = menu();
        await(() -> menu.findViewById(R.id.ConnectingDlg).getVisibility() == View.GONE);
        // The id the menu stored is the code that later users send to name this one as their
        // inviter.
        return prefs.getUserId();
    }

    /**
     * Opens the input screen from a new menu, types the code, taps send and waits; the dialog text
     * then holds the answer.
     */
    private ActInvitationInput send(String code) throws Exception {
        ActInvitationInput input = open(menu(), R.id.InputB);
        ((EditText) input.findViewById(R.id.CodeET)).setText(code);
        input.findViewById(R.id.SendB).performClick();
        await(() -> input.findViewById(R.id.ConnectingDlg).getVisibility() == View.GONE);
        return input;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void menuFetchesACodeThenLeadsToTheThreeScreens() throws Exception {
        ActInvitationMain menu;
        // While the monitor is held, the assertions inside see the waiting state: the connecting
        // dialog shown and the code button disabled.
        synchronized (server) { // holds the server's reply
            menu = menu();
            assertEquals(View.VISIBLE, menu.findViewById(R.id.ConnectingDlg).getVisibility());
            assertFalse(menu.findViewById(R.id.CodeB).isEnabled());
        }
        await(() -> menu.findViewById(R.id.ConnectingDlg).getVisibility() == View.GONE);
        // Once the reply lands, the id is in preferences; the first id this server hands out is
        // expected to be 10000001.
        assertEquals("10000001", prefs.getUserId());
        assertTrue(menu.findViewById(R.id.CodeB).isEnabled());

        // All three taps are on the same menu, and each open takes the next recorded intent in
        // order.
        assertTrue(open(menu, R.id.CodeB) instanceof ActInvitationInvitation);
        assertTrue(open(menu, R.id.InputB) instanceof ActInvitationInput);
        assertTrue(open(menu, R.id.ReceiveB) instanceof ActInvitationReceive);
    }

    @Test
    public void myCodeShowsTheCodeAndThePrizeList() throws Exception {
        String code = newUser();
        ActInvitationInvitation screen = open(menu(), R.id.CodeB);
        assertEquals(code, text(screen, R.id.CodeTV));

        screen.findViewById(R.id.PresentB).performClick();
        // Idling commits the dialog fragment, which must happen before it can be found by tag.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InvitationListDialog"))
                .getDialog().findViewById(R.id.PresentLV);
        // Five prize rows; the last one, index 4, is expected to carry the open-ended label and
        // 2500.
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("5人目～", text(row, R.id.InvitationNoTV));
        assertEquals("［2500TP］", text(row, R.id.PresentNameTV));

        // The OK button lives in the dialog's window, so it is reached through the list's root
        // view rather than the screen.
        list.getRootView().findViewById(R.id.DialogOKB).performClick();
        assertTrue(screen.buttonEnabled);
        assertEquals(null, screen.dialog);
    }

    @Test
    public void aFriendsCodeAddsThePrizeAndClosesInput() throws Exception {
        // Two users in turn: the first one's id becomes the code that the second one sends.
        String inviter = newUser();
        newUser();
        ActInvitationInput input = send(inviter);
        // Preferences now belong to the second user, who is credited 500.
        assertEquals(500, prefs.getHaveDCoinNum());
        assertEquals("招待番号の送信に成功しました。\n［500TP］GET！", text(input, R.id.DlgTV));
        assertFalse(input.findViewById(R.id.SendB).isEnabled());
        // The input flag stays in preferences, so a new menu for the same user opens the input
        // screen with the field already disabled.
        assertFalse(open(menu(), R.id.InputB).findViewById(R.id.CodeET).isEnabled());
    }

    @Test
    public void aRefusedOrEmptyCodeAddsNothing() throws Exception {
        newUser();
        // A code the server never handed out is refused, and the OK button then hides the dialog.
        ActInvitationInput input = send("99999999");
        assertEquals("招待番号が正しくありません。", text(input, R.id.DlgTV));
        input.findViewById(R.id.DialogOKB).performClick();
        assertEquals(View.GONE, input.findViewById(R.id.InvitationOneBtnDlg).getVisibility());

        // An empty code gets a different message, credits nothing, and leaves send enabled so the
        // user can try again.
        input = send("");
        assertEquals("招待番号を入力してください。", text(input, R.id.DlgTV));
        assertEquals(0, prefs.getHaveDCoinNum());
        assertTrue(input.findViewById(R.id.SendB).isEnabled());
    }

    @Test
    public void receivedPresentsAreListedAndTakenOnce() throws Exception {
        // One inviter and two friends who each send the inviter's code; the preferences are then
        // reset to the inviter's id so the receive screen asks as the inviter.
        String inviter = newUser();
        newUser();
        send(inviter);
        newUser();
        send(inviter);
        prefs.prefs.edit().clear().commit();
        prefs.setUserId(inviter);

        ActInvitationReceive screen = open(menu(), R.id.ReceiveB);
        // presents stays null until the fetch has delivered.
        await(() -> screen.presents != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.InvitationDlg).getVisibility());
        ListView list = (ListView) screen.findViewById(R.id.PresentLV);
        // One row per friend; index 1 is the second friend, worth 1000.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2人目", text(row, R.id.InvitationNoTV));
        assertEquals("［1000TP］", text(row, R.id.PresentNameTV));

        screen.findViewById(R.id.DialogOKB).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.InvitationDlg).getVisibility());
        // The coin total is checked only after pause, where the screen is expected to store the
        // credit: 500 plus 1000 makes 1500.
        last.pause();
        assertEquals(1500, prefs.getHaveDCoinNum());

        ActInvitationReceive again = open(menu(), R.id.ReceiveB);
        await(() -> again.presents != null);
        // On a second visit the taken presents are no longer listed, and the dialog stays hidden.
        assertEquals(0, again.presents.size());
        assertEquals(View.GONE, again.findViewById(R.id.InvitationDlg).getVisibility());
    }
}
