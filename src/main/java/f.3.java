public final class f extends h {

  public static e m_m_aBee;

  int m_m_acII;

  int m_m_abII;

  int m_m_aoII;

  int m_m_amII;

  byte m_m_afBB;

  public void _avV() {
    int yOff=40;
    byte[][] image = {
        { 0, 0,22, 7 },
        { 0, 7,25,11 },
        {26, 0,32,24 },
        {58, 0,32,29 },
        { 0,24,30,11 },
        {30,24,28,8}
    };
    byte[][] item = {
        {  7, 27,42, 31 },
        {  0,  0,32, 27 },
        { 32,  0,32, 24 }
      };

    // yOff follows m_m_EII when m_m_agZZ is false, so m_m_EII 10 gives 40. Otherwise it stays 40.
    if (!m_m_aBee.m_m_agZZ) {
        yOff = 30 + m_m_EII;
    } else yOff = 40;
    switch(m_m_UBB) {
      case 0:
        // The regular draw is skipped in state 24 and when state 7 meets m_m_xII 8. That case
        // draws item[m_m_UBB] instead, with offsets that differ per case.
        if (!m_m_nZZ && m_m_CBB != 24 && (m_m_CBB != 7 || m_m_xII != 8)) {
          d._aIIIIV(92, m_m_aoII, m_m_amII, 36, (byte)0, 25);
          _aIIIV(m_m_acII, m_m_abII, m_m_afBB, !m_m_DZZ, yOff);
        }
        if (m_m_CBB == 7 && m_m_xII == 8) {
          d._aIIIaBV(44, m_m_HII - 21, m_m_EII  + 3, item[0], 36, (byte)0, yOff);
        }
        break;
      case 1:
        if (!m_m_nZZ && m_m_CBB != 24 && (m_m_CBB != 7 || m_m_xII != 8)) {
          d._aIIIIV(92, m_m_aoII, m_m_amII, 36, (byte)0, 25);
          _aIIIV(m_m_acII, m_m_abII, m_m_afBB, !m_m_DZZ, yOff);
        }
        if (m_m_CBB == 7 && m_m_xII == 8) {
          d._aIIIaBV(44, m_m_HII - 10, m_m_EII + 7, item[1], 36, (byte)0, yOff);
        }
        break;
      case 2:
        if (!m_m_nZZ && m_m_CBB != 24 && (m_m_CBB != 7 || m_m_xII != 8)) {
          d._aIIIIV(92, m_m_aoII, m_m_amII, 36, (byte)0, 25);
          _aIIIV(m_m_acII, m_m_abII, m_m_afBB, !m_m_DZZ, yOff);
        }
        if (m_m_CBB == 7 && m_m_xII == 8) {
          d._aIIIaBV(44, m_m_HII - 8, m_m_EII, item[2], 36, (byte)0, yOff);
        }
        break;
    }
  }

  byte m_m_adBB = 0;

  public void _ifIIV(int baseX, int baseY) {
    byte[][] frames = {
        {0, 0,22,35},
        {23, 0,22,35},
        {47, 0,22,35}
      };
    byte[] frameSeq = {
        0,1,2,2,1,0,
        0,1,2,2,1,0
    };
    // m_m_adBB runs 0 to 11 over frameSeq and is reset to 0 only in states 9 and 21.
    d._aIIIaBV(85, baseX - 3, baseY, frames[frameSeq[m_m_adBB]], 36, (byte)0, baseY + 31);
    m_m_adBB++;
    // at the end of the sequence: loop in state 9, switch to state 22 from state 21
    if (m_m_adBB >= frameSeq.length) {
      if (m_m_CBB == 9) {
        m_m_adBB = 0;
      }
      if (m_m_CBB == 21) {
        m_m_adBB = 0;
        _ifBV((byte)22);
      }
    }
  }

  /**
   * frame indexes the five-entry offset and frame-set tables, so it must be 0 to 4. Frames 0 and 1
   * share one source rectangle.
   */
  public void _aIIV(int baseX, int baseY, int frame) {
    byte[][] frmSet = {
        {0,0,56,32},
        {56,0,48,30},
        {60,31,42,16},
        {0,32,59,32}
    };

    byte[] frameSets1 = {0,0, 1, 2, 3};
    byte[] offXs1 = {-20,-20,-16,-13,-19};
    byte[] offYs1 = {-18,-18,-18,-18,-18};

    byte[] offXs2 = {-20,-20,-16,-13,-24};
    byte[] offYs2 = {14,14,12,-2,14};

    d._aIIIaBV(27, baseX + offXs1[frame], baseY + offYs1[frame], frmSet[frameSets1[frame]], 36, (byte)0, 9000);
    // The second layer reuses the first layer's source rectangle with its own offsets.
    d._aIIIaBV(27, baseX + offXs2[frame], baseY + offYs2[frame], frmSet[frameSets1[frame]], 36, (byte)3, 9000);

    if (frame >= frameSets1.length) return;
  }
}
