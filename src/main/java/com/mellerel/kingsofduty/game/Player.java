/*
 * Tracks one side of the game: its colour, its difficulty code and its food, wood and iron. Food
 * use and production figures are recomputed from the units and terrains whose owner is this exact
 * object, found in Game's shared lists. dailyResourcesProduction refreshes those figures and then
 * adds the day's wood and iron. Difficulty selects whether AIBehaviour runs, the display name, and
 * a production multiplier for the two hardest CPU levels.
 */
package com.mellerel.kingsofduty.game;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.game.players.AIBehaviour;
import com.mellerel.kingsofduty.game.stats.Stats;

import org.andengine.util.color.Color;

public class Player {
	public static final int NONE = 0;
	
	public static final int HUMAN = 1;
	
	public static final int EASY_CPU = 2;
	
	public static final int MEDIUM_CPU = 3;
	
	public static final int HARD_CPU = 4;
	
	public static final int INSANE_CPU = 5;
	
	public static final int BLUE = 0;
	
	public static final int YELLOW = 1;
	
	public static final int RED = 2;
	
	public static final int GREEN = 3;
	
	/**
	 * Indexed by the colour codes BLUE through GREEN, which are 0 to 3 in the same order.
	 */
	public static final Color[] COLORS = {
      new Color(0f, 0.59f, 1f),
      new Color(1f, 0.97f, 0f),
      new Color(1f, 0f, 0.05f),
        new Color(0f, 1f, 0.05f)
	};
	
	private int foodUsed = 0;
	
	/**
	 * Starts at 1 to match the base value of 1 that updateResourcesProduction adds before counting
	 * farms.
	 */
	private int foodGrown = 1;
	
	private int woodProduction = 0;
	
	private int ironProduction = 0;
	
	private int wood = 24;
	
	private int iron = 24;
	
	private int color;
	
	private int difficulty;
	
	public Player(int color, int difficulty) {
		this.color = color;
		this.difficulty = difficulty;
	}
	
	public boolean isHuman() {
		return difficulty == HUMAN;
	}
	
	/**
	 * Only the four CPU codes start an AIBehaviour. HUMAN, NONE or any other code leaves the turn
	 * to someone else.
	 */
	public void behaviour() {
		switch(this.difficulty) {
		case EASY_CPU:
		case MEDIUM_CPU:
		case HARD_CPU:
		case INSANE_CPU:
			new AIBehaviour(this).start();
		}
	}
	
	public String getName() {
		return getName(this.difficulty);
	}
	
	/**
	 * NONE or an unrecognised code falls through the switch and returns an empty string.
	 */
	public static String getName(int difficulty) {
		String name = "";
		KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
		
		switch (difficulty) {
            case HUMAN:
                name = activity.getText(R.string.you).toString();
                break;
            case EASY_CPU:
            case MEDIUM_CPU:
            case HARD_CPU:
            case INSANE_CPU:
                name = activity.getText(R.string.ai).toString() + " (" + getDifficultyString(difficulty) + ")";
		}
		
		return name;
	}
	
	public static String getDifficultyString(int difficulty) {
		String name = "";
		KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
		
		switch(difficulty) {
		case Player.EASY_CPU:
            name = activity.getText(R.string.easy).toString();
            break;
         case Player.MEDIUM_CPU:
            name = activity.getText(R.string.medium).toString();
            break;
         case Player.HARD_CPU:
            name = activity.getText(R.string.hard).toString();
            break;
         case Player.INSANE_CPU:
            name = activity.getText(R.string.insane).toString();
            break;
         }
		
		return name;
	}
	
	public int getDifficulty() {
		return this.difficulty;
	}
	
	public int getColor() {
		return this.color;
	}
	
	public int getFoodUsed() {
		return this.foodUsed;
	}
	
	/**
	 * This goes negative when a player owns more units than their farms feed.
	 */
	public int getFoodUnused() {
		return this.foodGrown - this.foodUsed;
	}
	
	public int getFoodGrown() {
		return this.foodGrown;
	}
	
	public int getWoodProduction() {
		return this.woodProduction;
	}
	
	public int getIronProduction() {
		return this.ironProduction;
	}
	
	public int getWood() {
		return this.wood;
	}
	
	public int getIron() {
		return this.iron;
	}
	
	/**
	 * Subtracts without any lower bound. hasResources is the check that comes before spending.
	 */
	public void woodUsage(int n) {
		wood -= n;
	}
	
	public void ironUsage(int n) {
		iron -= n;
	}
	
	/**
	 * The food and production figures are refreshed first, so the displayed values match the
	 * terrains owned on this day.
	 */
	public void dailyResourcesProduction() {
		updateFoodUsed();
		updateResourcesProduction();
		
		double multiplier = 1;
		
		if(difficulty == HARD_CPU) {
			multiplier = 1.5;
		}
		
		if(difficulty == INSANE_CPU) {
			multiplier = 2;
		}
		
		int woodP = 0;
		int ironP = 0;
		
		// Only owned Forest and Mountain tiles count here, through dailyProduction, while
		// updateResourcesProduction sums getProduction instead.
		for(Terrain t : Game.getInstance().getTerrains()) {
			if(t.getOwner() == this) {
				if(t instanceof Forest)
					woodP += t.dailyProduction();
				if(t instanceof Mountain)
					ironP += t.dailyProduction();
			}
		}
		
		// Stats receives the raw totals, before the multiplier and the flat bonus are applied.
		Stats.woodProduced(this, woodP);
		Stats.ironProduced(this, ironP);
		
		// Compound assignment narrows the double back to int, so any fraction is dropped. For
		// example, on HARD_CPU with woodP = 3, the sum is 3 × 1.5 + 1 = 5.5 and wood grows by 5.
		this.wood += woodP * multiplier + 1;
		this.iron += ironP * multiplier + 1;
	}
	
	/**
	 * Each owned unit consumes exactly one food, so foodUsed is simply the number of units owned.
	 */
	public void updateFoodUsed() {
		int usage = 0;
		for(Unit u : Game.getInstance().getUnits()) {
			if(u.getOwner() == this) {
				usage++;
	        }
	     }
		
		this.foodUsed = usage;
	}
	
	/**
	 * Each total starts at 1, so a player with no land still reports 1 food, 1 wood and 1 iron.
	 */
	public void updateResourcesProduction() {
		int f = 1;
		int w = 1;
		int im = 1;
		
		for(Terrain t : Game.getInstance().getTerrains()) {
			if(t.getOwner() == this && t instanceof Farm)
				f += t.getProduction();
			if(t.getOwner() == this && t instanceof Forest)
		       w += t.getProduction();
		    if(t.getOwner() == this && t instanceof Mountain)
		       im += t.getProduction();
		}
		    
		foodGrown = f;
		woodProduction = w;
		ironProduction = im;
	}
	
	/**
	 * A requirement of zero or less is skipped, so hasResources(0, 30, 0) checks only that wood is
	 * at least 30.
	 */
	public boolean hasResources(int food, int wood, int iron) {
		boolean b = true;
		
		if(food > 0)
			b &= ((getFoodUnused()) >= food);
		if(wood > 0)
			b &= (getWood() >= wood);
		if(iron > 0)
			b &= (getIron() >= iron);	
		
		return b;
	}
}
