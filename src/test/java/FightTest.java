import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * With full energy 5 attacks and the hit box cuts the tree; 3 switches to the special
 * skill: hero 0's gust shot, hero 1's boomerang, hero 2's heal; 0 switches hero; the enemy
 * hurts only the active hero.
 */
public class FightTest {
    PlaySteps p;

    void waitMode(int mode, int max) throws Exception {
        // Paints up to max frames until the active hero's action is mode.
        for (int i = 0; i < max && p.heroInt("action") != mode; ++i) p.host.frame();
        assertEquals(mode, p.heroInt("action"));
    }

    /** 5 with full energy starts the skill; returns the shot types thrown while it plays. */
    String useSkill(int action) throws Exception {
        // The skill needs full energy and uses all of it.
        p.fillEnergy();
        p.host.press(53);
        assertEquals(action, p.heroInt("action"));
        assertEquals(0, p.worldInt("energy"));
        String types = "";
        // Stops when the action returns to 5, after at most 20 frames.
        for (int i = 0; i < 20 && p.heroInt("action") != 5; ++i) {
            p.host.frame();
            // Entry 2 of each shot is its type.
            for (Object shot : (Vector<?>) p.host.get("Hero", "shots")) types += ((int[]) shot)[2] + " ";
        }
        return types;
    }

    void switchHero(int next) throws Exception {
        p.host.press(48);
        p.host.frame();
        assertEquals(next, ((Number) p.host.get("Level", "activeHero")).intValue());
        // Right after the switch the new hero's action is 24.
        assertEquals("appears", 24, p.heroInt("action"));
        waitMode(5, 6);
    }

    int health(int hero) throws Exception {
        return PlaySteps.num(p.hero(hero), "health");
    }

    @Test
    public void attackSkillsHeroesAndTheEnemy() throws Exception {
        p = PlaySteps.newGame();
        p.standAt(150, 156, 54);
        // Action 8 is the attack that cuts the tree.
        useSkill(8);
        assertEquals("the tree is cut", 1, p.object(2)[3]);

        p.standAt(208, 304, 56);
        p.host.frame();
        // One frame on the enemy costs hero 0 one health.
        assertEquals(5, health(0));
        p.standAt(120, 216, 54);
        // 51 is the key code for 3, which picks skill 1.
        p.host.press(51);
        p.host.frame();
        assertEquals(1, p.worldInt("skill"));
        assertTrue("gust shot", useSkill(21).startsWith("1 "));

        switchHero(1);
        assertTrue("boomerang", useSkill(21).startsWith("89 "));

        switchHero(2);
        p.standAt(208, 304, 56);
        // 21 frames on the enemy cost hero 2 two health; hero 1, not active, keeps its 6.
        p.host.frames(21);
        assertEquals(4, health(2));
        assertEquals("only the active hero is hurt", 6, health(1));
        // The hero steps off the enemy first; the heal throws no shots, so the result is empty.
        p.standAt(300, 300, 56);
        assertEquals("", useSkill(21));
        for (int i = 0; i < 3; ++i) assertEquals("healed", 6, health(i));

        switchHero(0);
        // 49 (key 1) goes back to skill 0.
        p.host.press(49);
        p.host.frame();
        assertEquals(0, p.worldInt("skill"));
    }
}
