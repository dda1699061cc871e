import static org.junit.Assert.*;

import org.junit.Test;

/**
 * 5 grabs the push block in front, a direction key toward it pushes and away pulls
 * within its range, 5 lets go on the 16-px grid; a gust shot slides the gust block; hero 1
 * works the lever.
 */
public class BlocksTest {
    PlaySteps p;

    /** Taps key: one 4-tick push or pull cycle of 2 px a tick, then a tick of the hold (87). */
    void tap(int key, int action) throws Exception {
        // The first tick after the press already shows the push (10) or pull (11) action.
        p.host.press(key);
        assertEquals(action, p.heroInt("action"));
        // Four ticks of the cycle, then one tick of holding.
        p.host.frames(5);
        assertEquals(87, p.heroInt("action"));
    }

    @Test
    public void grabPushPullLetGoGustAndLever() throws Exception {
        p = PlaySteps.newGame();
        // Key code 54 is the 6 key, moving right; 12 frames bring the hero up against block 0.
        p.host.keyDown(54);
        p.host.frames(12);
        assertEquals(5, p.heroInt("action"));
        p.host.keyUp(54);
        // The hero stops with its right edge on the block's left edge at 96.
        assertEquals("walked into the block", 80, p.heroInt("x"));
        int[] block = p.block(0);
        p.host.press(53);
        assertEquals(87, p.heroInt("action"));
        assertEquals(1, block[7]);
        assertEquals(0, p.worldInt("grabbedBlock"));
        // The hero at 80 and the block at 96 give -16. The block's bottom sits 8 px below the
        // hero's.
        assertEquals(-16, p.worldInt("grabOffsetX"));
        assertEquals(8, p.worldInt("grabOffsetY"));

        // 4 ticks of 2 px: the block goes from 96 to 104 and the hero from 80 to 88, keeping the
        // offset.
        tap(54, 10);
        assertEquals(104, block[0]);
        assertEquals(88, p.heroInt("x"));
        // At 104 the block is off the 16-px grid, so 5 does not let go.
        p.host.press(53);
        assertEquals("off the grid it stays held", 87, p.heroInt("action"));
        // The push goes on until the block's right edge reaches the range limit at 192, its left
        // edge at 160.
        p.host.keyDown(54);
        p.host.frames(40);
        p.host.keyUp(54);
        p.host.frames(4);
        assertEquals("the range stops it", 192, block[0] + 32);
        // Key code 52, the 4 key, pulls left: the block goes from 160 to 152 and the hero to 136,
        // still 16 px behind.
        tap(52, 11);
        assertEquals(152, block[0]);
        assertEquals(136, p.heroInt("x"));
        tap(52, 11);
        // The second pull leaves the block at 144, on the grid, so 5 lets go.
        p.host.press(53);
        assertEquals(5, p.heroInt("action"));
        assertEquals(0, block[7]);
        assertEquals(144, block[0]);

        p.standAt(120, 216, 54);
        // Key code 51 switches to the special skill; with full energy, 5 fires it as action 21.
        p.host.press(51);
        p.host.frame();
        p.fillEnergy();
        p.host.press(53);
        assertEquals(21, p.heroInt("action"));
        p.host.frames(80);
        assertEquals("the gust slid block 1 to its range", 400, p.block(1)[0]);
        assertEquals(224, p.block(1)[1]);

        p.host.press(48);
        p.host.frames(6);
        // Lever object 1 is worked by hero 1 facing it: 5 gives action 14, then standing with the
        // lever at state 7.
        p.standAt(72, 160, 56);
        p.host.frame();
        p.host.press(53);
        p.host.frame();
        assertEquals(14, p.heroInt("action"));
        p.host.press(53);
        assertEquals(5, p.heroInt("action"));
        assertEquals("lever worked", 7, p.object(1)[3]);
    }
}
