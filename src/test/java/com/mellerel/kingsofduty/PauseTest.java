/*
 * Starts a game and ends blue's turn so that yellow holds it, then presses Back twice. The first
 * press leaves the game scene showing; the second pauses the game and opens the main menu. Resume
 * game then brings back the same game with yellow still to play.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back in a game pauses it to the main menu; Resume game goes on with the same game. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void backPausesAndResumeContinues() {
        GameDriver.launchToMainMenu();
        Game game = GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        GameDriver.endTurns(1);
        Player yellow = game.getCurrentPlayer();
        GameDriver.tap("OK");
        GameDriver.back();
        GameDriver.sync();
        assertEquals("GameScene", GameDriver.scene().getClass().getSimpleName());

        GameDriver.back();
        GameDriver.waitForScene("MainMenuScene");
        assertTrue(game.isPaused());
        GameDriver.tap("Resume game");
        GameDriver.waitForScene("GameScene");
        // Resume reuses the paused Game instead of building a new one, so its turn state is kept.
        assertSame(game, Game.getInstance());
        assertSame(yellow, game.getCurrentPlayer());
        assertFalse(game.isPaused());
    }
}
