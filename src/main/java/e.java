import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class e {
    static byte m_m_aeBB;
    static boolean m_m_sZZ;
    static byte m_m_aJBB;
    static byte[] m_m_aWaBaB = new byte[8];
    static byte[][] m_m_ifaaBaaB = new byte[30][2];
    static short[][] m_m_ahaaSaaS = new short[3][13];
    byte m_m_OBB;
    byte m_m_avBB;
    byte m_m_TBB = 1;
    byte m_m_nBB;
    boolean m_m_eZZ;
    byte m_m_aKBB;
    byte m_m_aTBB;
    int m_m_awII;
    int m_m_aLII;
    byte m_m_DBB;
    byte m_m_abBB;
    boolean m_m_agZZ, m_m_IZZ, m_m_amZZ, m_m_RZZ, m_m_aNZZ, m_m_ayZZ, m_m_atZZ, m_m_anZZ, m_m_aUZZ;
    int bodyWidth;
    int bodyHeight;
    g m_m_qgg = new g();
    int m_m_zBB;
    f[] m_m_Safaf = new f[3];
    Random random = new Random();

    static void _ifIIIV(int x, int y, int type, int unused) {}
    int _ifII(int n) { return Math.abs(random.nextInt() % n); }
    void _aIIV(int text, int portrait, int label) {}
    boolean _newvZ() { return true; }
    boolean _dvZ() { return true; }
    void _bvV() {}
    void _tryvV() {}
    void _tryIV(int key) {}
    void _ifvV() {}
    void _aGraphicsV(Graphics graphics) {}
    void _gvV() {}
    void _forvV() {}
    boolean _hvZ() { return false; }
    void _avV() {}
    boolean _casevZ() { return false; }
    void _mvV() {}
    int _forII(int type) { return -1; }
    short[][] _aStringaaS(String name) { return null; }
    byte[][] _ifStringaaB(String name) { return null; }
}
