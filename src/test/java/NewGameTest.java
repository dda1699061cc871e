import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * Main menu entry 1 runs the loading bar 28 (five steps of Level.stepNewGame), the place loading 1
 * (six steps of Level.stepLoadPlace), the iris 14, the banner 16 with the place's name and its event, then
 * gameplay 7.
 */
public class NewGameTest {
    @Test
    public void newGameLoadsPlace11ShowsItsBannerAndEventThenPlays() throws Exception {
        GameHost host = GameHost.startInMenu();
        PlaySteps p = new PlaySteps(host);
        host.menuSelect(1, 53);
        assertEquals(28, host.screen());
        // five steps: each frame draws the green bar at the last step's width (48 px a step)
        for (int step = 1; step <= 5; ++step) {
            host.frame();
            assertEquals(step < 5 ? 28 : 1, host.screen());
            // Progress counts 1..4, then resets to 0 as the screen turns to 1.
            assertEquals(step < 5 ? step : 0, p.worldInt("newGameProgress"));
            // The bar lags one step: step 1 draws 0 px, step 5 draws 4 * 48 = 192 px.
            int width = (step - 1) * 48;
            if (width > 0) {
                // Last green pixel at width - 1 and first unfilled pixel at width, both on row
                // 179.
                assertEquals(0x00ff00, p.pixel(width - 1, 179));
            }
            assertEquals(0, p.pixel(width, 179));
        }
        assertEquals(11, p.place());
        // The first hero record starts the hero at 40, 120.
        assertArrayEquals(new short[]{40, 120, 0, 5, 1, 0, 0, 4, 0, 0, 6, 0, 6}, ((short[][]) host.get("Level", "heroRecords"))[0]);
        // six steps load the map, the objects and the heroes; the red bar grows 40 px a step
        for (int step = 1; step <= 6; ++step) {
            host.frame();
            assertEquals(step < 6 ? 1 : 14, host.screen());
            assertEquals(step < 6 ? step : 0, p.worldInt("placeLoadProgress"));
            if (step > 1) {
                // Step 2 fills up to x 39, step 6 up to x 199.
                assertEquals(0xff0000, p.pixel((step - 1) * 40 - 1, 179));
            }
        }
        // 30 columns, as place 11 is 30x24 tiles.
        assertEquals(30, ((int[]) GameHost.get(GameHost.get(p.world, "map"), "mapSize"))[0]);
        assertArrayEquals(new int[]{40, 120}, p.at());
        // the iris opens a black disc over the place: covered on its first frame, 11 frames in all
        host.frame();
        // The place's centre is black on the iris's first frame.
        assertEquals(0, p.pixel(148, 120));
        // Ten more frames reach banner 16: eleven iris frames in all.
        assertEquals(10, host.runUntil(16, 20));
        String name = ((String[]) host.get("GameCanvas", "placeNames"))[0];
        // The name is not drawn before the banner.
        assertFalse(Arrays.asList((String[]) host.get("DrawQueue", "texts")).contains(name));
        host.frame();
        assertEquals("banner", 0x59512a, p.pixel(2, 102));
        assertEquals("the place shows again", 0x306020, p.pixel(148, 120));
        assertTrue("banner names place 11", Arrays.asList((String[]) host.get("DrawQueue", "texts")).contains(name));
        assertEquals(13, host.runUntil(7, 20));
        // event 0: its two dialogues, then its flag is set once
        assertEquals(true, GameHost.get(p.world, "eventRunning"));
        for (int text = 3; text <= 4; ++text) {
            host.frame();
            assertEquals(10, host.screen());
            assertEquals((short) text, host.get("GameCanvas", "textId"));
            p.readDialogue();
            assertEquals(7, host.screen());
        }
        // Ticks read after the event ends, so three plain gameplay frames must add exactly three.
        int ticks = (Integer) host.get("GameCanvas", "gameTicks");
        host.frames(3);
        assertEquals(7, host.screen());
        assertEquals(false, GameHost.get(p.world, "eventRunning"));
        assertEquals(1, p.flag(0, 1));
        assertEquals(ticks + 3, host.get("GameCanvas", "gameTicks"));
        // Two frames holding 6 move 8 px, 4 px a frame.
        p.walk(54, 2);
        assertArrayEquals(new int[]{48, 120}, p.at());
    }
}
