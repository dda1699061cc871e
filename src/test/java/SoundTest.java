/*
 * Opens the sound screen from the main menu. Each toggle key flips soundOption and
 * GameCanvas.soundEnabled, and the first MidiPlayer Player follows: STARTED when on, PREFETCHED
 * when off. Leaving by -7 or by 53 keeps the choice.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/** The sound screen toggles Да/Нет; the music starts and stops with it. */
public class SoundTest {
    private static int musicState(GameHost host) throws Exception {
        return ((Player[]) host.get("MidiPlayer", "players"))[0].getState();
    }

    @Test
    public void toggleSwitchesMusicAndKeysReturn() throws Exception {
        GameHost host = GameHost.startInMenu();
        assertEquals(Player.STARTED, musicState(host));
        host.menuSelect(3, 53);
        assertEquals(4, host.screen());
        int[] toggles = {-3, -6, 56, -1};
        for (int i = 0; i < toggles.length; ++i) {
            host.press(toggles[i]);
            host.frames(2);
            // Sound starts on, so it is off after the -3 and 56 presses and back on after the -6
            // and -1 presses.
            boolean on = i % 2 == 1;
            assertEquals(on ? 0 : 1, GameHost.get(host.canvas, "soundOption"));
            assertEquals(on, host.get("GameCanvas", "soundEnabled"));
            assertEquals(on ? Player.STARTED : Player.PREFETCHED, musicState(host));
        }
        // -4 turns the sound off again before -7 leaves.
        host.press(-4);
        host.press(-7);
        assertEquals(2, host.screen());
        assertEquals(false, host.get("GameCanvas", "soundEnabled"));
        host.menuSelect(3, -5);
        host.press(-2);
        host.frames(2);
        assertEquals(Player.STARTED, musicState(host));
        host.press(53);
        assertEquals(2, host.screen());
        assertEquals(true, host.get("GameCanvas", "soundEnabled"));
    }
}
