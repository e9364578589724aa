/*
 * Copies an incremental achievement's current step count from Google Play Games into local
 * campaign progress. The request is only sent when Play Games is available and the user is signed
 * in. The result arrives later in an asynchronous callback. The callback passes any matching count
 * to PreferencesHelper.setCampaignProgress, which keeps whichever is larger of the local and
 * remote values. The activity held by ResourcesManager supplies both the availability checks and
 * the API client.
 */
package com.mellerel.kingsofduty.helpers;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.ResourcesManager;

import java.util.Iterator;

public class GooglePlayHelper {
	
	public static void syncCampaignProgress(final String google_id) {
		if (getActivity().isPlayGamesAvailable() && getActivity().isSignedIn()) {
			Games.Achievements.load(getActivity().getApiClient(), false).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
		        @Override
		        public void onResult(Achievements.LoadAchievementsResult achievementResults) {
		        	// A null result, a non-OK status or a missing buffer ends the callback without
		        	// changing local progress.
		        	if(achievementResults == null || achievementResults.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK || achievementResults.getAchievements() == null) {
		        		// A failed load may still hold a buffer, which is released here as well.
		        		if(achievementResults != null && achievementResults.getAchievements() != null)
		        			achievementResults.getAchievements().close();
		        		return;
		        	}
		        	
		        	AchievementBuffer aBuffer= achievementResults.getAchievements();
		        	Iterator<Achievement> aIterator = aBuffer.iterator();
		        	while(aIterator.hasNext()) {
		        		Achievement ach = aIterator.next();
		        		// Only an entry whose id matches and whose type is incremental is used.
		        		// Because setCampaignProgress ignores values that are not higher, a remote
		        		// count of 3 against a stored 5 leaves 5.
		        		if(google_id.equals(ach.getAchievementId()) && ach.getType() == Achievement.TYPE_INCREMENTAL) {
		        			int progress = ach.getCurrentSteps();
		        			Log.d("GooglePlayHelper", "Retrieved campaign progress " + google_id + " from google: " + progress);
		        			PreferencesHelper.setCampaignProgress(google_id, progress);
		        		}
		        	}
		        	// Releases the buffer once iteration is done, so its data is not read
		        	// afterwards.
		        	aBuffer.close();
		        }
		    });
		}
	}

	private static KingsOfDutyActivity getActivity() {
		return ResourcesManager.getInstance().activity;
	}
}
