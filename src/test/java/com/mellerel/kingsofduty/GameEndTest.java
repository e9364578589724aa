package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** Taking a player's last castle puts it out; the last one standing or a beaten human ends the game. */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {

    @Test
    public void lastCastleTakenEndsTheGame() {
        GameDriver.launchToMainMenu();
        // blue you against an easy red computer player
        Game game = GameDriver.startCustomGame(">");
        Player blue = game.getPlayers().get(0);
        Player red = game.getPlayers().get(1);
        Unit redPeasant = GameDriver.place(new Peasant(4, 5, red));
        game.getTerrain(4, 5).setOwner(red);
        GameDriver.place(new Knight(5, 4, blue));

        // End game is tapped before the red peasant's one-second fade has had a single update
        GameDriver.tapTile(5, 4);
        CountDownLatch held = GameDriver.tapTileAndHold(5, 5);
        assertSame(blue, game.getTerrain(5, 5).getOwner());
        assertFalse(game.getPlayers().contains(red));
        assertFalse(game.getUnits().contains(redPeasant));
        assertNull(game.getTerrain(4, 5).getOwner());
        assertTrue(game.isPaused());
        assertEquals("Victory", GameDriver.closeEndDialog());
        held.countDown();
        GameDriver.waitForScene("ScoreScene");
        assertNull(Game.getInstance());
        // the fade ends after the game did: its sprite still leaves the game scene
        final Sprite fading = redPeasant.getSprite();
        final Throwable[] fadeEnd = new Throwable[1];
        ResourcesManager.getInstance().activity.runOnUpdateThread(() -> {
            try {
                fading.onUpdate(1);
            } catch (Throwable t) {
                fadeEnd[0] = t;
            }
        });
        GameDriver.sync();
        GameDriver.sync();
        assertNull(fadeEnd[0]);
        assertNull(fading.getParent());
        GameDriver.tap("Continue");
        GameDriver.waitForScene("MainMenuScene");
        assertFalse(GameDriver.labels().contains("Resume game"));

        // the red computer player takes the human's only castle: with all other land its own, the
        // castle is the only tile worth its knight's move
        game = GameDriver.startCustomGame();
        red = game.getPlayers().get(1);
        for (Terrain t : game.getTerrains()) {
            if (!(t instanceof Castle)) {
                t.setOwner(red);
            }
        }
        GameDriver.place(new Knight(1, 0, red));
        GameDriver.tap("End turn");
        final Game defeat = game;
        GameDriver.waitFor("the red knight to take blue's castle", () -> defeat.isPaused());
        assertEquals(1, game.getPlayers().size());
        assertEquals("Defeat", GameDriver.closeEndDialog());
        GameDriver.waitForScene("ScoreScene");
        assertTrue(GameDriver.labels().contains("Defeat"));
    }
}
