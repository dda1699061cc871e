/**
 * The map of one place: its tiles, push blocks, objects, slopes and curves, and the camera.
 * A place file (read by Level.readShortTable) holds a header row {width, height, slopeOffsetX,
 * slopeOffsetY}, then one row of tile codes per map row, then tagged rows: 1 block {x, bottom y,
 * min x, max x, min y, max y, gust}, 2 object {x, bottom y, type, state, direction, text,
 * portrait, label, flag}, 3 slope {x, bottom y}, 4 curve {x, bottom y} and 5 exit (read by Level).
 * Tile codes: 0 floor, 1 wall, 2 drop, 3 ledge to jump down to the left, 4 to the right, 5 climb.
 */
public final class TileMap {
    /** Camera top-left */
    static int cameraX;
    /**
     * The centred camera methods keep these between 0 and the map's pixel size minus the 240x320
     * view.
     */
    static int cameraY;
    /**
     * Push blocks, 32x32: [0] left x, [1] bottom y, [2] min x, [3] max x, [4] min y, [5] max y of
     * the block, [6] 1 = a gust moves it, [7] 1 = grabbed, [8] slide code while a gust moves it.
     */
    static int[][] blocks = new int[0][];
    /**
     * Objects, 16x16: [0] x, [1] bottom y, [2] type, [3] state, [4] timer, [5] direction, [6] text,
     * [7] portrait, [8] label, [9] event flag set by talking (row * 2 + column, -1 none).
     */
    static short[][] objects = new short[0][];
    static int[][] slopeBounds = new int[0][];
    static int[][] curveBounds = new int[0][];
    /** Side of the ledge last found by hasLedge: 0 left, 1 right */
    static int ledgeSide;
    /**
     * Width and height in tiles.
     */
    int[] mapSize = new int[2];
    /**
     * Size in pixels of every slope box in this place.
     */
    int slopeOffsetX;
    int slopeOffsetY;
    short[][] tiles = new short[0][];

    TileMap() {
    }

    TileMap(short[][] place) {
        mapSize[0] = place[0][0];
        mapSize[1] = place[0][1];
        slopeOffsetX = place[0][2];
        slopeOffsetY = place[0][3];
        tiles = new short[mapSize[1]][];
        // Only references are copied, so the tile rows are the place table's own rows.
        System.arraycopy(place, 1, tiles, 0, mapSize[1]);
        // The first pass counts the rows per tag so the tables can be sized; the second pass fills
        // them. A tag outside 0 to 5 throws. Tags 0 and 5 are counted but not stored here.
        int[] counts = new int[6];
        for (int i = mapSize[1] + 1; i < place.length; i++) {
            counts[place[i][0]]++;
        }
        blocks = new int[counts[1]][9];
        objects = new short[counts[2]][10];
        slopeBounds = new int[counts[3]][2];
        curveBounds = new int[counts[4]][2];
        // The counts are reused as fill positions per tag.
        counts = new int[6];
        for (int i = mapSize[1] + 1; i < place.length; i++) {
            short[] row = place[i];
            int n = counts[row[0]]++;
            switch (row[0]) {
                case 1:
                    for (int k = 0; k < 7; k++) blocks[n][k] = row[k + 1];
                    break;
                case 2:
                    for (int k = 0; k < 4; k++) objects[n][k] = row[k + 1];
                    // Row entries 1 to 4 fill slots 0 to 3 and entries 5 to 9 fill slots 5 to 9,
                    // so the timer in slot 4 starts at 0.
                    System.arraycopy(row, 5, objects[n], 5, 5);
                    break;
                case 3:
                    slopeBounds[n][0] = row[1];
                    slopeBounds[n][1] = row[2];
                    break;
                case 4:
                    curveBounds[n][0] = row[1];
                    curveBounds[n][1] = row[2];
                    break;
            }
        }
    }

    static void setCamera(int x, int y) {
        cameraX = x;
        cameraY = y;
    }

    /** Tile code at a point, or -1 outside the map; division truncates as Hero's snaps assume. */
    int tileAt(int x, int y) {
        // Truncation toward zero maps x from -15 to -1 to column 0, so points just left of or
        // above the map read the first column or row instead of -1.
        int col = x / 16;
        int row = y / 16;
        return row < 0 || col < 0 || row >= mapSize[1] || col >= mapSize[0] ? -1 : tiles[row][col];
    }

    /** True when the tile at the point can be walked on. */
    boolean isWalkable(int x, int y) {
        return tileAt(x, y) == 0;
    }

    /**
     * The box's left and top edges are inclusive and its right and bottom edges exclusive; the
     * first row that matches wins.
     */
    static int find(int[][] rows, int x, int y, int w, int h) {
        for (int i = 0; i < rows.length; i++) {
            if (x >= rows[i][0] && x < rows[i][0] + w && y >= rows[i][1] - h && y < rows[i][1]) {
                return i;
            }
        }
        return -1;
    }

    int findBlock(int x, int y) {
        return find(blocks, x, y, 32, 32);
    }

    int findSlope(int x, int y) {
        return find(slopeBounds, x, y, slopeOffsetX, slopeOffsetY);
    }

    int findCurve(int x, int y) {
        return find(curveBounds, x, y, 16, 8);
    }

    boolean hasLedge(int x, int y) {
        int tile = tileAt(x, y);
        // Tile 3 gives 0 (left) and 4 gives 1 (right); for any other tile the value is
        // meaningless.
        ledgeSide = tile - 3;
        return tile == 3 || tile == 4;
    }

    boolean isHazard(int x, int y) {
        return tileAt(x, y) == 2;
    }

    /** True when nothing stands at the point. */
    boolean isFree(int x, int y) {
        return isWalkable(x, y) && findBlock(x, y) == -1;
    }

    /** True when two boxes, each given by its bottom-left corner and size, overlap. */
    static boolean overlaps(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so boxes that only touch do not overlap: a box at x 0 of
        // width 16 and one at x 16 do not.
        return x < x2 + w2 && x2 < x + w && y - h < y2 && y2 - h2 < y;
    }

    /** Block overlapping the box of w by h whose bottom-left corner is (x, y), or -1. */
    int blockOverlapping(int x, int y, int w, int h) {
        for (int i = 0; i < blocks.length; i++) {
            if (overlaps(x, y, w, h, blocks[i][0], blocks[i][1], 32, 32)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts a block sliding: 5 up, 6 down, 3 left, 4 right. */
    void slideBlock(int block, byte code) {
        blocks[block][8] = code;
    }

    /** Object still on the map whose box holds the point, or -1. */
    int objectAt(int x, int y) {
        for (int i = 0; i < objects.length; i++) {
            short[] o = objects[i];
            // State 1 marks an object as gone.
            if (o[3] != 1 && x >= o[0] && x < o[0] + 16 && y >= o[1] - 16 && y < o[1]) {
                return i;
            }
        }
        return -1;
    }

    /** Camera x that centres x in the 240x320 drawing area, kept inside the map. */
    int centredCameraX(int x) {
        // On a map 30 tiles wide (480 px), x 400 gives min(280, 240) = 240. A map narrower than
        // the view gives a negative value, and the max lifts it to 0.
        return Math.max(0, Math.min(x - 120, mapSize[0] * 16 - 240));
    }

    int centredCameraY(int y) {
        return Math.max(0, Math.min(y - 160, mapSize[1] * 16 - 320));
    }

    void setObjectState(byte obj, byte state) {
        // An index outside the table is ignored.
        if (obj >= 0 && obj < objects.length) {
            objects[obj][3] = state;
        }
    }

    /** The held block may be let go once it sits on the tile grid along the facing's axis. */
    boolean canReleaseBlock(byte facing) {
        int[] b = blocks[Hero.level.grabbedBlock];
        // Up and down check the bottom y, left and right check the left x. A block at x 104 stays
        // held (104 % 16 = 8), while one at 144 can be released.
        return (facing < 2 ? b[1] : b[0]) % 16 == 0;
    }

    void releaseBlocks() {
        // This lets go of every block, not only the grabbed one.
        for (int i = 0; i < blocks.length; i++) {
            blocks[i][7] = 0;
        }
    }

    /** True when hero 1 has no lever to work: none of the place's levers (type 6) stands unused. */
    boolean hasNoLever() {
        return unusedLever() == -1;
    }

    /** Works the first unused lever. */
    void workLever() {
        // Call this only when hasNoLever is false; with no unused lever the index is -1 and this
        // throws.
        objects[unusedLever()][3] = 7;
    }

    int unusedLever() {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i][2] == 6 && objects[i][3] == 0) {
                return i;
            }
        }
        return -1;
    }

    /** Moves what a gust pushed: a block slides until its range, a wall or a block stops it. */
    void moveObjects() {
        for (int i = 0; i < blocks.length; i++) {
            int[] b = blocks[i];
            if (b[8] != 0) {
                // A block slides 4 px a tick, so it reaches the edge of its range only when the
                // distance is a multiple of 4.
                int x = b[0] + (b[8] == 3 ? -4 : b[8] == 4 ? 4 : 0);
                int y = b[1] + (b[8] == 5 ? -4 : b[8] == 6 ? 4 : 0);
                // The step must keep the whole 32x32 block inside its range, with all four corner
                // pixels, 1 px in from the edges, on floor tiles.
                boolean free = x >= b[2] && x + 32 <= b[3] && y - 32 >= b[4] && y <= b[5]
                        && isWalkable(x, y - 1) && isWalkable(x + 31, y - 1) && isWalkable(x, y - 32) && isWalkable(x + 31, y - 32);
                // The block is tested against every other block, but not itself.
                for (int k = 0; k < blocks.length; k++) {
                    free &= k == i || !overlaps(x, y, 32, 32, blocks[k][0], blocks[k][1], 32, 32);
                }
                if (free) {
                    b[0] = x;
                    b[1] = y;
                } else {
                    // A blocked step ends the slide without moving the block part of the way.
                    b[8] = 0;
                }
            }
        }
        // An object of type 38 hit by a gust (state 7) drifts 4 px a tick in its direction for
        // 8 ticks while the way is free.
        for (int i = 0; i < objects.length; i++) {
            short[] o = objects[i];
            if (o[2] == 38 && o[3] == 7) {
                int x = o[0] + (o[5] == 2 ? -4 : o[5] == 3 ? 4 : 0);
                int y = o[1] + (o[5] == 0 ? -4 : o[5] == 1 ? 4 : 0);
                // All four corner pixels must be floor tiles with no block on them. A blocked step
                // still counts toward the 8 ticks.
                if (isFree(x, y - 1) && isFree(x + 15, y - 1) && isFree(x, y - 16) && isFree(x + 15, y - 16)) {
                    o[0] = (short) x;
                    o[1] = (short) y;
                }
                if (++o[4] >= 8) {
                    o[3] = 0;
                }
            }
        }
    }

    /** Queues the blocks, slopes, curves and objects still on the map, each a filled box. */
    void queueObjects() {
        for (int i = 0; i < blocks.length; i++) {
            int[] b = blocks[i];
            DrawQueue.queueRect((byte) 1, b[0], b[1], 32, 32, true, 36, b[6] == 1 ? 0x8080ff : 0x806040, 30 + b[1]);
        }
        for (int i = 0; i < slopeBounds.length; i++) {
            DrawQueue.queueRect((byte) 1, slopeBounds[i][0], slopeBounds[i][1], slopeOffsetX, slopeOffsetY, true, 36, 0x909090, 3);
        }
        for (int i = 0; i < curveBounds.length; i++) {
            DrawQueue.queueRect((byte) 1, curveBounds[i][0], curveBounds[i][1], 16, 8, true, 36, 0xa0a0a0, 3);
        }
        for (int i = 0; i < objects.length; i++) {
            short[] o = objects[i];
            if (o[3] != 1) {
                // The other types darken as their state rises: state 0 is 0xc0c000, and state 7 (a
                // worked lever) is 0xc0c000 - 7 * 0x101000 = 0x505000.
                DrawQueue.queueRect((byte) 1, o[0], o[1], 16, 16, true, 36, o[2] == 10 ? 0xff0000 : o[2] == 20 ? 0x00c0ff : o[2] == 3 ? 0x00a000
                        : o[2] == 38 ? 0xa06000 : 0xc0c000 - o[3] * 0x101000, 30 + o[1]);
            }
        }
    }
}
