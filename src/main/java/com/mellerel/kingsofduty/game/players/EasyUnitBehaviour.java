/*
 * Produces rated move options for one unit under the easy rules. Each rating starts at 1 and is
 * scaled by the target terrain, castles, attack odds against an occupying unit, that unit's
 * distance to the player's own castles, approach toward enemies, and low health. It is clamped to
 * [0,2] and shifted down by 1 with small noise, so AIBehaviour only performs moves whose scaled
 * rating is about 1 or more. Distances are breadth-first steps over non-water tiles, capped at 32.
 */
package com.mellerel.kingsofduty.game.players;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.MapObject;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import java.util.Vector;

/**
 * Determine the behaviour for all units for easy AI.
 */
public class EasyUnitBehaviour {
    /**
     * Adds one option per direction the unit can go, each rated immediately.
     */
    public static Vector<BehaviourOption> getUnitBehaviour(Unit unit) {
        Vector<BehaviourOption> options = new Vector<BehaviourOption>();
        if (unit.canGoUp()) {
            BehaviourOption option =  new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.GO_UP);
            option.setRating(getOptionRating(option));
            options.add(option);
        }
        if (unit.canGoDown()) {
            BehaviourOption option = new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.GO_DOWN);
            option.setRating(getOptionRating(option));
            options.add(option);
        }
        if (unit.canGoLeft()) {
            BehaviourOption option = new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.GO_LEFT);
            option.setRating(getOptionRating(option));
            options.add(option);
        }
        if (unit.canGoRight()) {
            BehaviourOption option = new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.GO_RIGHT);
            option.setRating(getOptionRating(option));
            options.add(option);
        }
        return options;
    }

    private static double getOptionRating(BehaviourOption option) {
        // The option must point at a tile holding a unit, because its owner is read at once.
        Unit unit = Game.getInstance().getUnit(option.getCX(), option.getCY());
        Player player = unit.getOwner();

        Vector<MapObject> enemyObjects = new Vector<MapObject>();
        Vector<MapObject> myUnits = new Vector<MapObject>();
        Vector<MapObject> myCastles = new Vector<MapObject>();
        for (Unit u : Game.getInstance().getUnits()) {
            // Enemy objects are every unit not owned by this player plus every castle not owned by
            // it, including castles with any other or no owner.
            if(u.getOwner() != player) enemyObjects.add(u);
            else myUnits.add(u);
        }
        for (Terrain terrain : Game.getInstance().getTerrains()) {
            if (terrain instanceof Castle) {
                if(terrain.getOwner() != player) enemyObjects.add(terrain);
                else myCastles.add(terrain);
            }
        }

        // 1 is neutral: after the final shift by -1 it lands near 0, the threshold AIBehaviour
        // uses.
        double rating = 1;
        Terrain newTerrain = null;
        Unit newUnit = null;
        if(option.getAction() == Game.ActionType.GO_UP) {
            // Up decreases cY and down increases it, matching the neighbour lookups in
            // findNeighbouringTerrains.
            newTerrain = Game.getInstance().getTerrain(option.getCX(), option.getCY()-1);
            newUnit = Game.getInstance().getUnit(option.getCX(), option.getCY()-1);
        }
        if(option.getAction() == Game.ActionType.GO_DOWN) {
            newTerrain = Game.getInstance().getTerrain(option.getCX(), option.getCY()+1);
            newUnit = Game.getInstance().getUnit(option.getCX(), option.getCY()+1);
        }
        if(option.getAction() == Game.ActionType.GO_LEFT) {
            newTerrain = Game.getInstance().getTerrain(option.getCX()-1, option.getCY());
            newUnit = Game.getInstance().getUnit(option.getCX()-1, option.getCY());
        }
        if(option.getAction() == Game.ActionType.GO_RIGHT) {
            newTerrain = Game.getInstance().getTerrain(option.getCX()+1, option.getCY());
            newUnit = Game.getInstance().getUnit(option.getCX()+1, option.getCY());
        }
        // Easy players can be distracted by farms, forests and mountains on the way
        double newLandAdjustment = 0;
        // Farms pull harder when little food is unused: 0 gives 2 and 4 gives 0. Forest and
        // mountain use stock/40, so wood 40 gives 1; tiles with no resources left get no pull.
        if(newTerrain instanceof Farm) newLandAdjustment = 2-player.getFoodUnused()/2.0d;
        if(newTerrain instanceof Forest && newTerrain.getResourcesLeft()>0) newLandAdjustment = 2-player.getWood()/40.0d;
        if(newTerrain instanceof Mountain && newTerrain.getResourcesLeft()>0) newLandAdjustment = 2-player.getIron()/40.0d;
        // Off-map targets are excluded by canGo*, so newTerrain is read without a null check.
        // Terrain not owned by the player is multiplied by at least 1.1; on own terrain only
        // peasants are affected, and with no pull the factor is 0.8.
        if(newTerrain.getOwner() != player) {
            // Try to enter enemy terrain if possible
            rating *= Math.max(1.1,newLandAdjustment);
        } else if(unit instanceof Peasant) {
            // Peasants may also move over own farms, forests and mountains
            rating *= Math.max(0.8,newLandAdjustment);
        }
        // Own castles are not entered, enemy castles are preferred
        if (newTerrain instanceof Castle) {
            // An own castle multiplies by 0, and the later multiplications keep it 0, so the final
            // rating is about -1 and the move is never performed.
            if(newTerrain.getOwner() != player) rating *= 2;
            else rating *= 0;
        }
        // This clamp bounds the terrain part to [0,2] before the attack factors are applied.
        rating = Math.min(2,Math.max(0,rating));
        if(newUnit!=null) {
            // If you wish to attack an enemy
            rating *= battleVictoryRating(unit, newUnit);
            // If that enemy is close to one of your castles
            int minDistanceMyCastle = minDistance(newUnit.getCX(), newUnit.getCY(), myCastles);
            int myDistanceMyCastle = minDistance(unit.getCX(), unit.getCY(), myCastles);
            // Distance 1 means the enemy stands on a tile next to an own castle. Distances above
            // 3, or no reachable castle (MAX_VALUE), leave the rating unchanged.
            if(minDistanceMyCastle == 3) {
                // Attack enemies approaching your castles
                rating *= 1.25;
            } else if(minDistanceMyCastle == 2) {
                // Attack enemies nearby, more eagerly if you are not right next to the castle yourself
                if(myDistanceMyCastle==1) rating *= 1.25;
                else rating *= 2;
            } else if(minDistanceMyCastle == 1) {
                // Attack all if very nearby
                rating *= 5;
            }
        } else {
            // Prefer moves that get closer to enemies
            int curMinDistanceToEnemy = minDistance(option.getCX(), option.getCY(), enemyObjects);
            // If the move neither shortens nor changes the path to the nearest enemy, including
            // when both searches return MAX_VALUE, there is no bonus.
            int newMinDistanceToEnemy = minDistance(newTerrain.getCX(), newTerrain.getCY(), enemyObjects);
            if(newMinDistanceToEnemy<curMinDistanceToEnemy) rating *= 1.1;
        }
        // Avoid further weakening yourself if possible
        if(unit.getHealth()<=5) rating *= 0.8;

        rating = Math.min(2,Math.max(0,rating));
        // The result lies in [-1.05,1.05]. Example: a plain step onto enemy terrain gives
        // 1×1.1=1.1, which becomes about 0.1, so it is chosen.
        rating += (2.0d*(Math.random()-0.5)/20) - 1;
        return rating;
    }

    private static double battleVictoryRating (Unit attacker, Unit defender) {
        double attackStrength = attacker.getAttack()*attacker.getHealth();
        double defenceStrength =  defender.getDefence()*defender.getHealth();
        // Each side's share of attack×health versus defence×health, scaled to [0,2]. Example:
        // attack 20 with health 10 (200) against defence 10 with health 10 (100) gives
        // 200/300×2≈1.33.
        return (attackStrength/(attackStrength+defenceStrength))*2;
    }

    /**
     * Find the closest MapObject (castle or unit) to a given location
     * @param cX Tile x position
     * @param cY Tile y position
     * @param mos List of mapobjects to look for
     * @return integer indicating distance. The higher means the further away
     */
    private static int minDistance(int cX, int cY, Vector<MapObject> mos) {
        // Counts breadth-first rings: each loop expands the whole visited set by one step and
        // tests only the new ring. A target two open tiles away is found on the second ring and
        // returns 2. After 32 rings without a hit, the result is Integer.MAX_VALUE.
        int result = 0;
        Vector<Terrain> visitedTerrain = new Vector<Terrain>();
        visitedTerrain.add(Game.getInstance().getTerrain(cX, cY));
        while (true) {
            result++;
            Vector<Terrain> neighbouringTerrains = findNeighbouringTerrains(visitedTerrain);

            if(terrainHasMapObject(neighbouringTerrains, mos)) break;
            visitedTerrain.addAll(neighbouringTerrains);
            if(result>=32) { result = Integer.MAX_VALUE; break; }
        }
        return result;
    }

    /**
     * Collects four-way neighbours of every input tile, skipping off-map (null) tiles, Water,
     * tiles already in the input and duplicates. Water therefore blocks paths, and searches route
     * around it.
     */
    private static Vector<Terrain> findNeighbouringTerrains(Vector<Terrain> terrains) {
        Vector<Terrain> neighbouringTerrains = new Vector<Terrain>();
        for (Terrain terrain : terrains) {
            Terrain left = Game.getInstance().getTerrain(terrain.getCX() - 1, terrain.getCY());
            Terrain right = Game.getInstance().getTerrain(terrain.getCX() + 1, terrain.getCY());
            Terrain up = Game.getInstance().getTerrain(terrain.getCX(), terrain.getCY() - 1);
            Terrain down = Game.getInstance().getTerrain(terrain.getCX(), terrain.getCY() + 1);
            if (left != null && !(left instanceof Water) && !terrains.contains(left) && !neighbouringTerrains.contains(left))
                neighbouringTerrains.add(left);
            if (right != null && !(right instanceof Water) && !terrains.contains(right) && !neighbouringTerrains.contains(right))
                neighbouringTerrains.add(right);
            if (up != null && !(up instanceof Water) && !terrains.contains(up) && !neighbouringTerrains.contains(up))
                neighbouringTerrains.add(up);
            if (down != null && !(down instanceof Water) && !terrains.contains(down) && !neighbouringTerrains.contains(down))
                neighbouringTerrains.add(down);
        }
        return neighbouringTerrains;
    }

    private static boolean terrainHasMapObject(Vector<Terrain> terrains, Vector<MapObject> mos) {
        for (Terrain terrain : terrains) {
            for (MapObject mo : mos) {
                // Matches on tile coordinates only, so units and castles are found the same way.
                if (terrain.getCX() == mo.getCX() && terrain.getCY() == mo.getCY()) return true;
            }
        }
        return false;
    }
}
