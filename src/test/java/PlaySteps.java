import static org.junit.Assert.*;

/**
 * Steps shared by the gameplay tests, on one GameHost: a new game from the main menu, dialogues
 * paged with 5, walks with held keys, and the world (Level), the heroes (Hero), the camera, blocks and
 * objects (TileMap) read by reflection.
 */
final class PlaySteps {
    final GameHost host;
    final Object world;

    PlaySteps(GameHost host) throws Exception {
        this.host = host;
        // The level is read once; if the canvas later replaces it, world goes stale.
        world = GameHost.get(host.canvas, "level");
    }

    /** Main menu entry 1 into place 11, its event (dialogues 3 and 4) read through: gameplay 7, no event. */
    static PlaySteps newGame() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.menuSelect(1, 53);
        // Up to 60 frames through loading, iris and banner into gameplay.
        host.runUntil(7, 60);
        PlaySteps p = new PlaySteps(host);
        p.readEvent();
        return p;
    }

    /** Runs gameplay frames, reading every dialogue that opens, until no event is running. */
    void readEvent() throws Exception {
        // At most 20 frames; goes on while the event runs, since its next dialogue opens a frame
        // after the last one closes.
        for (int i = 0; i < 20 && (host.screen() != 7 || (Boolean) GameHost.get(world, "eventRunning")); ++i) {
            host.frame();
            if (host.screen() == 10) {
                readDialogue();
            }
        }
        assertEquals(7, host.screen());
    }

    /** In dialogue 10: 5 finishes the typing, turns each pair of pages, closes it; waits it out. */
    void readDialogue() throws Exception {
        // Waits for the box; 5 is ignored while it opens (see TalkTest), hence the six frames
        // before pressing.
        host.runUntil(10, 5);
        host.frames(6);
        // Each 5 either finishes the typing or turns a page; eight presses bound the loop.
        for (int i = 0; i < 8 && !(Boolean) host.get("GameCanvas", "textDone"); ++i) {
            host.press(53);
            host.frame();
        }
        // After the last page the box takes a few frames to close.
        for (int i = 0; i < 6 && host.screen() == 10; ++i) {
            host.frame();
        }
        assertNotEquals("dialogue still open", 10, host.screen());
    }

    /** Holds key for frames gameplay frames, then releases it. */
    void walk(int key, int frames) throws Exception {
        host.keyDown(key);
        host.frames(frames);
        host.keyUp(key);
    }

    /** Puts the active hero at (x, y), then turns it with a tap of key (no tick between). */
    void standAt(int x, int y, int key) throws Exception {
        // Writing the position skips collision; the tap then turns the hero without a tick moving
        // it.
        GameHost.set(hero(), "x", x);
        GameHost.set(hero(), "y", y);
        host.press(key);
    }

    /** Runs frames until the energy bar is full (40). */
    void fillEnergy() throws Exception {
        // At most 45 frames; 40 is a full bar.
        for (int i = 0; i < 45 && worldInt("energy") < 40; ++i) {
            host.frame();
        }
    }

    static int num(Object target, String field) throws Exception {
        Object value = GameHost.get(target, field);
        // Booleans read as 1 or 0, so flags and numbers share one reader.
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue();
    }

    Object hero(int index) throws Exception {
        return ((Object[]) GameHost.get(world, "heroes"))[index];
    }

    /** The active hero. */
    Object hero() throws Exception {
        // The active index is read on each call, so a hero switch is followed.
        return hero(((Number) host.get("Level", "activeHero")).intValue());
    }

    int heroInt(String field) throws Exception {
        return num(hero(), field);
    }

    int worldInt(String field) throws Exception {
        return num(world, field);
    }

    /** {x, y} of the active hero. */
    int[] at() throws Exception {
        return new int[]{heroInt("x"), heroInt("y")};
    }

    int place() throws Exception {
        return worldInt("placeId");
    }

    /** {x, y} of the camera's top-left corner. */
    int[] camera() throws Exception {
        return new int[]{((Number) host.get("TileMap", "cameraX")).intValue(), ((Number) host.get("TileMap", "cameraY")).intValue()};
    }

    short[] object(int row) throws Exception {
        return ((short[][]) host.get("TileMap", "objects"))[row];
    }

    int[] block(int row) throws Exception {
        return ((int[][]) host.get("TileMap", "blocks"))[row];
    }

    byte flag(int row, int col) throws Exception {
        return ((byte[][]) host.get("Level", "eventFlags"))[row][col];
    }

    /** Colour (0xRRGGBB) of a pixel of the last painted frame. */
    int pixel(int x, int y) {
        int[] rgb = new int[1];
        host.screenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }
}
