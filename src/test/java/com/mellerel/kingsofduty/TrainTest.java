/*
 * Starts a custom game, trains a peasant from the blue castle at 0,0 and checks the build bar and
 * the HUD. With its one food used, every unit entry is dimmed. The peasant then walks to the
 * nearest farm in blue's corner and back, ending two turns after each step; blue then owns the
 * farm and food grown is 2. Training is enabled again but fails with a toast, because the peasant
 * still stands on the castle, and one unit remains.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The build bar, training a unit, and training on an occupied castle. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    @Test
    public void trainingSpendsResourcesAndNeedsAFreeCastle() {
        GameDriver.launchToMainMenu();
        Game game = GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        Player blue = game.getCurrentPlayer();
        GameDriver.tap("OK");
        GameDriver.tap("Train new unit");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Knight", "Footman", "Archer", "Peasant")));
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("25", "10", "15", "20", "5")));
        assertEquals(1f, GameDriver.text("Knight").getAlpha(), 0);

        GameDriver.tap("Peasant");
        Unit peasant = game.getUnit(0, 0);
        assertTrue(peasant instanceof Peasant);
        assertSame(blue, peasant.getOwner());
        // The HUD lists food used over available, then wood and iron; the first figure reads 1/1
        // now that the peasant is trained.
        assertEquals(Arrays.asList("1/1", "20", "15"), GameDriver.hud());

        // with all food used every unit is disabled
        GameDriver.tapTile(0, 0);
        GameDriver.tap("Train new unit");
        assertEquals(0.5f, GameDriver.text("Peasant").getAlpha(), 0);

        // walk to the nearest farm of the blue quadrant to grow food, and back to the castle
        Terrain farm = null;
        for (Terrain t : game.getTerrains()) {
            if (t instanceof Farm && t.getCX() <= 2 && t.getCY() <= 2
                    && (farm == null || t.getCX() + t.getCY() < farm.getCX() + farm.getCY())) {
                farm = t;
            }
        }
        // The route runs along row 0 to the farm's column, down that column to the farm, then
        // repeats those tiles in reverse back to 0,0. A farm at 2,1 gives 0,0 1,0 2,0 2,1 2,0 1,0
        // 0,0.
        List<int[]> route = new ArrayList<int[]>();
        for (int x = 0; x <= farm.getCX(); x++) {
            route.add(new int[]{x, 0});
        }
        for (int y = 1; y <= farm.getCY(); y++) {
            route.add(new int[]{farm.getCX(), y});
        }
        for (int i = route.size() - 2; i >= 0; i--) {
            route.add(route.get(i));
        }
        // Every move is one tile and is checked against the peasant's position; ending two turns
        // brings the turn back to blue for the next move.
        for (int i = 1; i < route.size(); i++) {
            GameDriver.move(route.get(i - 1)[0], route.get(i - 1)[1], route.get(i)[0], route.get(i)[1]);
            assertEquals(route.get(i)[0], peasant.getCX());
            assertEquals(route.get(i)[1], peasant.getCY());
            GameDriver.endTurns(2);
        }
        assertSame(blue, farm.getOwner());
        // Owning the farm raises food grown to 2, which is why Peasant is enabled again below.
        assertEquals(2, blue.getFoodGrown());

        GameDriver.tapTile(0, 0);
        GameDriver.tap("Train new unit");
        assertEquals(1f, GameDriver.text("Peasant").getAlpha(), 0);
        GameDriver.tap("Peasant");
        GameDriver.idle(10);
        // The peasant still holds the castle tile 0,0, so training fails with this toast and the
        // unit count stays at 1.
        assertEquals("There is no free space to train a unit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, game.getUnits().size());
    }
}
