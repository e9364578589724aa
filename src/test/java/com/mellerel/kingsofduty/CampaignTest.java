/*
 * Stores campaign progress 5 with the intro already seen, so the campaign opens on battle 6 with
 * its players and no completed mark. The test steps with the arrows: battle 7 hides its players
 * behind "?" and refuses to start, and the arrows disappear at battles 1 and 30. It then comes
 * back through the introduction to battle 6 and starts it. The started game must have battle 6's
 * map index, campaign level, players and difficulties, with blue human and on turn.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The campaign opens on the next battle, steps between battles and starts the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Test
    public void campaignStepsBattlesAndStartsOne() {
        // Progress 5 means battles 1 to 5 are done, so battle 6 is the next one shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("campaign", Context.MODE_PRIVATE).edit()
                .putInt("achievement_complete_the_campaign", 5).putBoolean("intro_scene", true).commit();
        GameDriver.launchToMainMenu();
        GameDriver.tap("Campaign");
        GameDriver.waitForScene("CampaignScene");
        // battle 6: yellow easy, red medium, no green
        assertTrue(GameDriver.labels().containsAll(java.util.Arrays.asList("Battle 6", "You", "easy", "medium")));
        assertFalse(GameDriver.labels().contains("?"));
        assertFalse(GameDriver.labels().contains("\u2714Completed"));

        GameDriver.tap(">");
        // Battle 7 is beyond the next battle, so its players show as "?" and no "You" label
        // appears.
        assertTrue(GameDriver.labels().containsAll(java.util.Arrays.asList("Battle 7", "?")));
        assertFalse(GameDriver.labels().contains("You"));
        GameDriver.tap("Start game");
        // Starting a battle that is not yet open leaves the campaign scene in place.
        assertEquals("CampaignScene", GameDriver.scene().getClass().getSimpleName());

        // Six steps back from battle 7 reach battle 1, which is completed and shows no "<".
        for (int i = 0; i < 6; i++) {
            GameDriver.tap("<");
        }
        assertTrue(GameDriver.labels().containsAll(java.util.Arrays.asList("Battle 1", "\u2714Completed")));
        assertFalse(GameDriver.labels().contains("<"));
        // Twenty-nine steps forward reach battle 30, where ">" is hidden.
        for (int i = 1; i < 30; i++) {
            GameDriver.tap(">");
        }
        assertTrue(GameDriver.labels().contains("Battle 30"));
        assertFalse(GameDriver.labels().contains(">"));
        // Twenty-four steps back return to battle 6, so the introduction and the start below both
        // apply to it.
        for (int i = 30; i > 6; i--) {
            GameDriver.tap("<");
        }

        GameDriver.tap("Introduction");
        GameDriver.waitForScene("IntroScene");
        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");
        assertTrue(GameDriver.labels().contains("Battle 6"));

        GameDriver.tap("Start game");
        GameDriver.waitForScene("GameScene");
        Game game = Game.getInstance();
        assertEquals(6, game.getMapIndex());
        assertEquals(6, game.getCampaignLevel());
        // Three players: blue, easy yellow and medium red, since battle 6 has no green.
        assertEquals(3, game.getPlayers().size());
        Player blue = game.getPlayers().get(0);
        assertTrue(blue.isHuman());
        assertEquals(Player.BLUE, blue.getColor());
        assertEquals(Player.YELLOW, game.getPlayers().get(1).getColor());
        assertEquals(Player.EASY_CPU, game.getPlayers().get(1).getDifficulty());
        assertEquals(Player.RED, game.getPlayers().get(2).getColor());
        assertEquals(Player.MEDIUM_CPU, game.getPlayers().get(2).getDifficulty());
        assertSame(blue, game.getCurrentPlayer());
    }
}
