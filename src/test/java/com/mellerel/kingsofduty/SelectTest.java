/*
 * Starts a custom game and taps tiles to check the detail labels for farms, forests and mountains,
 * the castle, and a newly trained knight with its health bar. Each of the three terrain kinds
 * shows its name and resource and never a production line; other terrains are skipped. Back must
 * then remove the selection's labels.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Tapping a tile shows its details; back closes them. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {

    @Test
    public void tappedTilesShowTheirDetails() {
        GameDriver.launchToMainMenu();
        Game game = GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        for (Terrain t : game.getTerrains()) {
            // Any other terrain maps to null and is not tapped.
            List<String> expected = t instanceof Farm ? Arrays.asList("Farm", "Food: unlimited")
                    : t instanceof Forest ? Arrays.asList("Forest", "Wood: 50")
                    : t instanceof Mountain ? Arrays.asList("Mountains", "Iron: 50") : null;
            if (expected != null) {
                GameDriver.tapTile(t.getCX(), t.getCY());
                assertTrue(GameDriver.labels().containsAll(expected));
                // The check runs on the joined label text, so any label that contains Production
                // fails it, not only an exact match.
                assertFalse(GameDriver.labels().toString().contains("Production"));
            }
        }

        GameDriver.tapTile(0, 0);
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Castle", "You", "Train new unit")));
        GameDriver.tap("Train new unit");
        GameDriver.tap("Knight");
        // The knight is trained onto the castle tile 0,0, so tapping that tile now selects the
        // unit.
        GameDriver.tapTile(0, 0);
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Knight", "Attack: 20", "Defense: 25", "Upgrade unit")));
        boolean healthBar = false;
        // The health bar is found among the scene's direct children as a sprite whose region is
        // the same object as region 10 of game_health_bar.
        for (int i = 0; i < GameDriver.scene().getChildCount(); i++) {
            if (GameDriver.scene().getChildByIndex(i) instanceof Sprite) {
                healthBar |= ((Sprite) GameDriver.scene().getChildByIndex(i)).getTextureRegion()
                        == ResourcesManager.getInstance().game_health_bar.getTextureRegion(10);
            }
        }
        assertTrue(healthBar);

        GameDriver.back();
        GameDriver.sync();
        assertFalse(GameDriver.labels().contains("Knight"));
        assertFalse(GameDriver.labels().contains("Castle"));
    }
}
