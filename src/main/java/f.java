import java.util.Vector;

public final class f extends h {
    public static byte m_m_alBB = 2;
    public static final byte m_m_axBB = 0;
    public static final byte m_m_avBB = 1;
    public static final byte m_m_auBB = 2;
    public static e m_m_aBee;
    public static boolean m_m_aqZZ = true;
    public static boolean m_m_apZZ = true;
    public static boolean m_m_aCZZ = false;
    public static int m_m_arII = -1;
    byte m_m_anBB;
    byte m_m_atBB;
    static Vector m_m_akVectorVector = new Vector();
    short[][][] m_m_ayaaaSaaaS = new short[3][][];
    byte[][][] m_m_azaaaBaaaB = new byte[3][][];
    int m_m_WII = 16;
    int m_m_acII;
    int m_m_abII;
    int m_m_aiII;
    int m_m_ahII;
    int m_m_ajII;
    int m_m_awII;
    public static byte m_m_aABB;
    public static byte m_m_ZBB;
    int m_m_aoII;
    int m_m_amII;
    static byte m_m_agBB;
    boolean m_m_asZZ;
    static boolean m_m_aeZZ = false;
    byte m_m_afBB;
    byte m_m_adBB = 0;
    boolean m_m_YZZ = false;
    byte m_m_XBB = 1;
    byte m_m_aaBB = 1;

    public f(e game) {
        // The game reference is static, so all instances share the one passed most recently.
        f.m_m_aBee = game;
    }

    /**
     * Unpacks a record of at least 13 values in a fixed order. ss[2] indexes the three-slot clip
     * and frame tables, so only 0 to 2 load data; any other value loads nothing.
     */
    public void _aaSV(short[] ss) {
        m_m_HII = ss[0];
        m_m_EII = ss[1];
        m_m_UBB = (byte) ss[2];
        m_m_CBB = (byte) ss[3];
        m_m_TBB = (byte) ss[4];
        m_m_GZZ = ss[5] != 0;
        m_m_nZZ = ss[6] != 0;
        m_m_JBB = (byte) ss[7];
        m_m_anBB = (byte) ss[8];
        // The byte cast keeps only the low 8 bits with sign, so 200 becomes -56; ss[12] is treated
        // the same way.
        m_m_bSS = (short) (byte) ss[9];
        m_m_nullSS = ss[10];
        m_m_atBB = (byte) ss[11];
        m_m_zSS = (short) (byte) ss[12];
        m_m_KSS = 10;
        m_m_aSS = 10;
        m_m_agBB = 0;
        switch (m_m_UBB) {
            case 0:
                d._ifIImage(81);
                // Clip and frame data are read once per type for this object and reused on later
                // calls.
                if (m_m_ayaaaSaaaS[m_m_UBB] == null) {
                    m_m_ayaaaSaaaS[m_m_UBB] = m_m_aBee._aStringaaS("role0ClipData.dat");
                    m_m_azaaaBaaaB[m_m_UBB] = m_m_aBee._ifStringaaB("eFrame0.dat");
                }
                break;
            case 1:
                d._ifIImage(82);
                if (m_m_ayaaaSaaaS[m_m_UBB] == null) {
                    m_m_ayaaaSaaaS[m_m_UBB] = m_m_aBee._aStringaaS("role1ClipData.dat");
                    m_m_azaaaBaaaB[m_m_UBB] = m_m_aBee._ifStringaaB("eFrame1.dat");
                }
                break;
            case 2:
                d._ifIImage(84);
                if (m_m_ayaaaSaaaS[m_m_UBB] == null) {
                    m_m_ayaaaSaaaS[m_m_UBB] = m_m_aBee._aStringaaS("role2ClipData.dat");
                    m_m_azaaaBaaaB[m_m_UBB] = m_m_aBee._ifStringaaB("eFrame2.dat");
                }
                break;
        }
    }

    public void _forvV() {
        _ifBV((byte) 5);
    }

    // True when the point lies outside the bounds of the current area.
    public boolean _aIIZ(int x, int y) {
        // When m_m_CBB is 4, no point counts as outside.
        if (m_m_CBB == 4) {
            return false;
        } else if (x <= g.m_m_asaaIaaI[m_m_aBee.m_m_zBB][3] && x >= g.m_m_asaaIaaI[m_m_aBee.m_m_zBB][2]
                && y <= g.m_m_asaaIaaI[m_m_aBee.m_m_zBB][5] && y >= g.m_m_asaaIaaI[m_m_aBee.m_m_zBB][4]) {
            return false;
        }
        return true;
    }
}
