/*
 * Builds small TileMaps from strings and tagged rows and runs a Hero by calling update and moveBy
 * directly, with no GameHost. It checks where walls, blocks, slopes, curves, ledges and drops stop
 * or carry the hero, plus the block, object and shot queries. setUp gives each test a fresh Level
 * whose three hero slots hold one Hero, a walled 10x7 room, and GameCanvas.screenState 7, the
 * state in which moveBy clamps to the map. Blocks, objects and shots are read from the static
 * TileMap.blocks, TileMap.objects and Hero.shots.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The collision rules of Hero.moveBy through TileMap, as a walking or pushing hero meets them, and the
 * block and object queries of Hero's key and shot code.
 */
public class MapRulesTest {
    Level world;
    Hero hero;

    /** A place from tile rows ('.' floor, '#' wall, 'v' drop, '<' '>' ledges) and tagged rows. */
    static TileMap place(String[] tiles, short[][] extra) {
        // Row 0 is a header {width, height, 32, 16}, followed by one row per tile row and then the
        // extra rows as given. For ROOM with no extras that is 8 rows, with header {10, 7, 32,
        // 16}.
        short[][] rows = new short[1 + tiles.length + extra.length][];
        rows[0] = new short[]{(short) tiles[0].length(), (short) tiles.length, 32, 16};
        for (int r = 0; r < tiles.length; r++) {
            rows[r + 1] = new short[tiles[r].length()];
            for (int c = 0; c < tiles[r].length(); c++) {
                // A tile's code is its index in ".#v<>^", so '.' is 0 and '#' is 1; a character
                // not in the string becomes -1.
                rows[r + 1][c] = (short) ".#v<>^".indexOf(tiles[r].charAt(c));
            }
        }
        System.arraycopy(extra, 0, rows, 1 + tiles.length, extra.length);
        return new TileMap(rows);
    }

    static final String[] ROOM = {
        "##########",
        "#........#",
        "#........#",
        "#........#",
        "#........#",
        "#........#",
        "##########",
    };

    @Before
    public void setUp() {
        world = new Level();
        hero = new Hero(world);
        hero.health = 6;
        world.heroes = new Hero[]{hero, hero, hero};
        world.map = place(ROOM, new short[0][]);
        GameCanvas.screenState = 7;
    }

    /** Walks the hero from (x, y) with facing for the given ticks. */
    void walk(int x, int y, int facing, int ticks) {
        hero.x = x;
        hero.y = y;
        hero.walkStep = 4;
        hero.facing = (byte) facing;
        hero.setAction((byte) 4);
        // The loop also ends once action leaves 4, so a blocked walk (5), a ledge (20) or a drop
        // (13) is left for the caller to run on.
        for (int i = 0; i < ticks && hero.action == 4; i++) {
            hero.update();
        }
        DrawQueue.count = 0;
    }

    @Test
    public void wallsStopTheHeroFlushOnEverySide() {
        // Stops: right at 128, which is the wall column at 144 less the hero's 16 px; left at 16,
        // where column 0 ends; down at 96, the top of row 6; up at 24, 8 px below the end of row
        // 0.
        walk(100, 56, 3, 20);
        assertEquals(128, hero.x);
        assertEquals("blocked, the hero stands", 5, hero.action);
        walk(40, 56, 2, 20);
        assertEquals(16, hero.x);
        walk(60, 56, 1, 20);
        assertEquals(96, hero.y);
        walk(60, 56, 0, 20);
        assertEquals(24, hero.y);
    }

    @Test
    public void outsideTheMapIsAWallAndTruncationKeepsColumnZero() {
        world.map = place(new String[]{"....", "...."}, new short[0][]);
        assertFalse(world.map.isWalkable(64, 8));
        assertFalse(world.map.isWalkable(8, 32));
        assertTrue("-3 / 16 truncates to column 0", world.map.isWalkable(-3, 8));
    }

    @Test
    public void blocksSlopesAndCurvesStopTheHeroFlush() {
        world.map = place(ROOM, new short[][]{{1, 96, 96, 0, 999, 0, 999, 0}});
        // The block's x is 96, so the hero going right stops at 96 - 16 = 80.
        walk(40, 88, 3, 20);
        assertEquals("block's left side", 80, hero.x);
        walk(60, 60, 1, 20);
        assertEquals(60, hero.x);
        walk(100, 60, 1, 20);
        assertEquals("block's top", 64, hero.y);
        world.map = place(ROOM, new short[][]{{3, 64, 64}, {4, 112, 64}});
        // 48 is the slope's x 64 less 16.
        walk(20, 60, 3, 20);
        assertEquals("slope's left side", 48, hero.x);
        walk(66, 30, 1, 20);
        assertEquals("slope's top is slopeOffsetY above its bottom", 48, hero.y);
        walk(140, 60, 2, 20);
        assertEquals("curve's right side", 128, hero.x);
        walk(112, 90, 0, 20);
        assertEquals("curve's bottom", 72, hero.y);
    }

    @Test
    public void aLedgeJumpsAndADropFalls() {
        world.map = place(new String[]{
            "##########",
            "#.....<..#",
            "#........#",
            "#........#",
            "#...v....#",
            "#...#....#",
            "#...#....#",
            "#........#",
            "##########",
        }, new short[0][]);
        // Walking left into the '<' in column 6 starts the ledge jump (20). Eleven updates land
        // the hero 35 px left of 112 and 32 px down.
        walk(130, 24, 2, 20);
        assertEquals(20, hero.action);
        assertEquals(2, hero.facing);
        for (int i = 0; i < 11; i++) hero.update();
        assertEquals(112 - 35, hero.x);
        assertEquals(24 + 32, hero.y);
        // At x 66 the hero walks into the 'v' at y 64 and drops (13). Thirteen updates carry it 64
        // px, past wall rows 5 and 6, to y 128, where it stands (5).
        walk(66, 60, 1, 20);
        assertEquals(13, hero.action);
        for (int i = 0; i < 13; i++) hero.update();
        assertEquals(64 + 64, hero.y);
        assertEquals(5, hero.action);
    }

    @Test
    public void gameplayKeepsTheHeroInsideTheMap() {
        world.map = place(new String[]{"....", "...."}, new short[0][]);
        // The map is 64x32 px, so x clamps to 0..48 (the width less 16) and y clamps to 8..32.
        hero.x = -20;
        hero.y = 2;
        hero.moveBy(0, 0);
        assertEquals(0, hero.x);
        assertEquals(8, hero.y);
        hero.x = 90;
        hero.y = 90;
        hero.moveBy(0, 0);
        assertEquals(48, hero.x);
        assertEquals(32, hero.y);
        GameCanvas.screenState = 10;
        hero.x = -20;
        hero.moveBy(0, 0);
        assertEquals("only gameplay clamps", -20, hero.x);
    }

    @Test
    public void aPushedBlockStaysInsideItsRange() {
        // The block starts at x 48, y 64. Its right side x + 32 stops at the row's 112, so forty
        // pushing updates end with the block at x 80 and the hero at 64.
        world.map = place(ROOM, new short[][]{{1, 48, 64, 32, 112, 0, 999, 0}});
        walk(20, 56, 3, 20);
        assertTrue(world.canGrabBlock());
        world.grabBlock();
        assertEquals(87, hero.action);
        hero.setAction((byte) 10);
        for (int i = 0; i < 40; i++) hero.update();
        assertEquals("block's right side stops at its max x", 112, TileMap.blocks[0][0] + 32);
        assertEquals(64, hero.x);
        // x 80 counts as on the grid. Two updates of action 11 then move the block to 78, where
        // release is refused.
        assertTrue("lets go on the grid", world.map.canReleaseBlock((byte) 3));
        hero.setAction((byte) 11);
        hero.update();
        hero.update();
        assertEquals(78, TileMap.blocks[0][0]);
        assertFalse("off the grid", world.map.canReleaseBlock((byte) 3));
    }

    @Test
    public void aGustSlidesABlockUntilStoppedAndDriftsAnObject() {
        world.map = place(ROOM, new short[][]{{1, 32, 64, 0, 96, 0, 999, 1}, {1, 112, 96, 0, 999, 0, 999, 0},
            {2, 40, 80, 38, 0, 0, 0, 0, 0, -1}});
        // blockOverlapping returns the index of the block hit, or -1 when there is none.
        assertEquals(0, world.map.blockOverlapping(20, 60, 14, 14));
        assertEquals(-1, world.map.blockOverlapping(20, 80, 14, 14));
        world.map.slideBlock(0, (byte) 4);
        for (int i = 0; i < 30; i++) world.map.moveObjects();
        // Block 0's row limit of 96 stops its right side x + 32 there, at x 64.
        assertEquals("range", 64, TileMap.blocks[0][0]);
        world.map.slideBlock(1, (byte) 5);
        for (int i = 0; i < 30; i++) world.map.moveObjects();
        assertEquals("wall", 48, TileMap.blocks[1][1]);
        // Object 0 starts at x 40. After eight moves of 4 px it rests at 72, and its field 3 is
        // back to 0.
        TileMap.objects[0][3] = 7;
        TileMap.objects[0][5] = 3;
        for (int i = 0; i < 30; i++) world.map.moveObjects();
        assertEquals("8 ticks of 4 px", 72, TileMap.objects[0][0]);
        assertEquals(0, TileMap.objects[0][3]);
    }

    @Test
    public void objectQueriesSkipWhatIsGone() {
        world.map = place(ROOM, new short[][]{{2, 40, 80, 3, 0, 0, 0, 0, 0, -1}});
        assertEquals(0, world.map.objectAt(48, 70));
        assertEquals(-1, world.map.objectAt(48, 85));
        // The object does not make its spot unfree, but x 8 lies in wall column 0.
        assertTrue(world.map.isFree(48, 70));
        assertFalse(world.map.isFree(8, 70));
        // Setting field 3 to 1 makes objectAt skip the object.
        TileMap.objects[0][3] = 1;
        assertEquals(-1, world.map.objectAt(48, 70));
    }

    /**
     * Gust shots that age out on a block or meet the cart and a block, and a boomerang that meets a
     * wall and the tree, each end once in the same tick; the shot before them stays.
     */
    @Test
    public void eachShotEndsOnceWhenTwoEndingsMeet() {
        world.map = place(ROOM, new short[][]{{1, 64, 64, 0, 999, 0, 999, 1},
            {2, 72, 56, 38, 0, 0, 0, 0, 0, -1}, {2, 0, 60, 3, 0, 0, 0, 0, 0, -1}});
        // Hero.shots is static and outlives each test, so it is emptied first.
        Hero.shots.removeAllElements();
        int[] kept = {20, 100, 1, 3, 8, 0, 16, 16, 0, 0};
        Hero.shots.addElement(kept);
        Hero.shots.addElement(new int[]{60, 60, 1, 3, 8, 0, 16, 16, 14, 0});
        Hero.shots.addElement(new int[]{60, 60, 1, 3, 8, 0, 16, 16, 0, 0});
        Hero.shots.addElement(new int[]{12, 60, 89, 2, -8, 0, 16, 16, 1, 0});
        Hero.updateAndQueueShots();
        DrawQueue.count = 0;
        assertEquals(1, Hero.shots.size());
        // This is an identity check: the one shot left must be the first array itself.
        assertTrue(Hero.shots.elementAt(0) == kept);
    }
}
