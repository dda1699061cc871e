/** A new game in place 11 driven through GameHost: the world, its heroes, dialogues, spots. */
final class Place11 {
    final GameHost host;
    final Object world;

    Place11(GameHost host) throws Exception {
        this.host = host;
        world = GameHost.get(host.canvas, "gameLogic");
    }

    /** New game from the main menu; on arrival event 0's two dialogues are read and closed. */
    static Place11 newGame() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(1, 53);
        host.runUntil(10, 60);
        Place11 p = new Place11(host);
        p.readDialogue();
        p.readDialogue();
        host.runUntil(7, 5);
        return p;
    }

    /** In dialogue 10: 5 finishes the typing, turns each pair of pages, closes it; waits it out. */
    void readDialogue() throws Exception {
        host.runUntil(10, 5);
        host.frames(6);
        for (int i = 0; i < 8 && !(Boolean) host.get("GameCanvas", "textDone"); ++i) {
            host.press(53);
            host.frame();
        }
        for (int i = 0; i < 6 && host.screen() == 10; ++i) {
            host.frame();
        }
    }

    Object hero() throws Exception {
        return hero(((Number) host.get("e", "m_m_aeBB")).intValue());
    }

    Object hero(int i) throws Exception {
        return ((Object[]) GameHost.get(world, "m_m_Safaf"))[i];
    }

    int heroInt(String field) throws Exception {
        return ((Number) GameHost.get(hero(), field)).intValue();
    }

    int worldInt(String field) throws Exception {
        return ((Number) GameHost.get(world, field)).intValue();
    }

    /** Puts the active hero at (x, y), then turns it with a tap of key (no tick between). */
    void standAt(int x, int y, int key) throws Exception {
        GameHost.set(hero(), "x", x);
        GameHost.set(hero(), "y", y);
        host.press(key);
    }

    /** Runs frames until the energy bar is full (40). */
    void fillEnergy() throws Exception {
        for (int i = 0; i < 45 && worldInt("m_m_DBB") < 40; ++i) {
            host.frame();
        }
    }

    short[] object(int row) throws Exception {
        return ((short[][]) host.get("g", "m_m_a9aaSaaS"))[row];
    }

    int[] block(int row) throws Exception {
        return ((int[][]) host.get("g", "m_m_asaaIaaI"))[row];
    }

    byte flag(int row, int col) throws Exception {
        return ((byte[][]) host.get("e", "m_m_ifaaBaaB"))[row][col];
    }
}
