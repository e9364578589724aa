/*
 * Stand-in for Play Games' Achievement (not served here): one achievement as the stand-in service
 * holds it. Those given steps are incremental, those unlocked directly are standard.
 */
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String mAchievementId;
    private final int mType;
    private final int mCurrentSteps;

    Achievement(String pAchievementId, int pType, int pCurrentSteps) {
        mAchievementId = pAchievementId;
        mType = pType;
        mCurrentSteps = pCurrentSteps;
    }

    public String getAchievementId() {
        return mAchievementId;
    }

    public int getType() {
        return mType;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }
}
