/*
 * Stand-in for Play Games' achievements service (not served here): an in-process store. unlock
 * marks a standard achievement; setSteps raises and increment adds to an incremental one's steps;
 * load hands back what is stored.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps everything in this object and ignores the client, while Play Games sends these calls to
 * its service and needs the client connected.
 */
public class Achievements {

    private final Set<String> mUnlocked = new LinkedHashSet<String>();
    private final Map<String, Integer> mSteps = new LinkedHashMap<String, Integer>();

    public Intent getAchievementsIntent(GoogleApiClient pApiClient) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public synchronized void unlock(GoogleApiClient pApiClient, String pId) {
        mUnlocked.add(pId);
    }

    public synchronized void setSteps(GoogleApiClient pApiClient, String pId, int pSteps) {
        final Integer steps = mSteps.get(pId);
        mSteps.put(pId, steps == null ? pSteps : Math.max(steps, pSteps));
    }

    /**
     * Never caps the steps, unlike Play Games.
     */
    public synchronized void increment(GoogleApiClient pApiClient, String pId, int pSteps) {
        final Integer steps = mSteps.get(pId);
        mSteps.put(pId, steps == null ? pSteps : steps + pSteps);
    }

    /**
     * Lists only ids given here, where Play Games loads every achievement the game defines.
     */
    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient pApiClient, boolean pForceReload) {
        final ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        for (String unlocked : mUnlocked) {
            achievements.add(new Achievement(unlocked, Achievement.TYPE_STANDARD, 0));
        }
        for (Map.Entry<String, Integer> steps : mSteps.entrySet()) {
            achievements.add(new Achievement(steps.getKey(), Achievement.TYPE_INCREMENTAL, steps.getValue()));
        }
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(
                new Status(GamesStatusCodes.STATUS_OK), new AchievementBuffer(achievements)));
    }

    public static class LoadAchievementsResult {

        private final Status mStatus;
        private final AchievementBuffer mAchievements;

        LoadAchievementsResult(Status pStatus, AchievementBuffer pAchievements) {
            mStatus = pStatus;
            mAchievements = pAchievements;
        }

        public Status getStatus() {
            return mStatus;
        }

        public AchievementBuffer getAchievements() {
            return mAchievements;
        }
    }
}
