import java.util.Vector;

public final class f extends h
{
	public static e m_m_aBee;
	public static boolean m_m_aqZZ = true;
	public static boolean m_m_apZZ = true;

	/**
	 * Holds int[10] records built by _aIIIIIIV, shared by all instances.
	 */
	static Vector m_m_akVectorVector = new Vector();

	short[][][] m_m_ayaaaSaaaS = new short[3][][];
	byte[][][] m_m_azaaaBaaaB = new byte[3][][];

	int m_m_aiII;
	int m_m_ahII;
	int m_m_ajII;
	int m_m_awII;
	
	public static byte m_m_aABB;
	public static byte m_m_ZBB;

	static boolean	m_m_aeZZ = false;
	boolean m_m_YZZ = false;

	byte m_m_XBB = 1;
	byte m_m_aaBB = 1;

	
	public void _aIV( final int keyCode)
	{
		if (m_m_aeZZ) return;

		final byte who = e.m_m_aeBB;

		switch(keyCode)
		{
			case -2:
			case 56:
				// The checks run in order on the current state, so a change made by one block is
				// seen by the blocks after it.
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					m_m_aBee.m_m_Safaf[who].m_m_TBB = 1;
					_aBV((byte)1);
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)4);
				}
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 0)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)11);
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 1)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)10);
				break;

			case -4:
			case 54:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					m_m_aBee.m_m_Safaf[who].m_m_TBB = 3;
					_aBV((byte)3);
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)4);
				}
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 2)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)11);
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 3)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)10);
				break;

			// Mirror of the 54 branch: with state 87, values 2 and 3 of m_m_TBB give 10 and 11
			// here, the reverse of 54.
			case -3:
			case 52:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					m_m_aBee.m_m_Safaf[who].m_m_TBB = 2;
					_aBV((byte)2);
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)4);
				}
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 2)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)10);
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 3)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)11);
				break;

			case -5:
			case 53:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					// Only the first matching condition acts.
					if (m_m_aBee._hvZ())
						m_m_aBee._avV();
					else if (m_m_aBee._casevZ())
						m_m_aBee._mvV();
					else if (m_m_aBee.m_m_amZZ)
						m_m_aBee.m_m_aUZZ = true;
					else
					{
						if (m_m_aBee.m_m_DBB == 40 && !m_m_aBee.m_m_agZZ)
						{
							switch (m_m_aBee.m_m_abBB)
							{
								case 0:
									m_m_aBee.m_m_Safaf[who]._ifBV((byte) 8);
									break;

								case 1:
									m_m_aBee.m_m_Safaf[who]._ifBV((byte) 21);
									break;
								default:
									break;
							}
							// Cleared even when m_m_abBB is neither 0 nor 1.
							m_m_aBee.m_m_DBB = 0;
						}
					}
				}
				else if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87)
				{
					if (m_m_aBee.m_m_qgg._ifBZ(m_m_aBee.m_m_Safaf[who].m_m_TBB))
					{
						m_m_aBee.m_m_Safaf[who]._ifBV((byte) 5);
						g.m_m_asaaIaaI[m_m_aBee.m_m_zBB][7] = 0;
						m_m_aBee.m_m_qgg._elsevV();
					}
				}
				else if (e.m_m_aeBB == 1 && m_m_aBee.m_m_Safaf[1].m_m_CBB == 14)
				{
					if (!m_m_aBee.m_m_qgg._voidvZ())
					{
						m_m_aBee.m_m_Safaf[1]._ifBV((byte) 5);
						m_m_aBee.m_m_qgg._gotovV();
					}
					else
						m_m_aBee._aIIV(144, -1, 8);
				}
				break;

			case 48:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 14 || m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					m_m_aBee.m_m_aNZZ = true;
					m_m_aqZZ = true;
					m_m_apZZ = true;
				}
				break;
			case 49:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
					m_m_aBee.m_m_ayZZ = true;
				break;
			case 51:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
					m_m_aBee.m_m_atZZ = true;
				break;
			case -1:
			case 50:
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 5)
				{
					if (!m_m_aBee.m_m_IZZ)
					{
						m_m_aBee.m_m_Safaf[who].m_m_TBB = 0;
						_aBV((byte)0);
						m_m_aBee.m_m_Safaf[who]._ifBV((byte)4);
					}
					else
						m_m_aBee.m_m_anZZ = true;
				}
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 0)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)10);
				if (m_m_aBee.m_m_Safaf[who].m_m_CBB == 87 && m_m_aBee.m_m_Safaf[who].m_m_TBB == 1)
					m_m_aBee.m_m_Safaf[who]._ifBV((byte)11);
				break;
		}
	}

	public void _dovV()
	{
		if (m_m_CBB == 4)
				_ifBV((byte)5);
		if (m_m_CBB == 10 || m_m_CBB == 11)
			m_m_YZZ = true;
	}


	public void _doIIV(	int animType, int frame )
	{
		// Only the listed frames change the four values; every other frame keeps the last ones
		// set.
		switch (animType)
		{
			case 1:
				switch (frame)
				{
					case 19:
						m_m_aiII = -10;
						m_m_ahII = 14;
						m_m_ajII = 48;
						m_m_awII = 22;	
						break;
					case 23:
						m_m_aiII = m_m_DZZ? -25 : 16;
						m_m_ahII = 0;
						m_m_ajII = 25;
						m_m_awII = 40;
						break;
					case 27:
						m_m_aiII = -16;
						m_m_ahII = -8;
						m_m_ajII = 44;
						m_m_awII = 42;						
						break;
				}
				break;
				case 0:
				switch (frame)
				{
					case 16:
						m_m_aiII = -15;
						m_m_ahII = 17;
						m_m_ajII = 48;
						m_m_awII = 26;
						
						break;
					case 20:
						m_m_aiII = m_m_DZZ? -24 : 16;
						m_m_ahII = 0;
						m_m_ajII = 24;
						m_m_awII = 39;
						break;
					case 24:
						m_m_aiII = -13;
						m_m_ahII = -8;
						m_m_ajII = 44;
						m_m_awII = 45;						
						break;
				}
				break;
				case 2:
				switch (frame)
				{
					case 24:
						m_m_aiII = -6;
						m_m_ahII = 27;
						m_m_ajII = 32;
						m_m_awII = 35;	
						break;
					case 30:
						m_m_aiII = -6;
						m_m_ahII = 0;
						m_m_ajII = 31;
						m_m_awII = 62;
						break;
					case 35:
						m_m_aiII = m_m_DZZ? -39 : 16;
						m_m_ahII = 0;
						m_m_ajII = 39;
						m_m_awII = 26;						
						break;
				}
				break;
		}

	}

	private void _aIIIV(final int x, final int y, final int frame, final boolean flip, final int seq)
	{
		// Each tile entry holds 5 bytes: image index, x, y, flipped x, transform
		final byte[] tiles = m_m_azaaaBaaaB[m_m_UBB][frame];
		// Sets 0 and 1 use images 81 and 82; any other set uses 84.
		final int imageId = m_m_UBB == 0? 81 :  m_m_UBB == 1? 82 : 84;
		for (int i = 0 ; i < tiles.length ; i += 5)
		{
		    d._aIIIaSV(imageId, x + (flip? tiles[i + 3] : tiles[i + 1]), 	y + tiles[i + 2],
				 	 m_m_ayaaaSaaaS[m_m_UBB][tiles[i]],36, (byte) (flip? tiles[i + 4] ^ 1 : tiles[i + 4]), seq  );
		}
	}

	/**
	 * Resets m_m_xII and records the previous state. The previous and new states are also kept in
	 * static fields, so the last call on any instance wins.
	 */
	public void _ifBV(final byte state)
	{
		m_m_xII = 0;

		m_m_aABB = m_m_CBB;
		f.m_m_ZBB = state;
		m_m_CBB = f.m_m_ZBB;
	}

	/**
	 * Keeps the previous mode in m_m_XBB before storing the new one.
	 */
	public void _aBV(final byte mode)
	{
		m_m_XBB = m_m_aaBB;
		m_m_aaBB = mode;
	}

	public static void _intvV()
	{
		// Walks the list backwards, so removing entry i never shifts an entry this loop has yet to
		// visit.
		for (int i = m_m_akVectorVector.size()-1 ; i >=0 ; --i)
		{
			final int[] props = (int[]) m_m_akVectorVector.elementAt(i);

			switch(props[2])
			{
				case 1:
					props[0] += props[4];
					props[1] += props[5];
					props[8]++;
					// The frame alternates 0,1,0,1 with age, which indexes the two-entry frame
					// tables in _newvV.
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

					// An entry created with age 0 moves 15 ticks before it ends in a spark.
					if (props[8] >= 15)
					{
						m_m_aBee._ifIIIV(props[0] + offset[0] + 4, props[1] + offset[1] - 4, 9, 0);

						m_m_akVectorVector.removeElementAt(i);
					}

					if (f.m_m_aBee._forII(38) != -1)
					{
						final int special = f.m_m_aBee._forII(38);
						g.m_m_a9aaSaaS[special][5] = (short) props[3];
						g.m_m_a9aaSaaS[special][4] = 0;
						g.m_m_a9aaSaaS[special][3] = 7;

						m_m_akVectorVector.removeElementAt(i);
					}

					if (m_m_aBee.m_m_qgg._aIIII(props[0] + 1, props[1] - 1, 14,14) != -1)
					{
						final int target = m_m_aBee.m_m_qgg._aIIII(props[0] + 1, props[1] - 1, 14,14);

						
						switch (props[3])
						{
							case 0:
								m_m_aBee._ifIIIV(props[0] + offset[0] + 4, g.m_m_asaaIaaI[target][1], 9, 0);
								if (g.m_m_asaaIaaI[target][6] == 1)
									m_m_aBee.m_m_qgg._ifIBV(target,(byte) 5);
								break;
							case 1:
								m_m_aBee._ifIIIV(props[0] + offset[0] + 4, g.m_m_asaaIaaI[target][1] - 36, 9, 0);
								if (g.m_m_asaaIaaI[target][6] == 1)
									m_m_aBee.m_m_qgg._ifIBV(target,(byte) 6);
								break;
							case 2:
								m_m_aBee._ifIIIV(g.m_m_asaaIaaI[target][0] + 20, props[1] + offset[1] - 4, 9, 0);
								if (g.m_m_asaaIaaI[target][6] == 1)
									m_m_aBee.m_m_qgg._ifIBV(target,(byte) 3);
								break;
							case 3:
								m_m_aBee._ifIIIV(g.m_m_asaaIaaI[target][0] - 10, props[1] + offset[1] - 4, 9, 0);
								if (g.m_m_asaaIaaI[target][6] == 1)
									m_m_aBee.m_m_qgg._ifIBV(target,(byte) 4);
								break;
						}
						
						m_m_akVectorVector.removeElementAt(i);
					}
					break;


				case 89:
					final byte[] dx = {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0};
					byte[] dx2 = {0};
					byte[] dy2 = {0};
					int limit = 16;
					byte[] offset2 = { 0, 0};
					switch (props[3])
					{
						case 0:
							dx2 = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
							dy2 = new byte[] {0, -8, -8, -8, -8, 0,  0, 0, 0,  8, 8, 8, 8};
							limit = 16;
							offset2 = new byte[] { -3, -3};
							break;
						case 1:
							dx2 = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
							dy2 = new byte[] {0, 8, 8, 8, 8, 0,  0, 0, 0,  -8, -8, -8, -8};
							limit = 16;
							offset2 = new byte[] { -3, 16};
							break;

						case 2:
							dx2 = new byte[] {0, -8, -8, -8, -8, 0,  0, 0, 0,  8, 8, 8, 8};
							dy2 = new byte[] {0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0, 0};
							limit = 8;
							offset2 = new byte[] { -16, -7};
							break;
						case 3:
							dx2 = new byte[] {0, 8, 8, 8, 8, 0,  0, 0, 0,  -8, -8, -8, -8};
							dy2 = new byte[] {0, 0, 0, 0, 0, 0,  0, 0, 0,  0,0,0,0};
							limit = 8;
							offset2 = new byte[] { -16, -7};
							break;

						default:
							break;
					}

					// The step uses the age before it is advanced, so the first tick at age 0
					// moves nothing. For direction 0, steps 1-4 move y by -8 each (-32) and steps
					// 9-12 by +8 each, so the path ends where it began.
					props[0] += dx2[props[8]];
					props[1] += dy2[props[8]];

					// Maps age 0..12 onto 0..3 repeating, which selects a row of the four-row
					// spiral table when drawing.
					props[9] = dx[props[8]];

					// While this flag is set the age stays put, so the entry holds its position
					// and frame.
					if (!m_m_aBee.m_m_RZZ)
						props[8]++;

					// With 13 table entries the entry is removed once age reaches 13; the break
					// skips the checks below.
					if (props[8] > dx.length - 1)
					{
						m_m_akVectorVector.removeElementAt(i);
						break;
					}

					// Tests the four corners of a box 14 wide and limit-1 high; limit is 16 for
					// directions 0 and 1 and 8 for 2 and 3.
					if (!m_m_aBee.m_m_qgg._aIIZ(props[0] + 1, props[1] - 1) || !m_m_aBee.m_m_qgg._aIIZ(props[0] + 15, props[1] - 1) ||
						         !m_m_aBee.m_m_qgg._aIIZ(props[0] + 1, props[1] - limit + 1) || !m_m_aBee.m_m_qgg._aIIZ(props[0] + 15, props[1] - limit + 1))
					{
						m_m_aBee._ifIIIV(		props[0] + offset2[0] + 6,
						 							props[1] + offset2[1] - 5, 1, 0);

						m_m_akVectorVector.removeElementAt(i);
					}

					if (m_m_aBee.m_m_qgg._ifIII(props[0] + 8, props[1] - 8) != -1)
					{
						final int collisionIndex = m_m_aBee.m_m_qgg._ifIII(props[0] + 8, props[1] - 8);

						if (g.m_m_a9aaSaaS[collisionIndex][2] == 3 || g.m_m_a9aaSaaS[collisionIndex][2] == 6)
						{
							m_m_aBee._ifIIIV(		props[0] + offset2[0] + 6,
							 							props[1] + offset2[1] - 5, 1, 0);
	
							m_m_akVectorVector.removeElementAt(i);
						}
					}

					break;

			}
		}
	}

	public static void _newvV()
	{
		// Updates first, so the drawing shows this tick's positions and no removed entries.
		_intvV();		// Update event list

		final byte[][] seq = {
						{0,0,29,28},
						{29,0,30,28},
						{1,29,28,30},
						{30,29,30,30}};

		final byte[][] spiral = {
						{0,0,21,21},
						{22,0,21,21},
						{44,0,21,21},
						{66,0,21,21}};
		// Read after the update, since the update may shrink the list.
		final int size = m_m_akVectorVector.size();

		for (int e = 0 ; e < size ; ++e)
		{
			final int[] props = (int[]) m_m_akVectorVector.elementAt(e);

			switch(props[2])
			{
				case 1:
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

					d._aIIIaBV(1, props[0] + offset[0] + xi[props[9]], props[1] + offset[1] + yi[props[9]],
					 						seq[frames[props[9]]], 36, (byte) flip, 200 + props[1] + yi[props[9]]);
					break;

				case 89:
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
						{
							final byte[] unused = { -3, -6};
						}
						// falls through
						case 3:
							offset2 = new byte[] { -2, -6};
							break;

						default:
							break;
					}

					d._aIIIaBV(89, props[0] + offset2[0], props[1] + offset2[1], spiral[props[9]], 36, (byte) 0, 200 + props[1]);
					break;
			}
		}
	}

	/*
		Props:	0 x, 1 y, 2 type, 3 direction, 4 change x, 5 change y,
				6, 7 extra values, 8 age, 9 animation frame
	*/
	public void _aIIIIIIV(int x, int y, int type, int frame, int changex, int changey, int up, int weight, int age, int index)
	{
		final int[] props = new int[10];

		props[0] = x;
		props[1] = y;
		props[2] = type;
		// The frame parameter fills the direction slot.
		props[3] = frame;
		props[4] = changex;
		props[5] = changey;
		props[6] = up;
		props[7] = weight;
		props[8] = age;
		props[9] = index;

		m_m_akVectorVector.addElement(props);
	}

}
