/*
 * Drives the info menu through a GameHost. After entering it from the main menu, each of its four
 * entries is opened with open and its pages are stepped with keys while sceneStep is checked. -7
 * returns to the info menu, and from there to the main menu (screen 2).
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Info menu 5 opens intro 23, heroes 24, about 25 (5 pages), controls 26; right soft back. */
public class InfoTest {
    // picks entry (0-3) of the info menu with down presses and 5, and waits for its slide-out
    private static void open(GameHost host, int entry, int screen) throws Exception {
        host.runUntil(5, 0);
        host.frames(6);
        for (int i = 0; i < entry; ++i) {
            host.press(-2);
        }
        // Each call expects sceneStep to be 0 on arrival, so `entry` presses of -2 land exactly on
        // `entry`.
        assertEquals(entry, host.get("GameCanvas", "sceneStep"));
        host.press(53);
        host.runUntil(screen, 10);
        host.frames(3);
    }

    @Test
    public void entriesOpenTheirPagesAndRightSoftGoesBack() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(2, 53);
        // From step 0, -1 wraps to 3, and 56 then wraps back to 0, the start that open expects.
        host.press(-1);
        assertEquals(3, host.get("GameCanvas", "sceneStep"));
        host.press(56);
        open(host, 0, 23);
        host.press(-7);
        open(host, 1, 24);
        // The presses -4, 54, -4 give steps 1, 2, 0: three heroes, with wrap.
        int[] heroes = {1, 2, 0};
        for (int i = 0; i < 3; ++i) {
            host.press(i == 1 ? 54 : -4);
            assertEquals(heroes[i], host.get("GameCanvas", "sceneStep"));
            host.press(i == 1 ? 50 : -2);
            assertEquals(true, GameHost.get(host.canvas, "showHelpDetail"));
            host.frames(2);
            host.press(-1);
            assertEquals(false, GameHost.get(host.canvas, "showHelpDetail"));
            host.frames(2);
        }
        host.press(-3);
        assertEquals(2, host.get("GameCanvas", "sceneStep"));
        host.press(-7);
        open(host, 2, 25);
        // Five presses give steps 1, 2, 3, 4, 0, hence page % 5.
        for (int page = 1; page <= 5; ++page) {
            host.press(page % 2 == 0 ? 54 : -4);
            assertEquals(page % 5, host.get("GameCanvas", "sceneStep"));
            host.frames(2);
        }
        // 52 from step 0 wraps back to the last page, 4.
        host.press(52);
        assertEquals(4, host.get("GameCanvas", "sceneStep"));
        host.press(-7);
        open(host, 3, 26);
        host.press(-7);
        host.runUntil(5, 0);
        host.frames(6);
        host.press(-7);
        host.runUntil(2, 10);
    }
}
