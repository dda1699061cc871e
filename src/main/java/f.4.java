/**
 * Animated character: picks the sprite frame and the drawing offsets for each
 * state, action and facing direction, and moves it by one tick.
 */
public final class f extends h {

    /** Step size used while pushing or pulling (actions 10 and 11) */
    public static byte m_m_alBB = 2;
    /**
     * Shared by every f. The tick reads its index to pick a row of g.tileOffsets and reads its
     * sprites list.
     */
    public static e m_m_aBee;
    /**
     * Set true after a sideways step and false after a vertical one. Actions 20 set it true and
     * actions 8 and 21 set it false. It is static, so the last f ticked decides it.
     */
    public static boolean m_m_aqZZ = true;
    /**
     * Set true after a vertical step and false after a sideways one. Actions 12, 13 and 20 set it
     * true and actions 8 and 21 set it false. It is static.
     */
    public static boolean m_m_apZZ = true;
    /** Drawing position x (position minus the frame's offset) */
    int m_m_acII;
    /** Drawing position y (position minus the frame's offset) */
    int m_m_abII;
    /** Position x recorded during the last tick */
    int m_m_aoII;
    /** Position y recorded during the last tick */
    int m_m_amII;
    /** Counts down by one each tick until it reaches zero */
    static byte m_m_agBB;
    /**
     * Frame shown this tick: taken from the sequence at the current index, or fixed for action 14
     * (UBB 1), actions 9 and 21 (UBB 2) and action 87.
     */
    byte m_m_afBB;
    /** When set, action 87 starts as soon as the current animation cycle ends */
    boolean m_m_YZZ = false;

    /**
     * Updates the object by one tick.
     * Facing direction (m_m_TBB): 0 up, 1 down, 2 left, 3 right.
     */
    public void _ifvV() {
        final g level = f.m_m_aBee.level;
        // These are cleared before the switch so that the += below stores the position after this
        // tick's move, not a running sum. An action the switch does not handle leaves both at 0.
        this.m_m_aoII = 0;
        this.m_m_amII = 0;
        // agBB is static, so every f that is ticked decrements the same counter. It stops at zero
        // and never goes negative.
        if (m_m_agBB > 0) m_m_agBB--;
        // When zSS is at or below zero it is clamped to 0 and action 7 is requested. The check is
        // skipped while CBB is already 7, so action 7 is requested once and not on every tick of
        // its run.
        if (this.m_m_zSS <= 0 && this.m_m_CBB != 7) {
            this.m_m_zSS = 0;
            _ifBV((byte) 7);
        }

        update:
        {
            // The outer switch picks by UBB (0, 1 or 2) and the inner switch by action (CBB). The
            // outer cases have no break of their own. Every inner path must end in break update,
            // or control would fall into the next UBB case's switch.
            switch (this.m_m_UBB) {
                case 0:
                    switch (this.m_m_CBB) {
                        case 4:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Eight ticks per loop. Each frame is held for two ticks,
                                    // going 9, 10, 11, 10, and every entry has its own drawing
                                    // offset.
                                    this.m_m_SaBaB = new byte[]{9, 9, 10, 10, 11, 11, 10, 10};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 3}, {1, 3}, {1, 6}, {1, 6}, {1, 3}, {1, 3}, {1, 6}, {1, 6}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{3, 3, 4, 4, 5, 5, 4, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{4, 1}, {4, 1}, {3, 3}, {3, 3}, {4, 1}, {4, 1}, {3, 3}, {3, 3}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{6, 6, 7, 7, 8, 8, 7, 7};
                                    this.m_m_elseaaBaaB = new byte[][]{{5, 2}, {5, 2}, {0, 2}, {0, 2}, {3, 2}, {3, 2}, {0, 2}, {0, 2}};
                                    break;
                                case 3:
                                    // Facing 3 uses the same frame numbers as facing 2 and differs
                                    // only in DZZ and the offsets. In each facing-dependent action
                                    // DZZ is false for facing 3 alone.
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{6, 6, 7, 7, 8, 8, 7, 7};
                                    this.m_m_elseaaBaaB = new byte[][]{{9, 2}, {9, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}};
                                    break;
                                default:
                                    break;
                            }

                            // xII carries over from the previous tick and must be below the length
                            // of the table just installed.
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            // The walk step is JBB: negative y for facing 0, positive y for facing
                            // 1, negative x for facing 2 and positive x for facing 3. aqZZ ends
                            // true after a sideways step and apZZ after a vertical one. Both are
                            // static, so the last f ticked decides them.
                            if (this.m_m_TBB == 1) {
                                _forIIV(0, this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                _forIIV(0, -this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                _forIIV(-this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                _forIIV(this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            // Positions are taken after _forIIV so they include this tick's step.
                            // With HII 100, EII 50 and offset {1, 6}, the frame is drawn at (99,
                            // 44).
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            // Wrapping to 0 makes the walk loop for as long as CBB stays 4.
                            if (this.m_m_xII >= this.m_m_SaBaB.length) this.m_m_xII = 0;
                            break update;
                        case 5:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // There is only one offset entry, and it is read through index
                                    // 0 for every frame. In this 13-tick loop the frame changes
                                    // only at indices 9 and 12, except for facing 0, which keeps
                                    // one frame throughout.
                                    this.m_m_SaBaB = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 12};
                                    this.m_m_elseaaBaaB = new byte[][]{{8, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 13, 1, 1, 13};
                                    this.m_m_elseaaBaaB = new byte[][]{{-1, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 13, 1, 1, 13};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) this.m_m_xII = 0;
                            break update;
                        case 7:
                            // Frames and offsets repeat the action 5 standing pose of facing 1, 2,
                            // 0 and 3 in turn. Index 1 uses frame 1 with DZZ set, as facing 2
                            // does. Index 3 uses frame 1 with DZZ cleared, as facing 3 does. The
                            // figure turns through all four poses twice and ends on the facing 1
                            // pose.
                            this.m_m_SaBaB = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_elseaaBaaB = new byte[][]{{8, 2}, {-1, 1}, {0, 2}, {7, 1}, {8, 2}, {-1, 1}, {0, 2}, {7, 1}, {8, 2}};
                            // This fires only on index 1. After the last frame xII is held at 8,
                            // so the call does not repeat while action 7 lasts. UBB 1 uses y - 28
                            // instead of y - 27.
                            if (this.m_m_xII == 1) {
                                e._ifIIIV(this.m_m_HII - 9, this.m_m_EII - 27, 4, 0);
                            }

                            if (this.m_m_xII == 3 || this.m_m_xII == 7) this.m_m_DZZ = false;
                            else {
                                this.m_m_DZZ = true;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            // Action 7 does not loop. xII stays on the last index, so every later
                            // tick redraws that frame and calls b._aBV(15) again for as long as
                            // CBB stays 7.
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = this.m_m_SaBaB.length - 1;
                                b._aBV((byte) 15);
                            }
                            break update;
                        case 8:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Six ticks, one frame each, starting and ending on the
                                    // standing frame of the facing.
                                    this.m_m_SaBaB = new byte[]{2, 22, 24, 25, 23, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {1, 1}, {13, 1}, {13, 1}, {12, 1}, {0, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 14, 16, 17, 15, 0};
                                    // A negative y offset draws the frame below the position: with
                                    // EII 50, {11, -16} draws at y 66.
                                    this.m_m_elseaaBaaB = new byte[][]{{8, 2}, {5, 2}, {11, -16}, {1, -9}, {1, 1}, {8, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{1, 18, 20, 21, 19, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{-1, 1}, {2, 2}, {16, 1}, {15, 1}, {4, 1}, {-1, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{1, 18, 20, 21, 19, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 1}, {19, 2}, {6, 1}, {6, 1}, {6, 1}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            // _forIIV is still called each tick, with a zero step, and both flags
                            // are cleared while this action runs.
                            _forIIV(0, 0);
                            f.m_m_apZZ = false;
                            f.m_m_aqZZ = false;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            // The action plays once. After the last index it resets and requests
                            // action 5.
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 10:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{41, 41, 42, 42};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {0, 3}, {0, 3}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{39, 39, 40, 40};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {0, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{33, 33, 34, 34};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{33, 33, 34, 34};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 2}, {7, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            // Before the step, one coordinate of the tileOffsets row for
                            // m_m_aBee.index is set from the position: y is EII + 32 for facing 1
                            // and EII - 8 for facing 0; x is HII - 32 for facing 2 and HII + 16
                            // for facing 3. It is written before _forIIV, so it uses the position
                            // from before this tick's step. With EII 100 and facing 1 it becomes
                            // 132, and EII then becomes 102.
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                // The step is alBB (2) toward the facing.
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            // YZZ is checked only when the four-tick cycle wraps, so a request for
                            // action 87 waits up to four ticks. YZZ is cleared after the request
                            // so that it fires once.
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 11:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{41, 41, 42, 42};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {0, 3}, {0, 3}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{38, 38, 37, 37};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {0, 2}, {0, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{36, 36, 35, 35};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{36, 36, 35, 35};
                                    this.m_m_elseaaBaaB = new byte[][]{{4, 1}, {4, 1}, {0, 1}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            // Action 11 steps away from the facing, for example up by alBB for
                            // facing 1. tileOffsets still gets the same facing-side value as in
                            // action 10.
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 12: {
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{2, 26, 26, 26, 26, 27, 28, 27, 28, 27, 28, 26, 26, 2};
                            // The drawing rises before the position does. Over indices 5 to 10 the
                            // y offset grows from 11 to 66 while EII stays put. Index 11 then
                            // moves EII up by 65 and drops the offset to 2. With EII 200, index 10
                            // draws at y 134, and index 11 sets EII to 135 and draws at 133.
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -65, 0, 0};
                            this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {11, 11}, {11, 22}, {11, 33}, {11, 44}, {11, 55}, {11, 66}, {4, 2}, {4, 2}, {0, 2}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                // The action ends facing 0 and hands over to action 5.
                                this.m_m_TBB = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 13: {
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{0, 30, 30, 30, 30, 29, 29, 29, 29, 29, 30, 30, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // The position jumps 64 down on index 5 while the y offset jumps from
                            // -2 to 65, so the drawing hardly moves on that tick. With EII 100,
                            // index 4 draws at y 102; index 5 sets EII to 164 and draws at 99.
                            // Offsets 52, 37, 24 and 11 then slide the drawing down to 112, 127,
                            // 140 and 153, and -2 puts it at 166, level with the new position.
                            this.m_m_elseaaBaaB = new byte[][]{{8, 2}, {13, -2}, {13, -2}, {13, -2}, {13, -2}, {13, 65}, {13, 52}, {13, 37}, {13, 24}, {13, 11}, {13, -2}, {13, -2}, {8, 2}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                // The action ends facing 1 and hands over to action 5.
                                this.m_m_TBB = 1;
                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 20: {
                            this.m_m_SaBaB = new byte[]{1, 32, 32, 32, 32, 31, 31, 31, 32, 32, 1};
                            // These one-entry defaults are replaced only for facings 2 and 3.
                            // Action 20 therefore expects facing 2 or 3, because the defaults and
                            // the offsets left from before cover only index 0.
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.m_m_TBB) {
                                case 2:
                                    this.m_m_DZZ = true;
                                    // Facing 2 moves the position 35 left and 32 down in the
                                    // single tick of index 5, and the offsets on indices 5 to 7
                                    // spread that move over several frames. From position (100,
                                    // 50) the drawing goes (90, 48) on index 4, (79, 44) on 5,
                                    // (71, 62) on 6, (68, 74) on 7 and (55, 80) on 8.
                                    stepX = new byte[]{0, 0, 0, 0, 0, -35, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.m_m_elseaaBaaB = new byte[][]{{-1, 1}, {10, 2}, {10, 2}, {10, 2}, {10, 2}, {-14, 38}, {-6, 20}, {-3, 8}, {10, 2}, {10, 2}, {-1, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    // For facing 3 the same jump goes 35 right. From (100, 50) the
                                    // drawing goes (95, 48), (105, 44), (113, 62), (116, 74) and
                                    // then (130, 80) over indices 4 to 8.
                                    stepX = new byte[]{0, 0, 0, 0, 0, 35, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 1}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {30, 38}, {22, 20}, {19, 8}, {5, 2}, {5, 2}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_HII += stepX[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            f.m_m_aqZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                switch (this.m_m_TBB) {
                                    case 2:
                                        this.m_m_TBB = 2;
                                        break;
                                    case 3:
                                        this.m_m_TBB = 3;
                                        break;
                                    default:
                                        break;
                                }

                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 21:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 22, 22, 22, 22, 25, 23, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {13, 1}, {12, 1}, {0, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 14, 14, 14, 14, 17, 15, 0};
                                    this.m_m_elseaaBaaB = new byte[][]{{8, 2}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {1, -9}, {1, 1}, {8, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{1, 18, 18, 18, 18, 21, 19, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{-1, 1}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {15, 1}, {4, 1}, {-1, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{1, 18, 18, 18, 18, 21, 19, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 1}, {19, 2}, {19, 2}, {19, 2}, {19, 2}, {6, 1}, {6, 1}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            f.m_m_apZZ = false;
                            f.m_m_aqZZ = false;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            // This fires once per cycle, on index 5, after the drawing offsets are
                            // set. The point is 8 above, 8 below, 16 left or 16 right of the
                            // position. The facing is passed as the fourth argument with a step of
                            // 8 in the same direction.
                            if (this.m_m_xII == 5) {
                                switch (this.m_m_TBB) {
                                    case 0:
                                        _aIIIIIIV(this.m_m_HII, this.m_m_EII - 8, 1, 0, 0, -8, 16, 16, 0, 0);
                                        break;
                                    case 1:
                                        _aIIIIIIV(this.m_m_HII, this.m_m_EII + 8, 1, 1, 0, 8, 16, 16, 0, 0);
                                        break;
                                    case 2:
                                        _aIIIIIIV(this.m_m_HII - 16, this.m_m_EII, 1, 2, -8, 0, 16, 16, 0, 0);
                                        break;
                                    case 3:
                                        _aIIIIIIV(this.m_m_HII + 16, this.m_m_EII, 1, 3, 8, 0, 16, 16, 0, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 24:
                            this.m_m_DZZ = true;
                            // Five ticks on one frame. _aIIV receives the index 0 to 4 before it
                            // is advanced, and action 5 follows the last tick.
                            this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0};
                            this.m_m_elseaaBaaB = new byte[][]{{8, 2}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            // The facing is forced to 1 on every tick, whatever it was before.
                            this.m_m_TBB = 1;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            _aIIV(this.m_m_HII, this.m_m_EII, this.m_m_xII);
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 87:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Action 87 holds one pose: the last frame and offset of
                                    // action 11 for the same facing. It advances no index, takes
                                    // no step and has no exit of its own, so it lasts until CBB is
                                    // changed elsewhere. tileOffsets is still rewritten every tick
                                    // with the formulas of actions 10 and 11.
                                    this.m_m_afBB = 42;
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 3}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 37;
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 35;
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_afBB = 35;
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            break update;
                        // An action not listed for UBB 0 changes nothing except the reset of aoII
                        // and amII to 0. Drawing positions keep their old values.
                        default:
                            break update;
                    }
                // This case is reached only when UBB is 1, because every path of the UBB 0 switch
                // above ends in break update.
                case 1:
                    switch (this.m_m_CBB) {
                        case 4:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{14, 14, 15, 15, 16, 16, 15, 15};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {3, 6}, {3, 6}, {3, 2}, {3, 2}, {3, 6}, {3, 6}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {6, 2}, {6, 5}, {6, 5}, {6, 2}, {6, 2}, {6, 5}, {6, 5}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{11, 11, 12, 12, 13, 13, 12, 12};
                                    this.m_m_elseaaBaaB = new byte[][]{{5, 2}, {5, 2}, {5, 1}, {5, 1}, {12, 2}, {12, 2}, {5, 1}, {5, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{11, 11, 12, 12, 13, 13, 12, 12};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {6, 2}, {-1, 1}, {-1, 1}, {7, 2}, {7, 2}, {-1, 1}, {-1, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                _forIIV(0, this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                _forIIV(0, -this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                _forIIV(-this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                _forIIV(this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                            }
                            break update;
                        case 5:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Facing 0 keeps frame 4 for all 13 ticks.
                                    this.m_m_SaBaB = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.m_m_elseaaBaaB = new byte[][]{{9, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.m_m_elseaaBaaB = new byte[][]{{3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                            }
                            break update;
                        case 7:
                            // The frames and offsets follow the UBB 1 action 5 poses for facings
                            // 1, 2, 0 and 3. DZZ is cleared on the facing 3 entries, indices 3 and
                            // 7.
                            this.m_m_SaBaB = new byte[]{0, 2, 4, 2, 0, 2, 4, 2, 0};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {9, 2}, {1, 2}, {3, 2}, {6, 2}, {9, 2}, {1, 2}, {3, 2}, {6, 2}};
                            if (this.m_m_xII == 3 || this.m_m_xII == 7) this.m_m_DZZ = false;
                            else {
                                this.m_m_DZZ = true;
                            }
                            if (this.m_m_xII == 1) {
                                e._ifIIIV(this.m_m_HII - 9, this.m_m_EII - 28, 4, 0);
                            }
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = this.m_m_SaBaB.length - 1;
                                b._aBV((byte) 15);
                            }
                            break update;
                        case 8:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{4, 25, 25, 25, 25, 27, 28, 26, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {16, 1}, {15, 1}, {14, 1}, {1, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 17, 17, 17, 17, 19, 20, 18, 0};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {5, -9}, {2, -1}, {2, 1}, {6, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 21, 21, 21, 21, 23, 24, 22, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{9, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {22, 0}, {19, 0}, {11, 0}, {9, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{2, 21, 21, 21, 21, 23, 24, 22, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{3, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 0}, {4, 0}, {4, 0}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            _forIIV(0, 0);
                            f.m_m_apZZ = false;
                            f.m_m_aqZZ = false;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 10:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{38, 38, 37, 37};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{29, 29, 30, 30};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{34, 34, 33, 33};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{34, 34, 33, 33};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {6, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 11:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{38, 38, 37, 37};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{32, 32, 31, 31};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{36, 36, 35, 35};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{36, 36, 35, 35};
                                    this.m_m_elseaaBaaB = new byte[][]{{7, 2}, {7, 2}, {2, 2}, {2, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 13: {
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{0, 40, 40, 40, 40, 39, 39, 39, 39, 39, 40, 40, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // Same jump as in UBB 0, with offsets tuned to these frames. With EII
                            // 100, index 4 draws at y 99. Index 5 sets EII to 164 and draws at
                            // 103, then 118, 129, 143 and 156, and index 10 reaches 163.
                            this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {11, 1}, {11, 1}, {11, 1}, {11, 1}, {4, 61}, {4, 46}, {4, 35}, {4, 21}, {4, 8}, {11, 1}, {11, 1}, {6, 2}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                this.m_m_TBB = 1;
                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        // Frame 6 with DZZ cleared and offset (6, 2) is held for any facing.
                        // Nothing advances, so the pose lasts until CBB changes.
                        case 14:
                            this.m_m_DZZ = false;
                            this.m_m_afBB = 6;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - 6;
                            this.m_m_abII = this.m_m_EII - 2;
                            break update;
                        case 20: {
                            this.m_m_SaBaB = new byte[]{2, 41, 41, 41, 41, 42, 42, 42, 41, 41, 2};
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.m_m_TBB) {
                                case 2:
                                    this.m_m_DZZ = true;
                                    stepX = new byte[]{0, 0, 0, 0, 0, -34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    // The jump is 34 here, not 35. From (100, 50) facing 2 draws
                                    // (94, 48), (85, 45), (72, 58), (66, 72) and (60, 80) over
                                    // indices 4 to 8.
                                    this.m_m_elseaaBaaB = new byte[][]{{9, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {-19, 37}, {-6, 24}, {0, 10}, {6, 2}, {6, 2}, {9, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    stepX = new byte[]{0, 0, 0, 0, 0, 34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    // From (100, 50) facing 3 draws (100, 48), (105, 45), (118,
                                    // 58), (124, 72) and (134, 80) over indices 4 to 8.
                                    this.m_m_elseaaBaaB = new byte[][]{{3, 2}, {0, 2}, {0, 2}, {0, 2}, {0, 2}, {29, 37}, {16, 24}, {10, 10}, {0, 2}, {0, 2}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_HII += stepX[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            f.m_m_aqZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                switch (this.m_m_TBB) {
                                    case 2:
                                        this.m_m_TBB = 2;
                                        break;
                                    case 3:
                                        this.m_m_TBB = 3;
                                        break;
                                    default:
                                        break;
                                }

                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 21:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Sixteen ticks, with the standing frame only at both ends.
                                    this.m_m_SaBaB = new byte[]{4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0};
                                    this.m_m_elseaaBaaB = new byte[][]{{6, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {6, 2}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{9, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {9, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{3, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            f.m_m_apZZ = false;
                            f.m_m_aqZZ = false;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            // This fires on index 2 of the 16-tick cycle and passes 89 where UBB 0
                            // passes 1. For facing 1 the point is 16 below the position, not 8.
                            if (this.m_m_xII == 2) {
                                switch (this.m_m_TBB) {
                                    case 0:
                                        _aIIIIIIV(this.m_m_HII, this.m_m_EII - 8, 89, 0, 0, -8, 16, 16, 0, 0);
                                        break;
                                    case 1:
                                        _aIIIIIIV(this.m_m_HII, this.m_m_EII + 16, 89, 1, 0, 8, 16, 16, 0, 0);
                                        break;
                                    case 2:
                                        _aIIIIIIV(this.m_m_HII - 16, this.m_m_EII, 89, 2, -8, 0, 16, 16, 0, 0);
                                        break;
                                    case 3:
                                        _aIIIIIIV(this.m_m_HII + 16, this.m_m_EII, 89, 3, 8, 0, 16, 16, 0, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 24:
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0};
                            this.m_m_elseaaBaaB = new byte[][]{{6, 2}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_TBB = 1;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            _aIIV(this.m_m_HII, this.m_m_EII, this.m_m_xII);
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 87:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // This is the same hold as UBB 0. Each facing repeats the last
                                    // frame and offset of UBB 1 action 11.
                                    this.m_m_afBB = 37;
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 31;
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 35;
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_afBB = 35;
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            break update;
                        // An action not listed for UBB 1 leaves only aoII and amII, at 0.
                        default:
                            break update;
                    }
                // This case is reached only when UBB is 2, for the same reason.
                case 2:
                    switch (this.m_m_CBB) {
                        case 4:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{13, 13, 11, 11, 12, 12, 11, 11};
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 1}, {1, 1}, {3, 6}, {3, 6}, {2, 1}, {2, 1}, {3, 6}, {3, 6}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{6, 6, 5, 5, 7, 7, 5, 5};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {0, 1}, {1, 6}, {1, 6}, {3, 1}, {3, 1}, {1, 6}, {1, 6}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.m_m_elseaaBaaB = new byte[][]{{4, 2}, {4, 2}, {1, 1}, {1, 1}, {5, 1}, {5, 1}, {1, 1}, {1, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.m_m_elseaaBaaB = new byte[][]{{5, 2}, {5, 2}, {0, 1}, {0, 1}, {5, 1}, {5, 1}, {0, 1}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                _forIIV(0, this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                _forIIV(0, -this.m_m_JBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                _forIIV(-this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                _forIIV(this.m_m_JBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                            }
                            break update;
                        case 5:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Facing 0 keeps frame 4 for all 13 ticks, and all four
                                    // facings share offset (0, 1).
                                    this.m_m_SaBaB = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                            }
                            break update;
                        case 7:
                            this.m_m_SaBaB = new byte[]{0, 2, 4, 2, 0, 2, 4, 2, 0};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            // One offset serves all nine entries and is read through index 0.
                            this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                            if (this.m_m_xII == 3 || this.m_m_xII == 7) this.m_m_DZZ = false;
                            else {
                                this.m_m_DZZ = true;
                            }
                            if (this.m_m_xII == 1) {
                                e._ifIIIV(this.m_m_HII - 9, this.m_m_EII - 27, 4, 0);
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = this.m_m_SaBaB.length - 1;
                                b._aBV((byte) 15);
                            }
                            break update;
                        case 8:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // Ten ticks, starting and ending on the standing frame.
                                    this.m_m_SaBaB = new byte[]{4, 27, 28, 27, 28, 30, 31, 32, 29, 4};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {0, 1}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{0, 21, 22, 21, 22, 24, 25, 26, 23, 0};
                                    // The large negative y offsets draw below the position: with
                                    // EII 100, {1, -43} draws at y 143.
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {3, -1}, {5, -1}, {3, -1}, {5, -1}, {1, -27}, {1, -36}, {1, -43}, {1, -1}, {0, 1}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{2, 46, 33, 46, 33, 35, 36, 37, 34, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {39, 2}, {40, 2}, {47, 2}, {10, 2}, {0, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{2, 46, 33, 46, 33, 35, 36, 37, 34, 2};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            _forIIV(0, 0);
                            f.m_m_apZZ = false;
                            f.m_m_aqZZ = false;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        // Actions 9 and 21 share one fixed pose: frame 14, offset (3, 2), facing
                        // forced to 1. No index moves and there is no exit, and _ifIIV gets the
                        // position on every tick.
                        case 9:
                        case 21:
                            this.m_m_DZZ = true;
                            this.m_m_TBB = 1;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_afBB = 14;
                            this.m_m_acII = this.m_m_HII - 3;
                            this.m_m_abII = this.m_m_EII - 2;
                            _ifIIV(this.m_m_HII, this.m_m_EII);
                            break update;
                        case 10:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{45, 45, 44, 44};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{43, 43, 42, 42};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {0, 2}, {0, 1}, {0, 1}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{38, 38, 39, 39};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{38, 38, 39, 39};
                                    this.m_m_elseaaBaaB = new byte[][]{{4, 2}, {4, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 11:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{45, 45, 44, 44};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{43, 43, 42, 42};
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 2}, {0, 2}, {0, 1}, {0, 1}};
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_SaBaB = new byte[]{40, 40, 41, 41};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}, {2, 2}, {2, 1}, {2, 2}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_SaBaB = new byte[]{40, 40, 41, 41};
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}, {2, 1}, {1, 2}, {1, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            if (this.m_m_TBB == 1) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                _forIIV(0, -m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 0) {
                                g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                _forIIV(0, m_m_alBB);
                                f.m_m_aqZZ = false;
                                f.m_m_apZZ = true;
                            } else if (this.m_m_TBB == 2) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                _forIIV(m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            } else if (this.m_m_TBB == 3) {
                                g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                _forIIV(-m_m_alBB, 0);
                                f.m_m_aqZZ = true;
                                f.m_m_apZZ = false;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                if (this.m_m_YZZ) {
                                    _ifBV((byte) 87);
                                    this.m_m_YZZ = false;
                                }
                            }
                            break update;
                        case 13: {
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{0, 18, 18, 18, 18, 17, 17, 17, 17, 17, 18, 18, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // With EII 100, index 4 draws at y 97. Index 5 sets EII to 164 and
                            // draws at 107, then 120, 129, 136 and 154, and index 10 reaches 161.
                            this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {5, 3}, {5, 3}, {5, 3}, {5, 3}, {4, 57}, {4, 44}, {4, 35}, {4, 28}, {4, 10}, {5, 3}, {5, 3}, {0, 1}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                this.m_m_TBB = 1;
                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 20: {
                            this.m_m_SaBaB = new byte[]{2, 20, 20, 20, 20, 19, 19, 19, 20, 20, 2};
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.m_m_TBB) {
                                case 2:
                                    this.m_m_DZZ = true;
                                    stepX = new byte[]{0, 0, 0, 0, 0, -34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    // From (100, 50) facing 2 draws (98, 48), (82, 48), (73, 58),
                                    // (67, 74) and (64, 80) over indices 4 to 8.
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {-16, 34}, {-7, 24}, {-1, 8}, {2, 2}, {2, 2}, {0, 1}};
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    stepX = new byte[]{0, 0, 0, 0, 0, 34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    // From (100, 50) facing 3 draws (96, 48), (114, 48), (123,
                                    // 58), (129, 74) and (130, 80) over indices 4 to 8.
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {20, 34}, {11, 24}, {5, 8}, {4, 2}, {4, 2}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_HII += stepX[this.m_m_xII];
                            this.m_m_EII += stepY[this.m_m_xII];
                            f.m_m_apZZ = true;
                            f.m_m_aqZZ = true;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                switch (this.m_m_TBB) {
                                    case 2:
                                        this.m_m_TBB = 2;
                                        break;
                                    case 3:
                                        this.m_m_TBB = 3;
                                        break;
                                    default:
                                        break;
                                }

                                _ifBV((byte) 5);
                            }
                            break update;
                        }
                        case 22:
                            this.m_m_DZZ = true;
                            this.m_m_TBB = 1;
                            // The last entry is frame 0 with offset (0, 1), the UBB 2 standing
                            // pose for facing 1, which action 5 takes over.
                            this.m_m_SaBaB = new byte[]{15, 15, 16, 16, 0};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_elseaaBaaB = new byte[][]{{2, 2}, {2, 2}, {1, 2}, {1, 2}, {0, 1}};
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[this.m_m_xII][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[this.m_m_xII][1];
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                // This runs on the tick after the fifth frame. First e._ifIIIV is
                                // called, then every sprite's zSS is restored, then the index
                                // resets and action 5 is requested. The action plays once and does
                                // not loop.
                                e._ifIIIV(this.m_m_HII - 6, this.m_m_EII - 9, 3, 0);

                                // every sprite gets its starting value back
                                for (int i = 0; i < f.m_m_aBee.sprites.length; ++i) {
                                    f.m_m_aBee.sprites[i].m_m_zSS = f.m_m_aBee.sprites[i].m_m_nullSS;
                                }

                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 24:
                            this.m_m_DZZ = true;
                            this.m_m_SaBaB = new byte[]{0, 0, 0, 0, 0};
                            this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                            this.m_m_afBB = this.m_m_SaBaB[this.m_m_xII];
                            this.m_m_TBB = 1;
                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            _aIIV(this.m_m_HII, this.m_m_EII, this.m_m_xII);
                            ++this.m_m_xII;
                            if (this.m_m_xII >= this.m_m_SaBaB.length) {
                                this.m_m_xII = 0;
                                _ifBV((byte) 5);
                            }
                            break update;
                        case 87:
                            switch (this.m_m_TBB) {
                                case 0:
                                    this.m_m_DZZ = true;
                                    // This is the same hold as UBB 0. Each facing repeats the last
                                    // frame and offset of UBB 2 action 11.
                                    this.m_m_afBB = 44;
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 1}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII - 8;
                                    break;
                                case 1:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 42;
                                    this.m_m_elseaaBaaB = new byte[][]{{0, 1}};
                                    g.tileOffsets[f.m_m_aBee.index][1] = this.m_m_EII + 32;
                                    break;
                                case 2:
                                    this.m_m_DZZ = true;
                                    this.m_m_afBB = 41;
                                    this.m_m_elseaaBaaB = new byte[][]{{2, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII - 32;
                                    break;
                                case 3:
                                    this.m_m_DZZ = false;
                                    this.m_m_afBB = 41;
                                    this.m_m_elseaaBaaB = new byte[][]{{1, 2}};
                                    g.tileOffsets[f.m_m_aBee.index][0] = this.m_m_HII + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.m_m_aoII += this.m_m_HII;
                            this.m_m_amII += this.m_m_EII;
                            this.m_m_acII = this.m_m_HII - this.m_m_elseaaBaaB[0][0];
                            this.m_m_abII = this.m_m_EII - this.m_m_elseaaBaaB[0][1];
                            break update;
                        // An action not listed for UBB 2 leaves only aoII and amII, at 0.
                        default:
                            break update;
                    }
                // A UBB outside 0 to 2 does nothing this tick apart from the reset of aoII and
                // amII.
                default:
                    break update;
            }
        }

    }
}
