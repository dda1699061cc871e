/**
 * The map of one place: its tiles, push blocks, objects, slopes and curves, and the camera.
 * A place file (read by e._aStringaaS) holds a header row {width, height, slopeOffsetX,
 * slopeOffsetY}, then one row of tile codes per map row, then tagged rows: 1 block {x, bottom y,
 * min x, max x, min y, max y, gust}, 2 object {x, bottom y, type, state, direction, text,
 * portrait, label, flag}, 3 slope {x, bottom y}, 4 curve {x, bottom y} and 5 exit (read by e).
 * Tile codes: 0 floor, 1 wall, 2 drop, 3 ledge to jump down to the left, 4 to the right, 5 climb.
 */
public final class g {
    /** Camera top-left */
    static int m_m_FII;
    static int m_m_DII;
    /**
     * Push blocks, 32x32: [0] left x, [1] bottom y, [2] min x, [3] max x, [4] min y, [5] max y of
     * the block, [6] 1 = a gust moves it, [7] 1 = grabbed, [8] slide code while a gust moves it.
     */
    static int[][] m_m_asaaIaaI = new int[0][];
    /**
     * Objects, 16x16: [0] x, [1] bottom y, [2] type, [3] state, [4] timer, [5] direction, [6] text,
     * [7] portrait, [8] label, [9] event flag set by talking (row * 2 + column, -1 none).
     */
    static short[][] m_m_a9aaSaaS = new short[0][];
    static int[][] slopeBounds = new int[0][];
    static int[][] curveBounds = new int[0][];
    /** Side of the ledge last found by hasLedge: 0 left, 1 right */
    static int ledgeSide;
    int[] mapSize = new int[2];
    int slopeOffsetX;
    int slopeOffsetY;
    short[][] tiles = new short[0][];

    g() {
    }

    g(short[][] place) {
        mapSize[0] = place[0][0];
        mapSize[1] = place[0][1];
        slopeOffsetX = place[0][2];
        slopeOffsetY = place[0][3];
        tiles = new short[mapSize[1]][];
        System.arraycopy(place, 1, tiles, 0, mapSize[1]);
        int[] counts = new int[6];
        for (int i = mapSize[1] + 1; i < place.length; i++) {
            counts[place[i][0]]++;
        }
        m_m_asaaIaaI = new int[counts[1]][9];
        m_m_a9aaSaaS = new short[counts[2]][10];
        slopeBounds = new int[counts[3]][2];
        curveBounds = new int[counts[4]][2];
        counts = new int[6];
        for (int i = mapSize[1] + 1; i < place.length; i++) {
            short[] row = place[i];
            int n = counts[row[0]]++;
            switch (row[0]) {
                case 1:
                    for (int k = 0; k < 7; k++) m_m_asaaIaaI[n][k] = row[k + 1];
                    break;
                case 2:
                    for (int k = 0; k < 4; k++) m_m_a9aaSaaS[n][k] = row[k + 1];
                    System.arraycopy(row, 5, m_m_a9aaSaaS[n], 5, 5);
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

    static void _elseIIV(int x, int y) {
        m_m_FII = x;
        m_m_DII = y;
    }

    /** Tile code at a point, or -1 outside the map; division truncates as f's snaps assume. */
    int tileAt(int x, int y) {
        int col = x / 16;
        int row = y / 16;
        return row < 0 || col < 0 || row >= mapSize[1] || col >= mapSize[0] ? -1 : tiles[row][col];
    }

    /** True when the tile at the point can be walked on. */
    boolean isSolid(int x, int y) {
        return tileAt(x, y) == 0;
    }

    static int find(int[][] rows, int x, int y, int w, int h) {
        for (int i = 0; i < rows.length; i++) {
            if (x >= rows[i][0] && x < rows[i][0] + w && y >= rows[i][1] - h && y < rows[i][1]) {
                return i;
            }
        }
        return -1;
    }

    int findBlock(int x, int y) {
        return find(m_m_asaaIaaI, x, y, 32, 32);
    }

    int findSlope(int x, int y) {
        return find(slopeBounds, x, y, slopeOffsetX, slopeOffsetY);
    }

    int findCurve(int x, int y) {
        return find(curveBounds, x, y, 16, 8);
    }

    boolean hasLedge(int x, int y) {
        int tile = tileAt(x, y);
        ledgeSide = tile - 3;
        return tile == 3 || tile == 4;
    }

    boolean isHazard(int x, int y) {
        return tileAt(x, y) == 2;
    }

    /** True when nothing stands at the point. */
    boolean _aIIZ(int x, int y) {
        return isSolid(x, y) && findBlock(x, y) == -1;
    }

    /** True when two boxes, each given by its bottom-left corner and size, overlap. */
    static boolean overlaps(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        return x < x2 + w2 && x2 < x + w && y - h < y2 && y2 - h2 < y;
    }

    /** Block overlapping the box of w by h whose bottom-left corner is (x, y), or -1. */
    int _aIIII(int x, int y, int w, int h) {
        for (int i = 0; i < m_m_asaaIaaI.length; i++) {
            if (overlaps(x, y, w, h, m_m_asaaIaaI[i][0], m_m_asaaIaaI[i][1], 32, 32)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts a block sliding: 5 up, 6 down, 3 left, 4 right. */
    void _ifIBV(int block, byte code) {
        m_m_asaaIaaI[block][8] = code;
    }

    /** Object still on the map whose box holds the point, or -1. */
    int _ifIII(int x, int y) {
        for (int i = 0; i < m_m_a9aaSaaS.length; i++) {
            short[] o = m_m_a9aaSaaS[i];
            if (o[3] != 1 && x >= o[0] && x < o[0] + 16 && y >= o[1] - 16 && y < o[1]) {
                return i;
            }
        }
        return -1;
    }

    /** Camera x that centres x in the 240x320 drawing area, kept inside the map. */
    int _tryII(int x) {
        return Math.max(0, Math.min(x - 120, mapSize[0] * 16 - 240));
    }

    int _ifII(int y) {
        return Math.max(0, Math.min(y - 160, mapSize[1] * 16 - 320));
    }

    void _aBBV(byte obj, byte state) {
        if (obj >= 0 && obj < m_m_a9aaSaaS.length) {
            m_m_a9aaSaaS[obj][3] = state;
        }
    }

    /** The held block may be let go once it sits on the tile grid along the facing's axis. */
    boolean _ifBZ(byte facing) {
        int[] b = m_m_asaaIaaI[f.m_m_aBee.m_m_zBB];
        return (facing < 2 ? b[1] : b[0]) % 16 == 0;
    }

    void _elsevV() {
        for (int i = 0; i < m_m_asaaIaaI.length; i++) {
            m_m_asaaIaaI[i][7] = 0;
        }
    }

    /** True when hero 1 has no lever to work: none of the place's levers (type 6) stands unused. */
    boolean _voidvZ() {
        return lever() == -1;
    }

    /** Works the first unused lever. */
    void _gotovV() {
        m_m_a9aaSaaS[lever()][3] = 7;
    }

    int lever() {
        for (int i = 0; i < m_m_a9aaSaaS.length; i++) {
            if (m_m_a9aaSaaS[i][2] == 6 && m_m_a9aaSaaS[i][3] == 0) {
                return i;
            }
        }
        return -1;
    }

    /** Moves what a gust pushed: a block slides until its range, a wall or a block stops it. */
    void _forvV() {
        for (int i = 0; i < m_m_asaaIaaI.length; i++) {
            int[] b = m_m_asaaIaaI[i];
            if (b[8] != 0) {
                int x = b[0] + (b[8] == 3 ? -4 : b[8] == 4 ? 4 : 0);
                int y = b[1] + (b[8] == 5 ? -4 : b[8] == 6 ? 4 : 0);
                boolean free = x >= b[2] && x + 32 <= b[3] && y - 32 >= b[4] && y <= b[5]
                        && isSolid(x, y - 1) && isSolid(x + 31, y - 1) && isSolid(x, y - 32) && isSolid(x + 31, y - 32);
                for (int k = 0; k < m_m_asaaIaaI.length; k++) {
                    free &= k == i || !overlaps(x, y, 32, 32, m_m_asaaIaaI[k][0], m_m_asaaIaaI[k][1], 32, 32);
                }
                if (free) {
                    b[0] = x;
                    b[1] = y;
                } else {
                    b[8] = 0;
                }
            }
        }
        // An object of type 38 hit by a gust (state 7) drifts 4 px a tick in its direction for
        // 8 ticks while the way is free.
        for (int i = 0; i < m_m_a9aaSaaS.length; i++) {
            short[] o = m_m_a9aaSaaS[i];
            if (o[2] == 38 && o[3] == 7) {
                int x = o[0] + (o[5] == 2 ? -4 : o[5] == 3 ? 4 : 0);
                int y = o[1] + (o[5] == 0 ? -4 : o[5] == 1 ? 4 : 0);
                if (_aIIZ(x, y - 1) && _aIIZ(x + 15, y - 1) && _aIIZ(x, y - 16) && _aIIZ(x + 15, y - 16)) {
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
    void _avV() {
        for (int i = 0; i < m_m_asaaIaaI.length; i++) {
            int[] b = m_m_asaaIaaI[i];
            d._aBIIIIV((byte) 1, b[0], b[1], 32, 32, true, 36, b[6] == 1 ? 0x8080ff : 0x806040, 30 + b[1]);
        }
        for (int i = 0; i < slopeBounds.length; i++) {
            d._aBIIIIV((byte) 1, slopeBounds[i][0], slopeBounds[i][1], slopeOffsetX, slopeOffsetY, true, 36, 0x909090, 3);
        }
        for (int i = 0; i < curveBounds.length; i++) {
            d._aBIIIIV((byte) 1, curveBounds[i][0], curveBounds[i][1], 16, 8, true, 36, 0xa0a0a0, 3);
        }
        for (int i = 0; i < m_m_a9aaSaaS.length; i++) {
            short[] o = m_m_a9aaSaaS[i];
            if (o[3] != 1) {
                d._aBIIIIV((byte) 1, o[0], o[1], 16, 16, true, 36, o[2] == 10 ? 0xff0000 : o[2] == 20 ? 0x00c0ff : o[2] == 3 ? 0x00a000
                        : o[2] == 38 ? 0xa06000 : 0xc0c000 - o[3] * 0x101000, 30 + o[1]);
            }
        }
    }
}
