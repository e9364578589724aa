/*
 * Each test sets the static Stats fields for a finished game, runs Stats.processGameOutcome and
 * reads the queue as log lines from GameDriver.queued, matching parts of those lines.
 * ProgressHelper is one shared instance, so each outcome first empties it through submitAll and no
 * case's progress reaches the next. The tests cover which line-ups earn progress, which thresholds
 * unlock, how scores are scaled and routed, how campaign steps are kept, and how the queue merges
 * repeated entries, persists to progress.ser and waits for a signed-in client.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.mellerel.kingsofduty.game.stats.PlayerStats;
import com.mellerel.kingsofduty.game.stats.Stats;
import com.mellerel.kingsofduty.helpers.GooglePlayHelper;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;
import com.mellerel.kingsofduty.helpers.ProgressHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * How a game's outcome becomes queued progress (Stats.processGameOutcome), how the queue keeps it
 * (ProgressHelper) and how it meets the Play Games service. The queue is read through
 * ProgressHelper.logContents.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

    private static final String CAMPAIGN = "achievement_complete_the_campaign";

    /** Empties the queue the way the game does: a sign-in submits it. */
    private static void submitAll() {
        final KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        activity.signIn();
        GameDriver.waitFor("the sign-in", activity::isSignedIn);
        // Signing out after the submit means progress queued afterwards stays queued until the
        // next submitAll.
        activity.signOut();
        GameDriver.idle(10);
    }

    /** Processes the end of a game of the given players, won or lost by the one human (blue). */
    private static List<String> outcome(int blue, int red, int green, int yellow, int map, boolean victory,
                                        int campaignLevel, Consumer<PlayerStats> human) {
        // From the assertions below, 0 leaves a colour out, 1 is a human, 2 is a computer, and 3,
        // 4 and 5 are the medium, hard and insane computer levels.
        GameDriver.newGame(blue, red, green, yellow, map);
        submitAll();
        // -1 marks a game outside the campaign, and campaignProgressOnlyOnACampaignWin relies on
        // it.
        Stats.campaignLevel = campaignLevel;
        Stats.finished = true;
        Stats.victory = victory;
        // Index 0 is the blue human, whose counters the caller raises before processing.
        human.accept(Stats.players.get(0));
        Stats.processGameOutcome();
        return GameDriver.queued(ProgressHelper.getInstance());
    }

    private static List<String> outcome(int blue, int red, int green, int yellow, boolean victory) {
        return outcome(blue, red, green, yellow, 0, victory, -1, p -> { });
    }

    /**
     * Counts matching lines rather than occurrences, so a line that names part twice counts once.
     */
    private static int count(List<String> queued, String part) {
        int count = 0;
        for (String line : queued) {
            count += line.contains(part) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void nothingWithoutExactlyOneHumanAndAComputerPlayer() {
        // The rejected line-ups are two humans with a computer, two computers and no human, and a
        // lone human. processed stays false after the last one, and a loss against one computer
        // still queues progress.
        assertTrue(outcome(1, 2, 0, 1, true).isEmpty());
        assertTrue(outcome(2, 3, 0, 0, true).isEmpty());
        assertTrue(outcome(1, 0, 0, 0, true).isEmpty());
        assertFalse(Stats.processed);
        assertFalse(outcome(1, 2, 0, 0, false).isEmpty());
    }

    @Test
    public void processedOnlyOnce() {
        List<String> queued = outcome(1, 2, 0, 0, true);
        assertEquals(1, count(queued, "increment for achievement_kod_apprentice: 1"));
        // A second call must leave the queue exactly as it was after the first.
        Stats.processGameOutcome();
        assertEquals(queued, GameDriver.queued(ProgressHelper.getInstance()));
    }

    @Test
    public void defeatAchievementsOnlyForTheirComputerPlayers() {
        assertEquals(1, count(outcome(1, 3, 0, 0, true), "achievement_defeat_1_medium_cpu"));
        // Against three insane computers only the three-insane achievement is queued; exactly one
        // line contains achievement_defeat, so no lower-level defeat achievement is queued
        // alongside it.
        List<String> queued = outcome(1, 5, 5, 5, true);
        assertEquals(1, count(queued, "achievement_defeat"));
        assertEquals(1, count(queued, "achievement_defeat_3_insane_cpus"));
        assertEquals(1, count(outcome(1, 4, 4, 0, true), "achievement_defeat_2_hard_cpus"));
        // Mixed levels (medium with hard, easy with hard) earn no defeat achievement, and neither
        // does a loss against a medium computer.
        assertEquals(0, count(outcome(1, 3, 4, 0, true), "achievement_defeat"));
        assertEquals(0, count(outcome(1, 2, 4, 0, true), "achievement_defeat"));
        assertEquals(0, count(outcome(1, 3, 0, 0, false), "achievement_defeat"));
    }

    @Test
    public void thresholdsUnlockTheirAchievements() {
        // The counts sit at or just below each threshold. 50 units unlock both 20 and 50, and 39
        // kills pass 20 but not 50. 39 lands stay under 40, 15 castles reach 5 and 15, and 300
        // wood and 599 iron reach 300 but not 600.
        List<String> queued = outcome(1, 2, 0, 0, 0, false, -1, human -> {
            for (int i = 0; i < 50; i++) {
                human.incUnits();
            }
            for (int i = 0; i < 39; i++) {
                human.incKills();
                human.incLands();
            }
            for (int i = 0; i < 15; i++) {
                human.incCastles();
            }
            human.incWood(300);
            human.incIron(599);
        });
        for (String unlocked : new String[]{"train_20_units", "train_50_units", "kill_20_units",
                "conquer_5_castles", "conquer_15_castles", "produce_300_lumber", "produce_300_iron"}) {
            assertEquals(unlocked, 1, count(queued, "unlocked achievement achievement_" + unlocked));
        }
        // Locked names are matched without the unlock prefix, so any queued line that mentions
        // them fails the check, not only an unlock.
        for (String locked : new String[]{"kill_50_units", "conquer_40_lands", "produce_600_lumber", "produce_600_iron"}) {
            assertEquals(locked, 0, count(queued, locked));
        }
    }

    @Test
    public void scoresGoToTheOverallAndTheMapLeaderboards() {
        // Map index 3 goes to leaderboard_map_4, so map boards are numbered from one. The score
        // 12.3 is queued as 123, ten times its value.
        List<String> queued = outcome(1, 2, 0, 0, 3, true, -1, human -> human.incScore(12.3));
        assertTrue(queued.contains("Contains score for leaderboard_overall: 123"));
        assertTrue(queued.contains("Contains score for leaderboard_map_4: 123"));
        assertEquals(2, count(queued, "Contains score for"));
    }

    @Test
    public void campaignProgressOnlyOnACampaignWin() {
        // A win at campaign level 7 sets the steps to 7, both in the queue and in the stored
        // campaign progress.
        List<String> queued = outcome(1, 2, 0, 0, 0, true, 7, p -> { });
        assertTrue(queued.contains("Contains achievement steps for " + CAMPAIGN + ": 7"));
        assertEquals(7, PreferencesHelper.getCampaignProgress(CAMPAIGN));
        // A loss at level 9 and a win outside the campaign queue nothing for it, and the stored
        // value stays 7.
        assertEquals(0, count(outcome(1, 2, 0, 0, 0, false, 9, p -> { }), CAMPAIGN));
        assertEquals(0, count(outcome(1, 2, 0, 0, 0, true, -1, p -> { }), CAMPAIGN));
        assertEquals(7, PreferencesHelper.getCampaignProgress(CAMPAIGN));
    }

    @Test
    public void progressKeepsBestScoresCountsIncrementsAndSurvivesARestart() throws Exception {
        GameDriver.newGame(1, 2, 0, 0, 0);
        submitAll();
        ProgressHelper progress = ProgressHelper.getInstance();
        // The queue keeps the best score (50 over 30) and the highest steps (4 over 2), and adds
        // increments up (three calls give 3).
        progress.newScore("board", 50L);
        progress.newScore("board", 30L);
        progress.achievementSetSteps("steps", 4);
        progress.achievementSetSteps("steps", 2);
        for (int i = 0; i < 3; i++) {
            progress.achievementIncrement("games");
        }
        List<String> queued = GameDriver.queued(progress);
        assertTrue(queued.contains("Contains score for board: 50"));
        assertTrue(queued.contains("Contains achievement steps for steps: 4"));
        assertTrue(queued.contains("Contains achievement increment for games: 3"));
        // The higher score must already be in progress.ser when the file is read back, so each
        // change rewrites the stored queue.
        progress.newScore("board", 70L);

        File file = new File(ResourcesManager.getInstance().activity.getFilesDir(), "progress.ser");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            assertEquals(GameDriver.queued(progress), GameDriver.queued((ProgressHelper) in.readObject()));
        }
        assertTrue(GameDriver.queued(progress).contains("Contains score for board: 70"));
    }

    @Test
    public void progressIsSubmittedOnlyWhenSignedIn() {
        GameDriver.newGame(1, 2, 0, 0, 0);
        submitAll();
        Map<String, Integer> before = GameDriver.serviceSteps();
        ProgressHelper.getInstance().achievementIncrement("achievement_kod_expert");
        // Called while signed out, the submit leaves the increment queued and the service counts
        // untouched.
        ProgressHelper.getInstance().submitToGoogle();
        assertEquals(1, count(GameDriver.queued(ProgressHelper.getInstance()), "achievement_kod_expert"));
        assertEquals(before, GameDriver.serviceSteps());
        submitAll();
        assertTrue(GameDriver.queued(ProgressHelper.getInstance()).isEmpty());
        // The count is compared to its earlier value plus one, because the service may already
        // hold steps for this achievement.
        assertEquals(before.getOrDefault("achievement_kod_expert", 0) + 1,
                (int) GameDriver.serviceSteps().get("achievement_kod_expert"));
    }

    @Test
    public void syncingNeverLowersCampaignProgress() {
        final KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        GameDriver.newGame(1, 2, 0, 0, 0);
        // Local 20 against service 15 stays 20, and service 25 raises it to 25, so the sync keeps
        // the larger value. Each sync answers through a posted callback, hence the idle after it.
        PreferencesHelper.setCampaignProgress(CAMPAIGN, 20);
        activity.signIn();
        GameDriver.waitFor("the sign-in", activity::isSignedIn);
        Games.Achievements.setSteps(activity.getApiClient(), CAMPAIGN, 15);
        GooglePlayHelper.syncCampaignProgress(CAMPAIGN);
        GameDriver.idle(10);
        assertEquals(20, PreferencesHelper.getCampaignProgress(CAMPAIGN));
        Games.Achievements.setSteps(activity.getApiClient(), CAMPAIGN, 25);
        GooglePlayHelper.syncCampaignProgress(CAMPAIGN);
        GameDriver.idle(10);
        assertEquals(25, PreferencesHelper.getCampaignProgress(CAMPAIGN));
        activity.signOut();
    }
}
