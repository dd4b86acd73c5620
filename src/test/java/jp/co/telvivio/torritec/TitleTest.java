/*
 * Drives the title activity under Robolectric against a local game server whose URL is put into
 * the torritec.server system property before each test and put back after it. Each test goes
 * through start(), which takes the activity to resumed and then polls settle() until the loading
 * cover is gone, so the assertions see the finished background load. The tests cover a first start
 * that is given a user code, the buttons with their one-tap gate across pause and resume, and a
 * later start that keeps a code already saved.
 */
package jp.co.telvivio.torritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import torritec.activity.ActCongratulation;
import torritec.activity.ActCredit;
import torritec.activity.ActMain;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.server.GameServer;

/**
 * The start: the title loads the data in the background, gets a user code from the game's server
 * on a first start, then hides its loading cover; its buttons open the game, credits and
 * congratulation.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    private GameServer server;
    /**
     * The property's previous value, as returned by setProperty; stopServer writes it back so
     * later tests see the setting they had before.
     */
    private String guard;

    @Before
    public void startServer() throws Exception {
        // a first start: the preferences of this test's application
        GamePreferences.getInstance().prefs = null;
        server = new GameServer(0);
        // The URL is read from the running server, so the title's requests reach this instance and
        // no other.
        guard = System.setProperty("torritec.server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("torritec.server", guard);
    }

    /** Runs the main looper until the background work of the start has landed. */
    static void settle(ActTitle title) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds in all: each round sleeps so background
        // threads can post, then runs what reached the main looper. It stops early once the cover
        // leaves VISIBLE, and on timeout it returns quietly so the caller's assertion reports the
        // failure.
        for (int i = 0; i < 100 && title.findViewById(R.id.LoadingView).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private ActivityController<ActTitle> controller;

    private ActTitle start() throws InterruptedException {
        // setup() runs create, start and resume; the controller is kept so tests can pause and
        // resume this same instance.
        controller = Robolectric.buildActivity(ActTitle.class).setup();
        settle(controller.get());
        return controller.get();
    }

    @Test
    public void startsLoadsAndGetsAUserCode() throws Exception {
        ActTitle title = start();
        assertEquals(View.GONE, title.findViewById(R.id.LoadingView).getVisibility());
        assertEquals("version 1.0", ((TextView) title.findViewById(R.id.VersionTV)).getText().toString());
        // A code is assigned here because startServer cleared the preferences, which makes this a
        // first start.
        assertEquals("10000001", GamePreferences.getInstance().getUserId());
        // No monster has been got yet, so the congratulation button stays hidden.
        assertEquals(View.GONE, title.findViewById(R.id.CongratulationB).getVisibility());
    }

    @Test
    public void buttonsOpenTheGameCreditsAndCongratulation() throws Exception {
        ActTitle title = start();
        title.findViewById(R.id.GameStartB).performClick();
        assertEquals(ActMain.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        // a tap is taken once until the title resumes
        title.findViewById(R.id.InfoB).performClick();
        assertTrue(shadowOf(title).getNextStartedActivity() == null);
        controller.pause().resume();
        title.findViewById(R.id.InfoB).performClick();
        Intent credits = shadowOf(title).getNextStartedActivity();
        assertEquals(ActCredit.class.getName(), credits.getComponent().getClassName());

        // The credits screen is built from the very intent the title sent, and its back button
        // finishes it.
        ActivityController<ActCredit> credit = Robolectric.buildActivity(ActCredit.class, credits).setup();
        credit.get().findViewById(R.id.BackB).performClick();
        assertTrue(credit.get().isFinishing());

        // the congratulation button shows once every monster is got
        for (int id = 1; id <= 54; id++) {
            GameDataStore.getInstance().incrementMonsterGetCount(id);
        }
        controller.pause().resume();
        // Called directly after the resume so that the button reflects the 54 counts just stored.
        title.showCongratulationButton();
        title.findViewById(R.id.CongratulationB).performClick();
        assertEquals(ActCongratulation.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondStartKeepsItsCodeAndBackLeaves() throws Exception {
        // Opening the preferences on the test application and saving a code before the title
        // starts makes this a later start rather than a first one.
        GamePreferences.getInstance().initPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        GamePreferences.getInstance().setUserId("12345678");
        ActTitle title = start();
        assertEquals("12345678", GamePreferences.getInstance().getUserId());
        // Back finishes the title; the cover was already hidden by the load, so isShown stays
        // false.
        title.onBackPressed();
        assertTrue(title.isFinishing());
        assertFalse(title.findViewById(R.id.LoadingView).isShown());
    }
}
