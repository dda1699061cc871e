import static org.junit.Assert.*;

import org.junit.Test;

/** The main menu has six entries, left/right wrap, 5, fire and left soft select. */
public class MainMenuTest {
    @Test
    public void entriesWrapAndEachSelectKeyOpensTheEntry() throws Exception {
        GameHost host = GameHost.startInMenu();
        // Starting on entry 0, each press moves one entry right; the sixth press wraps from 5 back
        // to 0.
        int[] order = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < 6; ++i) {
            // Alternates the two right keys, -4 and 6, so both are covered by the same wrap.
            host.press(i % 2 == 0 ? -4 : 54);
            host.frames(2);
            assertEquals(order[i], host.get("GameCanvas", "sceneStep"));
        }
        // Left wraps the other way: from entry 0 straight to 5, then 4 steps back to 4.
        host.press(-3);
        assertEquals(5, host.get("GameCanvas", "sceneStep"));
        host.press(52);
        host.frames(2);
        assertEquals(4, host.get("GameCanvas", "sceneStep"));
        // 4 credits with left soft, 3 sound with fire, 2 info with 5
        host.press(-6);
        assertEquals(6, host.screen());
        host.frames(2);
        host.press(-7);
        assertEquals(2, host.screen());
        host.menuSelect(3, -5);
        assertEquals(4, host.screen());
        host.press(53);
        assertEquals(2, host.screen());
        host.menuSelect(2, 53);
        assertEquals(5, host.screen());
    }
}
