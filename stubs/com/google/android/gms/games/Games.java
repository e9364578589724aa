/*
 * Stand-in for Play Games' Games entry point (not served here): the achievements and leaderboards
 * services, each an in-process store standing for the service.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
}
