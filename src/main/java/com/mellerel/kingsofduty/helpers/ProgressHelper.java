/*
 * Queues scores and achievement progress locally and sends them to Google Play Games when
 * submitToGoogle runs. getInstance lazily restores the single instance from "progress.ser" in the
 * app's files directory, or starts empty if that file is missing or unreadable. Each recording
 * method updates one of four hashtables under that table's own lock, then rewrites the whole file.
 * submitToGoogle sends every entry, clears the tables and saves the emptied state. If Play Games
 * is unavailable or the user is signed out, nothing is sent and the queue stays on disk for a
 * later call.
 */
package com.mellerel.kingsofduty.helpers;

import android.util.Log;

import com.google.android.gms.games.Games;
import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.ResourcesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class ProgressHelper implements Serializable {
	/**
	 * Changing this value stops older progress.ser files from deserializing; getInstance then
	 * starts empty and the queued progress is dropped.
	 */
	private static final long serialVersionUID = 8745232829105285894L;
	/**
	 * Static, so serialization does not write it; only getInstance assigns it.
	 */
	private static ProgressHelper instance = null;
	/**
	 * Best pending score for each leaderboard id, cleared once submitted.
	 */
	private Hashtable<String, Long> scores;
	/**
	 * Achievement ids waiting to be unlocked; only true is ever stored.
	 */
	private Hashtable<String, Boolean> achievementsUnlocked;
	/**
	 * Highest pending step count for each incremental achievement id, sent with setSteps.
	 */
	private Hashtable<String, Integer> achievementSteps;
	/**
	 * Number of increments not yet sent for each achievement id, sent as one increment call.
	 */
	private Hashtable<String, Integer> achievementIncrements;
	
 	public static ProgressHelper getInstance() {
		if (instance == null) {
			try {
				//first try to load an existing helper from storage
				File file = new File(ResourcesManager.getInstance().activity.getFilesDir(), "progress.ser");
				if(file.exists()) {
					Log.d("ProgressHelper", "Loading progress from file");
					FileInputStream fileIn = new FileInputStream(file);
					try {
						ObjectInputStream in = new ObjectInputStream(fileIn);
						instance = (ProgressHelper) in.readObject();
						in.close();
					} finally {
						fileIn.close();
					}
				} else {
					Log.d("ProgressHelper", "Initializing new progress helper");
					instance = new ProgressHelper();
				}
			} catch (Exception e) {
				Log.e("ProgressHelper", "Error loading to storage", e);
				Log.d("ProgressHelper", "Initializing new progress helper");
				instance = new ProgressHelper();
			}
			instance.logContents();
		}
		return instance;
	}
 	
 	private ProgressHelper() {
 		this.scores = new Hashtable<String, Long>();
 		this.achievementsUnlocked = new Hashtable<String, Boolean>();
 		this.achievementSteps = new Hashtable<String, Integer>();
 		this.achievementIncrements = new Hashtable<String, Integer>();
	}
 	
 	/**
 	 * Saves a new score to the list of scores so it can be submitted later.
 	 * Will only be saved if it is larger than the highest score.
 	 */
 	public void newScore(String id, Long score) {
 		Log.d("ProgressHelper", "Score for " + id + ": " + score);
 		Long oldScore = null;
 		// The check and put happen under the table's lock, so submitToGoogle cannot iterate or
 		// clear the table halfway through an update.
 		synchronized(scores) {
 			oldScore = this.scores.get(id);
 			//if there is no score yet, add it
 			if(oldScore == null) {
 				this.scores.put(id, score);
 			} else {
 				//and if I have a score for it, check it
 	 			if(score > oldScore)
 	 				this.scores.put(id, score);
 			}
 		}
 		// The file is rewritten even when the new score was discarded.
 		this.saveToStorage();
 	}
 	
 	public void achievementUnlock(String id) {
 		Log.d("ProgressHelper", "Unlocked achievement " + id);
 		Boolean oldStatus = false;
 		synchronized(this.achievementsUnlocked) {
 			oldStatus = this.achievementsUnlocked.get(id);
 			// Unlocking the same id again leaves its single entry unchanged.
 			if(oldStatus == null)
 					this.achievementsUnlocked.put(id, true);
 		}
 		this.saveToStorage();
 	}
 	
 	public void achievementSetSteps(String id, Integer steps) {
 		Log.d("ProgressHelper", "Achievement steps for " + id + ": " + steps);
 		Integer oldSteps = null;
 		synchronized(this.achievementSteps) {
 			oldSteps = this.achievementSteps.get(id);
 			//if there are no steps yet, add them
 			if(oldSteps == null) {
 				this.achievementSteps.put(id, steps);
 			} else {
 				// With 4 steps queued, 3 is ignored and 6 replaces it, so the highest count wins.
 				if(steps > oldSteps)
 					this.achievementSteps.put(id, steps);
 			}
 		}
 		this.saveToStorage();
 	}
 	
 	public void achievementIncrement(String id) {
 		Log.d("ProgressHelper", "Achievement increment for " + id);
 		Integer oldSteps = null;
 		synchronized(this.achievementIncrements) {
 			oldSteps = this.achievementIncrements.get(id);
 			// Increments add up: three calls before a submit store 3, which is then sent as one
 			// increment of 3.
 			if(oldSteps == null)
 				this.achievementIncrements.put(id, 1);
 			else
 				this.achievementIncrements.put(id, oldSteps+1);
 		}
 		this.saveToStorage();
 	}
 	
 	public void submitToGoogle() {
 		this.logContents();
 		// When this check fails, nothing is sent or cleared.
 		if (getActivity().isPlayGamesAvailable() && getActivity().isSignedIn()) {
 			synchronized(scores) {
 				//Submit scores
 				for(String key : this.scores.keySet()) {
 				    Log.d("ProgressHelper", "Submitting score for " + key + " to google: " + this.scores.get(key));
 				    // Each call is issued without waiting for its result, and the table is cleared
 				    // right after the loop.
 				    Games.Leaderboards.submitScore(getActivity().getApiClient(), key, this.scores.get(key));
 				}
 				this.scores.clear();
 			}
 			synchronized(achievementsUnlocked) {
 				//Submit unlocked achievements
 				for(String key : this.achievementsUnlocked.keySet()) {
 				    Log.d("ProgressHelper", "Submitting unlocked achievement " + key + " to google");
 				    Games.Achievements.unlock(getActivity().getApiClient(), key);
 				}
 				this.achievementsUnlocked.clear();
 			}
 			synchronized(achievementSteps) {
 				//Submit achievement steps
				for(String key : this.achievementSteps.keySet()) {
				    Log.d("ProgressHelper", "Submitting achievement steps for " + key + " to google: " + this.achievementSteps.get(key));
					Games.Achievements.setSteps(getActivity().getApiClient(), key, this.achievementSteps.get(key));
				}
				this.achievementSteps.clear();
 			}
 			synchronized(achievementIncrements) {
 				//Submit achievement increments
				for(String key : this.achievementIncrements.keySet()) {
				    Log.d("ProgressHelper", "Submitting Achievement increment for " + key + " to google: " + this.achievementIncrements.get(key));
					Games.Achievements.increment(getActivity().getApiClient(), key, this.achievementIncrements.get(key));
				}
				this.achievementIncrements.clear();
 			}
 			// Saves the emptied tables so a restart does not send the same entries again.
 			this.saveToStorage();
 			this.logContents();
 		}
 	}
 	
 	public void logContents() {
 		//Log scores
 		synchronized(scores) {
			for(String key : this.scores.keySet()) {
			    Log.d("ProgressHelper", "Contains score for " + key + ": " + this.scores.get(key));
			}
 		}
 		//Log unlocked achievements
 		synchronized(achievementsUnlocked) {
			for(String key : this.achievementsUnlocked.keySet()) {
			    Log.d("ProgressHelper", "Contains unlocked achievement " + key);
			}
 		}
 		//Log achievement steps
 		synchronized(achievementSteps) {
			for(String key : this.achievementSteps.keySet()) {
			    Log.d("ProgressHelper", "Contains achievement steps for " + key + ": " + this.achievementSteps.get(key));
			}
 		}
 		//Log achievement increments
		synchronized(achievementIncrements) {
			for(String key : this.achievementIncrements.keySet()) {
			    Log.d("ProgressHelper", "Contains achievement increment for " + key + ": " + this.achievementIncrements.get(key));
			}
		}
 	}

	private static KingsOfDutyActivity getActivity() {
		return ResourcesManager.getInstance().activity;
	}
	
	
	//On change, resave to disk
	private synchronized void saveToStorage() {
		try {
			//Save in file
			File file = new File(ResourcesManager.getInstance().activity.getFilesDir(), "progress.ser");
			if(file != null)
				file.delete();
			FileOutputStream fileOut = new FileOutputStream(file);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fileOut);
				out.writeObject(this);
				out.close();
			} finally {
				fileOut.close();
			}
			Log.d("ProgressHelper", "Saved to storage");
		} catch (Exception e) {
			Log.e("ProgressHelper", "Error saving to storage", e);
		}
	}
}
