/*
 * Reads and writes campaign state in the activity's private "campaign" shared-preferences file.
 * Progress counts are stored with the caller's id as the key. The intro and victory flags use the
 * fixed keys "intro_scene" and "victory_scene" in the same file. Every write commits before
 * returning, and the activity comes from ResourcesManager.
 */
package com.mellerel.kingsofduty.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.ResourcesManager;

public class PreferencesHelper {
	public static int getCampaignProgress(String google_id) {
		SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		// An id that was never stored reads as 0.
		return prefs.getInt(google_id, 0);
	}
	
	public static void setCampaignProgress(String google_id, int progress) {
		int current = getCampaignProgress(google_id);
		// Progress only rises: with 5 stored, 3 and 5 are ignored and 7 is written.
		if(progress > current) {
			SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		    SharedPreferences.Editor settingsEditor = prefs.edit();
		    settingsEditor.putInt(google_id, progress);
		    // commit() writes to disk before returning, unlike apply(), which would finish in the
		    // background.
		    settingsEditor.commit();
		    Log.d("PreferencesHelper", "Setting campaign progress " + google_id + " to: " + progress);
		}
	}
	
	public static boolean hasSeenIntroScene() {
		SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		// Stays false until setHasSeenIntroScene(true) has committed.
		return prefs.getBoolean("intro_scene", false);
	}
	
	/**
	 * Overwrites unconditionally, so passing false clears the flag again.
	 */
	public static void setHasSeenIntroScene(boolean seen) {
		SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = prefs.edit();
		settingsEditor.putBoolean("intro_scene", seen);
		settingsEditor.commit();
		Log.d("PreferencesHelper", "Setting has seen intro scene to: " + seen);
	}
	
	public static boolean hasSeenVictoryScene() {
		SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		// Stays false until setHasSeenVictoryScene(true) has committed.
		return prefs.getBoolean("victory_scene", false);
	}
	
	public static void setHasSeenVictoryScene(boolean seen) {
		SharedPreferences prefs = getActivity().getSharedPreferences("campaign", Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = prefs.edit();
		settingsEditor.putBoolean("victory_scene", seen);
		settingsEditor.commit();
		Log.d("PreferencesHelper", "Setting has seen victory scene to: " + seen);
	}

	private static KingsOfDutyActivity getActivity() {
		return ResourcesManager.getInstance().activity;
	}
}
