/*
 * Plays a game through taps for both sides: blue trains a knight at (0,0) and yellow a footman at
 * (5,0). Alternating turns then move them along the top row until the knight attacks from (2,0)
 * into (3,0). Tile ownership, the battle stats and a border sprite found by hasBorder are checked
 * along the way.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.stats.Stats;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Arrows to legal tiles, moving claims land, and an attack fought out. */
@RunWith(RobolectricTestRunner.class)
public class MoveAttackTest {

    @Test
    public void unitsMoveClaimAndFight() {
        GameDriver.launchToMainMenu();
        Game game = GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        Player blue = game.getPlayers().get(0);
        Player yellow = game.getPlayers().get(1);
        GameDriver.tap("OK");
        GameDriver.tap("Train new unit");
        GameDriver.tap("Knight");
        Unit knight = game.getUnit(0, 0);
        GameDriver.endTurns(1);
        GameDriver.tap("OK");
        GameDriver.tap("Train new unit");
        GameDriver.tap("Footman");
        Unit footman = game.getUnit(5, 0);
        GameDriver.endTurns(1);

        GameDriver.tapTile(0, 0);
        assertTrue(game.hasAction(1, 0));
        assertTrue(game.hasAction(0, 1));
        // Moving to (1,0) claims it for blue, and with its move spent no action is offered at
        // (2,0).
        GameDriver.tapTile(1, 0);
        assertEquals(1, knight.getCX());
        assertSame(blue, game.getTerrain(1, 0).getOwner());
        assertFalse(game.hasAction(2, 0));
        GameDriver.sync();
        assertTrue(hasBorder(1, 0, Player.BLUE * 4 + 3));
        // Each move below is followed by ending the turn, so the two units alternate.
        GameDriver.endTurns(1);
        GameDriver.move(5, 0, 4, 0);
        GameDriver.endTurns(1);
        GameDriver.move(1, 0, 2, 0);
        GameDriver.endTurns(1);
        GameDriver.move(4, 0, 3, 0);
        GameDriver.endTurns(1);

        GameDriver.tapTile(2, 0);
        assertTrue(game.hasAction(3, 0));
        GameDriver.tapTile(3, 0);
        // Whichever unit wins ends on (3,0) and takes the tile; blue's land count is one higher
        // when the knight wins and adds (3,0).
        Unit winner = game.getUnit(3, 0);
        Unit loser = winner == knight ? footman : knight;
        assertTrue(winner == knight || winner == footman);
        assertFalse(game.getUnits().contains(loser));
        assertSame(winner.getOwner(), game.getTerrain(3, 0).getOwner());
        assertTrue(winner.getHealth() >= 1);
        assertEquals(1, Stats.players.get(winner.getOwner() == blue ? 0 : 1).getKills());
        assertEquals(winner == knight ? 3 : 2, Stats.players.get(0).getLands());
        GameDriver.waitFor("the loser's fade", () -> loser.getSprite().getParent() == null);
        // The footman's earlier claim at (4,0) stays yellow's whatever the battle's outcome.
        assertSame(yellow, game.getTerrain(4, 0).getOwner());
    }

    /**
     * Scans the game scene's children for a tiled sprite at x = cX * 80 and y = cY * 80 + 62 that
     * uses the given game_border frame; for (1,0) that position is (80, 62).
     */
    private static boolean hasBorder(int cX, int cY, int tile) {
        Entity scene = Game.getInstance().getScene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity child = scene.getChildByIndex(i);
            if (child instanceof TiledSprite && child.getX() == cX * 80 && child.getY() == cY * 80 + 62
                    && ((TiledSprite) child).getTextureRegion()
                    == ResourcesManager.getInstance().game_border.getTextureRegion(tile)) {
                return true;
            }
        }
        return false;
    }
}
