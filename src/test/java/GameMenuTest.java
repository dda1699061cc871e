import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The right soft key in gameplay opens the in-game menu 3 over the stopped world: it
 * slides in, up/down choose, 5 acts once it has slid out: resume 7, help 27, sound 29, back to
 * the main menu through 21.
 */
public class GameMenuTest {
    static int slide(GameHost host) throws Exception {
        return PlaySteps.num(host.canvas, "slideStep");
    }

    static int entry(GameHost host) throws Exception {
        return ((Number) host.get("GameCanvas", "sceneStep")).intValue();
    }

    /** Presses 5 on the menu: it slides out over five frames, then opens screen. */
    static void choose(GameHost host, int screen) throws Exception {
        host.press(53);
        // For five frames the menu stays on 3 while it slides out; the sixth frame opens the
        // chosen screen.
        for (int i = 0; i < 5; ++i) {
            host.frame();
            assertEquals(3, host.screen());
        }
        host.frame();
        assertEquals(screen, host.screen());
    }

    @Test
    public void menuResumesShowsHelpAndSoundAndGoesBackToTheMainMenu() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        // Right is held so that any movement of the world while the menu is open would show.
        host.keyDown(54);
        host.frames(2);
        host.press(-7);
        assertEquals(3, host.screen());
        assertEquals(0, slide(host));
        int[] at = p.at();
        Object ticks = host.get("GameCanvas", "gameTicks");
        for (int step = 1; step <= 6; ++step) {
            host.frame();
            assertEquals("slides in", step, slide(host));
        }
        assertEquals("the world stands still", ticks, host.get("GameCanvas", "gameTicks"));
        assertArrayEquals(at, p.at());
        // down and up wrap over the four entries
        int[] keys = {56, -2, 56, -2, 50, -1, -1};
        int[] entries = {1, 2, 3, 0, 3, 2, 1};
        for (int i = 0; i < keys.length; ++i) {
            host.press(keys[i]);
            assertEquals(entries[i], entry(host));
        }
        // help: four pages, left/right do not wrap; right soft back to the menu
        choose(host, 27);
        host.frame();
        // -4 and 54 turn the page right, -3 and 52 turn it left; the page stops at 3 and at 0.
        int[] pages = {-4, 54, 54, 54, -3, 52, 52, -3};
        int[] shown = {1, 2, 3, 3, 2, 1, 0, 0};
        for (int i = 0; i < pages.length; ++i) {
            host.press(pages[i]);
            host.frame();
            assertEquals(shown[i], entry(host));
        }
        host.press(-7);
        assertEquals(3, host.screen());
        host.frames(2);
        // sound: a direction key toggles and stops the music, 5 goes back to the menu
        host.press(56);
        host.press(56);
        choose(host, 29);
        Player music = ((Player[]) host.get("MidiPlayer", "players"))[0];
        assertEquals(Player.STARTED, music.getState());
        host.press(-4);
        host.frame();
        assertEquals(false, host.get("GameCanvas", "soundEnabled"));
        // Sound off stops the music without closing it: PREFETCHED, not CLOSED.
        assertEquals(Player.PREFETCHED, music.getState());
        host.press(54);
        host.frame();
        assertEquals(true, host.get("GameCanvas", "soundEnabled"));
        assertEquals(Player.STARTED, music.getState());
        host.press(53);
        assertEquals(3, host.screen());
        // The world stays stopped through help and sound.
        assertEquals(ticks, host.get("GameCanvas", "gameTicks"));
        // resume: the world runs again from where it stopped
        host.frames(2);
        // Coming back from sound, the menu sits on entry 0, resume.
        assertEquals(0, entry(host));
        choose(host, 7);
        host.frame();
        // With right still held, one frame moves the party 4 pixels.
        assertEquals(at[0] + 4, p.at()[0]);
        host.keyUp(54);
        // back to the main menu: 21 releases every image, then the main menu 2
        assertNotNull(((Object[]) host.get("DrawQueue", "images"))[81]);
        host.press(-7);
        host.frames(6);
        // Up from entry 0 wraps to the last entry, back to the main menu.
        host.press(-1);
        choose(host, 21);
        host.frames(2);
        for (Object image : (Object[]) host.get("DrawQueue", "images")) {
            assertNull(image);
        }
        // After the two frames above, the main menu takes exactly 9 more frames.
        assertEquals(9, host.runUntil(2, 20));
        // One more frame lets the main menu draw, which loads its images again.
        host.frame();
        assertEquals(2, host.screen());
        assertNotNull("the main menu loads what it draws", ((Object[]) host.get("DrawQueue", "images"))[60]);
    }
}
