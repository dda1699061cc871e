import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Rules under jobs 9, 10 and 14: keys on a held block, enemies cut and hurting to death, levers. */
public class ActionRulesTest {
    e world;
    f[] heroes = new f[3];

    @Before
    public void setUp() {
        world = new e();
        for (int i = 0; i < 3; i++) {
            heroes[i] = new f(world);
            heroes[i].kind = (byte) i;
            heroes[i].zValue = heroes[i].nullValue = 6;
            heroes[i]._ifBV((byte) 5);
        }
        world.m_m_Safaf = heroes;
        world.m_m_qgg = MapRulesTest.place(MapRulesTest.ROOM, new short[][]{
            {2, 64, 56, 10, 0, 0, 0, 0, 0, -1}, {2, 120, 88, 10, 0, 0, 0, 0, 0, -1}, {2, 56, 72, 6, 0, 0, 0, 0, 0, -1}});
        e.m_m_aeBB = 0;
        f.m_m_agBB = 0;
        GameCanvas.setScreen((byte) 7);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            world._tryvV();
            d.m_m_aHSS = 0;
        }
    }

    void at(f hero, int x, int y, int facing) {
        hero.x = x;
        hero.y = y;
        hero.tag = (byte) facing;
    }

    @Test
    public void onAHeldBlockTheKeyTowardItPushesAndTheKeyAwayPulls() {
        // per facing (up, down, left, right): key toward, arrow key away, a side key
        int[][] keys = {{50, -2, 52}, {56, -1, 54}, {52, -4, 50}, {54, -3, 56}};
        for (int facing = 0; facing < 4; facing++) {
            int[] expected = {10, 11, 87};
            for (int k = 0; k < 3; k++) {
                heroes[0]._ifBV((byte) 87);
                heroes[0].tag = (byte) facing;
                world._tryIV(keys[facing][k]);
                assertEquals("facing " + facing + " key " + keys[facing][k], expected[k], heroes[0].mode);
                assertEquals(facing, heroes[0].tag);
            }
        }
    }

    @Test
    public void aCutEnemyHurtsNoMoreAndHurtingToZeroKillsOnce() {
        at(heroes[0], 40, 56, 3);
        world.m_m_DBB = 40;
        world._tryIV(53);
        tick(6);
        assertEquals("cut by the hit box", 1, g.m_m_a9aaSaaS[0][3]);
        at(heroes[0], 64, 56, 3);
        tick(1);
        assertEquals(6, heroes[0].zValue);

        heroes[0].zValue = 1;
        at(heroes[0], 116, 90, 3);
        tick(1);
        assertEquals(0, heroes[0].zValue);
        tick(1);
        assertEquals(7, heroes[0].mode);
        f.m_m_agBB = 0;
        tick(7);
        assertEquals("no more hurt while dying", 0, heroes[0].zValue);
        assertEquals(7, GameCanvas.screenState);
        tick(1);
        assertEquals("the death ends in the wipe", 15, GameCanvas.screenState);
        assertEquals(7, heroes[0].mode);
    }

    @Test
    public void onlyHeroOneWorksALeverAndOnlyAnUnusedOne() {
        at(heroes[0], 56, 60, 1);
        tick(1);
        assertFalse(world.m_m_amZZ);
        world._tryIV(53);
        assertFalse(world.m_m_aUZZ);
        e.m_m_aeBB = 1;
        at(heroes[1], 56, 60, 1);
        tick(1);
        assertTrue(world.m_m_amZZ);
        world._tryIV(53);
        tick(1);
        assertEquals(14, heroes[1].mode);
        world._tryIV(53);
        assertEquals(5, heroes[1].mode);
        assertEquals(7, g.m_m_a9aaSaaS[2][3]);
        tick(1);
        assertFalse("used", world.m_m_amZZ);
    }
}
