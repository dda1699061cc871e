import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * In place 11 (30x24 tiles) the hero walks with 2/4/6/8 and the arrows, 4 px a frame while
 * the key is held; walls and the push block stop it flush; a ledge, a drop and a climb move it
 * past tiles it cannot walk through; the camera follows it and stays inside the map.
 */
public class PlayTest {
    /** The camera centres the hero's middle (x + 8, y - 4) in 240x320, inside the 480x384 map. */
    static void assertCamera(PlaySteps p) throws Exception {
        int[] at = p.at();
        int[] camera = p.camera();
        // Example: hero x 40 gives 40 + 8 - 120 = -72, clamped to 0; the upper bound 240 is 480 -
        // 240, and 64 is 384 - 320.
        assertEquals(Math.max(0, Math.min(at[0] + 8 - 120, 240)), camera[0]);
        assertEquals(Math.max(0, Math.min(at[1] - 4 - 160, 64)), camera[1]);
    }

    /** Holds key for frames frames, checking the camera on each; returns the hero's {x, y}. */
    static int[] walk(PlaySteps p, int key, int frames) throws Exception {
        p.host.keyDown(key);
        for (int i = 0; i < frames; ++i) {
            p.host.frame();
            assertCamera(p);
        }
        p.host.keyUp(key);
        return p.at();
    }

    @Test
    public void keysWalkUntilReleasedAndWallsAndTheBlockStopFlush() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        assertArrayEquals(new int[]{40, 120}, p.at());
        host.keyDown(54);
        // Key down alone switches to walking, before any frame.
        assertEquals("walking", 4, p.heroInt("action"));
        host.frames(3);
        host.keyUp(54);
        // Release stops at once; the three later frames add nothing: 40 + 3 * 4 = 52.
        assertEquals("release stops", 5, p.heroInt("action"));
        host.frames(3);
        assertArrayEquals(new int[]{52, 120}, p.at());
        // the wall column 0 ends at x 16; the walk stops there while the key is still held
        assertArrayEquals(new int[]{16, 120}, walk(p, -3, 20));
        // the push block's left side is at x 96: the hero's right side stops on it, it stays put
        assertArrayEquals(new int[]{80, 120}, walk(p, -4, 30));
        assertEquals(5, p.heroInt("action"));
        // Block x unchanged: walking into it does not push it.
        assertEquals(96, p.block(0)[0]);
        // up to the top wall (row 0) and down to the bottom one (row 23): the camera reaches y 64
        assertArrayEquals(new int[]{80, 24}, walk(p, 50, 30));
        // y 368 = 23 * 16, flush on the bottom wall row.
        assertArrayEquals(new int[]{80, 368}, walk(p, -2, 100));
        // The number keys and the arrows walk alike, 4 px a frame: 16 px in 4 frames, 8 px in 2.
        assertArrayEquals(new int[]{64, 368}, walk(p, 52, 4));
        assertArrayEquals(new int[]{64, 352}, walk(p, -1, 4));
        assertArrayEquals(new int[]{64, 360}, walk(p, 56, 2));
    }

    @Test
    public void dropClimbAndLedgeJump() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        // Down 16 frames to y 184 (120 + 64), then right until the wall stops it at x 400.
        walk(p, 56, 16);
        assertArrayEquals(new int[]{400, 184}, walk(p, 54, 90));
        // the drop tiles (row 16) over the wall rows 17-18: the hero falls 64 px past them
        host.keyDown(56);
        // Up to 30 frames until the fall (13) starts.
        for (int i = 0; i < 30 && p.heroInt("action") != 13; ++i) {
            host.frame();
        }
        host.keyUp(56);
        // The fall starts at y 256 = 16 * 16, the drop row's top.
        assertArrayEquals(new int[]{400, 256}, p.at());
        host.frames(13);
        assertEquals(5, p.heroInt("action"));
        // Thirteen ticks later the hero stands 64 px lower.
        assertArrayEquals(new int[]{400, 320}, p.at());
        assertCamera(p);
        // under the climbing tiles (cols 22-23, rows 5-7) up climbs 65 px instead of walking
        assertArrayEquals(new int[]{400, 312}, walk(p, 50, 4));
        assertArrayEquals(new int[]{352, 312}, walk(p, 52, 12));
        assertEquals(false, GameHost.get(p.world, "canClimb"));
        // Stops at y 136, 8 px below row 7's bottom at 128, like the top wall stop at 24; only
        // here is canClimb true.
        assertArrayEquals(new int[]{352, 136}, walk(p, 50, 50));
        assertEquals("stopped below the climb", true, GameHost.get(p.world, "canClimb"));
        host.keyDown(50);
        host.frame();
        host.keyUp(50);
        assertEquals(12, p.heroInt("action"));
        host.frames(13);
        assertEquals(5, p.heroInt("action"));
        // 136 - 65 = 71: the climb leaves the hero off the 16 px grid.
        assertArrayEquals(new int[]{352, 71}, p.at());
        // the ledge (col 19, rows 3-4) jumped down to the left: 35 px left, 32 px down
        walk(p, 52, 9);
        assertEquals(20, p.heroInt("action"));
        // The ledge stops the walk at x 320 = 20 * 16, its right side.
        assertArrayEquals(new int[]{320, 71}, p.at());
        host.frames(11);
        assertEquals(5, p.heroInt("action"));
        // 320 - 35 = 285 and 71 + 32 = 103, the same jump as in MapRulesTest.
        assertArrayEquals(new int[]{285, 103}, p.at());
        assertCamera(p);
        assertEquals(7, host.screen());
    }

    @Test
    public void cameraIsClampedAtTheMapEdges() {
        String[] rows = new String[24];
        Arrays.fill(rows, "..............................");
        TileMap map = MapRulesTest.place(rows, new short[0][]);
        // The argument is the centre: camera = centre - 120, so 120 gives 0 and 121 gives 1.
        assertEquals(0, map.centredCameraX(-40));
        assertEquals(0, map.centredCameraX(120));
        assertEquals(1, map.centredCameraX(121));
        assertEquals(240, map.centredCameraX(360));
        assertEquals(240, map.centredCameraX(5000));
        assertEquals(0, map.centredCameraY(160));
        // Vertically camera = centre - 160: 224 gives the maximum 64.
        assertEquals(64, map.centredCameraY(224));
        assertEquals(64, map.centredCameraY(5000));
        // a map smaller than the view keeps the camera at 0
        rows = new String[16];
        Arrays.fill(rows, "...............");
        map = MapRulesTest.place(rows, new short[0][]);
        assertEquals(0, map.centredCameraX(5000));
        assertEquals(0, map.centredCameraY(5000));
    }
}
