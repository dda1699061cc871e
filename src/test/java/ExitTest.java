/*
 * Selecting main menu entry 5 with fire shows screen 19 and closes the started music at once. The
 * MIDlet's instance clears after more than 5 and at most 20 frames. MicroEmulator then reports a
 * different current MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from main menu entry 5 shows thanks 19, closes the music and ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitThanksThenDestroysMidlet() throws Exception {
        GameHost host = GameHost.startInMenu();
        Player music = ((Player[]) host.get("MidiPlayer", "players"))[0];
        assertEquals(Player.STARTED, music.getState());
        host.menuSelect(5, -5);
        assertEquals(19, host.screen());
        assertEquals(Player.CLOSED, music.getState());
        assertSame(host.midlet, MIDletBridge.getCurrentMIDlet());
        int frames = 0;
        while (host.get("GameMIDlet", "instance") != null) {
            assertTrue(++frames <= 20);
            host.frame();
        }
        assertTrue(frames > 5);
        // Lets queued event-thread work finish before the current MIDlet is read.
        host.sync();
        assertNotSame(host.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
