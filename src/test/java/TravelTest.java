import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Walking out through an exit of place 11 sets the new place (the old one kept as the
 * previous place), runs the wipe 15, the place loading 1, the iris 14 and the banner 16 with the
 * new place's name, and the game is saved on arrival.
 */
public class TravelTest {
    /** {place, previous place, party, hero 0 x, hero 0 y, hero 0 health} of the saved record. */
    static int[] saved(GameHost host) throws Exception {
        // A one-slot array lets the lambda hand the record back out.
        byte[][] record = new byte[1][];
        host.onEventThread(() -> {
            // Opened without creating it, so the call fails if no save exists yet.
            RecordStore store = RecordStore.openRecordStore("Atlantis", false);
            assertEquals(1, store.getNumRecords());
            record[0] = store.getRecord(1);
            store.closeRecordStore();
        });
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record[0]));
        int[] out = {in.readByte(), in.readByte(), in.readByte(), 0, 0, 0};
        // Skipping 2 + 8 + 60 bytes after the three leading ones puts hero 0's x at byte 73 and y
        // at byte 75.
        in.skipBytes(2 + 8 + 30 * 2);
        out[3] = in.readShort();
        out[4] = in.readShort();
        // Ten more shorts are skipped, so hero 0's health is read at byte 97.
        in.skipBytes(2 * 10);
        out[5] = in.readShort();
        return out;
    }

    /** Holds key until the hero leaves the place (screen 15), at most frames frames. */
    static void walkOut(GameHost host, int key, int frames) throws Exception {
        host.keyDown(key);
        // Stops as soon as the screen leaves gameplay 7; frames only caps a hero who never reaches
        // the exit.
        for (int i = 0; i < frames && host.screen() == 7; ++i) {
            host.frame();
        }
        host.keyUp(key);
        assertEquals("left through the exit", 15, host.screen());
    }

    /** From the wipe 15 to gameplay 7 in the new place; checks each screen's length and the banner. */
    static void arrive(PlaySteps p, int place) throws Exception {
        GameHost host = p.host;
        assertEquals(0x306020, p.pixel(120, 160));
        // The wipe must last at least 28 frames, and loading 1 must begin within 40.
        assertTrue(host.runUntil(1, 40) >= 28);
        for (int x = 0; x < 240; x += 30) {
            for (int y = 0; y < 320; y += 30) {
                assertEquals("the wipe covered the view", 0, p.pixel(x, y));
            }
        }
        assertEquals(6, host.runUntil(14, 10));
        host.runUntil(16, 20);
        // One more frame so the banner's text is in the draw queue.
        host.frame();
        // Names start at place 11, so place 12 is index 1.
        String name = ((String[]) host.get("GameCanvas", "placeNames"))[place - 11];
        assertTrue(Arrays.asList((String[]) host.get("DrawQueue", "texts")).contains(name));
        assertEquals(13, host.runUntil(7, 20));
    }

    @Test
    public void exitsLeadToTheirPlaceThroughWipeLoadingIrisAndBannerAndSave() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        assertArrayEquals(new int[]{11, 11, 3, 40, 120, 6}, saved(host));
        // the gap in the right wall (rows 10-11) is place 11's exit to place 12
        p.walk(56, 16);
        walkOut(host, 54, 120);
        assertEquals(12, p.place());
        assertEquals(11, p.worldInt("previousPlaceId"));
        for (int i = 0; i < 3; ++i) {
            assertEquals(24, PlaySteps.num(p.hero(i), "x"));
            assertEquals(184, PlaySteps.num(p.hero(i), "y"));
        }
        // During the wipe the record still holds the place that was left.
        assertEquals("saved on arrival, not before", 11, saved(host)[0]);
        arrive(p, 12);
        assertArrayEquals(new int[]{12, 11, 3, 24, 184, 6}, saved(host));
        assertEquals(20, ((int[]) GameHost.get(GameHost.get(p.world, "map"), "mapSize"))[0]);
        assertArrayEquals(new int[]{24, 184}, p.at());
        assertEquals(5, p.heroInt("action"));
        // GameCanvas.loadGame reads the save back
        GameHost.set(p.world, "placeId", (byte) 29);
        assertEquals(true, host.call(host.canvas, "loadGame"));
        assertEquals(12, p.place());
        // place 12 is 256 px high, less than the view: the camera stays at y 0
        p.walk(50, 10);
        assertArrayEquals(new int[]{0, 0}, p.camera());
        p.walk(56, 10);
        // back through the left wall's gap: place 11 again, at its exit's arrival point
        walkOut(host, 52, 20);
        assertEquals(11, p.place());
        assertEquals(12, p.worldInt("previousPlaceId"));
        arrive(p, 11);
        assertArrayEquals(new int[]{11, 12, 3, 440, 184, 6}, saved(host));
        assertArrayEquals(new int[]{440, 184}, p.at());
        // Coming back to place 11 must not start its first event again.
        assertEquals("event 0 is not run again", false, GameHost.get(p.world, "eventRunning"));
    }
}
