import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The world: the party of three heroes (Hero), the place they are in (TileMap), its events, exits and
 * effects. GameCanvas creates it and drives it screen by screen.
 */
public final class Level {
    /** Active hero */
    static byte activeHero;
    /** Set by the final event; the wipe then leads to the ending */
    static boolean endingReached;
    static byte m_m_aJBB;
    static byte[] m_m_aWaBaB = new byte[8];
    /** Event flags */
    static byte[][] eventFlags = new byte[30][2];
    /**
     * One record per hero, the values Hero.loadRecord reads: x, y, kind, action, facing, flagG,
     * hidden, walk step, m_m_anBB, bValue, max health, m_m_atBB, health.
     */
    static short[][] heroRecords = newHeroRecords();
    /** Effects on show: {x, y, type, age} */
    static Vector effects = new Vector();
    /**
     * Place events: {event id, then text, portrait and label of each dialogue}.
     */
    static final short[][] EVENTS = {
        {0, 3, 0, 0, 4, 1, 1}, {2, 6, 2, 2}, {5, 10, 0, 0}, {10, 20, 1, 1}, {17, 40, 2, 2}, {24, 220, 0, 0, 221, 2, 7}
    };
    /** Place id (placeNames[placeId - 11]) and the one before it */
    byte placeId = 11;
    byte previousPlaceId = 11;
    /** Heroes in the party */
    byte partySize = 3;
    /** Event to run when eventRunning is set, and its step */
    byte eventId;
    boolean eventRunning;
    byte eventStep;
    /** Object last talked to */
    byte lastTalkedObject = -1;
    /** Loading progress of a new game (0-5) and of a place (0-6) */
    int newGameProgress;
    int placeLoadProgress;
    /** Energy: an attack or skill needs 40 */
    byte energy;
    /** Skill: 0 attack (action 8), 1 special (action 21) */
    byte skill;
    boolean m_m_agZZ;
    /** Climbing is possible (up climbs), hero 1 faces an unused lever (5 works it) */
    boolean canClimb;
    boolean canWorkLever;
    boolean m_m_RZZ;
    /** Key requests: switch hero, skill (1 and 3), climb, use */
    boolean switchHeroRequested;
    boolean prevSkillRequested;
    boolean nextSkillRequested;
    boolean climbRequested;
    boolean workLeverRequested;
    /** The grabbed block's offset from the hero across the push */
    int grabOffsetX;
    int grabOffsetY;
    TileMap map = new TileMap();
    /** Row of the grabbed block */
    int grabbedBlock;
    Hero[] heroes = new Hero[3];
    short[][] place = new short[0][];
    int front;
    Random random = new Random();

    /**
     * Builds fresh rows on every call, so a new game never shares arrays with records of the game
     * before. All three heroes start at (40, 120) with kinds 0, 1 and 2, standing (action 5) with
     * 6 of 6 health.
     */
    static short[][] newHeroRecords() {
        return new short[][]{
            {40, 120, 0, 5, 1, 0, 0, 4, 0, 0, 6, 0, 6},
            {40, 120, 1, 5, 1, 0, 0, 4, 0, 0, 6, 0, 6},
            {40, 120, 2, 5, 1, 0, 0, 4, 0, 0, 6, 0, 6}
        };
    }

    /** Shows an effect: 4 death, 3 heal, 9 gust hit, 1 boomerang hit. */
    static void addEffect(int x, int y, int type, int age) {
        // The age starts where the caller puts it; ageEffects raises it by one a tick and drops
        // the effect once it passes 6.
        effects.addElement(new int[]{x, y, type, age});
    }

    int nextRandom(int n) {
        // The unsigned shift clears the sign bit, so the result lies in 0..n-1 even for a negative
        // nextInt; n must be positive, since 0 throws ArithmeticException.
        return (random.nextInt() >>> 1) % n;
    }

    /** Opens dialogue text with a portrait (-1 none) and a label. */
    void openDialogue(int text, int portrait, int label) {
        GameCanvas.textId = (short) text;
        GameCanvas.portraitIndex = (byte) portrait;
        GameCanvas.labelIndex = (byte) label;
        // The text restarts at its first page, unfinished, before the dialogue screen opens.
        GameCanvas.textDone = false;
        GameCanvas.pageIndex = 0;
        GameCanvas.setScreen(GameCanvas.DIALOGUE);
    }

    /** One step of a new game; true when done. */
    boolean stepNewGame() {
        // Only the call that finds the counter at 0 resets the game state, and nothing here sets
        // the counter back to 0.
        if (newGameProgress == 0) {
            heroRecords = newHeroRecords();
            eventFlags = new byte[30][2];
            m_m_aWaBaB = new byte[8];
            m_m_aJBB = 0;
            activeHero = 0;
            endingReached = false;
            placeId = 11;
            previousPlaceId = 11;
            partySize = 3;
        }
        // Five calls finish a new game: the counter goes 1, 2, 3, 4, then 5 returns true.
        return ++newGameProgress >= 5;
    }

    /** One step of loading place placeId; true when done. */
    boolean stepLoadPlace() {
        // Each call does one step and the place is ready on the sixth call; step 4 does nothing.
        // The place table must be read before the map is built from it, and the heroes are rebuilt
        // from their records after the map.
        switch (placeLoadProgress) {
            case 0:
                place = readShortTable("place" + placeId + ".dat");
                break;
            case 1:
                map = new TileMap(place);
                break;
            case 2:
                for (int i = 0; i < heroes.length; i++) {
                    if (heroes[i] != null) {
                        // The old hero is disposed before its slot is replaced.
                        heroes[i].dispose();
                    }
                    heroes[i] = new Hero(this);
                    heroes[i].loadRecord(heroRecords[i]);
                }
                break;
            case 3:
                Hero.shots.removeAllElements();
                // Shots and effects of the place left behind must not carry over into this one.
                effects.removeAllElements();
                eventRunning = false;
                eventStep = 0;
                // One tick places the active hero's frame before the view opens.
                heroes[activeHero].update();
                break;
            // Saving comes last so the saved game holds the place as loaded; a failing save is
            // only printed and loading still finishes.
            case 5:
                try {
                    GameCanvas.instance.saveGame();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
        return ++placeLoadProgress >= 6;
    }

    /** Writes the heroes back into their records, standing. */
    void storeHeroRecords() {
        for (int i = 0; i < heroes.length; i++) {
            Hero h = heroes[i];
            if (h != null) {
                // The order must match what Hero.loadRecord reads. The action is always stored as
                // 5, standing, and the two booleans as 0 or 1.
                heroRecords[i] = new short[]{(short) h.x, (short) h.y, h.kind, 5, h.facing, (short) (h.flagG ? 1 : 0),
                    (short) (h.hidden ? 1 : 0), h.walkStep, h.m_m_anBB, h.bValue, h.maxHealth, h.m_m_atBB, h.health};
            }
        }
    }

    /** One gameplay tick. */
    void tick() {
        // While an event shows a dialogue, the whole tick is spent on it. Once the event ends,
        // event returns false and the tick carries on normally.
        if (eventRunning && event()) {
            return;
        }
        // One point a tick, so empty to full takes 40 ticks.
        if (energy < 40) {
            energy++;
        }
        Hero hero = heroes[activeHero];
        if (switchHeroRequested) {
            switchHeroRequested = false;
            // The party cycles, for example hero 2 of 3 goes to hero 0. With one hero, next equals
            // activeHero and nothing switches. The incoming hero takes the outgoing one's place.
            byte next = (byte) ((activeHero + 1) % partySize);
            if (next != activeHero) {
                heroes[next].x = hero.x;
                heroes[next].y = hero.y;
                hero.setAction(Entity.ACTION_STAND);
                hero = heroes[activeHero = next];
                hero.setAction(Entity.ACTION_APPEAR);
            }
        }
        if (prevSkillRequested || nextSkillRequested) {
            // With two skills, either key flips between them.
            skill = (byte) (1 - skill);
            prevSkillRequested = nextSkillRequested = false;
        }
        if (climbRequested) {
            climbRequested = false;
            // Facing 0 is up, as in the probe tables of ahead and canGrabBlock (0 up, 1 down, 2
            // left, 3 right).
            hero.facing = 0;
            hero.setAction(Entity.ACTION_CLIMB);
        }
        if (workLeverRequested) {
            workLeverRequested = false;
            hero.setAction(Entity.ACTION_WORK_LEVER);
        }
        hero.update();
        // Frames with a hit box set it through updateAttackBox; other frames leave its width at 0.
        hero.attackBoxWidth = 0;
        hero.updateAttackBox(hero.kind, hero.currentFrame);
        short[][] objects = TileMap.objects;
        for (int i = 0; i < objects.length; i++) {
            short[] o = objects[i];
            // Only a type 3 or 10 object still on the map (state 1 means gone) can be struck, and
            // only while the hero attacks. It is marked gone and a death effect shows 8 px above
            // its bottom.
            if (o[3] != 1 && (o[2] == 3 || o[2] == 10) && hero.action == Entity.ACTION_ATTACK
                    && overlaps(o, hero.x + hero.attackBoxOffsetX, hero.y + hero.attackBoxOffsetY, hero.attackBoxWidth, hero.attackBoxHeight)) {
                o[3] = 1;
                addEffect(o[0], o[1] - 8, 4, 0);
            }
            // This comes after the strike check, so an object struck this tick no longer hurts.
            // The 20-tick hurt cooldown keeps one touch from costing more than one point.
            if (o[3] != 1 && o[2] == 10 && Hero.hurtCooldown == 0 && hero.action != Entity.ACTION_DIE && overlaps(o, hero.x, hero.y, 16, 16)) {
                hero.health--;
                Hero.hurtCooldown = 20;
            }
        }
        // The probe is the hero's centre column, 9 px above its bottom, checked for tile 5.
        canClimb = hero.action == Entity.ACTION_STAND && map.tileAt(hero.x + 8, hero.y - 9) == 5;
        int ahead = ahead(hero);
        // Only hero kind 1, standing and facing an unused lever (type 6, state 0), may work one.
        canWorkLever = hero.kind == 1 && hero.action == Entity.ACTION_STAND && ahead != -1 && objects[ahead][2] == 6 && objects[ahead][3] == 0;
        Hero.updateAndQueueShots();
        map.moveObjects();
        ageEffects();
        // Tagged rows start after the header row and the mapSize[1] tile rows. An exit row is {5,
        // x, bottom y, width, height, target place, arrival x, arrival y}, tested against the
        // hero's centre (x + 8, y - 4) while walking or standing.
        for (int i = map.mapSize[1] + 1; i < place.length; i++) {
            short[] exit = place[i];
            if (exit[0] == 5 && (hero.action == Entity.ACTION_WALK || hero.action == Entity.ACTION_STAND) && hero.x + 8 >= exit[1] && hero.x + 8 < exit[1] + exit[3]
                    && hero.y - 4 >= exit[2] - exit[4] && hero.y - 4 < exit[2]) {
                // Every hero is moved to the arrival point before the records are stored, so the
                // whole party arrives there.
                for (int k = 0; k < heroes.length; k++) {
                    heroes[k].x = exit[6];
                    heroes[k].y = exit[7];
                }
                storeHeroRecords();
                previousPlaceId = placeId;
                placeId = (byte) exit[5];
                GameCanvas.setScreen(GameCanvas.WIPE);
                // The camera is not moved on the tick that leaves the place.
                return;
            }
        }
        TileMap.setCamera(map.centredCameraX(hero.x + 8), map.centredCameraY(hero.y - 4));
    }

    /** True when the 16x16 object overlaps the box of w by h whose bottom-left corner is (x, y). */
    static boolean overlaps(short[] o, int x, int y, int w, int h) {
        return TileMap.overlaps(x, y, w, h, o[0], o[1], 16, 16);
    }

    /** Object in front of the hero, or -1. */
    int ahead(Hero hero) {
        // Probe points from the hero's bottom-left corner per facing: up (8, -12), down (8, 4),
        // left (-4, -4), right (20, -4).
        int[] dx = {8, 8, -4, 20};
        int[] dy = {-12, 4, -4, -4};
        return map.objectAt(hero.x + dx[hero.facing], hero.y + dy[hero.facing]);
    }

    /** Runs the next step of event eventId; true while one of its dialogues opens. */
    boolean event() {
        // An id missing from EVENTS keeps this one-entry array, so it shows no dialogue and ends
        // at once. If two rows share an id, the later one wins.
        short[] texts = new short[1];
        for (int i = 0; i < EVENTS.length; i++) {
            if (EVENTS[i][0] == eventId) {
                texts = EVENTS[i];
            }
        }
        // Dialogue n sits at 3n+1. For event 24, step 0 reads 220, 0, 0, step 1 reads 221, 2, 7,
        // and step 2 gives k = 7, the length, so the event ends.
        int k = eventStep * 3 + 1;
        if (k < texts.length) {
            eventStep++;
            openDialogue(texts[k], texts[k + 1], texts[k + 2]);
            return true;
        }
        eventStep = 0;
        eventRunning = false;
        // These outcomes run only after the last dialogue. Event 24 returns true so the tick stops
        // before anything else moves.
        switch (eventId) {
            case 0:
                eventFlags[0][1] = 1;
                break;
            case 17:
                eventFlags[10][1] = 1;
                break;
            case 24:
                endingReached = true;
                GameCanvas.setScreen(GameCanvas.WIPE);
                return true;
        }
        return false;
    }

    void pressKey(int key) {
        heroes[activeHero].handleKeyPress(key);
    }

    void releaseKey() {
        heroes[activeHero].handleKeyRelease();
    }

    /** Queues the map in view, its objects, the active hero, effects and the energy and health bars, in world space. */
    void draw(Graphics graphics) {
        // The current translation is cancelled as well, so the total becomes exactly (-cameraX,
        // -cameraY). For example, a translation of 5 and a camera at 100 gives -105, leaving -100.
        graphics.translate(-TileMap.cameraX - graphics.getTranslateX(), -TileMap.cameraY - graphics.getTranslateY());
        int[] colors = {0, 0x404040, 0x604020, 0x806030, 0x806030, 0x707070};
        DrawQueue.queueRect((byte) 1, TileMap.cameraX, TileMap.cameraY, 240, 320, true, 20, 0x306020, 0);
        // Rows from the top of the view down to the row holding its bottom edge, clipped to the
        // map. A camera y of 40 gives rows 2 to 22.
        for (int row = TileMap.cameraY / 16; row <= (TileMap.cameraY + 320) / 16 && row < map.mapSize[1]; row++) {
            for (int col = TileMap.cameraX / 16, run = col; col <= (TileMap.cameraX + 240) / 16 && col < map.mapSize[0]; col = run) {
                short tile = map.tiles[row][col];
                // Equal tiles in a row are merged into one rectangle. A run may reach past the
                // view, up to the end of the row.
                while (run < map.mapSize[0] && map.tiles[row][run] == tile) {
                    run++;
                }
                // Floor tiles are not drawn and the background shows instead; other codes index
                // colors, so only codes 0 to 5 are allowed.
                if (tile != 0) {
                    DrawQueue.queueRect((byte) 1, col * 16, row * 16, (run - col) * 16, 16, true, 20, colors[tile], 1);
                }
            }
        }
        map.queueObjects();
        heroes[activeHero].queueDraw();
        int[] effectColors = {0, 0xffff00, 0, 0x00ff00, 0xffffff, 0, 0, 0, 0, 0x80ffff};
        for (int i = 0; i < effects.size(); i++) {
            int[] fx = (int[]) effects.elementAt(i);
            // The ring grows 4 px wider per age step around its point: age 0 is 4x4 at (x, y), and
            // age 6 is 28x28 at (x - 12, y - 12).
            DrawQueue.queueArc((byte) 2, fx[0] - fx[3] * 2, fx[1] - fx[3] * 2, 4 + fx[3] * 4, 4 + fx[3] * 4, 0, 360, false, 20, effectColors[fx[2]], 4000);
        }
        // The bar is as many pixels wide as there is energy, 0 to 40, and yellow once an attack or
        // skill is possible.
        DrawQueue.queueRect((byte) 1, TileMap.cameraX + 4, TileMap.cameraY + 4, energy, 3, true, 20, energy == 40 ? 0xffff00 : 0x00a0ff, 4500);
        for (int i = 0; i < heroes[activeHero].health; i++) {
            DrawQueue.queueRect((byte) 1, TileMap.cameraX + 4 + i * 6, TileMap.cameraY + 10, 4, 4, true, 20, 0xff0000, 4500);
        }
        DrawQueue.queueRect((byte) 1, TileMap.cameraX + 48, TileMap.cameraY + 4, 4, 3, true, 20, skill == 0 ? 0xffffff : 0xff00ff, 4500);
    }

    /** While the view opens the place's objects keep moving. */
    void moveObjects() {
        map.moveObjects();
    }

    void ageEffects() {
        for (int i = effects.size() - 1; i >= 0; i--) {
            // Walking backwards keeps removals from skipping the next element. Incrementing before
            // the test means an effect added at age 0 lasts 7 ticks.
            if (++((int[]) effects.elementAt(i))[3] > 6) {
                effects.removeElementAt(i);
            }
        }
    }

    /** True when someone to talk to stands in front of the active hero. */
    boolean canTalk() {
        // The found object is kept in front for talk, so talk must follow a true canTalk.
        front = ahead(heroes[activeHero]);
        return front != -1 && TileMap.objects[front][2] == 20;
    }

    /** Talks to the one in front: its text opens and its event flag is set. */
    void talk() {
        short[] o = TileMap.objects[front];
        lastTalkedObject = (byte) front;
        // The flag value packs row * 2 + column; for example 21 sets eventFlags[10][1]. Values run
        // from 0 to 59 for the 30 rows.
        if (o[9] >= 0) {
            eventFlags[o[9] / 2][o[9] % 2] = 1;
        }
        openDialogue(o[6], o[7], o[8]);
    }

    /** True when a push block stands right in front of the active hero. */
    boolean canGrabBlock() {
        Hero hero = heroes[activeHero];
        // Each probe lies 1 px outside the hero's 16-px box on the facing side: up (8, -9), down
        // (8, 0), left (-1, -4), right (16, -4).
        int[] dx = {8, 8, -1, 16};
        int[] dy = {-9, 0, -4, -4};
        int block = map.findBlock(hero.x + dx[hero.facing], hero.y + dy[hero.facing]);
        if (block != -1) {
            // A failed check leaves the previous grabbedBlock in place.
            grabbedBlock = block;
        }
        return block != -1;
    }

    /** Grabs the block found by canGrabBlock (action 87). */
    void grabBlock() {
        Hero hero = heroes[activeHero];
        int[] block = TileMap.blocks[grabbedBlock];
        block[7] = 1;
        // Both offsets are kept while pushing or pulling. With the hero at x 80 and the block at
        // 96, grabOffsetX is -16.
        grabOffsetX = hero.x - block[0];
        grabOffsetY = block[1] - hero.y;
        hero.setAction(Entity.ACTION_HOLD_BLOCK);
    }

    /** Row of an object of the type that a gust shot overlaps, or -1. */
    int findObjectHitByGust(int type) {
        for (int i = 0; i < Hero.shots.size(); i++) {
            int[] shot = (int[]) Hero.shots.elementAt(i);
            for (int k = 0; k < TileMap.objects.length; k++) {
                // Only shots of type 1 count. Their box is 14x14, 1 px in from the shot's corner.
                // The first shot and the first object in table order win.
                if (shot[2] == 1 && TileMap.objects[k][2] == type && overlaps(TileMap.objects[k], shot[0] + 1, shot[1] - 1, 14, 14)) {
                    return k;
                }
            }
        }
        return -1;
    }

    /** Reads a table of short rows: a short count, then each row as a short length and shorts. */
    short[][] readShortTable(String name) {
        try {
            // Values are big-endian shorts. A missing resource, a negative count or a short file
            // all end in the catch and give null.
            DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/" + name));
            short[][] rows = new short[input.readShort()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new short[input.readShort()];
                for (int k = 0; k < rows[i].length; k++) {
                    rows[i][k] = input.readShort();
                }
            }
            input.close();
            return rows;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /** Reads a table of byte rows: a short count, then each row as a short length and bytes. */
    byte[][] readByteTable(String name) {
        try {
            DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/" + name));
            byte[][] rows = new byte[input.readShort()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new byte[input.readShort()];
                // readFully reads the whole row or throws EOFException, which also gives null.
                input.readFully(rows[i]);
            }
            input.close();
            return rows;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
