/*
 * Launches the app to the main menu and starts a custom game on map index 1 against a red computer
 * player, then checks the board, the resource bar and the handover of the turn. The End turn
 * button is checked by its alpha: 1 while blue, the human, has the turn and 0.5 while the computer
 * plays.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.content.Maps;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A new game's map, resource bar, new-turn bar and End turn button. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameStartsWithMapBarsAndButtons() {
        GameDriver.launchToMainMenu();
        // map 2 (index 1) has water in the middle; blue is you, red an easy AI
        Game game = GameDriver.startCustomGame(">", ">");
        assertEquals(1, game.getMapIndex());
        Player blue = game.getPlayers().get(0);
        Player red = game.getPlayers().get(1);
        assertEquals(Player.RED, red.getColor());
        assertSame(blue, game.getCurrentPlayer());

        assertSame(blue, game.getTerrain(0, 0).getOwner());
        assertSame(red, game.getTerrain(5, 5).getOwner());
        assertNull(game.getTerrain(5, 0).getOwner());
        assertNull(game.getTerrain(0, 5).getOwner());
        // The unowned castle at (5,0) shows frame 4, while red's castle at (5,5) shows the frame
        // numbered by the RED colour constant, so a castle's frame follows its owner's colour.
        assertEquals(4, ((TiledSprite) game.getTerrain(5, 0).getSprite()).getCurrentTileIndex());
        assertEquals(Player.RED, ((TiledSprite) game.getTerrain(5, 5).getSprite()).getCurrentTileIndex());
        for (int y = 0; y <= Game.MAX_Y; y++) {
            for (int x = 0; x <= Game.MAX_X; x++) {
                Terrain t = game.getTerrain(x, y);
                boolean corner = (x == 0 || x == Game.MAX_X) && (y == 0 || y == Game.MAX_Y);
                assertEquals(corner, t instanceof Castle);
                assertEquals(Maps.isWater(1, x, y), t instanceof Water);
                if (!corner && !Maps.isWater(1, x, y)) {
                    assertTrue(t instanceof Farm || t instanceof Forest || t instanceof Mountain);
                }
            }
        }

        // the first turn's production: 24 wood and iron plus 1, no unit, one food grown
        assertEquals(Arrays.asList("0/1", "25", "25"), GameDriver.hud());
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Blue's turn", "You", "OK")));
        assertEquals(1f, GameDriver.text("End turn").getAlpha(), 0);

        // OK closes the new-turn bar; the game then selects blue's castle at (0,0) and shows its
        // panel with the Train new unit action.
        GameDriver.tap("OK");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Castle", "You", "Train new unit")));
        assertEquals(0, game.getActiveCX());
        assertEquals(0, game.getActiveCY());

        GameDriver.tap("End turn");
        assertSame(red, game.getCurrentPlayer());
        assertEquals(0.5f, GameDriver.text("End turn").getAlpha(), 0);
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Red's turn", "AI (easy)")));
        // Red plays on its own until the turn returns, and the sync lets the scene update once
        // more before the button's alpha is read.
        GameDriver.waitFor("blue's next turn", () -> game.getCurrentPlayer() == blue);
        GameDriver.sync();
        assertEquals(1f, GameDriver.text("End turn").getAlpha(), 0);
    }
}
