/*
 * Drives one controllable character of one of three kinds. loadRecord fills position, state and
 * stats from a short record and loads that kind's sprite tables. Each update tick picks a frame
 * sequence and per-frame offsets from kind, action and facing, steps the body through moveBy's
 * collision against tiles, blocks, slopes and curves, and stores drawX, drawY, shadowX and
 * shadowY, which queueDraw then sends to DrawQueue. handleKeyPress changes the action of the
 * level's active hero, handleKeyRelease acts on this instance, and pushing, pulling and holding
 * rewrite the TileMap.blocks row named by level.grabbedBlock each tick. The static level, movement
 * flags, hurtCooldown and shots list are shared by all instances, so the constructor must run
 * before loadRecord and update before queueDraw.
 */
import java.util.Vector;

/**
 * Animated character: picks the sprite frame and the drawing offsets for each
 * state, action and facing direction, and moves it by one tick.
 * Every instance shares the static level and the two static flags.
 */
public final class Hero extends Entity {
    /** Step size used while pushing or pulling (actions 10 and 11) */
    public static byte pushStep = 2;
    public static final byte m_m_axBB = 0;
    public static final byte m_m_avBB = 1;
    public static final byte m_m_auBB = 2;
    /**
     * Shared by every Hero. The tick reads its index to pick a row of TileMap.blocks and reads its
     * heroes list.
     */
    public static Level level;
    /**
     * Set true after a sideways step and false after a vertical one. Actions 20 set it true and
     * actions 8 and 21 set it false. It is static, so the last Hero ticked decides it.
     */
    public static boolean movingHorizontally = true;
    /**
     * Counterpart of movingHorizontally. update sets it true after each vertical walk, push or
     * pull step and throughout climbing, dropping and ledge jumping. It sets it false after each
     * sideways step and on every tick of an attack or special. moveBy clears it when a vertical
     * step is blocked, and KEY_0 sets it true together with movingHorizontally. Being static, it
     * reflects whichever Hero wrote it last.
     */
    public static boolean movingVertically = true;
    public static boolean m_m_aCZZ = false;
    public static int m_m_arII = -1;
    byte m_m_anBB;
    byte m_m_atBB;
    /**
     * Holds int[10] records built by addShot, shared by all instances.
     */
    static Vector shots = new Vector();
    /**
     * One slot per kind, 0 to 2, held by each instance rather than shared. loadRecord reads the
     * two files into the slot for this instance's kind only while that slot is still null, and
     * dispose sets it back to null. queueFrame uses the first byte of each tile group as a row
     * index into this table and passes that row to DrawQueue as the clip.
     */
    short[][][] clipTables = new short[3][][];
    /**
     * Same slot scheme as clipTables. Each row is one sprite frame, chosen by currentFrame,
     * holding a flat list of five-byte tile groups that queueFrame walks in order. Every frame
     * number that update can put into currentFrame for this kind must be a row of the table, or
     * the lookup in queueFrame fails at draw time.
     */
    byte[][][] frameTables = new byte[3][][];
    // Tile size in pixels
    int tileSize = 16;
    /** Drawing position x (position minus the frame's offset) */
    int drawX;
    /** Drawing position y (position minus the frame's offset) */
    int drawY;
    /**
     * The four attack-box fields are written only by updateAttackBox, and only for the three frame
     * numbers it lists per kind. Any other frame or kind leaves the box from the previous call in
     * place. Offsets may be negative, which places the box's start left of or above the point the
     * caller measures from.
     */
    int attackBoxOffsetX;
    int attackBoxOffsetY;
    int attackBoxWidth;
    int attackBoxHeight;
    public static byte previousAction;
    /**
     * setAction writes this first and then copies it into action, so right after any setAction
     * call the two are equal for the instance that was changed.
     */
    public static byte latestAction;
    /** Position x recorded during the last tick */
    int shadowX;
    /** Position y recorded during the last tick */
    int shadowY;
    /** Counts down by one each tick until it reaches zero */
    static byte hurtCooldown;
    boolean m_m_asZZ;
    /**
     * Checked only at the top of handleKeyPress. handleKeyRelease does not look at it, so while
     * presses are ignored a release can still end a walk or set holdPending.
     */
    static boolean ignoreKeys = false;
    /**
     * Frame shown this tick: taken from the sequence at the current index, or fixed for action 14
     * (kind 1), actions 9 and 21 (kind 2) and action 87.
     */
    byte currentFrame;
    /**
     * Position in queueHealAnimation's twelve-entry sequence, kept apart from animationIndex.
     * setAction does not reset it, so if the action leaves action 9 or ACTION_SPECIAL part way
     * through, the next run of the heal animation resumes from the stored index rather than from
     * 0.
     */
    byte healAnimationIndex = 0;
    /** When set, action 87 starts as soon as the current animation cycle ends */
    boolean holdPending = false;
    /**
     * rememberFacing shifts rememberedFacing into this field before storing the new value, so the
     * pair always holds the last two facings passed to it. Both start at 1, and handleKeyPress
     * calls rememberFacing on this instance each time a direction key starts a walk from standing.
     */
    byte previousRememberedFacing = 1;
    byte rememberedFacing = 1;


    /**
     * Every construction overwrites the static level that all Hero instances share. The most
     * recently built Hero therefore decides which level the others read in loadRecord, moveBy,
     * update, the key handlers and the shot code.
     */
    public Hero(Level game) {
        Hero.level = game;
    }

    /**
     * Unpacks a record of at least 13 values in a fixed order. record[2] indexes the three-slot clip
     * and frame tables, so only 0 to 2 load data; any other value loads nothing.
     */
    public void loadRecord(short[] record) {
        x = record[0];
        y = record[1];
        kind = (byte) record[2];
        // action is written directly instead of through setAction. animationIndex keeps whatever
        // value it had, and previousAction and latestAction are not updated, so the caller must
        // make sure the index suits the sequences of the loaded action.
        action = (byte) record[3];
        // update's per-facing switches install tables only for facings 0 to 3. Any other value
        // leaves the previous tables in place and takes no walk, push or pull step.
        facing = (byte) record[4];
        // Both flags become true for any nonzero record value, negatives included. hidden
        // suppresses the shadow and body in queueDraw.
        flagG = record[5] != 0;
        hidden = record[6] != 0;
        // walkStep is the distance update passes to moveBy on each walking tick. After the byte
        // cast, a record value above 127 wraps negative and reverses the direction of every walk
        // step.
        walkStep = (byte) record[7];
        m_m_anBB = (byte) record[8];
        // The byte cast keeps only the low 8 bits with sign, so 200 becomes -56; record[12] is treated
        // the same way.
        bValue = (byte) record[9];
        maxHealth = record[10];
        m_m_atBB = (byte) record[11];
        health = (byte) record[12];
        // kValue and aValue are not read from the record. Every load sets both to 10, whatever the
        // record holds.
        kValue = 10;
        aValue = 10;
        // hurtCooldown is static, so loading any one Hero clears the cooldown shared by all of
        // them.
        hurtCooldown = 0;
        switch (kind) {
            case 0:
                // The image is requested on every load, even when the tables are already held. The
                // two tables are read only while this instance's slot is still null, so reloading
                // the same kind on one instance reuses them. dispose later releases the same image
                // number and clears the slot.
                DrawQueue.loadImage(81);
                if (clipTables[kind] == null) {
                    clipTables[kind] = level.readShortTable("role0ClipData.dat");
                    frameTables[kind] = level.readByteTable("eFrame0.dat");
                }
                break;
            case 1:
                DrawQueue.loadImage(82);
                if (clipTables[kind] == null) {
                    clipTables[kind] = level.readShortTable("role1ClipData.dat");
                    frameTables[kind] = level.readByteTable("eFrame1.dat");
                }
                break;
            case 2:
                DrawQueue.loadImage(84);
                if (clipTables[kind] == null) {
                    clipTables[kind] = level.readShortTable("role2ClipData.dat");
                    frameTables[kind] = level.readByteTable("eFrame2.dat");
                }
                break;
        }
    }

    public void stand() {
        // Goes through setAction, so animationIndex restarts at 0 and previousAction records the
        // action being left. The standing loop is therefore played from its first entry.
        setAction(ACTION_STAND);
    }

    // True when the point lies outside the bounds of the current area.
    public boolean isOutsideBlockRange(int x, int y) {
        // When action is 4, no point counts as outside.
        if (action == ACTION_WALK) {
            return false;
        } else if (x <= TileMap.blocks[level.grabbedBlock][3] && x >= TileMap.blocks[level.grabbedBlock][2]
                && y <= TileMap.blocks[level.grabbedBlock][5] && y >= TileMap.blocks[level.grabbedBlock][4]) {
            // The range test just above is inclusive on all four sides. Columns 2 and 3 of the
            // grabbed block's row hold the smallest and largest allowed x, and columns 4 and 5 the
            // smallest and largest allowed y. With columns 2 to 5 holding 32, 96, 16 and 80, the
            // point (96, 80) is inside and (97, 80) is outside.
            return false;
        }
        return true;
    }

  public void queueDraw() {
    // Only queues draw requests. It reads drawX, drawY, shadowX, shadowY and currentFrame exactly
    // as the last update left them, so calling it before any update draws at the fields' default
    // values.
    int layer=40;
    // One source region per kind, passed to queueRegion only for the death pose at index 8. Each
    // case picks its row by a literal index, not by indexing with kind.
    byte[][] item = {
        {  7, 27,42, 31 },
        {  0,  0,32, 27 },
        { 32,  0,32, 24 }
      };

    // layer follows y when m_m_agZZ is false, so y 10 gives 40. Otherwise it stays 40.
    if (!level.m_m_agZZ) {
        layer = 30 + y;
    } else layer = 40;
    // Cases 0 to 2 differ only in the region row and in the offset from x and y used for the
    // index-8 death pose: (-21, +3), (-10, +7) and (0, -8) in x... that is, x - 21 and y + 3, x -
    // 10 and y + 7, and x - 8 and y. Any other kind queues nothing at all.
    switch(kind) {
      case 0:
        // The regular draw is skipped in state 24 and when state 7 meets index 8. That case
        // draws item[kind] instead, with offsets that differ per case.
        if (!hidden && action != ACTION_APPEAR && (action != ACTION_DIE || animationIndex != 8)) {
          // The shadow always goes on layer 25, independent of y and of level.m_m_agZZ. shadowX
          // and shadowY are whatever update stored; after a tick in an action that this kind has
          // no case for, both are 0.
          DrawQueue.queueImage(92, shadowX, shadowY, 36, (byte)0, 25);
          // The flip flag is the inverse of unmirrored. Only poses that update marked with
          // unmirrored false are drawn mirrored: the facing-3 poses, death indices 3 and 7, and
          // the kind 1 lever pose.
          queueFrame(drawX, drawY, currentFrame, !unmirrored, layer);
        }
        if (action == ACTION_DIE && animationIndex == 8) {
          DrawQueue.queueRegion(44, x - 21, y  + 3, item[0], 36, (byte)0, layer);
        }
        break;
      case 1:
        if (!hidden && action != ACTION_APPEAR && (action != ACTION_DIE || animationIndex != 8)) {
          DrawQueue.queueImage(92, shadowX, shadowY, 36, (byte)0, 25);
          queueFrame(drawX, drawY, currentFrame, !unmirrored, layer);
        }
        if (action == ACTION_DIE && animationIndex == 8) {
          DrawQueue.queueRegion(44, x - 10, y + 7, item[1], 36, (byte)0, layer);
        }
        break;
      case 2:
        if (!hidden && action != ACTION_APPEAR && (action != ACTION_DIE || animationIndex != 8)) {
          DrawQueue.queueImage(92, shadowX, shadowY, 36, (byte)0, 25);
          queueFrame(drawX, drawY, currentFrame, !unmirrored, layer);
        }
        if (action == ACTION_DIE && animationIndex == 8) {
          DrawQueue.queueRegion(44, x - 8, y, item[2], 36, (byte)0, layer);
        }
        break;
    }
  }


  /**
   * Queues one frame of the effect per call and advances its own index. update calls it from the
   * kind 2 branch for action 9 and ACTION_SPECIAL, so it runs once per tick while the hero holds
   * either pose. The draw layer is baseY + 31, so it follows the hero's y instead of using a fixed
   * layer.
   */
  public void queueHealAnimation(int baseX, int baseY) {
    byte[][] frames = {
        {0, 0,22,35},
        {23, 0,22,35},
        {47, 0,22,35}
      };
    // Twelve entries that visit region rows 0, 1, 2, 2, 1, 0 twice. With one call per tick and a
    // start at 0, ACTION_SPECIAL lasts twelve ticks before the switch to ACTION_HEAL.
    byte[] frameSeq = {
        0,1,2,2,1,0,
        0,1,2,2,1,0
    };
    // healAnimationIndex runs 0 to 11 over frameSeq and is reset to 0 only in states 9 and 21.
    DrawQueue.queueRegion(85, baseX - 3, baseY, frames[frameSeq[healAnimationIndex]], 36, (byte)0, baseY + 31);
    healAnimationIndex++;
    // at the end of the sequence: loop in state 9, switch to state 22 from state 21
    if (healAnimationIndex >= frameSeq.length) {
      if (action == 9) {
        healAnimationIndex = 0;
      }
      // The change goes through setAction, so the ACTION_HEAL branch of update starts at
      // animationIndex 0 on the next tick. The pose for the current tick has already been set
      // before this call.
      if (action == ACTION_SPECIAL) {
        healAnimationIndex = 0;
        setAction(ACTION_HEAL);
      }
    }
  }

  /**
   * frame indexes all five offset arrays and frameSets1, so it must be 0 to 4. update passes
   * animationIndex from the five-tick ACTION_APPEAR sequence, which stays within that range. The
   * effect is queued from update rather than queueDraw, so it appears while queueDraw is skipping
   * the body.
   */
  public void queueAppearEffect(int baseX, int baseY, int frame) {
    byte[][] frmSet = {
        {0,0,56,32},
        {56,0,48,30},
        {60,31,42,16},
        {0,32,59,32}
    };

    // Maps the appear index to a row of frmSet. Indices 0 and 1 share row 0, so the effect holds
    // its first shape for two ticks.
    byte[] frameSets1 = {0,0, 1, 2, 3};
    byte[] offXs1 = {-20,-20,-16,-13,-19};
    byte[] offYs1 = {-18,-18,-18,-18,-18};

    byte[] offXs2 = {-20,-20,-16,-13,-24};
    byte[] offYs2 = {14,14,12,-2,14};

    // Both parts use the same region and layer 9000, and the second passes transform 3 with its
    // own offsets. With base (100, 50) and frame 2, frmSet[1] is queued at (84, 32) and again at
    // (84, 62).
    DrawQueue.queueRegion(27, baseX + offXs1[frame], baseY + offYs1[frame], frmSet[frameSets1[frame]], 36, (byte)0, 9000);
    DrawQueue.queueRegion(27, baseX + offXs2[frame], baseY + offYs2[frame], frmSet[frameSets1[frame]], 36, (byte)3, 9000);
  }

	// Moves the body by (dx, dy) and snaps it against tiles, blocks, slopes and curves
	public void moveBy(int dx, int dy) {
		
		// Horizontal resolution runs before vertical, so the vertical probes use the x
		// already changed by dx. Inside each case, every check reads the current x or
		// y, which an earlier check may have just snapped. Reordering the checks therefore
		// changes where later probes land.
		TileMap map = level.map;
		
		// Each of the four direction blocks switches on action, so only ACTION_WALK, ACTION_PUSH
		// and ACTION_PULL move the body. Any other action goes straight to the hazard, ledge and
		// clamp steps at the end. Every call in update passes at least one zero component, and the
		// attack's moveBy(0, 0) applies only the clamp.
		if (dx > 0) {
			
			// The case is chosen by the action on entry. A setAction call inside a case changes
			// action but does not leave the case, so the remaining checks of that case still run.
			switch (action) {
			
			case ACTION_WALK:
				// A false isWalkable at either probe stops the move; the final step needs it true at
				// both. The probes sit 1 and 7 pixels above y on the column just past the
				// leading edge (tileSize / 2 - 1 = 7). The snap puts the edge on the tile boundary
				// at or before the probe column. For example, x = 37 and dx = 5 give 58 / 16
				// = 3, then 48 - 16 = 32.
				if (!map.isWalkable(x + tileSize + dx, y - 1)
						|| !map.isWalkable(x + tileSize + dx, y - (tileSize / 2) + 1)) {
					x = (((x + tileSize + dx) / tileSize)
							* tileSize) - tileSize;
					
					movingHorizontally = false;
					
					// Any setAction made inside moveBy is followed by update's ++animationIndex in
					// the calling branch. That branch draws with the offsets of index 0 and leaves
					// the new action to start at index 1 on the next tick.
					setAction(ACTION_STAND);
					
				}
				
				// The snap puts the leading edge on the found row's column 0. For a block whose
				// column 0 is 80, x becomes 64, so x + 16 touches the block.
				if (map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1);
					
					// Column 0 of TileMap.blocks is used with x; column 1 is used with y
					// further down.
					x = TileMap.blocks[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + tileSize + dx, y - 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y - 1);
					
					x = TileMap.blocks[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				// Slopes and curves snap exactly as blocks do, but against column 0 of
				// TileMap.slopeBounds and TileMap.curveBounds instead of TileMap.blocks.
				if (map.findSlope(x + tileSize + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(x + tileSize + dx, y - (tileSize / 2) + 1);
					
					x = TileMap.slopeBounds[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + tileSize + dx, y - 1) != -1) {
					int index;
					
					index = map.findSlope(x + tileSize + dx, y - 1);
					
					x = TileMap.slopeBounds[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + tileSize + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findCurve(x + tileSize + dx, y - (tileSize / 2) + 1);
					
					x = TileMap.curveBounds[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + tileSize + dx, y - 1) != -1) {
					int index;
					
					index = map.findCurve(x + tileSize + dx, y - 1);
					
					x = TileMap.curveBounds[index][0] - tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				// This is checked after all the snaps above and uses the possibly snapped x.
				// The body moves by dx only when every probe is clear of walls, blocks, slopes and
				// curves. Each find call returns -1 for "none".
				if (map.isWalkable(x + tileSize + dx, y - 1)
						&& map.isWalkable(x + tileSize + dx, y - (tileSize / 2) + 1)
							&& map.findBlock(x + tileSize + dx, y - 1) == -1
								&& map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1) == -1
									&& map.findSlope(x + tileSize + dx, y - (tileSize / 2) + 1) == -1
										&& map.findSlope(x + tileSize + dx, y - 1) == -1
											&& map.findCurve(x + tileSize + dx, y - (tileSize / 2) + 1) == -1
												&& map.findCurve(x + tileSize + dx, y - 1) == -1)
					x += dx;
				
				break;
			case ACTION_PUSH:
				// This case probes three columns' worth of width: the leading column is 3 *
				// tileSize (48) past x. The three probe heights sit 1, 17 and 31 pixels above
				// y + grabOffsetY. The snap subtracts 48 so the same offset lands on the tile
				// boundary.
				if (!map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1)
						|| !map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							|| !map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - tileSize + 1)) {
					// For example, x = 20 and dx = 2 give 70 / 16 = 4, then 64 - 48 = 16, so the
					// probe column x + 48 lands on 64.
					x = (((x + (tileSize * 3) + dx) / tileSize)
							* tileSize) - (3 * tileSize);
							
					movingHorizontally = false;
					
				}
				
				// Slopes block a push at any of the three probe heights and snap against the slope
				// row's column 0 minus 48. Curves are not checked in the push and pull cases.
				if (map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1) != -1) {
					int index;
					
					index = map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1);
					
					x = TileMap.slopeBounds[index][0] - (tileSize * 3);
					
					movingHorizontally = false;
					
				}
				
				if (map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1);
					
					x = TileMap.slopeBounds[index][0] - (tileSize * 3);
					
					movingHorizontally = false;
					
				}
				
				if (map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - tileSize + 1) != -1) {
					int index;
					
					index = map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - tileSize + 1);
					
					x = TileMap.slopeBounds[index][0] - (tileSize * 3);
					
					movingHorizontally = false;
					
				}
				
				// Only the bottom and top probes look for blocks. The middle probe at grabOffsetY
				// - 15 is tested for walkability and slopes only. A block snap puts the probe
				// column x + 48 on the block's column 0.
				if (map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1) != -1) {
					int index;
					
					index = map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1);
					
					x = TileMap.blocks[index][0] - (3 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1);
					
					x = TileMap.blocks[index][0] - (3 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				// On a match, the index comes from level.grabbedBlock rather than from a value
				// returned here. Column 3 is used for this direction and column 2 for the opposite
				// one.
				if (isOutsideBlockRange(x + (tileSize * 3) + dx, y - 1)) {
					x = TileMap.blocks[level.grabbedBlock][3] - (3 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				if (map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1)
						&& map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							&& map.isWalkable(x + (tileSize * 3) + dx, y + level.grabOffsetY - tileSize + 1)
								&& map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1) == -1
									&& map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
										&& map.findSlope(x + (tileSize * 3) + dx, y + level.grabOffsetY - tileSize + 1) == -1
											&& map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - 1) == -1
												&& map.findBlock(x + (tileSize * 3) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
													&& !isOutsideBlockRange(x + (tileSize * 3) + dx, y - 1))
					x += dx;
				
				break;
			// This case tests two regions, and both must pass for the move. The first is the lower
			// part, probed up from y + grabOffsetY. The second is the upper part, probed 1
			// and 7 pixels above y. Either region can snap x.
			case ACTION_PULL:
				if (!map.isWalkable(x + dx, y + level.grabOffsetY - 1)
						|| !map.isWalkable(x + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							|| !map.isWalkable(x + dx, y + level.grabOffsetY - tileSize + 1)) {
					// The snap is the multiple of 16 at or below x + dx. For example, 35 + 4
					// = 39 gives 32.
					x = ((x + dx) / tileSize) * tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (!map.isWalkable(x + tileSize + dx, y - 1)
						|| !map.isWalkable(x + tileSize + dx, y - (tileSize / 2) + 1)) {
					x = (((x + tileSize + dx) / tileSize)
							* tileSize) - tileSize;
					
					movingHorizontally = false;
					
				}
				
				// In the lower region a block snaps x onto the block's column 0 itself, because
				// the lower probes use x + dx with no added width. The upper-region block checks
				// below subtract a tile.
				if (map.findBlock(x + dx, y + level.grabOffsetY - 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y + level.grabOffsetY - 1);
					
					x = TileMap.blocks[index][0];
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y + level.grabOffsetY - (tileSize * 2) + 1);
					
					x = TileMap.blocks[index][0];
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + tileSize + dx, y - 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y - 1);
					
					x = TileMap.blocks[index][0] - tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1);
					
					x = TileMap.blocks[index][0] - tileSize;
					
					movingHorizontally = false;
					
				}
				
				// Pulling right stops at column 3 of the grabbed block's row. This is the same
				// bound as pushing right but without the 48-pixel shift, because the pull probe
				// column is x + dx.
				if (isOutsideBlockRange(x + dx, y - 1)) {
					x = TileMap.blocks[level.grabbedBlock][3];
					
					movingHorizontally = false;
					
				}
				
				if (map.isWalkable(x + dx, y + level.grabOffsetY - 1)
						&& map.isWalkable(x + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							&& map.isWalkable(x + dx, y + level.grabOffsetY - tileSize + 1)
								&& map.isWalkable(x + tileSize + dx, y - 1)
										&& map.isWalkable(x + tileSize + dx, y - (tileSize / 2) + 1)
											&& map.findBlock(x + dx, y + level.grabOffsetY - 1) == -1
												&& map.findBlock(x + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
													&& map.findBlock(x + tileSize + dx, y - 1) == -1
														&& map.findBlock(x + tileSize + dx, y - (tileSize / 2) + 1) == -1
															&& !isOutsideBlockRange(x + dx, y - 1))
					x += dx;
				
				break;
			default:
				break;
			
			}
			
		}
		
		// The leftward cases mirror the rightward ones. Probes move to the trailing side, and the
		// snaps add to the found boundary instead of subtracting.
		if (dx < 0) {
			
			switch (action) {
			
			case ACTION_WALK:
				// Java integer division truncates toward zero, so when x + dx is negative the
				// quotient is 0 and the snap gives tileSize. For example, x = 2 and dx = -5 give
				// -3 / 16 = 0, so x becomes 16.
				if (!map.isWalkable(x + dx, y - 1)
						|| !map.isWalkable(x + dx, y - (tileSize / 2) + 1)) {
					// The snap puts x on the tile boundary just after the probe column. For
					// example, x = 33 and dx = -4 give 29 / 16 = 1, then 16 + 16 = 32.
					x = (((x + dx) / tileSize)
							* tileSize) + tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y - (tileSize / 2) + 1);
					
					// A block met on the left puts x two tiles past the block's column 0. With
					// column 0 at 64, x becomes 96.
					x = TileMap.blocks[index][0] + (tileSize * 2);
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + dx, y - 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y - 1);
					
					x = TileMap.blocks[index][0] + (tileSize * 2);
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(x + dx, y - (tileSize / 2) + 1);
					
					// Leftward slope snaps add map.slopeOffsetX instead of a tile multiple, so
					// where the body rests depends on that map value.
					x = TileMap.slopeBounds[index][0] + map.slopeOffsetX;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + dx, y - 1) != -1) {
					int index;
					
					index = map.findSlope(x + dx, y - 1);
					
					x = TileMap.slopeBounds[index][0] + map.slopeOffsetX;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findCurve(x + dx, y - (tileSize / 2) + 1);
					
					// Curves on the left put x one tile past the curve row's column 0. With column
					// 0 at 64, x becomes 80.
					x = TileMap.curveBounds[index][0] + tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + dx, y - 1) != -1) {
					int index;
					
					index = map.findCurve(x + dx, y - 1);
					
					x = TileMap.curveBounds[index][0] + tileSize;
					
					movingHorizontally = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.isWalkable(x + dx, y - 1)
						&& map.isWalkable(x + dx, y - (tileSize / 2) + 1)
							&& map.findBlock(x + dx, y - 1) == -1
								&& map.findBlock(x + dx, y - (tileSize / 2) + 1) == -1
									&& map.findSlope(x + dx, y - (tileSize / 2) + 1) == -1
										&& map.findSlope(x + dx, y - 1) == -1
											&& map.findCurve(x + dx, y - (tileSize / 2) + 1) == -1
												&& map.findCurve(x + dx, y - 1) == -1)
					x += dx;
				
				break;
			case ACTION_PUSH:
				// Moving left in this case, a slope at any of the three probes stops the move
				// exactly as a failed isWalkable does. Slopes are not snapped separately here. The
				// probe column is 2 * tileSize (32) behind x, and the snap adds 48. For
				// example, x = 40 and dx = -3 give 5 / 16 = 0, so x becomes 48.
				if (!map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1)
						|| !map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							|| !map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - tileSize + 1)
								|| map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1) != -1
									|| map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1
										|| map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - tileSize + 1) != -1) {
				
					x = (((x - (tileSize * 2) + dx) / tileSize)
							* tileSize) + (3 * tileSize);
							
					movingHorizontally = false;
					
				}
				
				// A block behind the push probe places x four tiles past the block's column 0. The
				// probe column x - 32 then sits two tiles past it.
				if (map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1) != -1) {
					int index;
					
					index = map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1);
					
					x = TileMap.blocks[index][0] + (4 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1);
					
					x = TileMap.blocks[index][0] + (4 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				// The left bound is column 2 of the grabbed block's row. x lands 32 past it, so
				// the probe column x - 32 equals the bound exactly.
				if (isOutsideBlockRange(x - (tileSize * 2) + dx, y - 1)) {
					x = TileMap.blocks[level.grabbedBlock][2] + (2 * tileSize);
					
					movingHorizontally = false;
					
				}
				
				if (map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1)
						&& map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							&& map.isWalkable(x - (tileSize * 2) + dx, y + level.grabOffsetY - tileSize + 1)
								&& map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1) == -1
									&& map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
										&& map.findSlope(x - (tileSize * 2) + dx, y + level.grabOffsetY - tileSize + 1) == -1
											&& map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - 1) == -1
												&& map.findBlock(x - (tileSize * 2) + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
													&& !isOutsideBlockRange(x - (tileSize * 2) + dx, y - 1))
					x += dx;
				
				break;
			// Pulling left mirrors pulling right. The lower region is probed at x + tileSize + dx
			// and the upper at x + dx, and both must be clear for the step.
			case ACTION_PULL:
				if (!map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - 1)
						|| !map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							|| !map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - tileSize + 1)) {
					// For example, x = 37 and dx = -2 give 51 / 16 = 3, so x becomes 48.
					x = ((x + tileSize + dx) / tileSize) * tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (!map.isWalkable(x + dx, y - 1)
						|| !map.isWalkable(x + dx, y - (tileSize / 2) + 1)) {
					x = (((x + dx) / tileSize) * tileSize) + tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + tileSize + dx, y + level.grabOffsetY - 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y + level.grabOffsetY - 1);
					
					x = TileMap.blocks[index][0] + tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + tileSize + dx, y + level.grabOffsetY - (tileSize * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize + dx, y + level.grabOffsetY - (tileSize * 2) + 1);
					
					x = TileMap.blocks[index][0] + tileSize;
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + dx, y - 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y - 1);
					
					x = TileMap.blocks[index][0] + (tileSize * 2);
					
					movingHorizontally = false;
					
				}
				
				if (map.findBlock(x + dx, y - (tileSize / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(x + dx, y - (tileSize / 2) + 1);
					
					x = TileMap.blocks[index][0] + (tileSize * 2);
					
					movingHorizontally = false;
					
				}
				
				// Here x lands one tile before column 2 of the grabbed row, so the probe column x
				// + tileSize equals that bound.
				if (isOutsideBlockRange(x + tileSize + dx, y - 1)) {
					x = TileMap.blocks[level.grabbedBlock][2] - (tileSize);
						
					movingHorizontally = false;
					
				}
				
				if (map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - 1)
						&& map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - (tileSize * 2) + 1)
							&& map.isWalkable(x + tileSize + dx, y + level.grabOffsetY - tileSize + 1)
								&& map.isWalkable(x + dx, y - 1)
									&& map.isWalkable(x + dx, y - (tileSize / 2) + 1)
										&& map.findBlock(x + tileSize + dx, y + level.grabOffsetY - 1) == -1
											&& map.findBlock(x + tileSize + dx, y + level.grabOffsetY - (tileSize * 2) + 1) == -1
												&& map.findBlock(x + dx, y - 1) == -1
													&& map.findBlock(x + dx, y - (tileSize / 2) + 1) == -1
														&& !isOutsideBlockRange(x + tileSize + dx, y - 1))
					x += dx;
				
				break;
			default:
				break;
			
			}
			
		}
		
		// Downward probes follow the bottom edge. Walking tests at y, pushing two tiles below y,
		// and pulling tests both a row 8 above y and y itself.
		if (dy > 0) {
			
			switch (action) {
			
			case ACTION_WALK:
				// Both probes sit 1 pixel inside the body's horizontal span, at x + 1 and
				// x + 15. A tile that only touches a side edge is not hit. The snap is the
				// multiple of 16 at or below y + dy. For example, 44 + 6 = 50 gives 48.
				if (!map.isWalkable(x + 1, y + dy)
						|| !map.isWalkable(x + tileSize - 1, y + dy)) {
					y = ((y + dy) / tileSize)
							* tileSize;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
						
				}
				
				// Landing on a block puts y two tiles above the block's column 1. With column 1 at
				// 96, y becomes 64.
				if (map.findBlock(x + 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock(x + 1, y + dy);
					
					y = TileMap.blocks[index][1] - (tileSize * 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + tileSize - 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize - 1, y + dy);
					
					y = TileMap.blocks[index][1] - (tileSize * 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + 1, y + dy) != -1) {
					int index;
					
					index = map.findSlope(x + 1, y + dy);
					
					// Slopes below subtract map.slopeOffsetY from the slope row's column 1, so the
					// resting height depends on that map value.
					y = TileMap.slopeBounds[index][1] - map.slopeOffsetY;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + tileSize - 1, y + dy) != -1) {
					int index;
					
					index = map.findSlope(x + tileSize - 1, y + dy);
					
					y = TileMap.slopeBounds[index][1] - map.slopeOffsetY;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + 1, y + dy) != -1) {
					int index;
					
					index = map.findCurve(x + 1, y + dy);
					
					// Curves use half a tile (8) as the offset, where blocks use 2 * tileSize.
					y = TileMap.curveBounds[index][1] - (tileSize / 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + tileSize - 1, y + dy) != -1) {
					int index;
					
					index = map.findCurve(x + tileSize - 1, y + dy);
					
					y = TileMap.curveBounds[index][1] - (tileSize / 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.isWalkable(x + 1, y + dy)
						&& map.isWalkable(x + tileSize - 1, y + dy)
							&& map.findBlock(x + 1, y + dy) == -1
								&& map.findBlock(x + tileSize - 1, y + dy) == -1
									&& map.findSlope(x + 1, y + dy) == -1
										&& map.findSlope(x + tileSize - 1, y + dy) == -1
											&& map.findCurve(x + 1, y + dy) == -1
												&& map.findCurve(x + tileSize - 1, y + dy) == -1)
					y += dy;
				
				break;
			case ACTION_PUSH:
				// Here the probe columns start at x - grabOffsetX, taken from the level, not
				// at x. The isOutsideBlockRange check below still probes at x + 1.
				if (!map.isWalkable((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy)
						|| !map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy)
							|| !map.isWalkable((x - level.grabOffsetX) + tileSize - 1, y + (tileSize * 2) + dy)
								|| map.findSlope((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy) != -1
									|| map.findSlope((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy) != -1
										|| map.findSlope((x - level.grabOffsetX) + tileSize - 1, y + (tileSize * 2) + dy) != -1) {
					
					// The probe row is 2 * tileSize below y, and the snap subtracts it back.
					// For example, y = 40 and dy = 5 give 77 / 16 = 4, then 64 - 32 = 32.
					y = (((y + (tileSize * 2) + dy) / tileSize)
							* tileSize) - (tileSize * 2);

					movingVertically = false;
					
				}
				
				// A block under the push probe sets y four tiles above its column 1. That places
				// the probe row y + 32 two tiles above the block.
				if (map.findBlock((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy);
					
					y = TileMap.blocks[index][1] - (4 * tileSize);
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy);
					
					y = TileMap.blocks[index][1] - (4 * tileSize);
					
					movingVertically = false;
					
				}
				
				// The lower bound is column 5 of the grabbed row. After the snap, y + 32 equals
				// it.
				if (isOutsideBlockRange(x + 1, y + (tileSize * 2) + dy)) {
					y = TileMap.blocks[level.grabbedBlock][5] - (2 * tileSize);
					
					movingVertically = false;
					
				}
				
				if (map.isWalkable((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy)
						&& map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy)
							&& map.isWalkable((x - level.grabOffsetX) + (tileSize - 1), y + (tileSize * 2) + dy)
								&& map.findSlope((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy) == -1
									&& map.findSlope((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy) == -1
										&& map.findSlope((x - level.grabOffsetX) + tileSize - 1, y + (tileSize * 2) + dy) == -1
											&& map.findBlock((x - level.grabOffsetX) + 1, y + (tileSize * 2) + dy) == -1
												&& map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + (tileSize * 2) + dy) == -1
													&& !isOutsideBlockRange(x + 1, y + (tileSize * 2) + dy))
					y += dy;
				
				break;
			case ACTION_PULL:
				// The first pair of probes tests 8 pixels above y starting at x -
				// grabOffsetX. The second pair tests y at x. Both pairs must be clear
				// for the move.
				if (!map.isWalkable((x - level.grabOffsetX) + 1, y - 8 + dy)
						|| !map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 + dy)) {
					// For example, y = 40 and dy = 2 give 34 / 16 = 2, then 32 + 8 = 40, so the
					// probe row y - 8 lands on the boundary at 32.
					y = (((y - 8 + dy) / tileSize)
							* tileSize) + 8;

					movingVertically = false;
					
				}
				
				if (!map.isWalkable(x + 1, y + dy)
						|| !map.isWalkable(x + tileSize - 1, y + dy)) {
					y = ((y + dy) / tileSize)
							* tileSize;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + 1, y - 8 + dy);
					
					// A block ahead of the upper pair puts y 24 above the block's column 1, two
					// tiles up and 8 back down. The probe row y - 8 then sits two tiles above the
					// block.
					y = TileMap.blocks[index][1] - (tileSize * 2) + 8;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 + dy) != -1) {
					int index;
					
					// The y argument here is y - tileSize / 2 + dy. It equals the y - 8
					// in the test above only while tileSize is 16.
					index = map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - (tileSize / 2) + dy);
					
					y = TileMap.blocks[index][1] - (tileSize * 2) + 8;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock(x + 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock(x + 1, y + dy);
					
					y = TileMap.blocks[index][1] - (tileSize * 2);
					
					movingVertically = false;
					
				}
				
				if (map.findBlock(x + tileSize - 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize - 1, y + dy);
					
					y = TileMap.blocks[index][1] - (tileSize * 2);
					
					movingVertically = false;
					
				}
				
				// Pulling down is bounded by column 5 of the grabbed row. y lands 8 past it, so
				// the probe row y - 8 equals that bound.
				if (isOutsideBlockRange(x + 1, y - 8 + dy)) {
					y = TileMap.blocks[level.grabbedBlock][5] + 8;
						
					movingVertically = false;
					
				}
				
				if (map.isWalkable((x - level.grabOffsetX) + 1, y - 8 + dy)
						&& map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 + dy)
							&& map.isWalkable(x + 1, y + dy)
								&& map.isWalkable(x + tileSize - 1, y + dy) 
									&& map.findBlock((x - level.grabOffsetX) + 1, y - 8 + dy) == -1
										&& map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 + dy) == -1
											&& map.findBlock(x + 1, y + dy) == -1
												&& map.findBlock(x + tileSize - 1, y + dy) == -1
													&& !isOutsideBlockRange(x + 1, y - 8 + dy))
					y += dy;
				
				break;
			default:
				break;
			
			}
			
		}
		
		if (dy < 0) {
			
			switch (action) {
			
			case ACTION_WALK:
				// The upward probe is 8 pixels above y. After the snap, that probe point
				// sits on the boundary just below the blocking tile. For example, y = 40 and
				// dy = -6 give 26 / 16 = 1, then 16 + 16 + 8 = 40.
				if (!map.isWalkable(x + 1, y - 8 + dy)
						|| !map.isWalkable(x + tileSize - 1, y - 8 + dy)) {
					y = ((y - 8 + dy) / tileSize)
							* tileSize;
					
					y += tileSize;
					y += 8;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(x + 1, y - 8 + dy);
					
					// A block above puts y 8 below the block's column 1, so the probe row y - 8
					// equals column 1.
					y = TileMap.blocks[index][1] + 8;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findBlock(x + tileSize - 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize - 1, y - 8 + dy);
					
					y = TileMap.blocks[index][1] + 8;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				// Each probe column checks a slope and then a curve, and both snap y 8 below the
				// found row's column 1.
				if (map.findSlope(x + 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findSlope(x + 1, y - 8 + dy);
					
					y = TileMap.slopeBounds[index][1] + 8;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findCurve(x + 1, y - 8 + dy);
					
					y = TileMap.curveBounds[index][1] + (tileSize / 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findSlope(x + tileSize - 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findSlope(x + tileSize - 1, y - 8 + dy);
					
					y = TileMap.slopeBounds[index][1] + 8;
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.findCurve(x + tileSize - 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findCurve(x + tileSize - 1, y - 8 + dy);
					
					y = TileMap.curveBounds[index][1] + (tileSize / 2);
					
					movingVertically = false;
					
					setAction(ACTION_STAND);
					
				}
				
				if (map.isWalkable(x + 1, y - 8 + dy)
						&& map.isWalkable(x + tileSize - 1, y - 8 + dy)
							&& map.findBlock(x + 1, y - 8 + dy) == -1
								&& map.findBlock(x + tileSize - 1, y - 8 + dy) == -1
									&& map.findSlope(x + 1, y - 8 + dy) == -1
										&& map.findSlope(x + tileSize - 1, y - 8 + dy) == -1
											&& map.findCurve(x + 1, y - 8 + dy) == -1
												&& map.findCurve(x + tileSize - 1, y - 8 + dy) == -1)
					y += dy;
				
				break;
			case ACTION_PUSH:
				// The probe row is 8 + 2 * tileSize (40) above y, and the snap adds 48 and
				// then 8 to restore that offset.
				if (!map.isWalkable((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy)
						|| !map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy)
							|| !map.isWalkable((x - level.grabOffsetX) + tileSize - 1, y - 8 - (tileSize * 2) + dy)
								|| map.findSlope((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy) != -1
									|| map.findSlope((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy) != -1
										|| map.findSlope((x - level.grabOffsetX) + tileSize - 1, y - 8 - (tileSize * 2) + dy) != -1) {
					
					y = (((y - 8 - (tileSize * 2) + dy) / tileSize)
							* tileSize) + (tileSize * 3);
							
					y += 8;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy);
					
					// y ends at column 1 plus 40, so the probe row y - 40 equals the block's
					// column 1.
					y = TileMap.blocks[index][1] + (2 * tileSize);
					y += 8;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy);
					
					y = TileMap.blocks[index][1] + (2 * tileSize);
					y += 8;
					
					movingVertically = false;
					
				}
				
				if (isOutsideBlockRange(x + 1, y - 8 - (tileSize * 2) + dy)) {
					// The index comes from level.grabbedBlock; columns 4 and 5 are used only in
					// the vertical checks.
					y = TileMap.blocks[level.grabbedBlock][4] + (2 * tileSize);
					y += 8;
					
					movingVertically = false;
					
				}
				
				if (map.isWalkable((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy)
						&& map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy)
							&& map.isWalkable((x - level.grabOffsetX) + tileSize - 1, y - 8 - (tileSize * 2) + dy)
								&& map.findSlope((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy) == -1
									&& map.findSlope((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy) == -1
										&& map.findSlope((x - level.grabOffsetX) + tileSize - 1, y - 8 - (tileSize * 2) + dy) == -1
											&& map.findBlock((x - level.grabOffsetX) + 1, y - 8 - (tileSize * 2) + dy) == -1
												&& map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y - 8 - (tileSize * 2) + dy) == -1
													&& !isOutsideBlockRange(x + 1, y - 8 - (tileSize * 2) + dy))
					y += dy;
				
				break;
			case ACTION_PULL:
				// This snap is the first multiple of 16 above y + dy. For example, 40 - 6 =
				// 34 gives 32 + 16 = 48. The next snap works from that new value.
				if (!map.isWalkable((x - level.grabOffsetX) + 1, y + dy)
						|| !map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y + dy)
							|| !map.isWalkable((x - level.grabOffsetX) + tileSize - 1, y + dy)) {
					y = ((y + dy) / tileSize)
							* tileSize;
					y += tileSize;
					
					movingVertically = false;
					
				}
				
				if (!map.isWalkable(x + 1, y - 8 + dy)
						|| !map.isWalkable(x + tileSize - 1, y - 8 + dy)) {
					y = ((y - 8 + dy) / tileSize)
							* tileSize;
					y += tileSize;
					y += 8;
					
					movingVertically = false;
					
				}
				
				// Blocks at the lower pair set y to the block's column 1 itself, since those
				// probes test y + dy with no offset.
				if (map.findBlock((x - level.grabOffsetX) + 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + 1, y + dy);
					
					y = TileMap.blocks[index][1];
					
					movingVertically = false;
					
				}
				
				if (map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + dy) != -1) {
					int index;
					
					index = map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + dy);
					
					y = TileMap.blocks[index][1];
					
					movingVertically = false;
					
				}
				
				if (map.findBlock(x + 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(x + 1, y - 8 + dy);
					
					y = TileMap.blocks[index][1] + 8;
					
					movingVertically = false;
					
				}
				
				if (map.findBlock(x + tileSize - 1, y - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(x + tileSize - 1, y - 8 + dy);
					
					y = TileMap.blocks[index][1] + 8;
					
					movingVertically = false;
					
				}
				
				// Pulling up is bounded by column 4 of the grabbed row, and y is set equal to it.
				if (isOutsideBlockRange(x + 1, y + dy)) {
					y = TileMap.blocks[level.grabbedBlock][4];
					
					movingVertically = false;
					
				}
				
				if (map.isWalkable((x - level.grabOffsetX) + 1, y + dy)
						&& map.isWalkable((x - level.grabOffsetX) + (tileSize * 2) - 1, y + dy)
							&& map.isWalkable(x + 1, y - 8 + dy)
								&& map.isWalkable(x + tileSize - 1, y - 8 + dy)
									&& map.findBlock((x - level.grabOffsetX) + 1, y + dy) == -1
										&& map.findBlock((x - level.grabOffsetX) + (tileSize * 2) - 1, y + dy) == -1
											&& map.findBlock(x + 1, y - 8 + dy) == -1
												&& map.findBlock(x + tileSize - 1, y - 8 + dy) == -1
													&& !isOutsideBlockRange(x + 1, y + dy))
					y += dy;
				
				break;
			default:
				break;
				
			}
			
		}
		
		// This runs after vertical resolution, so it probes from the already updated y, at
		// the body's horizontal middle and half of dy down. For example, dy = 5 gives dy / 2 = 2.
		// The snap drops y to the multiple of 16 at or below that point.
		if ((dy > 0) && map.isHazard(x + (tileSize / 2), y + (dy / 2))) {
			y = ((y + (dy / 2)) / tileSize) * tileSize;
				
			// After this call, ACTION_DROP plays update's drop animation, which adds 64 to y on
			// one of its ticks. This snap only sets the height the drop starts from.
			setAction(ACTION_DROP);
			
		}
		
		// TileMap.ledgeSide is read only after hasLedge returns true, because && stops at the
		// first false operand. This test runs for any action, pushing and pulling included,
		// whenever dx is negative. For example, x = 50 and dx = -4 give 46 / 16 = 2, so x becomes
		// 48 and facing becomes 2.
		if ((dx < 0) && map.hasLedge(x + dx, y + (tileSize / 4)) && (TileMap.ledgeSide == 0)) {
			x = ((((x + dx) / tileSize) * tileSize) + tileSize);
			
			facing = 2;
			
			setAction(ACTION_LEDGE_JUMP);
			
		}
		
		// For example, x = 30 and dx = 4 give 50 / 16 = 3, so x becomes 32 and facing becomes 3.
		// The jump's stepX table then carries the body across on its fifth tick.
		if ((dx > 0) && map.hasLedge(x + tileSize + dx, y + (tileSize / 4)) && (TileMap.ledgeSide == 1)) {
			// The probe is on the leading column tileSize past x, and the snap subtracts
			// tileSize back.
			x = ((((x + tileSize + dx) / tileSize) * tileSize) - tileSize);
			
			facing = 3;
			
			setAction(ACTION_LEDGE_JUMP);
			
		}
		
		// Keep the body inside the map bounds in this mode
		if (GameCanvas.screenState == GameCanvas.GAMEPLAY) {
			
			// The short cast wraps any value above 32767 to a negative number. That happens once
			// mapSize[0] * 16 - 16 passes that limit and x is at least that large.
			x = (short)Math.max(0, x);
			// The bounds use the literal 0x10 (16), not tileSize, so changing the tile-size field
			// leaves this clamp alone. The min runs after the max, so the upper bound wins when
			// they conflict: a map 0 tiles wide gives -16. With mapSize[0] = 20 the range is 0 to
			// 304.
			x = (short)Math.min(x, ((map.mapSize[0] * 0x10) - 0x10));
			
			// y is held in 8 to mapSize[1] * 16. The lower bound keeps the upward probe
			// point y - 8 at 0 or more after clamping.
			y = (short)Math.max(8, y);
			y = (short)Math.min(y, (map.mapSize[1] * 0x10));
			
		}

	}


    /**
     * Updates the object by one tick.
     * Facing direction (facing): 0 up, 1 down, 2 left, 3 right.
     */
    public void update() {
        // Each handled action adds x and y to these exactly once per tick. An action with no case
        // for this kind leaves both at 0, and queueDraw then places the shadow at (0, 0).
        this.shadowX = 0;
        this.shadowY = 0;
        // hurtCooldown is static, so every Hero that is ticked decrements the same counter. It stops at zero
        // and never goes negative.
        if (hurtCooldown > 0) hurtCooldown--;
        // When health is at or below zero it is clamped to 0 and action 7 is requested. The check is
        // skipped while action is already 7, so action 7 is requested once and not on every tick of
        // its run.
        if (this.health <= 0 && this.action != ACTION_DIE) {
            this.health = 0;
            setAction(ACTION_DIE);
        }

        update:
        {
            // The outer switch picks by kind (0, 1 or 2) and the inner switch by action. The
            // outer cases have no break of their own. Every inner path must end in break update,
            // or control would fall into the next kind case's switch.
            switch (this.kind) {
                case 0:
                    switch (this.action) {
                        case ACTION_WALK:
                            // A facing outside 0 to 3 installs nothing here. The previous tick's
                            // frameSequence and frameOffsets stay in use, and none of the four
                            // moveBy calls below runs.
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    // Each pose is held for two ticks, so the eight-entry walk
                                    // loop shows four poses over eight ticks.
                                    this.frameSequence = new byte[]{9, 9, 10, 10, 11, 11, 10, 10};
                                    this.frameOffsets = new byte[][]{{1, 3}, {1, 3}, {1, 6}, {1, 6}, {1, 3}, {1, 3}, {1, 6}, {1, 6}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{3, 3, 4, 4, 5, 5, 4, 4};
                                    this.frameOffsets = new byte[][]{{4, 1}, {4, 1}, {3, 3}, {3, 3}, {4, 1}, {4, 1}, {3, 3}, {3, 3}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{6, 6, 7, 7, 8, 8, 7, 7};
                                    this.frameOffsets = new byte[][]{{5, 2}, {5, 2}, {0, 2}, {0, 2}, {3, 2}, {3, 2}, {0, 2}, {0, 2}};
                                    break;
                                case 3:
                                    // Facing 3 uses the same frame numbers as facing 2 and differs
                                    // only in unmirrored and the offsets. In each facing-dependent action
                                    // unmirrored is false for facing 3 alone.
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{6, 6, 7, 7, 8, 8, 7, 7};
                                    this.frameOffsets = new byte[][]{{9, 2}, {9, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}, {8, 2}};
                                    break;
                                default:
                                    break;
                            }

                            // animationIndex carries over from the previous tick and must be below the length
                            // of the frame sequence just installed.
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            // The walk step is walkStep: negative y for facing 0, positive y for facing
                            // 1, negative x for facing 2 and positive x for facing 3. movingHorizontally ends
                            // true after a sideways step and movingVertically after a vertical one. Both are
                            // static, so the last Hero ticked decides them.
                            if (this.facing == 1) {
                                moveBy(0, this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                moveBy(0, -this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                moveBy(-this.walkStep, 0);
                                // These writes come after moveBy, so a false that moveBy wrote on
                                // a blocked sideways step is replaced with true at once.
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                moveBy(this.walkStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            // Positions are taken after moveBy so they include this tick's step.
                            // With x 100, y 50 and offset {1, 6}, the frame is drawn at (99,
                            // 44).
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            // Wrapping to 0 makes the walk loop for as long as action stays 4.
                            if (this.animationIndex >= this.frameSequence.length) this.animationIndex = 0;
                            break update;
                        case ACTION_STAND:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    // Standing installs one offset row for the whole loop, so this
                                    // branch reads frameOffsets[0] rather than the row at the
                                    // animation index.
                                    this.frameSequence = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
                                    this.frameOffsets = new byte[][]{{0, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 12};
                                    this.frameOffsets = new byte[][]{{8, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 13, 1, 1, 13};
                                    this.frameOffsets = new byte[][]{{-1, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 13, 1, 1, 13};
                                    this.frameOffsets = new byte[][]{{7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            // Standing calls no moveBy, so the hazard, ledge and clamp steps do
                            // not run on a standing tick.
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) this.animationIndex = 0;
                            break update;
                        case ACTION_DIE:
                            // Frames and offsets repeat the action 5 standing pose of facing 1, 2,
                            // 0 and 3 in turn. Index 1 uses frame 1 with unmirrored set, as facing 2
                            // does. Index 3 uses frame 1 with unmirrored cleared, as facing 3 does. The
                            // figure turns through all four poses twice and ends on the facing 1
                            // pose.
                            this.frameSequence = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.frameOffsets = new byte[][]{{8, 2}, {-1, 1}, {0, 2}, {7, 1}, {8, 2}, {-1, 1}, {0, 2}, {7, 1}, {8, 2}};
                            // This fires only on index 1. After the last frame animationIndex is held at 8,
                            // so the call does not repeat while action 7 lasts. Kind 1 uses y - 28
                            // instead of y - 27.
                            if (this.animationIndex == 1) {
                                Level.addEffect(this.x - 9, this.y - 27, 4, 0);
                            }

                            if (this.animationIndex == 3 || this.animationIndex == 7) this.unmirrored = false;
                            else {
                                this.unmirrored = true;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            // Action 7 does not loop. animationIndex stays on the last index, so every later
                            // tick redraws that frame and calls GameCanvas.setScreen(WIPE) again for as long as
                            // action stays 7.
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = this.frameSequence.length - 1;
                                GameCanvas.setScreen(GameCanvas.WIPE);
                            }
                            break update;
                        // Six ticks, then standing. The strike frames used here, 24 for facing 0,
                        // 16 for facing 1 and 20 for facings 2 and 3, are exactly the kind 0
                        // frames that updateAttackBox has boxes for.
                        case ACTION_ATTACK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 22, 24, 25, 23, 2};
                                    this.frameOffsets = new byte[][]{{0, 2}, {1, 1}, {13, 1}, {13, 1}, {12, 1}, {0, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 14, 16, 17, 15, 0};
                                    // A negative y offset draws the frame below the position: with
                                    // y 50, {11, -16} draws at y 66.
                                    this.frameOffsets = new byte[][]{{8, 2}, {5, 2}, {11, -16}, {1, -9}, {1, 1}, {8, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{1, 18, 20, 21, 19, 1};
                                    this.frameOffsets = new byte[][]{{-1, 1}, {2, 2}, {16, 1}, {15, 1}, {4, 1}, {-1, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{1, 18, 20, 21, 19, 1};
                                    this.frameOffsets = new byte[][]{{7, 1}, {19, 2}, {6, 1}, {6, 1}, {6, 1}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            // moveBy is still called each tick, with a zero step, and both flags
                            // are cleared while this action runs.
                            moveBy(0, 0);
                            Hero.movingVertically = false;
                            Hero.movingHorizontally = false;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_PUSH:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{41, 41, 42, 42};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {0, 3}, {0, 3}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{39, 39, 40, 40};
                                    this.frameOffsets = new byte[][]{{0, 2}, {0, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{33, 33, 34, 34};
                                    this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{33, 33, 34, 34};
                                    this.frameOffsets = new byte[][]{{7, 2}, {7, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            // Before the step, one coordinate of the TileMap.blocks row for
                            // level.grabbedBlock is set from the position: y is y + 32 for facing 1
                            // and y - 8 for facing 0; x is x - 32 for facing 2 and x + 16
                            // for facing 3. It is written before moveBy, so it uses the position
                            // from before this tick's step. With y 100 and facing 1 it becomes
                            // 132, and y then becomes 102.
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                // The step is pushStep (2) toward the facing.
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            // holdPending is checked only when the four-tick cycle wraps, so a request for
                            // action 87 waits up to four ticks. holdPending is cleared after the request
                            // so that it fires once.
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_PULL:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{41, 41, 42, 42};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {0, 3}, {0, 3}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{38, 38, 37, 37};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {0, 2}, {0, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{36, 36, 35, 35};
                                    this.frameOffsets = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{36, 36, 35, 35};
                                    this.frameOffsets = new byte[][]{{4, 1}, {4, 1}, {0, 1}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            // Action 11 steps away from the facing, for example up by pushStep for
                            // facing 1. TileMap.blocks still gets the same facing-side value as in
                            // action 10.
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_CLIMB: {
                            // The climb ignores facing, installs fixed tables and calls no moveBy.
                            // The 65-pixel rise at index 11 is therefore applied with no collision
                            // test and no map clamp.
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{2, 26, 26, 26, 26, 27, 28, 27, 28, 27, 28, 26, 26, 2};
                            // The drawing rises before the position does. Over indices 5 to 10 the
                            // y offset grows from 11 to 66 while y stays put. Index 11 then
                            // moves y up by 65 and drops the offset to 2. With y 200, index 10
                            // draws at y 134, and index 11 sets y to 135 and draws at 133.
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -65, 0, 0};
                            this.frameOffsets = new byte[][]{{0, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {11, 11}, {11, 22}, {11, 33}, {11, 44}, {11, 55}, {11, 66}, {4, 2}, {4, 2}, {0, 2}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                // The climb always ends facing up and standing, whatever the
                                // facing was when it started.
                                this.facing = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_DROP: {
                            // Like the climb, the drop changes y directly without moveBy, so the
                            // 64-pixel fall skips the collision tests and the clamp.
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{0, 30, 30, 30, 30, 29, 29, 29, 29, 29, 30, 30, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // The position jumps 64 down on index 5 while the y offset jumps from
                            // -2 to 65, so the drawing hardly moves on that tick. With y 100,
                            // index 4 draws at y 102; index 5 sets y to 164 and draws at 99.
                            // Offsets 52, 37, 24 and 11 then slide the drawing down to 112, 127,
                            // 140 and 153, and -2 puts it at 166, level with the new position.
                            this.frameOffsets = new byte[][]{{8, 2}, {13, -2}, {13, -2}, {13, -2}, {13, -2}, {13, 65}, {13, 52}, {13, 37}, {13, 24}, {13, 11}, {13, -2}, {13, -2}, {8, 2}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                // The drop always ends facing down and standing.
                                this.facing = 1;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_LEDGE_JUMP: {
                            // Eleven ticks. Only facings 2 and 3 install full eleven-entry step
                            // tables; moveBy sets one of those two facings just before it starts
                            // this action.
                            this.frameSequence = new byte[]{1, 32, 32, 32, 32, 31, 31, 31, 32, 32, 1};
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.facing) {
                                case 2:
                                    this.unmirrored = true;
                                    stepX = new byte[]{0, 0, 0, 0, 0, -35, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{-1, 1}, {10, 2}, {10, 2}, {10, 2}, {10, 2}, {-14, 38}, {-6, 20}, {-3, 8}, {10, 2}, {10, 2}, {-1, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    stepX = new byte[]{0, 0, 0, 0, 0, 35, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{7, 1}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {30, 38}, {22, 20}, {19, 8}, {5, 2}, {5, 2}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            // The whole jump happens on index 5, as a direct change to x and y
                            // that moveBy never checks. For facing 3 with x and y at 100, index 4
                            // draws at (95, 98), index 5 moves to (135, 132) and draws at (105,
                            // 94), and indices 6 to 8 draw at (113, 112), (116, 124) and (130,
                            // 130).
                            this.x += stepX[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            Hero.movingHorizontally = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_SPECIAL:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 22, 22, 22, 22, 25, 23, 2};
                                    this.frameOffsets = new byte[][]{{0, 2}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {13, 1}, {12, 1}, {0, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 14, 14, 14, 14, 17, 15, 0};
                                    this.frameOffsets = new byte[][]{{8, 2}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {1, -9}, {1, 1}, {8, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{1, 18, 18, 18, 18, 21, 19, 1};
                                    this.frameOffsets = new byte[][]{{-1, 1}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {15, 1}, {4, 1}, {-1, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{1, 18, 18, 18, 18, 21, 19, 1};
                                    this.frameOffsets = new byte[][]{{7, 1}, {19, 2}, {19, 2}, {19, 2}, {19, 2}, {6, 1}, {6, 1}, {7, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            Hero.movingVertically = false;
                            Hero.movingHorizontally = false;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            // On index 5 one type 1 shot is added, with direction equal to facing
                            // and a step of 8 pixels per update along that facing. updateShots
                            // removes it after 15 updates, so a shot fired facing 3 from x 100
                            // starts at x 116 and has reached 236 when it ends.
                            if (this.animationIndex == 5) {
                                switch (this.facing) {
                                    case 0:
                                        addShot(this.x, this.y - 8, 1, 0, 0, -8, 16, 16, 0, 0);
                                        break;
                                    case 1:
                                        addShot(this.x, this.y + 8, 1, 1, 0, 8, 16, 16, 0, 0);
                                        break;
                                    case 2:
                                        addShot(this.x - 16, this.y, 1, 2, -8, 0, 16, 16, 0, 0);
                                        break;
                                    case 3:
                                        addShot(this.x + 16, this.y, 1, 3, 8, 0, 16, 16, 0, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_APPEAR:
                            this.unmirrored = true;
                            // Five ticks on one frame. queueAppearEffect receives the index 0 to 4 before it
                            // is advanced, and action 5 follows the last tick.
                            this.frameSequence = new byte[]{0, 0, 0, 0, 0};
                            this.frameOffsets = new byte[][]{{8, 2}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            // Forced to face down, so the standing loop that follows uses the
                            // facing 1 sequence.
                            this.facing = 1;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            // The effect is queued from update rather than from queueDraw, so it
                            // is drawn on every tick of this action even though queueDraw skips
                            // the body while it lasts.
                            queueAppearEffect(this.x, this.y, this.animationIndex);
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_HOLD_BLOCK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    // Action 87 holds one pose: the last frame and offset of
                                    // action 11 for the same facing. It advances no index, takes
                                    // no step and has no exit of its own, so it lasts until action is
                                    // changed elsewhere. TileMap.blocks is still rewritten every tick
                                    // with the formulas of actions 10 and 11.
                                    this.currentFrame = 42;
                                    this.frameOffsets = new byte[][]{{0, 3}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.currentFrame = 37;
                                    this.frameOffsets = new byte[][]{{0, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.currentFrame = 35;
                                    this.frameOffsets = new byte[][]{{2, 1}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.currentFrame = 35;
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            break update;
                        // An action not listed for kind 0 changes nothing except the reset of shadowX
                        // and shadowY to 0. Drawing positions keep their old values.
                        default:
                            break update;
                    }
                // This case is reached only when kind is 1, because every path of the kind 0 switch
                // above ends in break update.
                case 1:
                    switch (this.action) {
                        // Kind 1 repeats kind 0's walk logic with its own frame numbers and
                        // offsets; the movement, flags and wrap are the same.
                        case ACTION_WALK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{14, 14, 15, 15, 16, 16, 15, 15};
                                    this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {3, 6}, {3, 6}, {3, 2}, {3, 2}, {3, 6}, {3, 6}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.frameOffsets = new byte[][]{{6, 2}, {6, 2}, {6, 5}, {6, 5}, {6, 2}, {6, 2}, {6, 5}, {6, 5}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{11, 11, 12, 12, 13, 13, 12, 12};
                                    this.frameOffsets = new byte[][]{{5, 2}, {5, 2}, {5, 1}, {5, 1}, {12, 2}, {12, 2}, {5, 1}, {5, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{11, 11, 12, 12, 13, 13, 12, 12};
                                    this.frameOffsets = new byte[][]{{6, 2}, {6, 2}, {-1, 1}, {-1, 1}, {7, 2}, {7, 2}, {-1, 1}, {-1, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                moveBy(0, this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                moveBy(0, -this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                moveBy(-this.walkStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                moveBy(this.walkStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                            }
                            break update;
                        case ACTION_STAND:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
                                    this.frameOffsets = new byte[][]{{1, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1};
                                    this.frameOffsets = new byte[][]{{6, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.frameOffsets = new byte[][]{{9, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.frameOffsets = new byte[][]{{3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                            }
                            break update;
                        case ACTION_DIE:
                            // The frames and offsets follow the kind 1 action 5 poses for facings
                            // 1, 2, 0 and 3. unmirrored is cleared on the facing 3 entries, indices 3 and
                            // 7.
                            this.frameSequence = new byte[]{0, 2, 4, 2, 0, 2, 4, 2, 0};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.frameOffsets = new byte[][]{{6, 2}, {9, 2}, {1, 2}, {3, 2}, {6, 2}, {9, 2}, {1, 2}, {3, 2}, {6, 2}};
                            if (this.animationIndex == 3 || this.animationIndex == 7) this.unmirrored = false;
                            else {
                                this.unmirrored = true;
                            }
                            if (this.animationIndex == 1) {
                                Level.addEffect(this.x - 9, this.y - 28, 4, 0);
                            }
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = this.frameSequence.length - 1;
                                GameCanvas.setScreen(GameCanvas.WIPE);
                            }
                            break update;
                        // Nine ticks instead of six. The strike frames 27 for facing 0, 19 for
                        // facing 1 and 23 for facings 2 and 3 are the ones updateAttackBox lists
                        // for kind 1.
                        case ACTION_ATTACK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{4, 25, 25, 25, 25, 27, 28, 26, 4};
                                    this.frameOffsets = new byte[][]{{1, 2}, {2, 1}, {2, 1}, {2, 1}, {2, 1}, {16, 1}, {15, 1}, {14, 1}, {1, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 17, 17, 17, 17, 19, 20, 18, 0};
                                    this.frameOffsets = new byte[][]{{6, 2}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {5, -9}, {2, -1}, {2, 1}, {6, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 21, 21, 21, 21, 23, 24, 22, 2};
                                    this.frameOffsets = new byte[][]{{9, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {22, 0}, {19, 0}, {11, 0}, {9, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{2, 21, 21, 21, 21, 23, 24, 22, 2};
                                    this.frameOffsets = new byte[][]{{3, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 0}, {4, 0}, {4, 0}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            moveBy(0, 0);
                            Hero.movingVertically = false;
                            Hero.movingHorizontally = false;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_PUSH:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{38, 38, 37, 37};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{29, 29, 30, 30};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{34, 34, 33, 33};
                                    this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{34, 34, 33, 33};
                                    this.frameOffsets = new byte[][]{{6, 2}, {6, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_PULL:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{38, 38, 37, 37};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{32, 32, 31, 31};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{36, 36, 35, 35};
                                    this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{36, 36, 35, 35};
                                    this.frameOffsets = new byte[][]{{7, 2}, {7, 2}, {2, 2}, {2, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_DROP: {
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{0, 40, 40, 40, 40, 39, 39, 39, 39, 39, 40, 40, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // Same jump as in kind 0, with offsets tuned to these frames. With y
                            // 100, index 4 draws at y 99. Index 5 sets y to 164 and draws at
                            // 103, then 118, 129, 143 and 156, and index 10 reaches 163.
                            this.frameOffsets = new byte[][]{{6, 2}, {11, 1}, {11, 1}, {11, 1}, {11, 1}, {4, 61}, {4, 46}, {4, 35}, {4, 21}, {4, 8}, {11, 1}, {11, 1}, {6, 2}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                this.facing = 1;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        // Frame 6 with unmirrored cleared and offset (6, 2) is held for any facing.
                        // Nothing advances, so the pose lasts until action changes.
                        case ACTION_WORK_LEVER:
                            // Unlike the other poses, the offset is written inline rather than
                            // through frameOffsets, so frameOffsets keeps the tables left by the
                            // previous action.
                            this.unmirrored = false;
                            this.currentFrame = 6;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - 6;
                            this.drawY = this.y - 2;
                            break update;
                        // The same jump as kind 0, but 34 pixels sideways instead of 35, with
                        // offsets fitted to this kind's frames.
                        case ACTION_LEDGE_JUMP: {
                            this.frameSequence = new byte[]{2, 41, 41, 41, 41, 42, 42, 42, 41, 41, 2};
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.facing) {
                                case 2:
                                    this.unmirrored = true;
                                    stepX = new byte[]{0, 0, 0, 0, 0, -34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{9, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {-19, 37}, {-6, 24}, {0, 10}, {6, 2}, {6, 2}, {9, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    stepX = new byte[]{0, 0, 0, 0, 0, 34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{3, 2}, {0, 2}, {0, 2}, {0, 2}, {0, 2}, {29, 37}, {16, 24}, {10, 10}, {0, 2}, {0, 2}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.x += stepX[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            Hero.movingHorizontally = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_SPECIAL:
                            // Sixteen ticks that hold one pose after the first frame, then
                            // standing. The shot is added on the third tick, much earlier in the
                            // cycle than kind 0's.
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4};
                                    this.frameOffsets = new byte[][]{{1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0};
                                    this.frameOffsets = new byte[][]{{6, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {6, 2}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2};
                                    this.frameOffsets = new byte[][]{{9, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {9, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2};
                                    this.frameOffsets = new byte[][]{{3, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {3, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            Hero.movingVertically = false;
                            Hero.movingHorizontally = false;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            // This fires on index 2 of the 16-tick cycle and passes 89 where kind 0
                            // passes 1. For facing 1 the point is 16 below the position, not 8.
                            if (this.animationIndex == 2) {
                                switch (this.facing) {
                                    case 0:
                                        addShot(this.x, this.y - 8, 89, 0, 0, -8, 16, 16, 0, 0);
                                        break;
                                    case 1:
                                        addShot(this.x, this.y + 16, 89, 1, 0, 8, 16, 16, 0, 0);
                                        break;
                                    case 2:
                                        addShot(this.x - 16, this.y, 89, 2, -8, 0, 16, 16, 0, 0);
                                        break;
                                    case 3:
                                        addShot(this.x + 16, this.y, 89, 3, 8, 0, 16, 16, 0, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_APPEAR:
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{0, 0, 0, 0, 0};
                            this.frameOffsets = new byte[][]{{6, 2}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.facing = 1;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            queueAppearEffect(this.x, this.y, this.animationIndex);
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_HOLD_BLOCK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    // This is the same hold as kind 0. Each facing repeats the last
                                    // frame and offset of kind 1 action 11.
                                    this.currentFrame = 37;
                                    this.frameOffsets = new byte[][]{{1, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.currentFrame = 31;
                                    this.frameOffsets = new byte[][]{{1, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.currentFrame = 35;
                                    this.frameOffsets = new byte[][]{{2, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.currentFrame = 35;
                                    this.frameOffsets = new byte[][]{{2, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            break update;
                        // An action not listed for kind 1 leaves only shadowX and shadowY, at 0.
                        default:
                            break update;
                    }
                // This case is reached only when kind is 2, for the same reason.
                case 2:
                    switch (this.action) {
                        case ACTION_WALK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{13, 13, 11, 11, 12, 12, 11, 11};
                                    this.frameOffsets = new byte[][]{{1, 1}, {1, 1}, {3, 6}, {3, 6}, {2, 1}, {2, 1}, {3, 6}, {3, 6}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{6, 6, 5, 5, 7, 7, 5, 5};
                                    this.frameOffsets = new byte[][]{{0, 1}, {0, 1}, {1, 6}, {1, 6}, {3, 1}, {3, 1}, {1, 6}, {1, 6}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.frameOffsets = new byte[][]{{4, 2}, {4, 2}, {1, 1}, {1, 1}, {5, 1}, {5, 1}, {1, 1}, {1, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{8, 8, 9, 9, 10, 10, 9, 9};
                                    this.frameOffsets = new byte[][]{{5, 2}, {5, 2}, {0, 1}, {0, 1}, {5, 1}, {5, 1}, {0, 1}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                moveBy(0, this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                moveBy(0, -this.walkStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                moveBy(-this.walkStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                moveBy(this.walkStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                            }
                            break update;
                        // Every facing of kind 2 uses the same offset (0, 1); only the frame
                        // numbers and the mirror flag change.
                        case ACTION_STAND:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1};
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2, 3};
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                            }
                            break update;
                        case ACTION_DIE:
                            // Kind 2 installs a single offset row, so every death index draws at
                            // (x, y - 1). The index chooses only the frame and the mirror.
                            this.frameSequence = new byte[]{0, 2, 4, 2, 0, 2, 4, 2, 0};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.frameOffsets = new byte[][]{{0, 1}};
                            if (this.animationIndex == 3 || this.animationIndex == 7) this.unmirrored = false;
                            else {
                                this.unmirrored = true;
                            }
                            if (this.animationIndex == 1) {
                                Level.addEffect(this.x - 9, this.y - 27, 4, 0);
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = this.frameSequence.length - 1;
                                GameCanvas.setScreen(GameCanvas.WIPE);
                            }
                            break update;
                        // Ten ticks. The strike frames 30 for facing 0, 24 for facing 1 and 35 for
                        // facings 2 and 3 are the ones updateAttackBox lists for kind 2.
                        case ACTION_ATTACK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{4, 27, 28, 27, 28, 30, 31, 32, 29, 4};
                                    this.frameOffsets = new byte[][]{{0, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {3, 1}, {0, 1}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{0, 21, 22, 21, 22, 24, 25, 26, 23, 0};
                                    // The large negative y offsets draw below the position: with
                                    // y 100, {1, -43} draws at y 143.
                                    this.frameOffsets = new byte[][]{{0, 1}, {3, -1}, {5, -1}, {3, -1}, {5, -1}, {1, -27}, {1, -36}, {1, -43}, {1, -1}, {0, 1}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{2, 46, 33, 46, 33, 35, 36, 37, 34, 2};
                                    this.frameOffsets = new byte[][]{{0, 1}, {6, 2}, {6, 2}, {6, 2}, {6, 2}, {39, 2}, {40, 2}, {47, 2}, {10, 2}, {0, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{2, 46, 33, 46, 33, 35, 36, 37, 34, 2};
                                    this.frameOffsets = new byte[][]{{0, 1}, {5, 2}, {5, 2}, {5, 2}, {5, 2}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            moveBy(0, 0);
                            Hero.movingVertically = false;
                            Hero.movingHorizontally = false;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        // Actions 9 and 21 share one fixed pose: frame 14, offset (3, 2), facing
                        // forced to 1. No index moves and there is no exit, and queueHealAnimation gets the
                        // position on every tick.
                        case 9:
                        case ACTION_SPECIAL:
                            this.unmirrored = true;
                            this.facing = 1;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.currentFrame = 14;
                            this.drawX = this.x - 3;
                            this.drawY = this.y - 2;
                            // queueHealAnimation may switch the action to ACTION_HEAL from inside
                            // this call, after this tick's pose has already been set.
                            queueHealAnimation(this.x, this.y);
                            break update;
                        case ACTION_PUSH:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{45, 45, 44, 44};
                                    this.frameOffsets = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{43, 43, 42, 42};
                                    this.frameOffsets = new byte[][]{{0, 2}, {0, 2}, {0, 1}, {0, 1}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{38, 38, 39, 39};
                                    this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {2, 2}, {2, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{38, 38, 39, 39};
                                    this.frameOffsets = new byte[][]{{4, 2}, {4, 2}, {5, 2}, {5, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_PULL:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{45, 45, 44, 44};
                                    this.frameOffsets = new byte[][]{{2, 1}, {2, 1}, {2, 1}, {2, 1}};
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{43, 43, 42, 42};
                                    this.frameOffsets = new byte[][]{{0, 2}, {0, 2}, {0, 1}, {0, 1}};
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.frameSequence = new byte[]{40, 40, 41, 41};
                                    this.frameOffsets = new byte[][]{{2, 1}, {2, 2}, {2, 1}, {2, 2}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.frameSequence = new byte[]{40, 40, 41, 41};
                                    this.frameOffsets = new byte[][]{{2, 1}, {2, 1}, {1, 2}, {1, 2}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            if (this.facing == 1) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                moveBy(0, -pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 0) {
                                TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                moveBy(0, pushStep);
                                Hero.movingHorizontally = false;
                                Hero.movingVertically = true;
                            } else if (this.facing == 2) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                moveBy(pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            } else if (this.facing == 3) {
                                TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                moveBy(-pushStep, 0);
                                Hero.movingHorizontally = true;
                                Hero.movingVertically = false;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                if (this.holdPending) {
                                    setAction(ACTION_HOLD_BLOCK);
                                    this.holdPending = false;
                                }
                            }
                            break update;
                        case ACTION_DROP: {
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{0, 18, 18, 18, 18, 17, 17, 17, 17, 17, 18, 18, 0};
                            byte[] stepY = new byte[]{0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0};
                            // With y 100, index 4 draws at y 97. Index 5 sets y to 164 and
                            // draws at 107, then 120, 129, 136 and 154, and index 10 reaches 161.
                            this.frameOffsets = new byte[][]{{0, 1}, {5, 3}, {5, 3}, {5, 3}, {5, 3}, {4, 57}, {4, 44}, {4, 35}, {4, 28}, {4, 10}, {5, 3}, {5, 3}, {0, 1}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                this.facing = 1;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_LEDGE_JUMP: {
                            this.frameSequence = new byte[]{2, 20, 20, 20, 20, 19, 19, 19, 20, 20, 2};
                            byte[] stepY = new byte[]{0};
                            byte[] stepX = new byte[]{0};
                            switch (this.facing) {
                                case 2:
                                    this.unmirrored = true;
                                    stepX = new byte[]{0, 0, 0, 0, 0, -34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{0, 1}, {2, 2}, {2, 2}, {2, 2}, {2, 2}, {-16, 34}, {-7, 24}, {-1, 8}, {2, 2}, {2, 2}, {0, 1}};
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    stepX = new byte[]{0, 0, 0, 0, 0, 34, 0, 0, 0, 0, 0};
                                    stepY = new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0, 0, 0};
                                    this.frameOffsets = new byte[][]{{0, 1}, {4, 2}, {4, 2}, {4, 2}, {4, 2}, {20, 34}, {11, 24}, {5, 8}, {4, 2}, {4, 2}, {0, 1}};
                                    break;
                                default:
                                    break;
                            }

                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.x += stepX[this.animationIndex];
                            this.y += stepY[this.animationIndex];
                            Hero.movingVertically = true;
                            Hero.movingHorizontally = true;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        }
                        case ACTION_HEAL:
                            this.unmirrored = true;
                            this.facing = 1;
                            // The last entry is frame 0 with offset (0, 1), the kind 2 standing
                            // pose for facing 1, which action 5 takes over.
                            this.frameSequence = new byte[]{15, 15, 16, 16, 0};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.frameOffsets = new byte[][]{{2, 2}, {2, 2}, {1, 2}, {1, 2}, {0, 1}};
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[this.animationIndex][0];
                            this.drawY = this.y - this.frameOffsets[this.animationIndex][1];
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                // This runs on the tick after the fifth frame. First Level.addEffect is
                                // called, then every sprite's health is restored, then the index
                                // resets and action 5 is requested. The action plays once and does
                                // not loop.
                                Level.addEffect(this.x - 6, this.y - 9, 3, 0);

                                // every sprite gets its starting value back
                                for (int i = 0; i < Hero.level.heroes.length; ++i) {
                                    Hero.level.heroes[i].health = Hero.level.heroes[i].maxHealth;
                                }

                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_APPEAR:
                            this.unmirrored = true;
                            this.frameSequence = new byte[]{0, 0, 0, 0, 0};
                            this.frameOffsets = new byte[][]{{0, 1}};
                            this.currentFrame = this.frameSequence[this.animationIndex];
                            this.facing = 1;
                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            queueAppearEffect(this.x, this.y, this.animationIndex);
                            ++this.animationIndex;
                            if (this.animationIndex >= this.frameSequence.length) {
                                this.animationIndex = 0;
                                setAction(ACTION_STAND);
                            }
                            break update;
                        case ACTION_HOLD_BLOCK:
                            switch (this.facing) {
                                case 0:
                                    this.unmirrored = true;
                                    // This is the same hold as kind 0. Each facing repeats the last
                                    // frame and offset of kind 2 action 11.
                                    this.currentFrame = 44;
                                    this.frameOffsets = new byte[][]{{2, 1}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y - 8;
                                    break;
                                case 1:
                                    this.unmirrored = true;
                                    this.currentFrame = 42;
                                    this.frameOffsets = new byte[][]{{0, 1}};
                                    TileMap.blocks[Hero.level.grabbedBlock][1] = this.y + 32;
                                    break;
                                case 2:
                                    this.unmirrored = true;
                                    this.currentFrame = 41;
                                    this.frameOffsets = new byte[][]{{2, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x - 32;
                                    break;
                                case 3:
                                    this.unmirrored = false;
                                    this.currentFrame = 41;
                                    this.frameOffsets = new byte[][]{{1, 2}};
                                    TileMap.blocks[Hero.level.grabbedBlock][0] = this.x + 16;
                                    break;
                                default:
                                    break;
                            }

                            this.shadowX += this.x;
                            this.shadowY += this.y;
                            this.drawX = this.x - this.frameOffsets[0][0];
                            this.drawY = this.y - this.frameOffsets[0][1];
                            break update;
                        // An action not listed for kind 2 leaves only shadowX and shadowY, at 0.
                        default:
                            break update;
                    }
                // A kind outside 0 to 2 does nothing this tick apart from the reset of shadowX and
                // shadowY.
                default:
                    break update;
            }
        }

    }

	
	public void handleKeyPress( final int keyCode)
	{
		if (ignoreKeys) return;

		// Every change below goes to level.heroes[who], the active hero, which need not be this
		// instance. Only rememberFacing is called on this instance, so it tracks the active hero's
		// facing only when this is that hero.
		final byte who = Level.activeHero;

		switch(keyCode)
		{
			// Direction keys start a walk only from standing. From a hold, the key along the held
			// facing pushes and the opposite key pulls; for the down key, facing 1 pushes and
			// facing 0 pulls.
			case GameCanvas.KEY_DOWN:
			case GameCanvas.KEY_8:
				// The checks run in sequence on one hero, and each reads the action as changed by
				// the check before. Starting a walk makes the hold tests fail, and one hold switch
				// makes the other fail, so at most one change happens per call.
				if (level.heroes[who].action == ACTION_STAND)
				{
					level.heroes[who].facing = 1;
					rememberFacing((byte)1);
					level.heroes[who].setAction(ACTION_WALK);
				}
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 0)
					level.heroes[who].setAction(ACTION_PULL);
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 1)
					level.heroes[who].setAction(ACTION_PUSH);
				break;

			// For the right key, a hold with facing 3 pushes and a hold with facing 2 pulls.
			case GameCanvas.KEY_RIGHT:
			case GameCanvas.KEY_6:
				if (level.heroes[who].action == ACTION_STAND)
				{
					level.heroes[who].facing = 3;
					rememberFacing((byte)3);
					level.heroes[who].setAction(ACTION_WALK);
				}
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 2)
					level.heroes[who].setAction(ACTION_PULL);
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 3)
					level.heroes[who].setAction(ACTION_PUSH);
				break;

			// Mirror of the KEY_6 branch: with state 87, values 2 and 3 of facing give 10 and 11
			// here, the reverse of KEY_6.
			case GameCanvas.KEY_LEFT:
			case GameCanvas.KEY_4:
				if (level.heroes[who].action == ACTION_STAND)
				{
					level.heroes[who].facing = 2;
					rememberFacing((byte)2);
					level.heroes[who].setAction(ACTION_WALK);
				}
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 2)
					level.heroes[who].setAction(ACTION_PUSH);
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 3)
					level.heroes[who].setAction(ACTION_PULL);
				break;

			// Fire from standing tries talking first, then grabbing a block, then a lever request.
			// Only when none of these applies does it spend energy on the current skill.
			case GameCanvas.KEY_FIRE:
			case GameCanvas.KEY_5:
				if (level.heroes[who].action == ACTION_STAND)
				{
					if (level.canTalk())
						level.talk();
					else if (level.canGrabBlock())
						level.grabBlock();
					else if (level.canWorkLever)
						level.workLeverRequested = true;
					else
					{
						// Energy must equal exactly 40, not merely reach it, and m_m_agZZ must be
						// false. Skill 0 starts an attack and skill 1 starts ACTION_SPECIAL.
						if (level.energy == 40 && !level.m_m_agZZ)
						{
							switch (level.skill)
							{
								case 0:
									level.heroes[who].setAction(ACTION_ATTACK);
									break;

								case 1:
									level.heroes[who].setAction(ACTION_SPECIAL);
									break;
								default:
									break;
							}
							// Cleared even when skill is neither 0 nor 1.
							level.energy = 0;
						}
					}
				}
				else if (level.heroes[who].action == ACTION_HOLD_BLOCK)
				{
					// A held block is let go only when canReleaseBlock accepts the hero's facing.
					// The hero stands first, then column 7 of the grabbed row is cleared, and only
					// then does releaseBlocks run.
					if (level.map.canReleaseBlock(level.heroes[who].facing))
					{
						level.heroes[who].setAction(ACTION_STAND);
						TileMap.blocks[level.grabbedBlock][7] = 0;
						level.map.releaseBlocks();
					}
				}
				else if (Level.activeHero == 1 && level.heroes[1].action == ACTION_WORK_LEVER)
				{
					// This branch looks at hero 1 directly rather than at heroes[who], and only
					// when Level.activeHero is 1. When hasNoLever is false the hero stands and
					// workLever runs; otherwise the hero stays in the lever pose and openDialogue
					// runs instead.
					if (!level.map.hasNoLever())
					{
						level.heroes[1].setAction(ACTION_STAND);
						level.map.workLever();
					}
					else
						level.openDialogue(144, -1, 8);
				}
				break;

			// A switch of hero is requested only from standing or the lever pose. Both movement
			// flags are set true at the same time.
			case GameCanvas.KEY_0:
				if (level.heroes[who].action == ACTION_WORK_LEVER || level.heroes[who].action == ACTION_STAND)
				{
					level.switchHeroRequested = true;
					movingHorizontally = true;
					movingVertically = true;
				}
				break;
			// Skill changes are only requested here, as level flags, and only from standing.
			case GameCanvas.KEY_1:
				if (level.heroes[who].action == ACTION_STAND)
					level.prevSkillRequested = true;
				break;
			case GameCanvas.KEY_3:
				if (level.heroes[who].action == ACTION_STAND)
					level.nextSkillRequested = true;
				break;
			// With canClimb true, up from standing only raises climbRequested; the hero neither
			// turns nor walks. From a hold, facing 0 pushes and facing 1 pulls.
			case GameCanvas.KEY_UP:
			case GameCanvas.KEY_2:
				if (level.heroes[who].action == ACTION_STAND)
				{
					if (!level.canClimb)
					{
						level.heroes[who].facing = 0;
						rememberFacing((byte)0);
						level.heroes[who].setAction(ACTION_WALK);
					}
					else
						level.climbRequested = true;
				}
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 0)
					level.heroes[who].setAction(ACTION_PUSH);
				if (level.heroes[who].action == ACTION_HOLD_BLOCK && level.heroes[who].facing == 1)
					level.heroes[who].setAction(ACTION_PULL);
				break;
		}
	}

	public void handleKeyRelease()
	{
		// Unlike handleKeyPress, this acts on this instance. A release during a walk stands at
		// once. During a push or pull it only sets holdPending, and update turns the action into
		// ACTION_HOLD_BLOCK when the current four-tick cycle wraps.
		if (action == ACTION_WALK)
				setAction(ACTION_STAND);
		if (action == ACTION_PUSH || action == ACTION_PULL)
			holdPending = true;
	}


	public void updateAttackBox(	int heroKind, int frame )
	{
		// The kind cases appear in the order 1, 0, 2. The order has no effect because each ends in
		// break. A heroKind outside 0 to 2 changes nothing.
		switch (heroKind)
		{
			case 1:
				switch (frame)
				{
					case 19:
						attackBoxOffsetX = -10;
						attackBoxOffsetY = 14;
						attackBoxWidth = 48;
						attackBoxHeight = 22;	
						break;
					case 23:
						// Only the sideways frame depends on unmirrored. Unmirrored, the box
						// starts 25 before the offset point with width 25, so it ends at that
						// point; mirrored, it starts 16 after it.
						attackBoxOffsetX = unmirrored? -25 : 16;
						attackBoxOffsetY = 0;
						attackBoxWidth = 25;
						attackBoxHeight = 40;
						break;
					case 27:
						attackBoxOffsetX = -16;
						attackBoxOffsetY = -8;
						attackBoxWidth = 44;
						attackBoxHeight = 42;						
						break;
				}
				break;
				case 0:
				switch (frame)
				{
					case 16:
						attackBoxOffsetX = -15;
						attackBoxOffsetY = 17;
						attackBoxWidth = 48;
						attackBoxHeight = 26;
						
						break;
					case 20:
						// For kind 0 the sideways box is 24 wide: offset -24 when unmirrored, so
						// it ends at the offset point, and offset 16 when mirrored.
						attackBoxOffsetX = unmirrored? -24 : 16;
						attackBoxOffsetY = 0;
						attackBoxWidth = 24;
						attackBoxHeight = 39;
						break;
					case 24:
						attackBoxOffsetX = -13;
						attackBoxOffsetY = -8;
						attackBoxWidth = 44;
						attackBoxHeight = 45;						
						break;
				}
				break;
				case 2:
				switch (frame)
				{
					case 24:
						attackBoxOffsetX = -6;
						attackBoxOffsetY = 27;
						attackBoxWidth = 32;
						attackBoxHeight = 35;	
						break;
					case 30:
						attackBoxOffsetX = -6;
						attackBoxOffsetY = 0;
						attackBoxWidth = 31;
						attackBoxHeight = 62;
						break;
					case 35:
						// Kind 2's sideways box is 39 wide: offset -39 when unmirrored and 16 when
						// mirrored.
						attackBoxOffsetX = unmirrored? -39 : 16;
						attackBoxOffsetY = 0;
						attackBoxWidth = 39;
						attackBoxHeight = 26;						
						break;
				}
				break;
		}

	}

	private void queueFrame(final int x, final int y, final int frame, final boolean flip, final int layer)
	{
		// Each tile entry holds 5 bytes: image index, x, y, flipped x, transform
		final byte[] tiles = frameTables[kind][frame];
		// The image number is fixed per kind and matches the one loadRecord loads and dispose
		// releases.
		final int imageId = kind == 0? 81 :  kind == 1? 82 : 84;
		// The row length must be a multiple of 5. When flipped, x comes from byte 3 instead of
		// byte 1, and bit 0 of the transform byte is toggled, so transform 0 becomes 1 and
		// transform 2 becomes 3.
		for (int i = 0 ; i < tiles.length ; i += 5)
		{
		    DrawQueue.queueWideRegion(imageId, x + (flip? tiles[i + 3] : tiles[i + 1]), 	y + tiles[i + 2],
				 	 clipTables[kind][tiles[i]],36, (byte) (flip? tiles[i + 4] ^ 1 : tiles[i + 4]), layer  );
		}
	}

	/**
	 * Resets animationIndex and records the previous state. The previous and new states are also kept in
	 * static fields, so the last call on any instance wins.
	 */
	public void setAction(final byte state)
	{
		// animationIndex is the only counter reset here; holdPending and healAnimationIndex keep
		// their values across the change. Calling this with the current action still restarts the
		// animation from 0.
		animationIndex = 0;

		previousAction = action;
		Hero.latestAction = state;
		action = Hero.latestAction;
	}

	/**
	 * Keeps the previous facing in previousRememberedFacing before storing the new one.
	 */
	public void rememberFacing(final byte newFacing)
	{
		previousRememberedFacing = rememberedFacing;
		rememberedFacing = newFacing;
	}

	public static void updateShots()
	{
		// Walks the list from the end, so removeElementAt(i) shifts only entries already visited.
		// Each break inside a type case leaves the type switch, not the loop: a removed shot skips
		// its remaining tests and the loop goes on with the next lower index.
		for (int i = shots.size()-1 ; i >=0 ; --i)
		{
			final int[] props = (int[]) shots.elementAt(i);

			switch(props[2])
			{
				case 1:
					// Type 1 shots move by their stored step first and then age, so every test
					// below uses this tick's position.
					props[0] += props[4];
					props[1] += props[5];
					props[8]++;
					// The frame alternates 0,1,0,1 with age, which indexes the two-entry frame
					// tables in updateAndQueueShots.
					props[9] = props[8] % 2;

					// Offset of the spark created when it ends
					byte[] offset = { 0, 0};
					switch (props[3])
					{
						case 0:
							offset = new byte[] { -6, 7};
							break;
						case 1:
							offset = new byte[] { -5, 6};
							break;
						case 2:
							offset = new byte[] { -5, 0};
							break;
						case 3:
							offset = new byte[] { -8, 0};
							break;

						default:
							break;
					}

					// A type 1 shot lives 15 updates. Its age reaches 15 on the fifteenth call,
					// which creates the spark and removes the shot before any hit test.
					if (props[8] >= 15)
					{
						Level.addEffect(props[0] + offset[0] + 4, props[1] + offset[1] - 4, 9, 0);

						shots.removeElementAt(i);
						break;
					}

					// The gust lookup gets only its constant argument, not the shot's position,
					// and is called twice with it. When it finds an object, that object's columns
					// 5, 4 and 3 receive the shot's direction, 0 and 7, and the shot is removed.
					if (Hero.level.findObjectHitByGust(38) != -1)
					{
						final int special = Hero.level.findObjectHitByGust(38);
						TileMap.objects[special][5] = (short) props[3];
						TileMap.objects[special][4] = 0;
						TileMap.objects[special][3] = 7;

						shots.removeElementAt(i);
						break;
					}

					// The block test uses a 14 by 14 box starting one pixel right of and one pixel
					// above the shot's position. A hit always removes the shot; the block is only
					// slid when its column 6 is 1, with a code chosen by the shot's direction.
					if (level.map.blockOverlapping(props[0] + 1, props[1] - 1, 14,14) != -1)
					{
						final int target = level.map.blockOverlapping(props[0] + 1, props[1] - 1, 14,14);

						
						switch (props[3])
						{
							case 0:
								// Up and down sparks keep the shot's x and take y from the block
								// row, 36 higher for direction 1. Left and right sparks take x
								// from the block's column 0, plus 20 or minus 10, and keep the
								// shot's y.
								Level.addEffect(props[0] + offset[0] + 4, TileMap.blocks[target][1], 9, 0);
								if (TileMap.blocks[target][6] == 1)
									level.map.slideBlock(target,(byte) 5);
								break;
							case 1:
								Level.addEffect(props[0] + offset[0] + 4, TileMap.blocks[target][1] - 36, 9, 0);
								if (TileMap.blocks[target][6] == 1)
									level.map.slideBlock(target,(byte) 6);
								break;
							case 2:
								Level.addEffect(TileMap.blocks[target][0] + 20, props[1] + offset[1] - 4, 9, 0);
								if (TileMap.blocks[target][6] == 1)
									level.map.slideBlock(target,(byte) 3);
								break;
							case 3:
								Level.addEffect(TileMap.blocks[target][0] - 10, props[1] + offset[1] - 4, 9, 0);
								if (TileMap.blocks[target][6] == 1)
									level.map.slideBlock(target,(byte) 4);
								break;
						}
						
						shots.removeElementAt(i);
					}
					break;


				case 89:
					// Type 89 shots follow a 13-step table indexed by age. For direction 3 they
					// move 8 right on ages 1 to 4, pause on ages 5 to 8 and move 8 left on ages 9
					// to 12, so they end where they started and are removed when age passes 12.
					final byte[] spiralFrames = {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0};
					byte[] stepX = {0};
					byte[] stepY = {0};
					// limit is the height of the collision box: 16 for up and down shots and 8 for
					// sideways shots.
					int limit = 16;
					byte[] offset2 = { 0, 0};
					switch (props[3])
					{
						case 0:
							stepX = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
							stepY = new byte[] {0, -8, -8, -8, -8, 0,  0, 0, 0,  8, 8, 8, 8};
							limit = 16;
							offset2 = new byte[] { -3, -3};
							break;
						case 1:
							stepX = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
							stepY = new byte[] {0, 8, 8, 8, 8, 0,  0, 0, 0,  -8, -8, -8, -8};
							limit = 16;
							offset2 = new byte[] { -3, 16};
							break;

						case 2:
							stepX = new byte[] {0, -8, -8, -8, -8, 0,  0, 0, 0,  8, 8, 8, 8};
							stepY = new byte[] {0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0, 0};
							limit = 8;
							offset2 = new byte[] { -16, -7};
							break;
						case 3:
							stepX = new byte[] {0, 8, 8, 8, 8, 0,  0, 0, 0,  -8, -8, -8, -8};
							stepY = new byte[] {0, 0, 0, 0, 0, 0,  0, 0, 0,  0,0,0,0};
							limit = 8;
							offset2 = new byte[] { -16, -7};
							break;

						default:
							break;
					}

					props[0] += stepX[props[8]];
					props[1] += stepY[props[8]];

					props[9] = spiralFrames[props[8]];

					// While level.m_m_RZZ is true the age does not advance, so the shot repeats
					// the step for its current age on every update. A shot held at age 2 keeps
					// moving 8 pixels per update in its direction.
					if (!level.m_m_RZZ)
						props[8]++;

					// The end test comes after the move and before the collision tests, so the
					// final step is never checked against the map.
					if (props[8] > spiralFrames.length - 1)
					{
						shots.removeElementAt(i);
						break;
					}

					// The four corners tested span x + 1 to x + 15 and y - 1 to y - limit + 1. If
					// isFree rejects any of them, the shot ends with an effect placed by the
					// direction's offset.
					if (!level.map.isFree(props[0] + 1, props[1] - 1) || !level.map.isFree(props[0] + 15, props[1] - 1) ||
						         !level.map.isFree(props[0] + 1, props[1] - limit + 1) || !level.map.isFree(props[0] + 15, props[1] - limit + 1))
					{
						Level.addEffect(		props[0] + offset2[0] + 6,
						 							props[1] + offset2[1] - 5, 1, 0);

						shots.removeElementAt(i);
						break;
					}

					// The object test uses only the box centre (x + 8, y - 8). An object there
					// ends the shot only when its column 2 is 3 or 6; any other object lets the
					// shot pass.
					if (level.map.objectAt(props[0] + 8, props[1] - 8) != -1)
					{
						final int collisionIndex = level.map.objectAt(props[0] + 8, props[1] - 8);

						if (TileMap.objects[collisionIndex][2] == 3 || TileMap.objects[collisionIndex][2] == 6)
						{
							Level.addEffect(		props[0] + offset2[0] + 6,
							 							props[1] + offset2[1] - 5, 1, 0);
	
							shots.removeElementAt(i);
						}
					}

					break;

			}
		}
	}

	public static void updateAndQueueShots()
	{
		// updateShots runs first, so only surviving shots are drawn, at their new positions. size
		// is read after the update, so removals made in this call cannot shift the draw loop.
		updateShots();

		// Region rows passed to queueRegion for type 1 shots, picked through the per-direction
		// frames table by the shot's animation frame.
		final byte[][] shotRects = {
						{0,0,29,28},
						{29,0,30,28},
						{1,29,28,30},
						{30,29,30,30}};

		final byte[][] spiral = {
						{0,0,21,21},
						{22,0,21,21},
						{44,0,21,21},
						{66,0,21,21}};
		final int size = shots.size();

		for (int i = 0 ; i < size ; ++i)
		{
			final int[] props = (int[]) shots.elementAt(i);

			switch(props[2])
			{
				case 1:
					// props[9] is 0 or 1 for type 1 shots, which is what the two-entry frames, xi
					// and yi tables need. For example, direction 3 at (120, 60) in frame 1 queues
					// shotRects[1] at (112, 60) with transform 1 on layer 260.
					byte[] frames = { 0};
					byte[] xi = { 0};
					byte[] yi = { 0};
					byte[] offset = { 0, 0};
					int flip = 0;
					switch (props[3])
					{
						case 0:
							frames = new byte[] { 2, 3};
							xi = new byte[] { 0, -1};
							yi = new byte[] { 0, 0};
							offset = new byte[] { -6, 7};
							flip = 2;
							break;
						case 1:
							frames = new byte[] { 2, 3};
							xi = new byte[] { 0, -1};
							yi = new byte[] { 0, 0};
							offset = new byte[] { -5, 6};
							flip = 0;
							break;
						case 2:
							frames = new byte[] { 0, 1};
							xi = new byte[] { 0, 0};
							yi = new byte[] { 0, 0};
							offset = new byte[] { -5, 0};
							flip = 0;
							break;
						case 3:
							frames = new byte[] { 0, 1};
							xi = new byte[] { 0, 0};
							yi = new byte[] { 0, 0};
							offset = new byte[] { -8, 0};
							flip = 1;
							break;

						default:
							break;
					}

					DrawQueue.queueRegion(1, props[0] + offset[0] + xi[props[9]], props[1] + offset[1] + yi[props[9]],
					 						shotRects[frames[props[9]]], 36, (byte) flip, 200 + props[1] + yi[props[9]]);
					break;

				case 89:
					// props[9] holds 0 to 3 from spiralFrames and picks one of the four spiral
					// rows. Directions 2 and 3 share one draw offset, and the layer is 200 + y as
					// for type 1.
					byte[] offset2 = { 0, 0};
					switch (props[3])
					{
						case 0:
							offset2 = new byte[] { -2, 3};
							break;
						case 1:
							offset2 = new byte[] { -3, 3};
							break;
						case 2:
						case 3:
							offset2 = new byte[] { -2, -6};
							break;

						default:
							break;
					}

					DrawQueue.queueRegion(89, props[0] + offset2[0], props[1] + offset2[1], spiral[props[9]], 36, (byte) 0, 200 + props[1]);
					break;
			}
		}
	}

	/*
		Props:	0 x, 1 y, 2 type, 3 direction, 4 change x, 5 change y,
				6, 7 extra values, 8 age, 9 animation frame
	*/
	public void addShot(int x, int y, int type, int direction, int changex, int changey, int up, int weight, int age, int frame)
	{
		// Builds the record in the slot order listed above and appends it to the static shots
		// list, so the shot belongs to no Hero instance. update calls this with age 0 and frame 0,
		// so new shots start at the beginning of their tables.
		final int[] props = new int[10];

		props[0] = x;
		props[1] = y;
		props[2] = type;
		props[3] = direction;
		props[4] = changex;
		props[5] = changey;
		props[6] = up;
		props[7] = weight;
		props[8] = age;
		props[9] = frame;

		shots.addElement(props);
	}

	/**
	 * Releases what loadRecord loaded for this role: its clip and frame tables and its image.
	 */
	public void dispose()
	{
		// kind must be 0 to 2, since it indexes the three-slot tables. The slots are per instance,
		// so this clears only this instance's references, while the image is released by the
		// number that loadRecord of any Hero of the same kind also requests.
		clipTables[kind] = null;
		frameTables[kind] = null;
		DrawQueue.releaseImage(kind == 0? 81 : kind == 1? 82 : 84);
	}
}
