/*
 * Opens the custom game scene and checks its defaults and the map arrows. The arrows run in a
 * cycle from "Random map" through Map 1 to Map 10. Red's button cycles through the computer levels
 * to None, and blue alone cannot start a game. Leaving the scene and coming back keeps yellow's
 * choice. Starting then gives a two-player custom game of a human blue and a medium yellow on a
 * random map.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The custom game's map and player choices, and a game started with them. */
@RunWith(RobolectricTestRunner.class)
public class CustomGameTest {

    @Test
    public void choicesCycleAndStartAGame() {
        GameDriver.launchToMainMenu();
        GameDriver.tap("Custom game");
        GameDriver.waitForScene("CustomGameScene");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Random map", "?", "You", "AI (easy)", "None")));

        // Picking a numbered map removes the "?" that stands in for the random map.
        GameDriver.tap(">");
        assertTrue(GameDriver.labels().contains("Map 1"));
        assertFalse(GameDriver.labels().contains("?"));
        // Two steps back from Map 1 pass Random map and wrap to Map 10. One step forward returns
        // to Random map.
        GameDriver.tap("<");
        GameDriver.tap("<");
        assertTrue(GameDriver.labels().contains("Map 10"));
        GameDriver.tap(">");
        assertTrue(GameDriver.labels().contains("Random map"));

        // red cycles easy, medium, hard, insane, none: blue alone cannot start
        String[] red = {"AI (medium)", "AI (hard)", "AI (insane)", "None"};
        for (String label : red) {
            GameDriver.tap("Red");
            assertTrue(GameDriver.labels().contains(label));
        }
        // With red set to None, the start is refused and the scene stays.
        GameDriver.tap("Start game");
        assertEquals("CustomGameScene", GameDriver.scene().getClass().getSimpleName());

        GameDriver.tap("Yellow");
        GameDriver.tap("Yellow");
        GameDriver.tap("Yellow");
        assertTrue(GameDriver.labels().contains("AI (medium)"));
        // Leaving and reopening the scene must keep yellow at medium, which the start below
        // confirms.
        GameDriver.tap("Back");
        GameDriver.waitForScene("MainMenuScene");
        GameDriver.tap("Custom game");
        GameDriver.waitForScene("CustomGameScene");

        GameDriver.tap("Start game");
        GameDriver.waitForScene("GameScene");
        Game game = Game.getInstance();
        // A random map gives an index from 0 to 9, matching Map 1 to Map 10.
        assertTrue(game.getMapIndex() >= 0 && game.getMapIndex() <= 9);
        assertEquals(2, game.getPlayers().size());
        assertEquals(Player.HUMAN, game.getPlayers().get(0).getDifficulty());
        assertEquals(Player.YELLOW, game.getPlayers().get(1).getColor());
        assertEquals(Player.MEDIUM_CPU, game.getPlayers().get(1).getDifficulty());
        // A custom game has campaign level -1.
        assertEquals(-1, game.getCampaignLevel());
    }
}
