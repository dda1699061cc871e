import static org.junit.Assert.*;

import org.junit.Test;

/**
 * On the enemy the hero's health runs out (action 7), the wipe 15 leads to game over 8:
 * continue loads the save (health back), back to menu goes 21 then 2, exit thanks 19 and ends.
 */
public class DeathTest {
    PlaySteps p;

    /** Stands on the enemy until the hero dies and the wipe ends in game-over menu 8. */
    void die() throws Exception {
        p.standAt(208, 304, 56);
        // Action 7 is the hero's death; it must happen within 130 frames on the enemy.
        for (int i = 0; i < 130 && p.heroInt("action") != 7; ++i) p.host.frame();
        assertEquals(7, p.heroInt("action"));
        assertEquals(0, p.heroInt("health"));
        p.host.runUntil(15, 10);
        p.host.runUntil(8, 60);
        for (short[] hero : (short[][]) p.host.get("Level", "heroRecords")) {
            assertEquals("records get full health", hero[10], hero[12]);
        }
    }

    /** After loading the save: place 11 again, its arrival event, then gameplay. */
    void backInPlay() throws Exception {
        // Screen 1 must already show right after 5 is pressed.
        p.host.runUntil(1, 0);
        p.host.runUntil(10, 60);
        p.readDialogue();
        p.readDialogue();
        p.host.runUntil(7, 5);
        assertEquals(6, p.heroInt("health"));
        // y 120 is where the hero stood when the save was written, so the position comes from the
        // save.
        assertEquals("where the save was made", 120, p.heroInt("y"));
    }

    @Test
    public void gameOverContinueMenuAndExit() throws Exception {
        p = PlaySteps.newGame();
        die();
        p.host.press(53);
        backInPlay();

        // Health 1 makes the next death take only one hit.
        GameHost.set(p.hero(), "health", (short) 1);
        die();
        // Down moves to the second entry, which leads back to the main menu.
        p.host.press(56);
        p.host.press(53);
        assertEquals(21, p.host.screen());
        p.host.runUntil(2, 15);
        p.host.menuSelect(0, 53);
        backInPlay();

        GameHost.set(p.hero(), "health", (short) 1);
        die();
        // Up from the first entry wraps to the last entry, exit.
        p.host.press(50);
        p.host.press(53);
        assertEquals(19, p.host.screen());
        // The MIDlet has up to 15 frames after thanks 19 to clear its instance.
        for (int i = 0; i < 15 && p.host.get("GameMIDlet", "instance") != null; ++i) p.host.frame();
        assertNull("the MIDlet ended", p.host.get("GameMIDlet", "instance"));
    }
}
