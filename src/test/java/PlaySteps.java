import static org.junit.Assert.*;

/**
 * Steps shared by the gameplay tests: reach gameplay through the menus, page through dialogues
 * with 5, walk with held keys, and read the world (e), the heroes (f) and the camera (g).
 */
final class PlaySteps {
    private PlaySteps() {}

    /** Main menu entry 1 and the screens after it, up to the first gameplay frame in place 11. */
    static GameHost newGame() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(1, 53);
        host.runUntil(7, 60);
        return host;
    }

    /** A new game with the place 11 event (dialogues 3 and 4) read through: gameplay 7, no event. */
    static GameHost newGameReady() throws Exception {
        GameHost host = newGame();
        readEvent(host);
        return host;
    }

    /** Runs gameplay frames, paging every dialogue that opens with 5, until no event is running. */
    static void readEvent(GameHost host) throws Exception {
        for (int i = 0; i < 20 && (host.screen() != 7 || (Boolean) GameHost.get(world(host), "m_m_eZZ")); ++i) {
            host.frame();
            closeDialogue(host);
        }
        assertEquals(7, host.screen());
    }

    /** On dialogue 10: presses 5 (typing, pages, close) until the game is back on another screen. */
    static void closeDialogue(GameHost host) throws Exception {
        for (int i = 0; i < 300 && host.screen() == 10; ++i) {
            host.frame();
            host.press(53);
        }
        assertNotEquals("dialogue still open", 10, host.screen());
    }

    /** Holds key for frames gameplay frames, then releases it. */
    static void walk(GameHost host, int key, int frames) throws Exception {
        host.keyDown(key);
        host.frames(frames);
        host.keyUp(key);
    }

    static Object world(GameHost host) throws Exception {
        return GameHost.get(host.canvas, "gameLogic");
    }

    static Object hero(GameHost host, int index) throws Exception {
        return ((Object[]) GameHost.get(world(host), "m_m_Safaf"))[index];
    }

    /** The active hero. */
    static Object hero(GameHost host) throws Exception {
        return hero(host, ((Number) host.get("e", "m_m_aeBB")).intValue());
    }

    static int num(Object target, String field) throws Exception {
        Object value = GameHost.get(target, field);
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue();
    }

    /** {x, y} of the active hero. */
    static int[] at(GameHost host) throws Exception {
        Object hero = hero(host);
        return new int[]{num(hero, "x"), num(hero, "y")};
    }

    static int place(GameHost host) throws Exception {
        return num(world(host), "m_m_OBB");
    }

    /** {x, y} of the camera's top-left corner. */
    static int[] camera(GameHost host) throws Exception {
        return new int[]{((Number) host.get("g", "m_m_FII")).intValue(), ((Number) host.get("g", "m_m_DII")).intValue()};
    }

    /** Colour (0xRRGGBB) of a pixel of the last painted frame. */
    static int pixel(GameHost host, int x, int y) {
        int[] rgb = new int[1];
        host.screenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
