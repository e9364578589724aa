/*
 * Drives the game from the main menu through a sign-in, a sign-out and the achievements and
 * leaderboards screens. An increment queued while signed out must reach the service once
 * connected, and campaign steps the service already holds must come down into the "campaign"
 * preferences. The emptied queue is checked in memory and as read back from progress.ser. Tapping
 * High scores while signed out must sign in first and only then open the leaderboards.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.mellerel.kingsofduty.helpers.ProgressHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;

/** Signing in and out, submitting queued progress, and the achievements and leaderboards screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void signInSubmitsProgressAndOpensTheScreens() throws Exception {
        final KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        assertTrue(GameDriver.labels().containsAll(Arrays.asList("Achievements", "High scores", "Sign in")));
        // Queued before any sign-in, so it can reach the service only through the submit that
        // follows the connection.
        ProgressHelper.getInstance().achievementIncrement("achievement_kod_apprentice");
        // the service already holds campaign progress 12 from another device
        Games.Achievements.setSteps(activity.getApiClient(), "achievement_complete_the_campaign", 12);

        GameDriver.tap("Sign in");
        assertTrue(activity.isConnecting());
        // While the connection is pending the button is dimmed to half alpha; once the label reads
        // Sign out it is back at full alpha.
        assertEquals(0.5f, GameDriver.text("Sign in").getAlpha(), 0);
        GameDriver.waitFor("the sign-in", activity::isSignedIn);
        // Results are posted to the main looper, so idling lets the submit and the steps sync
        // finish before they are checked.
        GameDriver.idle(10);
        assertEquals(1f, GameDriver.text("Sign out").getAlpha(), 0);
        assertEquals(12, activity.getSharedPreferences("campaign", Context.MODE_PRIVATE)
                .getInt("achievement_complete_the_campaign", 0));
        assertEquals(1, (int) GameDriver.serviceSteps().get("achievement_kod_apprentice"));
        assertTrue(GameDriver.queued(ProgressHelper.getInstance()).isEmpty());
        // The copy read back from progress.ser must be empty too, so the queue is written to disk
        // after it is cleared.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(activity.getFilesDir(), "progress.ser")))) {
            assertTrue(GameDriver.queued((ProgressHelper) in.readObject()).isEmpty());
        }

        GameDriver.tap("Achievements");
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KingsOfDutyActivity.REQUEST_ACHIEVEMENTS, achievements.requestCode);
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), achievements.intent.getAction());

        GameDriver.tap("Sign out");
        GameDriver.idle(10);
        assertTrue(GameDriver.labels().contains("Sign in"));
        GameDriver.tap("High scores");
        // The test waits for a started activity rather than a label because the tap first triggers
        // a sign-in and opens the leaderboards only after it completes.
        GameDriver.waitFor("the leaderboards after signing in", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertTrue(activity.isSignedIn());
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KingsOfDutyActivity.REQUEST_LEADERBOARDS, leaderboards.requestCode);
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), leaderboards.intent.getAction());
    }
}
