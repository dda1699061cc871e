/**
 * Every instance shares the static m_m_aBee level and the two static flags.
 */
public final class f extends Sprite {

	// Level that the body moves in
	public static Level m_m_aBee;

	// Cleared when a horizontal move is stopped by a wall
	public static boolean m_m_aqZZ = true;

	// Cleared when a vertical move is stopped by a floor or ceiling
	public static boolean m_m_apZZ = true;

	// Tile size in pixels
	int m_m_WII = 16;

	// Moves the body by (dx, dy) and snaps it against tiles, blocks, slopes and curves
	public void _forIIV(int dx, int dy) {
		
		TileMap map;
		
		// Horizontal resolution runs before vertical, so the vertical probes use the m_m_HII
		// already changed by dx. Inside each case, every check reads the current m_m_HII or
		// m_m_EII, which an earlier check may have just snapped. Reordering the checks therefore
		// changes where later probes land.
		map = m_m_aBee.map;
		
		if (dx > 0) {
			
			// Only the values 4, 10 and 11 move the body. Any other value leaves this axis
			// unchanged, but the hazard, ledge and clamp steps below still run.
			switch (m_m_CBB) {
			
			case 4:
				// A false isSolid at either probe stops the move; the final step needs it true at
				// both. The probes sit 1 and 7 pixels above m_m_EII on the column just past the
				// leading edge (m_m_WII / 2 - 1 = 7). The snap puts the edge on the tile boundary
				// at or before the probe column. For example, m_m_HII = 37 and dx = 5 give 58 / 16
				// = 3, then 48 - 16 = 32.
				if (!map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - 1)
						|| !map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1)) {
					m_m_HII = (((m_m_HII + m_m_WII + dx) / m_m_WII)
							* m_m_WII) - m_m_WII;
					
					// This method never sets either flag back to true. They are static, so one
					// value is shared by every instance.
					m_m_aqZZ = false;
					
					// The call is made only in case 4. Cases 10 and 11 clear the flag without it.
					_ifBV((byte)5);
					
				}
				
				// findBlock is called twice with the same arguments, once to test and once to get
				// the index. Both calls must return the same result between them.
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					// Column 0 of blockBounds is used with m_m_HII; column 1 is used with m_m_EII
					// further down.
					m_m_HII = TileMap.blockBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.curveBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.curveBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				// This is checked after all the snaps above and uses the possibly snapped m_m_HII.
				// The body moves by dx only when every probe is clear of walls, blocks, slopes and
				// curves. Each find call returns -1 for "none".
				if (map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - 1)
						&& map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1)
							&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1) == -1
								&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
									&& map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
										&& map.findSlope(m_m_HII + m_m_WII + dx, m_m_EII - 1) == -1
											&& map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
												&& map.findCurve(m_m_HII + m_m_WII + dx, m_m_EII - 1) == -1)
					m_m_HII += dx;
				
				break;
			case 10:
				// This case probes three columns' worth of width: the leading column is 3 *
				// m_m_WII (48) past m_m_HII. The three probe heights sit 1, 17 and 31 pixels above
				// m_m_EII + bodyHeight. The snap subtracts 48 so the same offset lands on the tile
				// boundary.
				if (!map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						|| !map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							|| !map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)) {
					m_m_HII = (((m_m_HII + (m_m_WII * 3) + dx) / m_m_WII)
							* m_m_WII) - (3 * m_m_WII);
							
					m_m_aqZZ = false;
					
				}
				
				if (map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] - (m_m_WII * 3);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] - (m_m_WII * 3);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] - (m_m_WII * 3);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] - (3 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] - (3 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				// On a match, the index comes from m_m_aBee.tileIndex rather than from a value
				// returned here. Column 3 is used for this direction and column 2 for the opposite
				// one.
				if (_aIIZ(m_m_HII + (m_m_WII * 3) + dx, m_m_EII - 1)) {
					m_m_HII = TileMap.blockBounds[m_m_aBee.tileIndex][3] - (3 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						&& map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							&& map.isSolid(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)
								&& map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
									&& map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
										&& map.findSlope(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1) == -1
											&& map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
												&& map.findBlock(m_m_HII + (m_m_WII * 3) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
													&& !_aIIZ(m_m_HII + (m_m_WII * 3) + dx, m_m_EII - 1))
					m_m_HII += dx;
				
				break;
			// This case tests two regions, and both must pass for the move. The first is the lower
			// part, probed up from m_m_EII + bodyHeight. The second is the upper part, probed 1
			// and 7 pixels above m_m_EII. Either region can snap m_m_HII.
			case 11:
				if (!map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						|| !map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							|| !map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)) {
					// The snap is the multiple of 16 at or below m_m_HII + dx. For example, 35 + 4
					// = 39 gives 32.
					m_m_HII = ((m_m_HII + dx) / m_m_WII) * m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (!map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - 1)
						|| !map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1)) {
					m_m_HII = (((m_m_HII + m_m_WII + dx) / m_m_WII)
							* m_m_WII) - m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - 1);
					
					m_m_HII = TileMap.blockBounds[index][0];
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0];
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] - m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + dx, m_m_EII - 1)) {
					m_m_HII = TileMap.blockBounds[m_m_aBee.tileIndex][3];
					
					m_m_aqZZ = false;
					
				}
				
				if (map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						&& map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							&& map.isSolid(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)
								&& map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - 1)
										&& map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1)
											&& map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
												&& map.findBlock(m_m_HII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
													&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - 1) == -1
														&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
															&& !_aIIZ(m_m_HII + dx, m_m_EII - 1))
					m_m_HII += dx;
				
				break;
			default:
				break;
			
			}
			
		}
		
		// Java division truncates toward zero. A probe at a negative coordinate, such as -3, gives
		// -3 / 16 = 0, so it snaps as if it were inside the first tile.
		if (dx < 0) {
			
			switch (m_m_CBB) {
			
			case 4:
				if (!map.isSolid(m_m_HII + dx, m_m_EII - 1)
						|| !map.isSolid(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1)) {
					// The snap puts m_m_HII on the tile boundary just after the probe column. For
					// example, m_m_HII = 33 and dx = -4 give 29 / 16 = 1, then 16 + 16 = 32.
					m_m_HII = (((m_m_HII + dx) / m_m_WII)
							* m_m_WII) + m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (m_m_WII * 2);
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (m_m_WII * 2);
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					// The slope offset comes from map.slopeOffsetX instead of a fixed tile
					// multiple.
					m_m_HII = TileMap.slopeBounds[index][0] + map.slopeOffsetX;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.slopeBounds[index][0] + map.slopeOffsetX;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.curveBounds[index][0] + m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.curveBounds[index][0] + m_m_WII;
					
					m_m_aqZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.isSolid(m_m_HII + dx, m_m_EII - 1)
						&& map.isSolid(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1)
							&& map.findBlock(m_m_HII + dx, m_m_EII - 1) == -1
								&& map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
									&& map.findSlope(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
										&& map.findSlope(m_m_HII + dx, m_m_EII - 1) == -1
											&& map.findCurve(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
												&& map.findCurve(m_m_HII + dx, m_m_EII - 1) == -1)
					m_m_HII += dx;
				
				break;
			case 10:
				// Moving left in this case, a slope at any of the three probes stops the move
				// exactly as a failed isSolid does. Slopes are not snapped separately here. The
				// probe column is 2 * m_m_WII (32) behind m_m_HII, and the snap adds 48. For
				// example, m_m_HII = 40 and dx = -3 give 5 / 16 = 0, so m_m_HII becomes 48.
				if (!map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						|| !map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							|| !map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)
								|| map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1
									|| map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1
										|| map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1) != -1) {
				
					m_m_HII = (((m_m_HII - (m_m_WII * 2) + dx) / m_m_WII)
							* m_m_WII) + (3 * m_m_WII);
							
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (4 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (4 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII - (m_m_WII * 2) + dx, m_m_EII - 1)) {
					m_m_HII = TileMap.blockBounds[m_m_aBee.tileIndex][2] + (2 * m_m_WII);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						&& map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							&& map.isSolid(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)
								&& map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
									&& map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
										&& map.findSlope(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1) == -1
											&& map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
												&& map.findBlock(m_m_HII - (m_m_WII * 2) + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
													&& !_aIIZ(m_m_HII - (m_m_WII * 2) + dx, m_m_EII - 1))
					m_m_HII += dx;
				
				break;
			case 11:
				if (!map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						|| !map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							|| !map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)) {
					m_m_HII = ((m_m_HII + m_m_WII + dx) / m_m_WII) * m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (!map.isSolid(m_m_HII + dx, m_m_EII - 1)
						|| !map.isSolid(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1)) {
					m_m_HII = (((m_m_HII + dx) / m_m_WII) * m_m_WII) + m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + m_m_WII;
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII - 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII - 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (m_m_WII * 2);
					
					m_m_aqZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1);
					
					m_m_HII = TileMap.blockBounds[index][0] + (m_m_WII * 2);
					
					m_m_aqZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + m_m_WII + dx, m_m_EII - 1)) {
					m_m_HII = TileMap.blockBounds[m_m_aBee.tileIndex][2] - (m_m_WII);
						
					m_m_aqZZ = false;
					
				}
				
				if (map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - 1)
						&& map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1)
							&& map.isSolid(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - m_m_WII + 1)
								&& map.isSolid(m_m_HII + dx, m_m_EII - 1)
									&& map.isSolid(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1)
										&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - 1) == -1
											&& map.findBlock(m_m_HII + m_m_WII + dx, m_m_EII + m_m_aBee.bodyHeight - (m_m_WII * 2) + 1) == -1
												&& map.findBlock(m_m_HII + dx, m_m_EII - 1) == -1
													&& map.findBlock(m_m_HII + dx, m_m_EII - (m_m_WII / 2) + 1) == -1
														&& !_aIIZ(m_m_HII + m_m_WII + dx, m_m_EII - 1))
					m_m_HII += dx;
				
				break;
			default:
				break;
			
			}
			
		}
		
		// With dx and dy both 0, nothing above moves the body. Only the mode 7 clamp can still
		// change it.
		if (dy > 0) {
			
			switch (m_m_CBB) {
			
			case 4:
				// Both probes sit 1 pixel inside the body's horizontal span, at m_m_HII + 1 and
				// m_m_HII + 15. A tile that only touches a side edge is not hit. The snap is the
				// multiple of 16 at or below m_m_EII + dy. For example, 44 + 6 = 50 gives 48.
				if (!map.isSolid(m_m_HII + 1, m_m_EII + dy)
						|| !map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII + dy)) {
					m_m_EII = ((m_m_EII + dy) / m_m_WII)
							* m_m_WII;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
						
				}
				
				if (map.findBlock(m_m_HII + 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + 1, m_m_EII + dy);
					
					// The slope offset comes from map.slopeOffsetY instead of a fixed tile
					// multiple.
					m_m_EII = TileMap.slopeBounds[index][1] - map.slopeOffsetY;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII + dy);
					
					m_m_EII = TileMap.slopeBounds[index][1] - map.slopeOffsetY;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + 1, m_m_EII + dy);
					
					// Curves use half a tile (8) as the offset, where blocks use 2 * m_m_WII.
					m_m_EII = TileMap.curveBounds[index][1] - (m_m_WII / 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII + dy);
					
					m_m_EII = TileMap.curveBounds[index][1] - (m_m_WII / 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.isSolid(m_m_HII + 1, m_m_EII + dy)
						&& map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII + dy)
							&& map.findBlock(m_m_HII + 1, m_m_EII + dy) == -1
								&& map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy) == -1
									&& map.findSlope(m_m_HII + 1, m_m_EII + dy) == -1
										&& map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII + dy) == -1
											&& map.findCurve(m_m_HII + 1, m_m_EII + dy) == -1
												&& map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII + dy) == -1)
					m_m_EII += dy;
				
				break;
			case 10:
				// Here the probe columns start at m_m_HII - bodyWidth, taken from the level, not
				// at m_m_HII. The _aIIZ check below still probes at m_m_HII + 1.
				if (!map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy)
						|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy)
							|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII + (m_m_WII * 2) + dy)
								|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy) != -1
									|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy) != -1
										|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII + (m_m_WII * 2) + dy) != -1) {
					
					// The probe row is 2 * m_m_WII below m_m_EII, and the snap subtracts it back.
					// For example, m_m_EII = 40 and dy = 5 give 77 / 16 = 4, then 64 - 32 = 32.
					m_m_EII = (((m_m_EII + (m_m_WII * 2) + dy) / m_m_WII)
							* m_m_WII) - (m_m_WII * 2);

					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (4 * m_m_WII);
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (4 * m_m_WII);
					
					m_m_apZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + 1, m_m_EII + (m_m_WII * 2) + dy)) {
					m_m_EII = TileMap.blockBounds[m_m_aBee.tileIndex][5] - (2 * m_m_WII);
					
					m_m_apZZ = false;
					
				}
				
				if (map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy)
						&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy)
							&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII - 1), m_m_EII + (m_m_WII * 2) + dy)
								&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy) == -1
									&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy) == -1
										&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII + (m_m_WII * 2) + dy) == -1
											&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + (m_m_WII * 2) + dy) == -1
												&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + (m_m_WII * 2) + dy) == -1
													&& !_aIIZ(m_m_HII + 1, m_m_EII + (m_m_WII * 2) + dy))
					m_m_EII += dy;
				
				break;
			case 11:
				// The first pair of probes tests 8 pixels above m_m_EII starting at m_m_HII -
				// bodyWidth. The second pair tests m_m_EII at m_m_HII. Both pairs must be clear
				// for the move.
				if (!map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 + dy)
						|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 + dy)) {
					m_m_EII = (((m_m_EII - 8 + dy) / m_m_WII)
							* m_m_WII) + 8;

					m_m_apZZ = false;
					
				}
				
				if (!map.isSolid(m_m_HII + 1, m_m_EII + dy)
						|| !map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII + dy)) {
					m_m_EII = ((m_m_EII + dy) / m_m_WII)
							* m_m_WII;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2) + 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					// The y argument here is m_m_EII - m_m_WII / 2 + dy. It equals the m_m_EII - 8
					// in the test above only while m_m_WII is 16.
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - (m_m_WII / 2) + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2) + 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2);
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] - (m_m_WII * 2);
					
					m_m_apZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + 1, m_m_EII - 8 + dy)) {
					m_m_EII = TileMap.blockBounds[m_m_aBee.tileIndex][5] + 8;
						
					m_m_apZZ = false;
					
				}
				
				if (map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 + dy)
						&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 + dy)
							&& map.isSolid(m_m_HII + 1, m_m_EII + dy)
								&& map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII + dy) 
									&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 + dy) == -1
										&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 + dy) == -1
											&& map.findBlock(m_m_HII + 1, m_m_EII + dy) == -1
												&& map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII + dy) == -1
													&& !_aIIZ(m_m_HII + 1, m_m_EII - 8 + dy))
					m_m_EII += dy;
				
				break;
			default:
				break;
			
			}
			
		}
		
		if (dy < 0) {
			
			switch (m_m_CBB) {
			
			case 4:
				// The upward probe is 8 pixels above m_m_EII. After the snap, that probe point
				// sits on the boundary just below the blocking tile. For example, m_m_EII = 40 and
				// dy = -6 give 26 / 16 = 1, then 16 + 16 + 8 = 40.
				if (!map.isSolid(m_m_HII + 1, m_m_EII - 8 + dy)
						|| !map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy)) {
					m_m_EII = ((m_m_EII - 8 + dy) / m_m_WII)
							* m_m_WII;
					
					m_m_EII += m_m_WII;
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.slopeBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.curveBounds[index][1] + (m_m_WII / 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.slopeBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.curveBounds[index][1] + (m_m_WII / 2);
					
					m_m_apZZ = false;
					
					_ifBV((byte)5);
					
				}
				
				if (map.isSolid(m_m_HII + 1, m_m_EII - 8 + dy)
						&& map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy)
							&& map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy) == -1
								&& map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) == -1
									&& map.findSlope(m_m_HII + 1, m_m_EII - 8 + dy) == -1
										&& map.findSlope(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) == -1
											&& map.findCurve(m_m_HII + 1, m_m_EII - 8 + dy) == -1
												&& map.findCurve(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) == -1)
					m_m_EII += dy;
				
				break;
			case 10:
				// The probe row is 8 + 2 * m_m_WII (40) above m_m_EII, and the snap adds 48 and
				// then 8 to restore that offset.
				if (!map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
						|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
							|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
								|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy) != -1
									|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) != -1
										|| map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) != -1) {
					
					m_m_EII = (((m_m_EII - 8 - (m_m_WII * 2) + dy) / m_m_WII)
							* m_m_WII) + (m_m_WII * 3);
							
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + (2 * m_m_WII);
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + (2 * m_m_WII);
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + 1, m_m_EII - 8 - (m_m_WII * 2) + dy)) {
					// The index comes from m_m_aBee.tileIndex; columns 4 and 5 are used only in
					// the vertical checks.
					m_m_EII = TileMap.blockBounds[m_m_aBee.tileIndex][4] + (2 * m_m_WII);
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
						&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
							&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII - 8 - (m_m_WII * 2) + dy)
								&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy) == -1
									&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) == -1
										&& map.findSlope((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) == -1
											&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII - 8 - (m_m_WII * 2) + dy) == -1
												&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII - 8 - (m_m_WII * 2) + dy) == -1
													&& !_aIIZ(m_m_HII + 1, m_m_EII - 8 - (m_m_WII * 2) + dy))
					m_m_EII += dy;
				
				break;
			case 11:
				// This snap is the first multiple of 16 above m_m_EII + dy. For example, 40 - 6 =
				// 34 gives 32 + 16 = 48. The next snap works from that new value.
				if (!map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + dy)
						|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + dy)
							|| !map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + m_m_WII - 1, m_m_EII + dy)) {
					m_m_EII = ((m_m_EII + dy) / m_m_WII)
							* m_m_WII;
					m_m_EII += m_m_WII;
					
					m_m_apZZ = false;
					
				}
				
				if (!map.isSolid(m_m_HII + 1, m_m_EII - 8 + dy)
						|| !map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy)) {
					m_m_EII = ((m_m_EII - 8 + dy) / m_m_WII)
							* m_m_WII;
					m_m_EII += m_m_WII;
					m_m_EII += 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1];
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + dy) != -1) {
					int index;
					
					index = map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + dy);
					
					m_m_EII = TileMap.blockBounds[index][1];
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
				}
				
				if (map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) != -1) {
					int index;
					
					index = map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy);
					
					m_m_EII = TileMap.blockBounds[index][1] + 8;
					
					m_m_apZZ = false;
					
				}
				
				if (_aIIZ(m_m_HII + 1, m_m_EII + dy)) {
					m_m_EII = TileMap.blockBounds[m_m_aBee.tileIndex][4];
					
					m_m_apZZ = false;
					
				}
				
				if (map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + dy)
						&& map.isSolid((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + dy)
							&& map.isSolid(m_m_HII + 1, m_m_EII - 8 + dy)
								&& map.isSolid(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy)
									&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + 1, m_m_EII + dy) == -1
										&& map.findBlock((m_m_HII - m_m_aBee.bodyWidth) + (m_m_WII * 2) - 1, m_m_EII + dy) == -1
											&& map.findBlock(m_m_HII + 1, m_m_EII - 8 + dy) == -1
												&& map.findBlock(m_m_HII + m_m_WII - 1, m_m_EII - 8 + dy) == -1
													&& !_aIIZ(m_m_HII + 1, m_m_EII + dy))
					m_m_EII += dy;
				
				break;
			default:
				break;
				
			}
			
		}
		
		// This runs after vertical resolution, so it probes from the already updated m_m_EII, at
		// the body's horizontal middle and half of dy down. For example, dy = 5 gives dy / 2 = 2.
		// The snap drops m_m_EII to the multiple of 16 at or below that point.
		if ((dy > 0) && map.isHazard(m_m_HII + (m_m_WII / 2), m_m_EII + (dy / 2))) {
			m_m_EII = ((m_m_EII + (dy / 2)) / m_m_WII) * m_m_WII;
				
			_ifBV((byte)13);
			
		}
		
		// The && order matters. TileMap.ledgeSide, a static, is read only after hasLedge returns
		// true. A ledge counts only with side 0 when moving left and side 1 when moving right.
		if ((dx < 0) && map.hasLedge(m_m_HII + dx, m_m_EII + (m_m_WII / 4)) && (TileMap.ledgeSide == 0)) {
			// This snaps to the boundary just after the probe column, like the wall snap for
			// leftward moves.
			m_m_HII = ((((m_m_HII + dx) / m_m_WII) * m_m_WII) + m_m_WII);
			
			m_m_TBB = 2;
			
			_ifBV((byte)20);
			
		}
		
		if ((dx > 0) && map.hasLedge(m_m_HII + m_m_WII + dx, m_m_EII + (m_m_WII / 4)) && (TileMap.ledgeSide == 1)) {
			// The probe is on the leading column m_m_WII past m_m_HII, and the snap subtracts
			// m_m_WII back.
			m_m_HII = ((((m_m_HII + m_m_WII + dx) / m_m_WII) * m_m_WII) - m_m_WII);
			
			m_m_TBB = 3;
			
			_ifBV((byte)20);
			
		}
		
		// Keep the body inside the map bounds in this mode
		if (Game.mode == 7) {
			
			// The short cast wraps any value above 32767 to a negative number. That happens once
			// mapSize[0] * 16 - 16 passes that limit and m_m_HII is at least that large.
			m_m_HII = (short)Math.max(0, m_m_HII);
			// The bounds use the literal 0x10 (16), not m_m_WII, so changing the tile-size field
			// leaves this clamp alone. The min runs after the max, so the upper bound wins when
			// they conflict: a map 0 tiles wide gives -16. With mapSize[0] = 20 the range is 0 to
			// 304.
			m_m_HII = (short)Math.min(m_m_HII, ((map.mapSize[0] * 0x10) - 0x10));
			
			// m_m_EII is held in 8 to mapSize[1] * 16. The lower bound keeps the upward probe
			// point m_m_EII - 8 at 0 or more after clamping.
			m_m_EII = (short)Math.max(8, m_m_EII);
			m_m_EII = (short)Math.min(m_m_EII, (map.mapSize[1] * 0x10));
			
		}

	}

}
