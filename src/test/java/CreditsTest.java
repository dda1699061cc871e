/*
 * Opens credits 6 from the main menu. 5 and the left soft key leave it showing; the right soft key
 * returns to menu 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Credits 6 from main menu entry 4; right soft returns. */
public class CreditsTest {
    @Test
    public void creditsShowUntilRightSoft() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(4, 53);
        assertEquals(6, host.screen());
        host.press(53);
        host.press(-6);
        host.frames(20);
        assertEquals(6, host.screen());
        host.press(-7);
        assertEquals(2, host.screen());
        // Two more frames show menu 2 stays.
        host.frames(2);
        assertEquals(2, host.screen());
    }
}
