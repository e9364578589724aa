/*
 * Plays two short games to the score scene and checks what it shows and where Continue leads.
 * Winning campaign battle 1 against one medium computer must score 1100 and show the outcome row
 * with no winner mark. It must also write progress.ser and store campaign step 1, and Continue
 * then returns to the campaign at battle 2. A custom game of two humans instead shows a score row
 * and a winner mark, and Continue returns to the main menu.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.stats.Stats;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The score scene after a won campaign battle and after a game of two humans. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void scoreShowsOutcomeStoresProgressAndContinues() {
        KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        // commit writes synchronously, so the flag is stored before the campaign scene reads the
        // preferences.
        activity.getSharedPreferences("campaign", Context.MODE_PRIVATE).edit().putBoolean("intro_scene", true).commit();
        GameDriver.tap("Campaign");
        GameDriver.waitForScene("CampaignScene");
        GameDriver.tap("Start game");
        GameDriver.waitForScene("GameScene");
        // battle 1: a medium red computer player; blue takes its castle
        GameDriver.place(new Knight(5, 4, Game.getInstance().getPlayers().get(0)));
        GameDriver.move(5, 4, 5, 5);
        GameDriver.closeEndDialog();
        GameDriver.waitForScene("ScoreScene");
        int score = Stats.players.get(0).getScore();
        assertEquals(1100, score);
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("You", "AI", "medium", "Outcome", "Victory", "" + score)));
        assertFalse(GameDriver.labels().contains("Winner"));
        // A non-empty progress.ser shows the outcome's progress was queued and written before the
        // scene was shown.
        assertTrue(new File(activity.getFilesDir(), "progress.ser").length() > 0);
        assertEquals(1, activity.getSharedPreferences("campaign", Context.MODE_PRIVATE)
                .getInt("achievement_complete_the_campaign", 0));
        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");
        assertTrue(GameDriver.labels().contains("Battle 2"));

        // two humans: a column each, the score row and the winner mark
        GameDriver.tap("Back");
        GameDriver.waitForScene("MainMenuScene");
        GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        GameDriver.place(new Knight(4, 0, Game.getInstance().getPlayers().get(0)));
        GameDriver.move(4, 0, 5, 0);
        GameDriver.closeEndDialog();
        GameDriver.waitForScene("ScoreScene");
        assertFalse(GameDriver.labels().contains("Outcome"));
        Text winner = GameDriver.text("Winner");
        // 120 + 170 / 2 is 205 in integer arithmetic; the mark's centre, its x plus half its
        // width, must lie within 0.5 of it.
        assertEquals(120 + 170 / 2, winner.getX() + winner.getWidth() / 2, 0.5);
        // 1100 is the score of the human who took the castle, 0 the score of the other human.
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Score", "1100", "0")));
        GameDriver.tap("Continue");
        GameDriver.waitForScene("MainMenuScene");
    }
}
