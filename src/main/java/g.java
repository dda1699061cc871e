public final class g {
    static int m_m_FII;
    static int m_m_DII;
    static int[][] m_m_asaaIaaI = new int[0][];
    static short[][] m_m_a9aaSaaS = new short[0][];
    static int[][] slopeBounds = new int[0][];
    static int[][] curveBounds = new int[0][];
    static int ledgeSide;
    int[] mapSize = new int[2];
    int slopeOffsetX;
    int slopeOffsetY;

    static void _elseIIV(int x, int y) { m_m_FII = x; m_m_DII = y; }
    boolean isSolid(int x, int y) { return true; }
    int findBlock(int x, int y) { return -1; }
    int findSlope(int x, int y) { return -1; }
    int findCurve(int x, int y) { return -1; }
    boolean hasLedge(int x, int y) { return false; }
    boolean isHazard(int x, int y) { return false; }
    boolean _aIIZ(int x, int y) { return true; }
    int _aIIII(int x, int y, int w, int h) { return -1; }
    void _ifIBV(int block, byte code) {}
    int _ifIII(int x, int y) { return -1; }
    int _tryII(int x) { return 0; }
    int _ifII(int y) { return 0; }
    void _aBBV(byte obj, byte state) {}
    boolean _ifBZ(byte facing) { return true; }
    void _elsevV() {}
    boolean _voidvZ() { return false; }
    void _gotovV() {}
    void _forvV() {}
    void _avV() {}
}
