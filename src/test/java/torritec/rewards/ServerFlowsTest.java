/*
 * Runs the four server flows InvitedCode, SendCode, PresentCheck and RewardCheck through their
 * static start calls against a GameServer on loopback whose URL is placed in the torritec.server
 * property. Each helper passes a listener that fills a Result, and await pumps the main looper
 * until the listener has run, since the flows answer from a background thread. Preferences are
 * cleared before each test, so the user id, input flag and invitation count come only from what
 * the flows store. The last test points the property at a closed port and at a server that answers
 * with something else, and expects every flow to fail the same way.
 */
package torritec.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adserver.AdServer;
import torritec.data.GamePreferences;
import torritec.server.GameServer;

/**
 * The four server flows through their start calls, as the screens make them, against the
 * stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerFlowsTest {

    private GameServer server;
    private final GamePreferences prefs = GamePreferences.getInstance();

    /** What a flow handed to its listener. */
    static class Result {
        boolean done;
        int code;
        int points;
        String message;

        /**
         * done is written last, after the values it vouches for.
         */
        void set(int code, int points, String message) {
            this.code = code;
            this.points = points;
            this.message = message;
            done = true;
        }

        /** Runs the main looper until the flow's background thread has delivered. */
        Result await() throws InterruptedException {
            // At most 1000 rounds of 10 ms, about ten seconds, before the assertion fails the
            // test.
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("the listener was called", done);
            return this;
        }
    }

    /** The build's setting, which points every test away from the game's own address */
    private String guard;

    @Before
    public void startServer() throws Exception {
        prefs.initPreferences(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        server = new GameServer(0);
        // setProperty returns the earlier value, which stopServer restores.
        guard = System.setProperty("torritec.server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("torritec.server", guard);
    }

    private static Result invitedCode() throws InterruptedException {
        Result r = new Result();
        // This listener has no points argument, so 0 is recorded; only RewardCheck passes points.
        InvitedCode.start((code, message) -> r.set(code, 0, message));
        return r.await();
    }

    private static Result sendCode(String otherCode) throws InterruptedException {
        Result r = new Result();
        SendCode.start((code, message) -> r.set(code, 0, message), otherCode);
        return r.await();
    }

    private static Result presentCheck() throws InterruptedException {
        Result r = new Result();
        PresentCheck.start((code, message) -> r.set(code, 0, message));
        return r.await();
    }

    private static Result rewardCheck() throws InterruptedException {
        Result r = new Result();
        RewardCheck.start((code, points, message) -> r.set(code, points, message));
        return r.await();
    }

    @Test
    public void aNewUserGetsACode() throws Exception {
        assertEquals(0, invitedCode().code);
        String first = prefs.getUserId();
        assertNotNull(first);
        // A second fetch replaces the stored id with a different one.
        invitedCode();
        assertFalse(first.equals(prefs.getUserId()));
    }

    @Test
    public void aFriendSendsTheCodeAndThePresentIsCounted() throws Exception {
        // The first fetch makes the inviter; the second makes a new user whose input flag starts
        // false.
        invitedCode();
        String inviter = prefs.getUserId();
        invitedCode();
        assertFalse(prefs.getInputCode());

        // A successful send sets the input flag.
        assertEquals(0, sendCode(inviter).code);
        assertTrue(prefs.getInputCode());

        // Switching the id back to the inviter makes the present check ask as the inviter, who has
        // one friend counted.
        prefs.setUserId(inviter);
        assertEquals(0, presentCheck().code);
        assertEquals(1, prefs.getInvitationCount());
    }

    @Test
    public void aCodeNeverHandedOutIsRefused() throws Exception {
        invitedCode();
        Result r = sendCode("99999999");
        // Code 1 with the refusal message, and the input flag stays unset.
        assertEquals(1, r.code);
        assertEquals("招待番号が正しくありません。", r.message);
        assertFalse(prefs.getInputCode());
    }

    @Test
    public void rewardPointsAreFetchedOnce() throws Exception {
        invitedCode();
        // The first check returns the 300 given; a second check finds nothing left and returns 0.
        server.giveReward(prefs.getUserId(), 300);
        Result r = rewardCheck();
        assertEquals(0, r.code);
        assertEquals(300, r.points);
        assertEquals(0, rewardCheck().points);
    }

    @Test
    public void anUnreachableServerOrAnotherAnswerGivesEachFlowsError() throws Exception {
        // Values set in advance so the test can show that failed flows leave them untouched.
        prefs.setUserId("10000001");
        prefs.setInvitationCount(2);
        // Binding and then closing leaves a loopback port with nothing listening, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // a server that answers 200 with a line of text, not the game's reply
        AdServer other = new AdServer(0);
        try {
            for (int port : new int[] {closed.getLocalPort(), other.getPort()}) {
                // Same path as the game's URL, only the port changes.
                System.setProperty("torritec.server", "http://127.0.0.1:" + port + "/Service.asmx/api");
                Result[] results = {invitedCode(), sendCode("10000002"), presentCheck(), rewardCheck()};
                for (Result r : results) {
                    // Both kinds of failure give every flow -1 and the same message.
                    assertEquals(-1, r.code);
                    assertEquals("通信エラーです。", r.message);
                }
                assertEquals("10000001", prefs.getUserId());
                assertFalse(prefs.getInputCode());
                assertEquals(2, prefs.getInvitationCount());
            }
        } finally {
            // Stopped in finally, so the second server is shut down even when an assertion fails.
            other.stop();
        }
    }
}
