/*
 * Trains a peasant, then buys upgrades and checks their costs, the wood and iron in the HUD, the
 * stats and the labels. From 20 wood and 15 iron, the first attack upgrade costs 5 wood and the
 * first defence upgrade 10 iron, each adding 25% of the base value. The next costs rise to 7 wood
 * and 15 iron. 15 iron is more than the 5 left, so that option is dimmed and tapping it changes
 * nothing.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Attack and defence upgrades, their growing costs and their effect. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void upgradesCostMoreEachTimeAndAddAQuarter() {
        GameDriver.launchToMainMenu();
        Game game = GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        GameDriver.tap("OK");
        GameDriver.tap("Train new unit");
        GameDriver.tap("Peasant");
        Unit peasant = game.getUnit(0, 0);
        assertEquals(Arrays.asList("1/1", "20", "15"), GameDriver.hud());

        GameDriver.tap("Upgrade unit");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Upgrade attack", "Upgrade defense", "5", "10", "+25%")));
        GameDriver.tap("Upgrade attack");
        assertEquals(Arrays.asList("1/1", "15", "15"), GameDriver.hud());
        // Base attack 5 plus 25% gives 6.25.
        assertEquals(6.25, peasant.getAttack(), 0.001);
        assertTrue(GameDriver.labels().contains("Attack: 5 +25%"));

        GameDriver.tap("Upgrade unit");
        GameDriver.tap("Upgrade defense");
        assertEquals(Arrays.asList("1/1", "15", "5"), GameDriver.hud());
        // Base defence 10 plus 25% gives 12.5.
        assertEquals(12.5, peasant.getDefence(), 0.001);
        assertTrue(GameDriver.labels().contains("Defense: 10 +25%"));

        // the next attack upgrade costs 7 wood, the next defence upgrade 15 iron, more than 5
        GameDriver.tap("Upgrade unit");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("7", "15")));
        assertEquals(1f, GameDriver.text("Upgrade attack").getAlpha(), 0);
        assertEquals(0.5f, GameDriver.text("Upgrade defense").getAlpha(), 0);
        GameDriver.tap("Upgrade defense");
        assertEquals(Arrays.asList("1/1", "15", "5"), GameDriver.hud());
        GameDriver.tap("Upgrade attack");
        // Paying 7 of the 15 wood leaves 8. The label now shows +50% on base 5, so the two 25%
        // steps add up.
        assertEquals(Arrays.asList("1/1", "8", "5"), GameDriver.hud());
        assertTrue(GameDriver.labels().contains("Attack: 5 +50%"));
    }
}
