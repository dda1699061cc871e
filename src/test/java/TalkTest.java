/*
 * Starts a new game and reads the arrival event's dialogues 3 and 4, checking that the event's
 * flag is set only on the frame after. It then talks to the person through dialogue 10, key by
 * key. Finally it travels to place 12 and back to show that the event does not run again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Event 0 runs its two dialogues on the first arrival in place 11 only; 5 facing the
 * person opens dialogue 10 with its text, finishes the typing, turns the pages and closes it,
 * which sets the person's state.
 */
public class TalkTest {
    PlaySteps p;

    int text() throws Exception {
        return ((Number) p.host.get("GameCanvas", "textId")).intValue();
    }

    int canvasInt(String name) throws Exception {
        return ((Number) p.host.get("GameCanvas", name)).intValue();
    }

    /** Walks with key held until the wipe 15 starts, then waits for gameplay in the new place. */
    void travel(int key, int place) throws Exception {
        p.host.keyDown(key);
        p.host.runUntil(15, 10);
        p.host.keyUp(key);
        p.host.runUntil(7, 80);
        assertEquals(place, p.place());
    }

    @Test
    public void eventOnceThenTalkTypedPagedAndClosed() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(1, 53);
        host.runUntil(10, 60);
        p = new PlaySteps(host);
        assertEquals(3, text());
        assertEquals(0, p.flag(0, 1));
        p.readDialogue();
        host.runUntil(10, 1);
        assertEquals(4, text());
        p.readDialogue();
        // With both dialogues read, the flag is still 0; the next gameplay frame sets it.
        assertEquals(0, p.flag(0, 1));
        host.frame();
        assertEquals(7, host.screen());
        assertEquals("set once the event ends", 1, p.flag(0, 1));

        // Nine frames of 4 px take y from 120 to 156.
        host.keyDown(56);
        host.frames(9);
        host.keyUp(56);
        assertEquals(156, p.heroInt("y"));
        host.press(53);
        assertEquals(10, host.screen());
        assertEquals(30, text());
        assertEquals(0, p.worldInt("lastTalkedObject"));
        host.press(53);
        assertEquals("no key while the box opens", 0, canvasInt("pageIndex"));
        assertFalse((Boolean) host.get("GameCanvas", "textDone"));
        host.frames(6);
        assertTrue(canvasInt("typedChars") < 18);
        // Each press of 53 does the next step in turn: finish the page's typing (18 chars), turn
        // two pages forward, then finish typing again.
        int[][] afterPress = {{0, 18}, {2, 0}, {2, 18}};
        for (int[] expected : afterPress) {
            host.press(53);
            assertEquals(expected[0], canvasInt("pageIndex"));
            assertEquals(expected[1], canvasInt("typedChars"));
            host.frame();
        }
        assertFalse((Boolean) host.get("GameCanvas", "textDone"));
        host.press(53);
        assertTrue((Boolean) host.get("GameCanvas", "textDone"));
        // Four frames later the box is still closing; the fifth returns to gameplay with the
        // person's field 3 set to 7.
        host.frames(4);
        assertEquals("closing", 10, host.screen());
        host.frame();
        assertEquals(7, host.screen());
        assertEquals("the person talked to", 7, p.object(0)[3]);

        // From (440, 184), walking right crosses to place 12 and walking left comes back.
        p.standAt(440, 184, 54);
        travel(54, 12);
        travel(52, 11);
        host.frames(5);
        assertEquals("event 0 does not run again", 7, host.screen());
    }
}
