import static org.junit.Assert.*;

import org.junit.Test;

/** Splash -3, -2, -1, screen 20 loading content.dat, story 0, then main menu 2. */
public class StartTest {
    @Test
    public void splashesTextsAndStoryLeadToMainMenu() throws Exception {
        GameHost host = GameHost.start();
        assertEquals(-3, host.screen());
        host.runUntil(-2, 10);
        host.runUntil(-1, 10);
        host.runUntil(20, 10);
        // No text before screen 20 has loaded content.dat.
        assertNull(host.get("GameCanvas", "textLines"));
        host.runUntil(0, 10);
        String[] lines = (String[]) host.get("GameCanvas", "textLines");
        assertTrue(lines.length >= 226);
        // every line read whole: each names its own index
        for (int i = 0; i < lines.length; ++i) {
            // Each line starts with the fixed prefix and its own index, so a split or merged line
            // shows up as a wrong index.
            assertTrue(lines[i], lines[i].startsWith("Текст " + i));
        }
        assertTrue(lines[3].length() > 36);
        // only the left soft key leaves the story; it then ends by itself
        host.press(53);
        host.press(-7);
        assertEquals(0, host.screen());
        // Left alone, the story runs over 200 frames before the menu.
        assertTrue(host.runUntil(2, 300) > 200);
    }

    @Test
    public void leftSoftKeySkipsStory() throws Exception {
        GameHost host = GameHost.start();
        host.runUntil(0, 40);
        host.frames(3);
        // Three frames into the story, -6 jumps straight to menu 2 and it stays there.
        host.press(-6);
        assertEquals(2, host.screen());
        host.frames(3);
        assertEquals(2, host.screen());
    }
}
