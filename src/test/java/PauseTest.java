import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The left soft key pauses gameplay (9) and resumes it (7); hiding the app (hideNotify)
 * pauses and stops the music, showing it again (showNotify) resumes with the music.
 */
public class PauseTest {
    /** Paints frames on the pause screen: the world does not move, keys other than left soft do nothing. */
    static void paused(PlaySteps p) throws Exception {
        GameHost host = p.host;
        Object ticks = host.get("GameCanvas", "gameTicks");
        int[] at = p.at();
        // Holds 6, then taps 5 and -7: none of them may move the world or end the pause.
        host.keyDown(54);
        host.frames(5);
        host.keyUp(54);
        host.press(53);
        host.press(-7);
        host.frames(2);
        assertEquals(9, host.screen());
        // Ticks and position unchanged: the world did not update while paused.
        assertEquals(ticks, host.get("GameCanvas", "gameTicks"));
        assertArrayEquals(at, p.at());
    }

    static void notify(GameHost host, String name) throws Exception {
        // Calls the canvas's hideNotify or showNotify by name on the event thread, where the
        // platform would call it.
        host.onEventThread(() -> host.canvas.getClass().getMethod(name).invoke(host.canvas));
    }

    @Test
    public void leftSoftKeyPausesAndResumes() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        Player music = ((Player[]) host.get("MidiPlayer", "players"))[0];
        assertEquals(Player.STARTED, music.getState());
        p.walk(54, 2);
        host.press(-6);
        assertEquals(9, host.screen());
        // A stopped Player drops from STARTED back to PREFETCHED, so this state means the music
        // stopped.
        assertEquals(Player.PREFETCHED, music.getState());
        paused(p);
        assertEquals(Player.PREFETCHED, music.getState());
        host.press(-6);
        assertEquals(7, host.screen());
        assertEquals(Player.STARTED, music.getState());
        Object ticks = host.get("GameCanvas", "gameTicks");
        // Walking still works after resuming: 3 frames move 48 to 60.
        assertArrayEquals(new int[]{60, 120}, PlayTest.walk(p, 54, 3));
        // Exactly 3 ticks: the pause neither lost nor added one.
        assertEquals((Integer) ticks + 3, host.get("GameCanvas", "gameTicks"));
    }

    @Test
    public void hidingTheAppPausesAndStopsTheMusicShowingResumes() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        Player music = ((Player[]) host.get("MidiPlayer", "players"))[0];
        p.walk(54, 2);
        notify(host, "hideNotify");
        assertEquals(9, host.screen());
        assertEquals(Player.PREFETCHED, music.getState());
        paused(p);
        assertEquals(Player.PREFETCHED, music.getState());
        notify(host, "showNotify");
        assertEquals(7, host.screen());
        assertEquals(Player.STARTED, music.getState());
        assertArrayEquals(new int[]{60, 120}, PlayTest.walk(p, 54, 3));
        // hidden outside gameplay: the music stops, but there is nothing to pause
        host.press(-7);
        assertEquals(3, host.screen());
        notify(host, "hideNotify");
        // Screen 3 is not gameplay, so hiding does not switch to 9 but still stops the music.
        assertEquals(3, host.screen());
        assertEquals(Player.PREFETCHED, music.getState());
        notify(host, "showNotify");
        assertEquals(3, host.screen());
        assertEquals(Player.STARTED, music.getState());
    }
}
