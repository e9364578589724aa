/*
 * Gathers per-player statistics for the current game in static state shared across the app, then
 * turns the human's totals into achievements and leaderboard scores. initialize must run first: it
 * builds one PlayerStats per Game player, and those entries are later matched by color. The event
 * methods credit counts and score points to the owning player's entry. processGameOutcome then
 * runs after finished is set, and the processed flag makes it act at most once per game.
 */
package com.mellerel.kingsofduty.game.stats;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.MapObject;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;
import com.mellerel.kingsofduty.helpers.ProgressHelper;

import java.util.Vector;

public class Stats {
	
	/**
	 * Null until initialize runs; every event method and isSinglePlayer loop over it, so calling
	 * them earlier throws NullPointerException.
	 */
	public static Vector<PlayerStats> players 	= null;
	/**
	 * Read in this class only by processGameOutcome, where it gates the defeat-AI achievements and
	 * the campaign progress.
	 */
	public static boolean victory 				= false;
	public static int winColor 					= -1;
	/**
	 * processGameOutcome does nothing unless this is true.
	 */
	public static boolean finished				= false;
	/**
	 * Set once the outcome has been submitted, so later calls in the same game skip it; cleared
	 * again by initialize.
	 */
	public static boolean processed				= false;
	public static int mapIndex					= 0;
	public static int campaignLevel				= 0;
	
	/**
	 * Resets every flag and rebuilds the list in Game's player order, copying the map index and
	 * campaign level so later processing does not depend on Game.
	 */
	public static void initialize() {
		victory = false;
		finished = false;
		processed = false;
		winColor = -1;
		
		players = new Vector<PlayerStats>();
		for(Player p : Game.getInstance().getPlayers()) {
			players.add(new PlayerStats(p.getDifficulty(), p.getColor()));
		}
		
		mapIndex = Game.getInstance().getMapIndex();
		campaignLevel = Game.getInstance().getCampaignLevel();
	}
	
	/**
	 * A unit with attack 3 and defence 2 gives its owner 5, stored as 50 score points; a unit with
	 * no owner is ignored.
	 */
	public static void unitTrained(Unit unit) {
		PlayerStats player = getOwner(unit);
		if(player != null) {
			player.incUnits();
			double score = unit.getAttack() + unit.getDefence();
			player.incScore(score);
		}
	}
	
	/**
	 * The killer's owner is credited, scored by the victim's attack plus defence; the victim's
	 * owner's entry is left unchanged.
	 */
	public static void unitKilled(Unit killer, Unit killed) {
		PlayerStats player = getOwner(killer);
		if(player != null) {
			player.incKills();
			double score = killed.getAttack() + killed.getDefence();
			player.incScore(score);
		}
	}
	
	/**
	 * Each land adds 10, which becomes 100 score points.
	 */
	public static void landTaken(Terrain land) {
		PlayerStats player = getOwner(land);
		if(player != null) {
			player.incLands();
			double score = 10;
			player.incScore(score);
		}
	}
	
	/**
	 * Each castle adds 100, which becomes 1000 score points.
	 */
	public static void castleTaken(Terrain castle) {
		PlayerStats player = getOwner(castle);
		if(player != null) {
			player.incCastles();
			double score = 100;
			player.incScore(score);
		}
	}
	
	/**
	 * Score grows one-for-one with the amount, so producing 5 wood adds 5 wood and 50 score
	 * points.
	 */
	public static void woodProduced(Player p, int value) {
		PlayerStats player = getOwner(p);
		if(player != null) {
			player.incWood(value);
			double score = value;
			player.incScore(score);
		}
	}
	
	public static void ironProduced(Player p, int value) {
		PlayerStats player = getOwner(p);
		if(player != null) {
			player.incIron(value);
			double score = value;
			player.incScore(score);
		}
	}
	
	/**
	 * Scores a quarter of the attack value read at call time: attack 6 gives 1.5, or 15 score
	 * points.
	 */
	public static void attackUpgraded(Unit unit) {
		PlayerStats player = getOwner(unit);
		if(player != null) {
			double score = (unit.getAttack() * 25.0) / 100.0;
			player.incScore(score);
		}
	}
	
	public static void defenceUpgraded(Unit unit) {
		PlayerStats player = getOwner(unit);
		if(player != null) {
			double score = (unit.getDefence() * 25.0) / 100.0;
			player.incScore(score);
		}
	}
	
	/**
	 * Objects without an owner map to null, which makes every event method skip them.
	 */
	private static PlayerStats getOwner(MapObject object) {
		if(object.getOwner() != null) {
			return getOwner(object.getOwner());
		}
		else {
			return null;
		}
	}
	
	// players are matched by their color
	private static PlayerStats getOwner(Player owner) {
		// The first entry with a matching color wins, so with duplicate colors the later entries
		// are never credited; an unknown color returns null.
		for(PlayerStats player : players) {
			if(player.getColor() == owner.getColor()) {
				return player;
			}
		}
		return null;
	}
	
	/**
	 * True only for exactly one human; zero humans or two or more return false.
	 */
	public static boolean isSinglePlayer() {
		int usersCount = 0;
		
		for(PlayerStats p : players) {
			if(p.isHuman()) {
				usersCount++;
			}
		}
		
		return (usersCount == 1);
	}
	
	public static void processGameOutcome() {
		if (finished && !processed && isSinglePlayer()) {
			PlayerStats human = null;
			// Keeps the last human seen, which is the only one because isSinglePlayer has passed.
			for (PlayerStats player : players) {
				if (player.isHuman()) {
					human = player;
				}
			}
			if (human != null) {
				int countEasy = 0;
				int countMedium = 0;
				int countHard = 0;
				int countInsane = 0;
				// difficulty 2 to 5: easy, medium, hard, insane AI
				for (PlayerStats player : players) {
					if (player.getDifficulty() == Player.EASY_CPU) {
						countEasy++;
					}
					if (player.getDifficulty() == Player.MEDIUM_CPU) {
						countMedium++;
					}
					if (player.getDifficulty() == Player.HARD_CPU) {
						countHard++;
					}
					if (player.getDifficulty() == Player.INSANE_CPU) {
						countInsane++;
					}
				}

				int countCPU = countEasy + countMedium + countHard + countInsane;
				// With no AI players nothing is submitted and processed stays false.
				if (countCPU != 0) {
					
					// Set before the submissions, so even if one of them throws, a repeated call
					// does not unlock or submit again.
					processed = true;

					// Each defeat achievement needs every AI to be of a single level: no easy AI
					// and between one and three of medium, hard or insane. Two hard AIs unlock the
					// two-hard one, while one medium plus one hard, or four of a kind, unlock
					// none.
					if (victory && countEasy == 0) {
						if ((countMedium == 1) && (countHard == 0) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_1_medium_cpu));
						}
						if ((countMedium == 2) && (countHard == 0) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_2_medium_cpus));
						}
						if ((countMedium == 3) && (countHard == 0) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_3_medium_cpus));
						}
						if ((countMedium == 0) && (countHard == 1) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_1_hard_cpu));
						}
						if ((countMedium == 0) && (countHard == 2) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_2_hard_cpus));
						}
						if ((countMedium == 0) && (countHard == 3) && (countInsane == 0)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_3_hard_cpus));
						}
						if ((countMedium == 0) && (countHard == 0) && (countInsane == 1)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_1_insane_cpu));
						}
						if ((countMedium == 0) && (countHard == 0) && (countInsane == 2)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_2_insane_cpus));
						}
						if ((countMedium == 0) && (countHard == 0) && (countInsane == 3)) {
							ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_defeat_3_insane_cpus));
						}
					}
					// These thresholds are checked win or lose and are independent of each other,
					// so 55 kills unlocks both the 20 and the 50 kill achievements.
					if (human.getUnits() >= 20) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_train_20_units));
					}
					if (human.getUnits() >= 50) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_train_50_units));
					}
					if (human.getKills() >= 20) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_kill_20_units));
					}
					if (human.getKills() >= 50) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_kill_50_units));
					}
					if (human.getLands() >= 40) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_conquer_40_lands));
					}
					if (human.getLands() >= 100) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_conquer_100_lands));
					}
					if (human.getCastles() >= 5) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_conquer_5_castles));
					}
					if (human.getCastles() >= 15) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_conquer_15_castles));
					}
					if (human.getWood() >= 300) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_produce_300_lumber));
					}
					if (human.getWood() >= 600) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_produce_600_lumber));
					}
					if (human.getIron() >= 300) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_produce_300_iron));
					}
					if (human.getIron() >= 600) {
						ProgressHelper.getInstance().achievementUnlock(getText(R.string.achievement_produce_600_iron));
					}

					// Every processed game counts one step toward all three of these achievements.
					ProgressHelper.getInstance().achievementIncrement(getText(R.string.achievement_kod_apprentice));
					ProgressHelper.getInstance().achievementIncrement(getText(R.string.achievement_kod_expert));
					ProgressHelper.getInstance().achievementIncrement(getText(R.string.achievement_kod_master));

					// The overall leaderboard always gets the score; map indexes 0 to 9 also post
					// to their own board, and any other index posts only to the overall one.
					ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_overall), (long) human.getScore());
					if (mapIndex == 0) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_1), (long) human.getScore());
					}
					if (mapIndex == 1) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_2), (long) human.getScore());
					}
					if (mapIndex == 2) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_3), (long) human.getScore());
					}
					if (mapIndex == 3) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_4), (long) human.getScore());
					}
					if (mapIndex == 4) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_5), (long) human.getScore());
					}
					if (mapIndex == 5) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_6), (long) human.getScore());
					}
					if (mapIndex == 6) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_7), (long) human.getScore());
					}
					if (mapIndex == 7) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_8), (long) human.getScore());
					}
					if (mapIndex == 8) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_9), (long) human.getScore());
					}
					if (mapIndex == 9) {
						ProgressHelper.getInstance().newScore(getText(R.string.leaderboard_map_10), (long) human.getScore());
					}

					// Campaign progress is recorded only on a win in a campaign level, using the
					// level number as the step count, and is also stored in preferences.
					if(victory && campaignLevel > 0) {
						ProgressHelper.getInstance().achievementSetSteps(getText(R.string.achievement_complete_the_campaign), campaignLevel);
						PreferencesHelper.setCampaignProgress(getText(R.string.achievement_complete_the_campaign), campaignLevel);
					}
					
					// Runs last, after everything above has been queued on ProgressHelper.
					ProgressHelper.getInstance().submitToGoogle();
				}
			}
		}	
	}
	
	/**
	 * Resolves a resource id through the activity, so the same activity precondition applies as in
	 * PlayerStats.
	 */
	private static String getText(int resId) {
		return ResourcesManager.getInstance().activity.getText(resId).toString();
	}
}
