/*
 * Stores campaign progress 29 with the intro already seen, so the campaign opens on battle 30 and
 * skips the intro. Winning that battle raises progress to 30 and leads on from the score scene to
 * the campaign completed scene. The test checks that scene's texts, blue king sprite and share
 * intent. Back in the campaign, the Victory label reopens that scene. Winning battle 30 a second
 * time returns straight to the campaign scene, which proves the completed scene is shown only
 * once.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The first win of battle 30 leads to the campaign completed scene, once. */
@RunWith(RobolectricTestRunner.class)
public class CampaignCompletedTest {

    @Test
    public void firstWinOfTheLastBattleShowsTheCompletedScene() {
        // commit writes the preferences at once, before the activity starts and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("campaign", Context.MODE_PRIVATE).edit()
                .putInt("achievement_complete_the_campaign", 29).putBoolean("intro_scene", true).commit();
        final KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        GameDriver.tap("Campaign");
        GameDriver.waitForScene("CampaignScene");
        winLastBattle();
        GameDriver.waitForScene("CampaignCompletedScene");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Victory", "You completed the campaign!", "All enemies are defeated.")));
        // The king is the scene's child at index 3. Blue's king texture is expected because the
        // winner plays blue.
        Sprite king = (Sprite) GameDriver.scene().getChildByIndex(3);
        assertSame(ResourcesManager.getInstance().blue_king, king.getTextureRegion());

        GameDriver.tap("Share");
        GameDriver.waitFor("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the actual share intent is carried inside it
        // under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I completed the whole campaign!"));

        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Battle 30", "Victory", "\u2714Completed")));
        GameDriver.tap("Victory");
        GameDriver.waitForScene("CampaignCompletedScene");
        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");

        // Progress is already 30 now, so this win goes back to the campaign scene and not to the
        // completed scene.
        winLastBattle();
        GameDriver.waitForScene("CampaignScene");
    }

    /** Starts battle 30 and takes the three insane computer players' castles in blue's first turn. */
    private static void winLastBattle() {
        GameDriver.tap("Start game");
        GameDriver.waitForScene("GameScene");
        Player blue = com.mellerel.kingsofduty.game.Game.getInstance().getPlayers().get(0);
        // Each row gives a tile to place a knight on and the next tile to move it to: from x, from
        // y, to x, to y.
        int[][] moves = {{4, 0, 5, 0}, {5, 4, 5, 5}, {0, 4, 0, 5}};
        for (int[] move : moves) {
            GameDriver.place(new Knight(move[0], move[1], blue));
            GameDriver.move(move[0], move[1], move[2], move[3]);
        }
        assertEquals("Victory", GameDriver.closeEndDialog());
        GameDriver.waitForScene("ScoreScene");
        // Winning battle 30 must store progress 30. The same check holds on the second win.
        assertEquals(30, RuntimeEnvironment.getApplication().getSharedPreferences("campaign", Context.MODE_PRIVATE)
                .getInt("achievement_complete_the_campaign", 0));
        GameDriver.tap("Continue");
    }
}
