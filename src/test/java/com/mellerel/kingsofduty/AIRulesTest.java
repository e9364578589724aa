/*
 * Tests the computer players' choices by building games directly with GameDriver.newGame, with
 * blue at a chosen difficulty, yellow human and the map index fixed at 0. END_TURN hands blue the
 * turn while the game stays paused, so each test can set the board up first. It owns terrain, adds
 * stock through repeated dailyResourcesProduction calls and places units with GameDriver.place.
 * Then it either unpauses so blue's whole turn runs on its own thread, or asks EasyUnitBehaviour
 * or HardUnitBehaviour directly for a unit's rated options. The assertions treat a negative rating
 * as a move that is ruled out and a non-negative one as allowed.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;
import com.mellerel.kingsofduty.game.players.BehaviourOption;
import com.mellerel.kingsofduty.game.players.EasyUnitBehaviour;
import com.mellerel.kingsofduty.game.players.HardUnitBehaviour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The computer players' choices, through the game's own classes. Blue is the computer player and
 * yellow a human; END_TURN while paused hands blue its turn without starting its thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AIRulesTest {

    /**
     * Every call passes map index 0, so the tile coordinates used by the tests below always refer
     * to one map layout. Red and green get 0, which leaves blue and yellow as the only players.
     */
    private static Game blueTurn(int blue) {
        Game game = GameDriver.newGame(blue, 0, 0, Player.HUMAN, 0);
        game.performAction(Game.ActionType.END_TURN);
        return game;
    }

    /** Lets blue's computer player play its turn on its own thread until the turn is yellow's. */
    private static void playBlueTurn(final Game game) {
        game.unpause();
        GameDriver.waitFor("blue's turn to end", () -> game.getCurrentPlayer().getColor() == Player.YELLOW);
    }

    /**
     * Returns the rating of the first option whose action matches. If the behaviour offered no
     * such option, it fails the test instead of falling back to a default.
     */
    private static double rating(List<BehaviourOption> options, Game.ActionType action) {
        for (BehaviourOption option : options) {
            if (option.getAction() == action) {
                return option.getRating();
            }
        }
        throw new AssertionError("no option " + action);
    }

    @Test
    public void trainingSpreadsTheUnitTypes() {
        Game game = blueTurn(Player.EASY_CPU);
        Player blue = game.getCurrentPlayer();
        for (Terrain t : game.getTerrains()) {
            // farms away from the castle, so the first unit can leave it for unclaimed land
            if (t instanceof Farm && t.getCX() + t.getCY() > 1) {
                t.setOwner(blue);
            }
        }
        // Forty days of production give blue enough stock to train several units in one turn.
        for (int day = 0; day < 40; day++) {
            blue.dailyResourcesProduction();
        }
        playBlueTurn(game);
        // The first four units in the game's list must all be of different classes. A repeated
        // class among them fails the assertFalse below.
        List<Class<?>> trained = new ArrayList<Class<?>>();
        for (Unit unit : game.getUnits()) {
            if (trained.size() < 4) {
                assertFalse(trained.contains(unit.getClass()));
                trained.add(unit.getClass());
            }
        }
        // A turn that trains only one unit fails here, even though the loop above would accept it.
        assertTrue(trained.size() >= 2);
    }

    @Test
    public void upgradesNeedWoodOrIronToSpare() {
        Game game = blueTurn(Player.MEDIUM_CPU);
        Player blue = game.getCurrentPlayer();
        Unit poor = new Peasant(2, 2, blue);
        GameDriver.place(poor);
        playBlueTurn(game);
        // Exact comparison with delta 0. Without extra stock, the peasant keeps its starting
        // attack of 5 and defence of 10.
        assertEquals(5, poor.getAttack(), 0);
        assertEquals(10, poor.getDefence(), 0);

        // A fresh game is built so the first game's stock and units do not carry into the rich
        // case.
        game = blueTurn(Player.MEDIUM_CPU);
        blue = game.getCurrentPlayer();
        Unit rich = new Peasant(2, 2, blue);
        GameDriver.place(rich);
        for (int day = 0; day < 60; day++) {
            blue.dailyResourcesProduction();
        }
        playBlueTurn(game);
        assertTrue(rich.getAttack() > 5);
        assertTrue(rich.getDefence() > 10);
    }

    @Test
    public void easyUnitNeverStepsOntoItsOwnCastle() {
        Game game = blueTurn(Player.EASY_CPU);
        // The knight stands one tile right of (0, 0), so GO_LEFT is the step the test name
        // forbids. Right and down must stay open.
        Unit knight = new Knight(1, 0, game.getCurrentPlayer());
        GameDriver.place(knight);
        List<BehaviourOption> options = EasyUnitBehaviour.getUnitBehaviour(knight);
        assertTrue(rating(options, Game.ActionType.GO_LEFT) < 0);
        assertTrue(rating(options, Game.ActionType.GO_RIGHT) >= 0);
        assertTrue(rating(options, Game.ActionType.GO_DOWN) >= 0);
    }

    @Test
    public void hardUnitApproachesOrKeepsAwayByTheOdds() {
        Game game = blueTurn(Player.HARD_CPU);
        // Index 1 is yellow, because red and green were left out.
        Player yellow = game.getPlayers().get(1);
        Unit knight = new Knight(2, 2, game.getCurrentPlayer());
        GameDriver.place(knight);
        // The enemy peasant is two tiles below the knight, so GO_DOWN is the approach and the
        // other three directions lead away.
        GameDriver.place(new Peasant(2, 4, yellow));
        List<BehaviourOption> options = HardUnitBehaviour.getUnitBehaviour(knight);
        assertTrue(rating(options, Game.ActionType.GO_DOWN) >= 0);
        for (Game.ActionType away : new Game.ActionType[]{Game.ActionType.GO_UP, Game.ActionType.GO_LEFT, Game.ActionType.GO_RIGHT}) {
            assertTrue(rating(options, away) < 0);
        }

        game = blueTurn(Player.HARD_CPU);
        yellow = game.getPlayers().get(1);
        Unit weak = new Peasant(2, 2, game.getCurrentPlayer());
        // Health 3 turns the odds against the peasant. With the roles swapped, the expected
        // ratings flip: down is ruled out and the other three directions stay open.
        weak.setHealth(3);
        GameDriver.place(weak);
        GameDriver.place(new Knight(2, 4, yellow));
        options = HardUnitBehaviour.getUnitBehaviour(weak);
        assertTrue(rating(options, Game.ActionType.GO_DOWN) < 0);
        for (Game.ActionType away : new Game.ActionType[]{Game.ActionType.GO_UP, Game.ActionType.GO_LEFT, Game.ActionType.GO_RIGHT}) {
            assertTrue(rating(options, away) >= 0);
        }
    }

    @Test
    public void hardUnitWandersWhenNoEnemyIsInReach() {
        Game game = blueTurn(Player.HARD_CPU);
        Player blue = game.getCurrentPlayer();
        for (Terrain t : game.getTerrains()) {
            // Handing every castle to blue leaves no enemy castle on the map.
            if (t instanceof Castle) {
                t.setOwner(blue);
            }
        }
        Unit knight = GameDriver.place(new Knight(2, 2, blue));
        List<BehaviourOption> options = HardUnitBehaviour.getUnitBehaviour(knight);
        // With no enemy in reach, the knight is still offered four options, and going down must
        // rate above zero.
        assertEquals(4, options.size());
        assertTrue(rating(options, Game.ActionType.GO_DOWN) > 0);
    }
}
