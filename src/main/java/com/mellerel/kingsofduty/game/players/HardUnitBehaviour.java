/*
 * Rates the possible one-step moves of a single computer-controlled unit. getUnitBehaviour
 * collects enemy units, enemy castles and the unit's own castles from the Game singleton. It
 * measures step distances with minDistance, a breadth-first search over non-water terrain. It then
 * picks an action from the distances and the strength ratings, and scores each direction the unit
 * can go with getOptionRating. getOptionRating looks the unit up again at the option's
 * coordinates, so the board must not change between these calls.
 */
package com.mellerel.kingsofduty.game.players;

import android.util.Log;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.MapObject;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import java.util.Vector;

public class HardUnitBehaviour {

	/**
	 * Returns one rated option for each direction the unit can currently go, in the order up,
	 * down, left, right. The vector is empty when no direction is open.
	 */
	public static Vector<BehaviourOption> getUnitBehaviour(Unit myUnit)
	{
		Player me = myUnit.getOwner();

		Vector<MapObject> enemyObjects = new Vector<MapObject>();
		Vector<MapObject> myCastles = new Vector<MapObject>();

		// Enemy targets are every unit with a different owner, plus (below) every castle whose
		// owner is not this unit's owner.
		for (Unit u : Game.getInstance().getUnits()) {
			if (u.getOwner() != me) {
				enemyObjects.add(u);
			}
		}

		for (Terrain t : Game.getInstance().getTerrains()) {
			if (t instanceof Castle) {
				if (t.getOwner() == me) {
					myCastles.add(t);
				} else {
					enemyObjects.add(t);
				}
			}
		}
        
		// The distance is the number of breadth-first steps, or Integer.MAX_VALUE with a null
		// object when nothing lies within 32 steps.
		MinDistanceResult myDistanceToEnemy = minDistance(myUnit.getCX(), myUnit.getCY(), enemyObjects);
		// Distance from the nearest enemy to my nearest castle. A value of 1 means that enemy
		// stands next to one of my castles.
		// With no enemy in reach there is no enemy to measure from, and the unit keeps WANDER.
		MinDistanceResult enemyDistanceToCastle = myDistanceToEnemy.getMapObject() == null ? new MinDistanceResult(Integer.MAX_VALUE, null)
				: minDistance(myDistanceToEnemy.getMapObject().getCX(), myDistanceToEnemy.getMapObject().getCY(), myCastles);
		// Both ratings lie in -1..1, and they are exactly 1 when the nearest enemy is a castle or
		// there is none.
		double attackRating = attackVictoryRating(myUnit, myDistanceToEnemy.getMapObject());
		double defendRating = defendVictoryRating(myUnit, myDistanceToEnemy.getMapObject());
        
		UnitAction action = UnitAction.WANDER;
		UnitEmotion emotion = UnitEmotion.NONE;
		// The action is only chosen when an enemy is within 3 steps. Farther away, the unit keeps
		// WANDER and emotion NONE.
		if (myDistanceToEnemy.getDistance() <= 3) {
			if (enemyDistanceToCastle.getDistance() == 1) {
				emotion = UnitEmotion.DEFEND_CASTLE;
				action = UnitAction.APPROACH;
			} else if (attackRating >= 0 && defendRating >= 0) {
				emotion = UnitEmotion.ALWAYS_WIN;
				action = UnitAction.APPROACH;
			} else if (attackRating >= defendRating) {
				emotion = UnitEmotion.BETTER_ATTACK;
				if (myDistanceToEnemy.getDistance() == 3) {
					action = UnitAction.KEEP_DISTANCE;					
				}
				if (myDistanceToEnemy.getDistance() <= 2) {
					action = UnitAction.APPROACH;					
				}
			} else if (myUnit.getHealth() <= 5 || (myUnit instanceof Peasant && defendRating < 0.0)) { // for peasant, only flee if we have no chance
				emotion = UnitEmotion.FEELING_WEAK;
				if (myDistanceToEnemy.getDistance() == 3) {
					action = UnitAction.KEEP_DISTANCE;
				}
				if (myDistanceToEnemy.getDistance() <= 2) {
					action = UnitAction.RETREAT;
				}
			} else {
				emotion = UnitEmotion.BETTER_DEFEND;
				if (myDistanceToEnemy.getDistance() == 1) {
					action = UnitAction.KEEP_DISTANCE;
				}
				if (myDistanceToEnemy.getDistance() > 1) {
					action = UnitAction.APPROACH;
				}
			}
		}
		// A unit that has moved but not attacked keeps its action only when an enemy is adjacent,
		// so it can still strike. After an attack it gets NONE.
		if (myUnit.hasMoved()) {
			if (!myUnit.hasAttacked()) { // if we moved but didn't attack, we're waiting to be attacked. yield.
				if (myDistanceToEnemy.getDistance() > 1) {
					action = UnitAction.NONE;
				}
			} else { // we already attacked. don't evaluate again.
				action = UnitAction.NONE;
			}
		}

		if (action != UnitAction.NONE) {
			Log.d("AI Unit", myUnit.getName() + " (" + myUnit.getCX() + "," + myUnit.getCY() + ") emotion: " + emotion.name() + ", action: " + action.name());
		}

		// Each option stores the unit's current cell, not the target. getOptionRating derives the
		// target from the action type.
		Vector<BehaviourOption> validActions = new Vector<BehaviourOption>();

		if (myUnit.canGoUp()) {
			// The enemy distance is measured again from the neighbouring cell, so the rating can
			// compare it with the current distance.
			MinDistanceResult newDistance = minDistance(myUnit.getCX(), myUnit.getCY() - 1, enemyObjects);
			BehaviourOption option = new BehaviourOption(myUnit.getCX(), myUnit.getCY(), Game.ActionType.GO_UP);
			option.setRating(getOptionRating(option, action, myDistanceToEnemy.getDistance(), newDistance.getDistance()));
			validActions.add(option);
		}
		if (myUnit.canGoDown()) {
			MinDistanceResult newDistance  = minDistance(myUnit.getCX(), myUnit.getCY() + 1, enemyObjects);
			BehaviourOption option = new BehaviourOption(myUnit.getCX(), myUnit.getCY(), Game.ActionType.GO_DOWN);
			option.setRating(getOptionRating(option, action, myDistanceToEnemy.getDistance(), newDistance.getDistance()));
			validActions.add(option);
		}
		if (myUnit.canGoLeft()) {
			MinDistanceResult newDistance = minDistance(myUnit.getCX() - 1, myUnit.getCY(), enemyObjects);
			BehaviourOption option = new BehaviourOption(myUnit.getCX(), myUnit.getCY(), Game.ActionType.GO_LEFT);
			option.setRating(getOptionRating(option, action, myDistanceToEnemy.getDistance(), newDistance.getDistance()));
			validActions.add(option);
		}
		if (myUnit.canGoRight()) {
			MinDistanceResult newDistance = minDistance(myUnit.getCX() + 1, myUnit.getCY(), enemyObjects);
			BehaviourOption option = new BehaviourOption(myUnit.getCX(), myUnit.getCY(), Game.ActionType.GO_RIGHT);
			option.setRating(getOptionRating(option, action, myDistanceToEnemy.getDistance(), newDistance.getDistance()));
			validActions.add(option);
		}

		return validActions;
	}

	/**
	 * Starts at -1 and raises the rating to 0.8 when the move fits the action. It adds 0.2 when
	 * the target terrain is not owned by this player. Example: APPROACH from 3 to 2 steps onto
	 * unclaimed land gives 0.8 + 0.2 = 1.0. A terrain must exist at the target cell, because
	 * newTerrain is read without a null check.
	 */
	private static double getOptionRating(BehaviourOption option, UnitAction action, int curDistance, int newDistance)
	{
		Unit myUnit = Game.getInstance().getUnit(option.getCX(), option.getCY());
		Player me = myUnit.getOwner();

		Terrain newTerrain = null;
		Unit newUnit = null;
		
		if (option.getAction() == Game.ActionType.GO_UP)
		{
			newTerrain = Game.getInstance().getTerrain(option.getCX(), option.getCY() - 1);
			newUnit = Game.getInstance().getUnit(option.getCX(), option.getCY() - 1);
		}
		if (option.getAction() == Game.ActionType.GO_DOWN)
		{
			newTerrain = Game.getInstance().getTerrain(option.getCX(), option.getCY() + 1);
			newUnit = Game.getInstance().getUnit(option.getCX(), option.getCY() + 1);
		}
		if (option.getAction() == Game.ActionType.GO_LEFT)
		{
			newTerrain = Game.getInstance().getTerrain(option.getCX() - 1, option.getCY());
			newUnit = Game.getInstance().getUnit(option.getCX() - 1, option.getCY());
		}
		if (option.getAction() == Game.ActionType.GO_RIGHT)
		{
			newTerrain = Game.getInstance().getTerrain(option.getCX() + 1, option.getCY());
			newUnit = Game.getInstance().getUnit(option.getCX() + 1, option.getCY());
		}

		// -1 marks a move that does not serve the chosen action. For NONE, the result is about -1,
		// or -0.8 on unclaimed land.
		double rating = -1.0f;
		int distanceChange = newDistance - curDistance;

		if (action == UnitAction.APPROACH && distanceChange < 0)		// approach! yes!
			rating = 0.8;

		if (action == UnitAction.RETREAT && distanceChange > 0)		// retreat! yes!
			rating = 0.8;

		if (action == UnitAction.KEEP_DISTANCE)
		{
			if (distanceChange == 0)	// neutral is ok
				rating = 0.8;
			if (distanceChange > 0 && newTerrain.getOwner() != me)	// if we need to move further away, but can claim further, that's ok!
				rating = 0.8;
		}

		// The bonus also applies to an unwanted move, lifting it from -1 to -0.8.
		if (newTerrain.getOwner() != me)							// nice bonus if new path can be claimed, positive or negative actions
			rating = rating + 0.2;

		// WANDER replaces every earlier value. A cell that is occupied, or is one of this player's
		// own castles, is rejected, and unowned land wins with 1.0.
		if (action == UnitAction.WANDER)
		{ // wandering should prioritize unclaimed terrain
			if (newUnit != null) {
				rating = -1.0f; // cannot move
			} else if (newTerrain instanceof Castle && newTerrain.getOwner() == me) {
				rating = -1.0f; // don't move into own castle while wandering
			} else if (newTerrain.getOwner() != me) { // unclaimed terrain!
				rating = 1.0f;
			} else if (distanceChange < 0) {
				rating = 0.5f; // carry on
			} else if (distanceChange > 0) {
				rating = -0.5f; // try not to back away from enemy
			} else {
				rating = 0.0f; // no change makes no difference
			}
		}
		
		// add some randomness so the same move is not always picked
		rating += (Math.random() * 2 - 1) / 20.0f;
		
		// The returned value includes random noise in the range -0.05 to +0.05, so near ties can
		// break either way.
		return rating;
	}

	/**
	 * Maps the attacker's share of the combined strength onto -1..1. A share of 0.5 gives 0, and a
	 * share of 0.75 gives 0.5. If both strengths are zero, the division gives NaN, and every
	 * comparison with it in getUnitBehaviour is false.
	 */
	private static double attackVictoryRating(Unit attacker, MapObject defender)
	{
		double rating;
        if (defender instanceof Unit) {
        	double myStrength = attacker.getAttack() * attacker.getHealth();
	    	double theirStrength = ((Unit)defender).getDefence() * ((Unit)defender).getHealth(); 
	        rating = (myStrength / (myStrength + theirStrength)) * 2.0f - 1.0f;
        } else {
        	rating = 1.0f;
        }
        return rating;
	}
	
	/**
	 * Mirrors attackVictoryRating, with this unit's defence set against the other unit's attack.
	 */
	private static double defendVictoryRating(Unit defender, MapObject attacker)
	{
		double rating;
        if (attacker instanceof Unit) {
        	double myStrength = defender.getDefence() * defender.getHealth();
	    	double theirStrength = ((Unit)attacker).getAttack() * ((Unit)attacker).getHealth(); 
	    	rating = (myStrength / (myStrength + theirStrength)) * 2.0f - 1.0f;
        } else {
        	rating = 1.0f;
        }
        return rating;
	}
	
	/**
	 * Step 0 tests the start cell itself, and each loop adds one ring of non-water cells. Water
	 * blocks the path, so an enemy across a lake counts as farther away, or is not found within 32
	 * steps.
	 */
	private static MinDistanceResult minDistance(int cX, int cY, Vector<MapObject> objects)
	{
        int step = 0;
        
        Vector<Terrain> stepTerrains = new Vector<Terrain>();
        stepTerrains.add(Game.getInstance().getTerrain(cX, cY));
        
        MapObject closest = terrainGetMapObject(stepTerrains, objects);
        if (closest != null) {
        	return new MinDistanceResult(step, closest);
        }

        // breadth-first search over non-water terrain, up to 32 steps
        while (step < 32) {
        	step++;
            Vector<Terrain> neighbours = findNeighbouringTerrains(stepTerrains);
            closest = terrainGetMapObject(neighbours, objects);
            if (closest != null) {
            	return new MinDistanceResult(step, closest);
            }
            // stepTerrains keeps every visited cell. The next expansion therefore runs from all of
            // them, and its contains checks keep already seen cells out of the new ring.
            stepTerrains.addAll(neighbours);
        }
        
		return new MinDistanceResult(Integer.MAX_VALUE, null);
	}

	/**
	 * Collects the four orthogonal neighbours of every parent cell. It skips null cells, water,
	 * cells already among the parents, and duplicates within this ring.
	 */
	private static Vector<Terrain> findNeighbouringTerrains(Vector<Terrain> parents)
	{
        Vector<Terrain> found = new Vector<Terrain>();
        for (Terrain pt : parents) {
        	Terrain left = Game.getInstance().getTerrain(pt.getCX() - 1, pt.getCY());
        	Terrain right = Game.getInstance().getTerrain(pt.getCX() + 1, pt.getCY());
        	Terrain up = Game.getInstance().getTerrain(pt.getCX(), pt.getCY() - 1);
        	Terrain down = Game.getInstance().getTerrain(pt.getCX(), pt.getCY() + 1);
        	if (left != null && !(left instanceof Water) && !parents.contains(left) && !found.contains(left)) {
        		found.add(left);
        	}
        	if (right != null && !(right instanceof Water) && !parents.contains(right) && !found.contains(right)) {
        		found.add(right);
        	}
        	if (up != null && !(up instanceof Water) && !parents.contains(up) && !found.contains(up)) {
        		found.add(up);
        	}
        	if (down != null && !(down instanceof Water) && !parents.contains(down) && !found.contains(down)) {
        		found.add(down);
        	}
        }
        return found;
	}
	
	/**
	 * Returns the first object sharing a cell with any terrain in the list. Ties at equal distance
	 * go to the earlier terrain, then to the earlier object.
	 */
	private static MapObject terrainGetMapObject(Vector<Terrain> terrains, Vector<MapObject> mos)
	{
        for (Terrain t : terrains) {
        	for (MapObject u : mos) {
        		if (t.getCX() == u.getCX() && t.getCY() == u.getCY()) {
        			return u;
        		}
        	}
        }
        return null;
	}

	/**
	 * Pairs a step count with the object found at that distance. MAX_VALUE with null means nothing
	 * was found.
	 */
	private static class MinDistanceResult {

		public MinDistanceResult(int distance, MapObject mapObject) {
			this.distance = distance;
			this.mapObject = mapObject;
		}
		
		public int getDistance() {
			return distance;
		}

		public MapObject getMapObject() {
			return mapObject;
		}
		
		int distance;
		MapObject mapObject;
	}

    /**
     * The emotion only appears in the debug log line. The movement ratings depend on UnitAction
     * alone.
     */
    private enum UnitEmotion {
        DEFEND_CASTLE,	// force defend castle
        ALWAYS_WIN,		// even favourable
        FEELING_WEAK,	// not great but not dead either
        BETTER_ATTACK,	// on average better to attack
        BETTER_DEFEND,	// on average better to defend
        NONE			// no opinion
    }

    /**
     * NONE still produces rated options, but none of the action-specific bonuses apply to them.
     */
    private enum UnitAction {
        KEEP_DISTANCE,
        APPROACH,
        RETREAT,
        WANDER,
        NONE
    }
}
