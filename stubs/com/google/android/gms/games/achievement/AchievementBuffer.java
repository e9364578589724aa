/*
 * Stand-in for Play Games' AchievementBuffer (not served here): the loaded achievements, released
 * by close().
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {

    private final List<Achievement> mAchievements;

    AchievementBuffer(List<Achievement> pAchievements) {
        mAchievements = new ArrayList<Achievement>(pAchievements);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return mAchievements.iterator();
    }

    public void close() {
        mAchievements.clear();
    }
}
