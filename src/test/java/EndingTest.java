import static org.junit.Assert.*;

import org.junit.Test;

/**
 * After talking to the person (flag [28][1]) the exit at the bottom of place 11 leads to
 * place 29, whose event 24 shows its dialogues, then the wipe, screen 18 and the ending text;
 * closing it returns to the main menu.
 */
public class EndingTest {
    @Test
    public void talkThenPlace29EndsTheGame() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        // The hero stands next to the person; 5 talks and sets flag [28][1].
        p.standAt(40, 156, 56);
        host.press(53);
        assertEquals(1, p.flag(28, 1));
        p.readDialogue();
        assertEquals(7, host.screen());

        p.standAt(232, 340, 56);
        // Down is held until the wipe begins, so the hero walks through the bottom exit; it is
        // released afterwards.
        host.keyDown(56);
        host.runUntil(15, 10);
        host.keyUp(56);
        host.runUntil(16, 60);
        assertEquals(29, p.place());
        for (int text = 220; text <= 221; ++text) {
            host.runUntil(10, 20);
            assertEquals(text, ((Number) host.get("GameCanvas", "textId")).intValue());
            // The flag stays false through both dialogues and is set only when the wipe starts.
            assertFalse((Boolean) host.get("Level", "endingReached"));
            p.readDialogue();
        }
        host.runUntil(15, 2);
        assertTrue((Boolean) host.get("Level", "endingReached"));
        host.runUntil(18, 60);
        host.runUntil(10, 2);
        assertEquals(223, ((Number) host.get("GameCanvas", "textId")).intValue());
        p.readDialogue();
        assertEquals(2, host.screen());
        // The flag is cleared again by the time the main menu shows.
        assertFalse((Boolean) host.get("Level", "endingReached"));
    }
}
