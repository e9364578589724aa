/*
 * Stand-in for Play Games' leaderboards service (not served here): an in-process store of the
 * best score submitted to each leaderboard.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    private final Map<String, Long> mBestScores = new HashMap<String, Long>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient pApiClient) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public synchronized void submitScore(GoogleApiClient pApiClient, String pLeaderboardId, long pScore) {
        final Long best = mBestScores.get(pLeaderboardId);
        mBestScores.put(pLeaderboardId, best == null ? pScore : Math.max(best, pScore));
    }
}
