/*
 * Builds a small Level by hand with three heroes and a three-object room, then drives it through
 * pressKey and tick and checks hero actions, energy, health, object states and the canvas screen.
 * Level.activeHero, Hero.hurtCooldown, the canvas screen, TileMap.objects and Level.eventFlags are
 * static and outlive a test, so setUp resets the first three before every test and each test sets
 * any other shared state it reads itself.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of Level's gameplay tick: energy, skills, hits and damage, healing, switching heroes,
 * events; and under jobs 9, 10 and 14 keys on a held block, enemies cut and hurting to death, levers.
 */
public class WorldRulesTest {
    Level world;
    Hero[] heroes = new Hero[3];

    @Before
    public void setUp() {
        // Every hero starts at 40,56 facing 3 with 6 of 6 health and action 5, which the tests
        // treat as standing still.
        world = new Level();
        for (int i = 0; i < 3; i++) {
            heroes[i] = new Hero(world);
            heroes[i].kind = (byte) i;
            heroes[i].x = 40;
            heroes[i].y = 56;
            heroes[i].facing = 3;
            heroes[i].health = heroes[i].maxHealth = 6;
            heroes[i].setAction((byte) 5);
        }
        world.heroes = heroes;
        // The first object sits at 64,56, just right of the heroes, and is cut by attacks; the
        // second at 120,88 hurts a hero standing at 116,90; the third at 56,72 is the lever
        // reached from 56,60 facing 1.
        world.map = MapRulesTest.place(MapRulesTest.ROOM, new short[][]{
            {2, 64, 56, 3, 0, 0, 0, 0, 0, -1}, {2, 120, 88, 10, 0, 0, 0, 0, 0, -1}, {2, 56, 72, 6, 0, 0, 0, 0, 0, -1}});
        // These statics survive from the previous test, so they are reset here rather than
        // trusted.
        Level.activeHero = 0;
        Hero.hurtCooldown = 0;
        GameCanvas.setScreen((byte) 7);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            world.tick();
            // Clears the shared draw count after each tick so queued draws do not pile up across
            // ticks that are never rendered.
            DrawQueue.count = 0;
        }
    }

    @Test
    public void fullEnergyLetsFiveAttackOnceAndTheHitBoxCutsATree() {
        // 39 energy is one short, so key 53 is ignored; one tick adds 1, reaching 40, and the
        // attack then spends all of it.
        world.energy = 39;
        world.pressKey(53);
        assertEquals("no attack below 40", 5, heroes[0].action);
        tick(1);
        assertEquals(40, world.energy);
        world.pressKey(53);
        assertEquals(8, heroes[0].action);
        assertEquals(0, world.energy);
        tick(6);
        assertEquals("the tree in front is cut", 1, TileMap.objects[0][3]);
        assertEquals(5, heroes[0].action);
    }

    @Test
    public void oneAndThreeSwitchToTheSpecialSkillAndBack() {
        world.pressKey(49);
        tick(1);
        assertEquals(1, world.skill);
        world.energy = 40;
        world.pressKey(53);
        assertEquals(21, heroes[0].action);
        tick(8);
        world.pressKey(51);
        tick(1);
        assertEquals(0, world.skill);
    }

    @Test
    public void somethingThatHurtsTakesOneHealthPerCooldown() {
        // The first tick hurts at once (6 to 5); the cooldown then holds health for the next 10
        // ticks and it only falls again within the 10 after that.
        heroes[0].x = 116;
        heroes[0].y = 90;
        tick(1);
        assertEquals(5, heroes[0].health);
        tick(10);
        assertEquals(5, heroes[0].health);
        tick(10);
        assertEquals(4, heroes[0].health);
    }

    @Test
    public void theHealOfTheThirdHeroRestoresEveryHero() {
        Level.activeHero = 2;
        heroes[0].health = 1;
        heroes[2].health = 2;
        world.skill = 1;
        world.energy = 40;
        world.pressKey(53);
        tick(12);
        assertEquals(22, heroes[2].action);
        tick(5);
        assertEquals(6, heroes[0].health);
        assertEquals(6, heroes[2].health);
        assertEquals(5, heroes[2].action);
    }

    @Test
    public void zeroSwitchesToTheNextHeroWhoHasJoined() {
        // Key 48 cycles 0 to 1 to 2 and back to 0; with partySize 1 no other hero has joined, so
        // hero 0 stays active.
        int[] order = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            world.pressKey(48);
            tick(1);
            assertEquals(order[i], Level.activeHero);
            assertEquals("appears", 24, heroes[order[i]].action);
            tick(5);
        }
        world.partySize = 1;
        world.pressKey(48);
        tick(1);
        assertEquals(0, Level.activeHero);
    }

    @Test
    public void anEventShowsItsDialoguesThenSetsItsFlagOnce() {
        // Clearing flag 1 of event 0 lets the event run; each setScreen(7) closes the shown
        // dialogue so the next tick can go on.
        Level.eventFlags[0][1] = 0;
        world.eventId = 0;
        world.eventRunning = true;
        tick(1);
        assertEquals(10, GameCanvas.screenState);
        assertEquals(3, GameCanvas.textId);
        GameCanvas.setScreen((byte) 7);
        tick(1);
        assertEquals(4, GameCanvas.textId);
        GameCanvas.setScreen((byte) 7);
        tick(1);
        assertEquals(7, GameCanvas.screenState);
        assertEquals(1, Level.eventFlags[0][1]);
        assertTrue(!world.eventRunning);
    }

    void at(Hero hero, int x, int y, int facing) {
        hero.x = x;
        hero.y = y;
        hero.facing = (byte) facing;
    }

    @Test
    public void onAHeldBlockTheKeyTowardItPushesAndTheKeyAwayPulls() {
        // per facing (up, down, left, right): key toward, arrow key away, a side key
        int[][] keys = {{50, -2, 52}, {56, -1, 54}, {52, -4, 50}, {54, -3, 56}};
        for (int facing = 0; facing < 4; facing++) {
            // 10 and 11 are the push and pull actions; a side key leaves the held block's action
            // 87 unchanged.
            int[] expected = {10, 11, 87};
            for (int k = 0; k < 3; k++) {
                heroes[0].setAction((byte) 87);
                heroes[0].facing = (byte) facing;
                world.pressKey(keys[facing][k]);
                assertEquals("facing " + facing + " key " + keys[facing][k], expected[k], heroes[0].action);
                assertEquals(facing, heroes[0].facing);
            }
        }
    }

    @Test
    public void aCutEnemyHurtsNoMoreAndHurtingToZeroKillsOnce() {
        TileMap.objects[0][2] = 10; // an enemy where the tree stands
        at(heroes[0], 40, 56, 3);
        world.energy = 40;
        world.pressKey(53);
        tick(6);
        assertEquals("cut by the hit box", 1, TileMap.objects[0][3]);
        at(heroes[0], 64, 56, 3);
        tick(1);
        assertEquals(6, heroes[0].health);

        // At 1 health one hurt reaches 0; the cooldown is then cleared to show a dying hero takes
        // no more damage before the wipe comes on the eighth tick.
        heroes[0].health = 1;
        at(heroes[0], 116, 90, 3);
        tick(1);
        assertEquals(0, heroes[0].health);
        tick(1);
        assertEquals(7, heroes[0].action);
        Hero.hurtCooldown = 0;
        tick(7);
        assertEquals("no more hurt while dying", 0, heroes[0].health);
        assertEquals(7, GameCanvas.screenState);
        tick(1);
        assertEquals("the death ends in the wipe", 15, GameCanvas.screenState);
        assertEquals(7, heroes[0].action);
    }

    @Test
    public void onlyHeroOneWorksALeverAndOnlyAnUnusedOne() {
        // Hero 0 standing at the lever gets neither the flag nor a request; hero 1 does, a second
        // press finishes the work, and the lever's state turns to 7 so it cannot be worked again.
        at(heroes[0], 56, 60, 1);
        tick(1);
        assertFalse(world.canWorkLever);
        world.pressKey(53);
        assertFalse(world.workLeverRequested);
        Level.activeHero = 1;
        at(heroes[1], 56, 60, 1);
        tick(1);
        assertTrue(world.canWorkLever);
        world.pressKey(53);
        tick(1);
        assertEquals(14, heroes[1].action);
        world.pressKey(53);
        assertEquals(5, heroes[1].action);
        assertEquals(7, TileMap.objects[2][3]);
        tick(1);
        assertFalse("used", world.canWorkLever);
    }
}
