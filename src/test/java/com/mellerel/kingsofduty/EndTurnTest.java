/*
 * Starts a custom game of blue, red and green, all human, then trains a peasant and moves it off
 * blue's castle to claim (1, 0). Ending turns must pass in the order red, green, blue, each with
 * its turn label. Red's first turn shows its starting stock. Back on blue's turn, the resource bar
 * must reflect one day of production from the claimed tile.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Turns pass in colour order and each new turn brings its player's production. */
@RunWith(RobolectricTestRunner.class)
public class EndTurnTest {

    @Test
    public void turnsGoInColourOrderWithDailyProduction() {
        GameDriver.launchToMainMenu();
        // blue, red and green are you; yellow is left out
        Game game = GameDriver.startCustomGame(">", "Red", "Red", "Red", "Red", "Red", "Green");
        Player blue = game.getPlayers().get(0);
        // OK dismisses the new-turn bar so the action buttons can be tapped.
        GameDriver.tap("OK");
        GameDriver.tap("Train new unit");
        GameDriver.tap("Peasant");
        // The peasant trained on the castle tile (0, 0) steps right, and the tile it enters
        // becomes blue's.
        GameDriver.move(0, 0, 1, 0);
        Terrain claimed = game.getTerrain(1, 0);
        assertSame(blue, claimed.getOwner());

        GameDriver.endTurns(1);
        assertSame(game.getPlayers().get(1), game.getCurrentPlayer());
        assertTrue(GameDriver.labels().contains("Red's turn"));
        // Red has no units and no claims yet: 0 food used of 1 grown, with 25 wood and 25 iron.
        assertEquals(Arrays.asList("0/1", "25", "25"), GameDriver.hud());
        GameDriver.endTurns(1);
        assertTrue(GameDriver.labels().contains("Green's turn"));
        GameDriver.endTurns(1);
        assertSame(blue, game.getCurrentPlayer());
        assertTrue(GameDriver.labels().contains("Blue's turn"));

        // the peasant doubles what the claimed tile gives; forests and mountains run down
        int wood = claimed instanceof Forest ? 2 : 0;
        int iron = claimed instanceof Mountain ? 2 : 0;
        int food = claimed instanceof Farm ? 2 : 0;
        // Worked example: with a forest claimed, blue's bar reads "1/1", "23", "16". With a farm
        // claimed, it reads "1/3", "21", "16". The peasant accounts for the 1 food used.
        assertEquals(Arrays.asList("1/" + (1 + food), "" + (20 + wood + 1), "" + (15 + iron + 1)), GameDriver.hud());
        if (!(claimed instanceof Farm)) {
            // Any claimed tile other than a farm must report 48 resources left after one day.
            assertEquals(48, claimed.getResourcesLeft());
        }
    }
}
