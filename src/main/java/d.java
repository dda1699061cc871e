import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class d {
    static short m_m_aHSS;
    static int[] m_m_naIaI = new int[512];
    static short[] m_m_yaSaS = new short[512];

    public static Image _ifIImage(int id) { return null; }
    public static void _aIV(int id) {}
    public static void _aaIV(int[] keep) {}
    public static void _aIIIIV(int id, int x, int y, int anchor, byte transform, int layer) {}
    public static void _aIIIaBV(int id, int x, int y, byte[] r, int anchor, byte transform, int layer) {}
    public static void _aIIIaSV(int id, int x, int y, short[] r, int anchor, byte transform, int layer) {}
    public static void _aIIIIIIV(int id, int x, int y, int sx, int sy, int w, int h, int anchor, byte transform, int layer) {}
    public static void _aBStringIIV(byte kind, String text, int x, int y, int anchor, int rgb, int layer) {}
    public static void _aBIIIIV(byte kind, int x, int y, int w, int h, boolean filled, int anchor, int rgb, int layer) {}
    public static void _aBIIIIIV(byte kind, int x, int y, int w, int h, int start, int arc, boolean filled, int anchor, int rgb, int layer) {}
    public static void _aGraphicsvV(Graphics graphics, int slot) {}
}
