/*
 * Plays through the UI a custom game of a human blue against easy yellow, medium red and hard
 * green. Ending blue's turn must bring the turn back to blue after each computer player has
 * trained and moved. The test records every unit's tile, plays another round and expects at least
 * one unit to have moved or gone. It then pauses with back, returns to the main menu and starts a
 * game of computer players only. That game must pass four turns with no taps.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Computer players of every level train, move and hand the turn on by themselves. */
@RunWith(RobolectricTestRunner.class)
public class AITest {

    @Test
    public void computerPlayersTakeTheirTurns() {
        GameDriver.launchToMainMenu();
        // blue you, yellow easy, red medium, green hard
        final Game game = GameDriver.startCustomGame("Yellow", "Yellow", "Red", "Green", "Green", "Green", "Green");
        final Player blue = game.getPlayers().get(0);
        GameDriver.tap("End turn");
        GameDriver.waitFor("the turn to come back to blue", () -> game.getCurrentPlayer() == blue);
        // Waits for the update thread to finish before reading the turn label, so the label has
        // been drawn.
        GameDriver.sync();
        assertTrue(GameDriver.labels().contains("Blue's turn"));
        // each computer player trained a unit and moved it off its castle
        Map<Unit, String> places = new HashMap<Unit, String>();
        // Indexes 1 to 3 are the three computer players.
        for (Player ai : game.getPlayers().subList(1, 4)) {
            boolean trainedAndMoved = false;
            for (Unit unit : game.getUnits()) {
                // One unit owned by this player standing off every castle tile is enough. The |=
                // keeps a true found earlier.
                trainedAndMoved |= unit.getOwner() == ai && !(game.getTerrain(unit.getCX(), unit.getCY()) instanceof Castle);
                // Every unit's tile is recorded on each pass of the outer loop, so a repeated put
                // only rewrites the same value.
                places.put(unit, unit.getCX() + "," + unit.getCY());
            }
            assertTrue(ai.getName(), trainedAndMoved);
        }
        GameDriver.tap("End turn");
        GameDriver.waitFor("the turn to come back to blue", () -> game.getCurrentPlayer() == blue);
        boolean movedAgain = false;
        for (Map.Entry<Unit, String> place : places.entrySet()) {
            Unit unit = place.getKey();
            // A unit counts as moved if its tile changed or it is no longer in the game's unit
            // list, for example after losing a fight.
            movedAgain |= !place.getValue().equals(unit.getCX() + "," + unit.getCY()) || !game.getUnits().contains(unit);
        }
        assertTrue(movedAgain);

        // pause, then a game of an insane and an easy computer player goes on by itself
        GameDriver.back();
        // The first back pauses the game; sync lets the update thread handle it before the second
        // back leaves for the main menu.
        GameDriver.sync();
        GameDriver.back();
        GameDriver.waitForScene("MainMenuScene");
        final Game aiGame = GameDriver.startCustomGame("Blue", "Blue", "Blue", "Blue",
                "Yellow", "Yellow", "Yellow", "Yellow", "Red", "Red", "Red", "Red", "Red", "Green", "Green");
        assertEquals(Player.INSANE_CPU, aiGame.getPlayers().get(0).getDifficulty());
        assertEquals(Player.EASY_CPU, aiGame.getPlayers().get(1).getDifficulty());
        // Each wait needs the current player to change, so this loop sees four handovers made by
        // the computer players alone.
        for (int turn = 0; turn < 4; turn++) {
            final Player current = aiGame.getCurrentPlayer();
            GameDriver.waitFor("turn " + turn + " to end", () -> aiGame.getCurrentPlayer() != current);
        }
    }
}
