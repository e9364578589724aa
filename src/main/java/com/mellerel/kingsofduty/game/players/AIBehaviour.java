/*
 * Plays one computer player's turn on a separate thread. It waits briefly, then repeatedly builds
 * every candidate action: upgrades and castle training rated here, plus unit moves rated by
 * EasyUnitBehaviour or HardUnitBehaviour. It performs the best-rated action and rebuilds the list,
 * because each action changes resources and unit positions. The turn ends when no option is left,
 * the best rating drops below zero, or the game is paused.
 */
package com.mellerel.kingsofduty.game.players;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.MapObject;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.units.Archer;
import com.mellerel.kingsofduty.game.mapobjects.units.Footman;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Class that plans AI behaviour. The plan takes only one turn into consideration (no long term behaviour).
 */
public class AIBehaviour extends Thread {
    /**
     * Ownership checks compare against this reference with !=, so they test object identity.
     */
    private Player player;

    public AIBehaviour(Player player) {
        this.player = player;
    }

    /**
     * Main implementation. Performs the best rated option until no option with a non-negative rating
     * is left or the game is paused, then ends the turn.
     * Movements are followed by a short delay.
     */
    @Override
    public void run() {
        // Any exception, including InterruptedException from the sleeps, is caught and discarded;
        // the loop is then left without performing END_TURN.
        try {
            Thread.sleep(400);
            Vector<BehaviourOption> options = determineOptions();
            // Options are sorted best first, so checking firstElement against zero stops as soon
            // as nothing is rated non-negative.
            while (!options.isEmpty() && options.firstElement().getRating() >= 0 && !Game.getInstance().isPaused()) {
                Game.getInstance().performAction(options.firstElement().getCX(), options.firstElement().getCY(), options.firstElement().getAction());
                // Only the four move actions get the 800 ms pause; training and upgrades follow
                // each other without delay.
                if(options.firstElement().getAction() == Game.ActionType.GO_UP || options.firstElement().getAction() == Game.ActionType.GO_DOWN || options.firstElement().getAction() == Game.ActionType.GO_LEFT || options.firstElement().getAction() == Game.ActionType.GO_RIGHT)
                    Thread.sleep(800);
                // The list is recomputed from scratch after every action rather than reused, since
                // the last action may have spent resources or moved a unit.
                options = determineOptions();
            }
            Game.getInstance().performAction(Game.ActionType.END_TURN);
        } catch (Exception e) {}
    }

    /**
     * Generate a number of choices to perform the current turn.
     * Evaluate all choices for their fitness in the game (the rating of an option)
     * @return a vector of all the options, sorted by rating, best first
     */
    private Vector<BehaviourOption> determineOptions() {
        Vector<BehaviourOption> options = new Vector<BehaviourOption>();

        // Generate all upgrade options for units
        for (Unit unit : Game.getInstance().getUnits()) {
            if (unit.getOwner() != player) continue;
            // Upgrade options are offered only when the stock already covers the cost; rateOption
            // then decides whether the surplus is large enough.
            if(player.getWood()>=unit.getUpgradeAttackWoodCosts()) options.add(new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.UPGRADE_ATTACK));
            if(player.getIron()>=unit.getUpgradeDefenseIronCosts()) options.add(new BehaviourOption(unit.getCX(), unit.getCY(), Game.ActionType.UPGRADE_DEFENCE));
        }

        // Generate all options for castles
        for (Terrain terrain : Game.getInstance().getTerrains()) {
            if (terrain.getOwner() != player) continue;
            if (! (terrain instanceof Castle)) continue;
            // Castles that already hold a unit, of any owner, get no training options.
            if (Game.getInstance().getUnit(terrain.getCX(), terrain.getCY()) != null) continue;
            if(player.hasResources(1,Knight.WOOD_COSTS,Knight.IRON_COSTS)) options.add(new BehaviourOption(terrain.getCX(), terrain.getCY(), Game.ActionType.TRAIN_KNIGHT));
            if(player.hasResources(1,Footman.WOOD_COSTS,Footman.IRON_COSTS)) options.add(new BehaviourOption(terrain.getCX(), terrain.getCY(), Game.ActionType.TRAIN_FOOTMAN));
            if(player.hasResources(1,Archer.WOOD_COSTS,Archer.IRON_COSTS)) options.add(new BehaviourOption(terrain.getCX(), terrain.getCY(), Game.ActionType.TRAIN_ARCHER));
            if(player.hasResources(1,Peasant.WOOD_COSTS,Peasant.IRON_COSTS)) options.add(new BehaviourOption(terrain.getCX(), terrain.getCY(), Game.ActionType.TRAIN_PEASANT));
        }

        // Evaluate all options
        for(BehaviourOption option : options) {
            // Only upgrade and training options exist at this point; move options are added below
            // with ratings already set by the behaviour classes, so they must not be re-rated
            // here.
            option.setRating(rateOption(option));
        }

        // Generate options for units
        for (Unit unit : Game.getInstance().getUnits()) {
            if (unit.getOwner() != player) continue;
            // EASY uses the easy rules; MEDIUM, HARD and INSANE share HardUnitBehaviour; any other
            // difficulty value adds no move options.
            switch (player.getDifficulty()) {
                case Player.EASY_CPU:
                    options.addAll(EasyUnitBehaviour.getUnitBehaviour(unit));
                    break;
                case Player.MEDIUM_CPU:
                case Player.HARD_CPU:
                case Player.INSANE_CPU:
                    options.addAll(HardUnitBehaviour.getUnitBehaviour(unit));
                    break;
            }
        }

        // Sort the options
        Collections.sort(options, new Comparator<BehaviourOption>() {
            @Override
            public int compare(BehaviourOption one, BehaviourOption two) {
                // Returns -1 when the first option rates higher, giving descending order;
                // Collections.sort is stable, so ties keep their insertion order.
                return (one.getRating()>two.getRating())? -1 : ((two.getRating()>one.getRating())? 1 : 0);
            }
        });
        return options;
    }

    /**
     * Rates training and upgrade options.
     */
    private double rateOption(BehaviourOption option) {
        // The counts of own units drive the training ratings, favouring unit types that are rare
        // in the army.
        Vector<MapObject> myUnits = new Vector<MapObject>();
        for(Unit unit : Game.getInstance().getUnits()) {
            if(unit.getOwner() == player) myUnits.add(unit);
        }
        double rating = 0.0;
        // This is used only by the upgrade branches; for training options it is the castle tile
        // and is not read.
        Unit unit = Game.getInstance().getUnit(option.getCX(), option.getCY());
        if(option.getAction() == Game.ActionType.TRAIN_KNIGHT) {
            int knights = 0;
            for(MapObject mo : myUnits) {
                if(mo instanceof Knight) knights++;
            }
            // The denominator is at least 2, so an empty army gives 0 and not a division by zero.
            // Example: 1 knight out of 3 units gives 0.333, so the rating is 1-1.333=-0.333; with
            // no knights it is 1, and at 50% or more it is floored at -1.
            double percentage = ((double) knights )/Math.max(myUnits.size(),2);
            rating = Math.max(-1,1-4*percentage);
        }
        if(option.getAction() == Game.ActionType.TRAIN_FOOTMAN) {
            int footmans = 0;
            for(MapObject mo : myUnits) {
                if(mo instanceof Footman) footmans++;
            }
            double percentage = ((double) footmans )/Math.max(myUnits.size(),2);
            rating = Math.max(-1,1-4*percentage);
        }
        if(option.getAction() == Game.ActionType.TRAIN_ARCHER) {
            int archers = 0;
            for(MapObject mo : myUnits) {
                if(mo instanceof Archer) archers++;
            }
            double percentage = ((double) archers )/Math.max(myUnits.size(),2);
            rating = Math.max(-1,1-4*percentage);
        }
        if(option.getAction() == Game.ActionType.TRAIN_PEASANT) {
            int peasants = 0;
            for(MapObject mo : myUnits) {
                if(mo instanceof Peasant) peasants++;
            }
            double percentage = ((double) peasants)/Math.max(myUnits.size(),2);
            rating = Math.max(-1,1-4*percentage);
        }
        if(option.getAction() == Game.ActionType.UPGRADE_ATTACK) {
            // The wood left after paying, divided by 25, minus 1, clamped to [-1,1]. Example: wood
            // 60 and cost 10 leaves 50, so -1+2=1; a surplus below 25 is negative and is never
            // performed.
            rating = Math.max(-1,Math.min(1,-1+(player.getWood()-unit.getUpgradeAttackWoodCosts())/25.0d));
        }
        if(option.getAction() == Game.ActionType.UPGRADE_DEFENCE) {
            // Same scale for defence upgrades, using iron: a surplus of exactly 25 rates 0.
            rating = Math.max(-1,Math.min(1,-1+(player.getIron()-unit.getUpgradeDefenseIronCosts())/25.0d));
        }
        // Adds uniform noise in [-0.05,0.05) so that options with equal ratings do not always
        // resolve the same way.
        rating += (2.0d*(Math.random()-0.5)/20);
        return rating;
    }
}
