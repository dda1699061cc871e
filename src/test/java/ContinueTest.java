import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * Main menu entry 0 loads the save (GameCanvas.loadGame) and resumes in the saved place
 * with the saved party and health; with no save it starts a playable game in place 11.
 */
public class ContinueTest {
    /** In gameplay: the in-game menu's last entry, back to the main menu 2. */
    static void backToMainMenu(GameHost host) throws Exception {
        // Right soft opens the in-game menu; the six frames let it finish sliding in before keys
        // act.
        host.press(-7);
        host.frames(6);
        // Up from entry 0 wraps to the last entry, back to the main menu.
        host.press(-1);
        host.press(53);
        // Leaving gameplay passes through screen 21 before main menu 2.
        host.runUntil(21, 10);
        host.runUntil(2, 15);
    }

    @Test
    public void continueResumesTheSavedPlacePartyAndHealth() throws Exception {
        PlaySteps p = PlaySteps.newGame();
        GameHost host = p.host;
        // past the red thing at (208, 304): one health lost; then out through the right wall
        p.walk(56, 46);
        p.walk(54, 55);
        assertEquals(5, p.heroInt("health"));
        p.walk(50, 30);
        p.walk(54, 60);
        host.runUntil(7, 80);
        assertEquals(12, p.place());
        p.walk(54, 10);
        assertArrayEquals(new int[]{64, 184}, p.at());
        backToMainMenu(host);
        // what the game left in memory is overwritten: only the save can bring the values back
        GameHost.set(p.world, "placeId", (byte) 11);
        GameHost.set(p.world, "previousPlaceId", (byte) 11);
        GameHost.set(p.world, "partySize", (byte) 1);
        // Fresh hero records also replace the health values lost on the walk.
        host.set("Level", "heroRecords", host.call("Level", "newHeroRecords"));
        host.menuSelect(0, 53);
        // Loading starts on the key itself: screen 1 shows before any frame is painted.
        assertEquals(1, host.screen());
        assertEquals(12, p.place());
        assertEquals(11, p.worldInt("previousPlaceId"));
        assertEquals(3, p.worldInt("partySize"));
        host.runUntil(7, 40);
        assertEquals(12, p.place());
        // The party arrives at (24, 184), not at (64, 184) where it stood before going back to the
        // menu.
        assertArrayEquals("where the party arrived", new int[]{24, 184}, p.at());
        // Hero 0 still has the one health it lost to the red thing; the other two are full.
        int[] health = {5, 6, 6};
        for (int i = 0; i < 3; ++i) {
            assertEquals(health[i], PlaySteps.num(p.hero(i), "health"));
            assertEquals(6, PlaySteps.num(p.hero(i), "maxHealth"));
        }
        // the whole party plays: 0 switches heroes
        host.press(48);
        host.frame();
        assertEquals((byte) 1, host.get("Level", "activeHero"));
        p.walk(54, 2);
        assertEquals(7, host.screen());
    }

    @Test
    public void continueWithoutASaveStartsInPlace11() throws Exception {
        GameHost host = GameHost.startInMenu();
        PlaySteps p = new PlaySteps(host);
        host.menuSelect(0, 53);
        assertEquals(1, host.screen());
        host.runUntil(7, 40);
        assertEquals(11, p.place());
        assertArrayEquals(new int[]{40, 120}, p.at());
        assertEquals(6, p.heroInt("health"));
        // The arrival event must be read before the hero can walk.
        p.readEvent();
        assertArrayEquals(new int[]{60, 120}, PlayTest.walk(p, 54, 5));
        // Entering place 11 has already written a save naming that place.
        assertEquals(11, TravelTest.saved(host)[0]);
    }

    /**
     * The order matches state(seed): these five are entries 0-4, FIELDS are entries 5-7.
     */
    static final String[] STATICS = {"heroRecords", "eventFlags", "m_m_aWaBaB", "m_m_aJBB", "activeHero"};
    static final String[] FIELDS = {"placeId", "previousPlaceId", "partySize"};

    /** The saved tables and fields (Level's statics, then the place fields), all 0 for seed 0. */
    static Object[] state(int seed) {
        short[][] heroes = new short[3][13];
        byte[][] flags = new byte[30][2];
        byte[] items = new byte[8];
        for (int i = 0; i < 39; ++i) {
            // 39 = 3 * 13, so each hero cell is written once; for seed 1 the values run from
            // -20000 to 17886 (38 * 997 - 20000), which fits in a short and keeps signs.
            heroes[i / 13][i % 13] = (short) (seed * (i * 997 - 20000));
            flags[i % 30][i % 2] = (byte) (seed * i % 3);
            items[i % 8] = (byte) (seed * (i * 7 - 20));
        }
        // Seed 1 gives 5, 1, 29, 14, 2 for the last five entries, so each field has its own
        // nonzero value.
        return new Object[]{heroes, flags, items, (byte) (seed * 5), (byte) seed, (byte) (seed * 29), (byte) (seed * 14), (byte) (seed * 2)};
    }

    /**
     * Writes put into Level's statics and the world's fields if it is not null, then reads all
     * eight back; with null it only reads.
     */
    static Object[] state(PlaySteps p, Object[] put) throws Exception {
        GameHost host = p.host;
        Object[] out = new Object[8];
        for (int i = 0; i < 8; ++i) {
            if (put != null && i < 5) {
                host.set("Level", STATICS[i], put[i]);
            } else if (put != null) {
                GameHost.set(p.world, FIELDS[i - 5], put[i]);
            }
            out[i] = i < 5 ? host.get("Level", STATICS[i]) : GameHost.get(p.world, FIELDS[i - 5]);
        }
        return out;
    }

    @Test
    public void saveThenLoadGivesBackTheSameTables() throws Exception {
        GameHost host = GameHost.startInMenu();
        PlaySteps p = new PlaySteps(host);
        state(p, state(1));
        host.call(host.canvas, "saveGame");
        // Zeros overwrite the seed-1 values, so only loadGame can restore them.
        state(p, state(0));
        assertEquals(true, host.call(host.canvas, "loadGame"));
        // deepToString compares the nested arrays by content, not by identity.
        assertEquals(Arrays.deepToString(state(1)), Arrays.deepToString(state(p, null)));
    }
}
