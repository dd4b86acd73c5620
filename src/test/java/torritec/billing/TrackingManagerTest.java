/*
 * Checks that TrackingManager's static calls reach the analytics tracker, reading the hits from
 * the log tag the tracker writes to. The screen call comes first, so the event hit after it
 * carries that same screen name.
 */
package torritec.billing;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The tracker as CustomApplication (the manifest's application) creates it at start.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {

    @Test
    public void aScreenAndAnEventReachTheTracker() {
        TrackingManager.trackScreen("Top Screen");
        TrackingManager.trackEvent("Game", "Notificate", "GameClear", 0L);
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GoogleAnalytics");
        // Exactly two hits in call order: the screen view, then the event.
        assertEquals(2, hits.size());
        assertEquals("hit {type=screenview, screen=Top Screen}", hits.get(0).msg);
        assertEquals("hit {type=event, category=Game, action=Notificate, label=GameClear, value=0, screen=Top Screen}",
                hits.get(1).msg);
    }
}
