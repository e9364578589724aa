/*
 * Keeps one player's running tallies for a single game (units, kills, lands, castles, wood, iron,
 * score) next to a display name and difficulty label looked up from string resources when the
 * object is built. The counters start at zero and only change through the inc methods, so a fresh
 * instance is needed for each new game.
 */
package com.mellerel.kingsofduty.game.stats;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Player;

public class PlayerStats {

	private String name = "";
	private String difficultyText = "";
	private int difficulty = 0;
	/**
	 * Color is the key that Stats uses to find this entry for a player, so it should be unique
	 * among the players of one game.
	 */
	private int color;
	private boolean human = false;
	
	private int units = 0;
	private int kills = 0;
	private int lands = 0;
	private int castles = 0;
	private int wood = 0;
	private int iron = 0;
	private int score = 0;
	
	/**
	 * Requires ResourcesManager's activity to be available for the string lookups; a difficulty
	 * matching no case leaves name and difficultyText empty and human false.
	 */
	public PlayerStats(int difficulty, int color) {
		this.difficulty = difficulty;
		// 1 is the human player, 2 to 5 are AI levels from easy to insane
		switch(difficulty) {
		case Player.HUMAN:
			name = ResourcesManager.getInstance().activity.getText(R.string.you).toString();
			human = true;
			break;
		case Player.EASY_CPU:
			name = ResourcesManager.getInstance().activity.getText(R.string.ai).toString();
			difficultyText = ResourcesManager.getInstance().activity.getText(R.string.easy).toString();
			break;
		case Player.MEDIUM_CPU:
			name = ResourcesManager.getInstance().activity.getText(R.string.ai).toString();
			difficultyText = ResourcesManager.getInstance().activity.getText(R.string.medium).toString();
			break;
		case Player.HARD_CPU:
			name = ResourcesManager.getInstance().activity.getText(R.string.ai).toString();
			difficultyText = ResourcesManager.getInstance().activity.getText(R.string.hard).toString();
			break;
		case Player.INSANE_CPU:
			name = ResourcesManager.getInstance().activity.getText(R.string.ai).toString();
			difficultyText = ResourcesManager.getInstance().activity.getText(R.string.insane).toString();
			break;
		}
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public String getDifficultyText() {
		return difficultyText;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public int getColor() {
		return color;
	}
	
	public boolean isHuman() {
		return human;
	}

	public int getUnits() {
		return units;
	}

	public int getKills() {
		return kills;
	}

	public int getLands() {
		return lands;
	}

	public int getCastles() {
		return castles;
	}

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getScore() {
		return score;
	}

	public void incUnits() {
		units++;
	}
	
	public void incKills() {
		kills++;
	}
	
	public void incLands() {
		lands++;
	}
	
	public void incCastles() {
		castles++;
	}
	
	/**
	 * The amount is added without any check, so a negative value lowers the total.
	 */
	public void incWood(int value) {
		wood += value;
	}
	
	public void incIron(int value) {
		iron += value;
	}
	
	// score is kept as ten times the value, truncated
	public void incScore(double value) {
		// For example, incScore(1.25) adds 12, because 12.5 is cast down to int; incScore(15) adds
		// 150.
		score += (int) (10.0 * value);
	}
	
	
}
