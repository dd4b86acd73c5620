package torritec.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import torritec.data.GamePreferences;

/**
 * Checks that SoundManager's playback follows the sound switch in GamePreferences. A media info
 * provider lets every source load with a 100 ms duration and no preparation delay, and a create
 * listener records each MediaPlayer in creation order, so the test reads the player at index 3 as
 * the one playSound(3) starts. The switch is turned on and then off around the play calls, and the
 * players are released at the end so the singleton keeps none alive.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void playsOnlyWhileTheSoundSwitchIsOn() {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Context app = RuntimeEnvironment.getApplication();
        GamePreferences prefs = GamePreferences.getInstance();
        prefs.initPreferences(app);
        SoundManager sounds = SoundManager.getInstance();
        sounds.loadSounds(app);
        // loadSounds is expected to create 28 players in total.
        assertEquals(28, players.size());

        prefs.setSoundSwitch(true);
        sounds.playSound(3);
        assertTrue(players.get(3).isPlaying());

        // turned off: the playing sound halts, and no sound starts
        prefs.setSoundSwitch(false);
        sounds.playSound(3);
        // With the switch off, neither this call nor playSound may start a player; index 10 is
        // checked along with index 3.
        sounds.playSoundForState(true);
        assertFalse(players.get(3).isPlaying());
        assertFalse(players.get(10).isPlaying());
        sounds.releaseSounds();
    }
}
