/*
 * Checks the core rules by calling the game classes directly, with each test building its own game
 * through GameDriver.newGame instead of the menus. Map generation is checked over every map index,
 * and movement and healing on a hand-placed board. Battle outcomes are checked through
 * Game.determineWinner, then daily production and a forest running out.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.content.Maps;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;
import com.mellerel.kingsofduty.game.mapobjects.units.Archer;
import com.mellerel.kingsofduty.game.mapobjects.units.Footman;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a game rests on, through the game's own classes: map generation, unit movement,
 * battles, production and resources. The app is launched once for all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void mapGenerationPlacesCastlesWaterAndBalancedLand() {
        // Even map indexes are built with 4 as the second argument and odd ones with 0, and the
        // assertions expect three players for the first and two for the second.
        for (int map = 0; map < Maps.WATER.length; map++) {
            Game game = GameDriver.newGame(1, map % 2 == 0 ? 4 : 0, 0, 2, map);
            assertEquals(map % 2 == 0 ? 3 : 2, game.getPlayers().size());
            assertEquals(Player.BLUE, game.getPlayers().get(0).getColor());
            assertEquals(game.getPlayers().get(0), game.getTerrain(0, 0).getOwner());
            assertEquals(game.getPlayers().get(1), game.getTerrain(5, 0).getOwner());
            assertNull(game.getTerrain(0, 5).getOwner());
            assertEquals(map % 2 == 0, game.getTerrain(5, 5).getOwner() != null);
            assertEquals(36, game.getTerrains().size());
            int[][] counts = new int[4][3];
            for (int y = 0; y <= Game.MAX_Y; y++) {
                for (int x = 0; x <= Game.MAX_X; x++) {
                    Terrain t = game.getTerrain(x, y);
                    assertNotNull(t);
                    boolean corner = (x == 0 || x == 5) && (y == 0 || y == 5);
                    assertEquals(corner, t instanceof Castle);
                    assertEquals(Maps.isWater(map, x, y), t instanceof Water);
                    int type = t instanceof Farm ? 0 : t instanceof Forest ? 1 : t instanceof Mountain ? 2 : -1;
                    if (type >= 0) {
                        // The quadrant index adds 1 for x above 2 and 2 for y above 2, so (4,1)
                        // falls in quadrant 1, (1,4) in 2 and (4,4) in 3; castles and water count
                        // in none.
                        counts[(x <= 2 ? 0 : 1) + (y <= 2 ? 0 : 2)][type]++;
                    }
                }
            }
            // each land type takes at most a third (rounded up) of a quadrant's free tiles
            for (int[] quadrant : counts) {
                // Dividing by 3.0 keeps the fraction before rounding up: with 7 free tiles the
                // limit is 3, where integer division would give 2.
                int free = quadrant[0] + quadrant[1] + quadrant[2];
                for (int type : quadrant) {
                    assertTrue("map " + map, type <= Math.ceil(free / 3.0));
                }
            }
        }
    }

    @Test
    public void eachColourConstantGivesItsOwnDisplayColour() {
        Color yellow = Player.COLORS[Player.YELLOW];
        Color red = Player.COLORS[Player.RED];
        Color green = Player.COLORS[Player.GREEN];
        assertTrue(yellow.getRed() > 0.9f && yellow.getGreen() > 0.9f && yellow.getBlue() < 0.1f);
        assertTrue(red.getRed() > 0.9f && red.getGreen() < 0.1f);
        assertTrue(green.getGreen() > 0.9f && green.getRed() < 0.1f);
    }

    @Test
    public void unitsMoveOnceAttackOnceAvoidWaterAndFriendsAndHeal() {
        Game game = GameDriver.newGame(1, 0, 0, 1, 1);
        game.startGame();
        Player blue = game.getCurrentPlayer();
        Player yellow = game.getPlayers().get(1);
        // map 2 (index 1): water on (2,2), (3,2), (2,3), (3,3)
        Unit knight = GameDriver.place(new Knight(1, 2, blue));
        Unit friend = GameDriver.place(new Peasant(1, 1, blue));
        Unit enemy = GameDriver.place(new Footman(1, 3, yellow));
        Unit enemyAway = GameDriver.place(new Archer(4, 4, yellow));
        // From (1,2), right is water at (2,2) and up is blue's own peasant, while down holds the
        // yellow footman and is allowed as an attack.
        assertFalse(knight.canGoRight());
        assertFalse(knight.canGoUp());
        assertTrue(knight.canGoLeft());
        assertTrue(knight.canGoDown());
        // The archer's up tile (4,3) is free land, so its refusal comes from the archer being
        // yellow's while blue has the turn.
        assertFalse(enemyAway.canGoUp());

        // After its one move the knight may not go up to the free (0,1) either.
        knight.goLeft();
        assertEquals(0, knight.getCX());
        assertTrue(knight.hasMoved());
        assertFalse(knight.canGoUp());
        assertFalse(knight.canGoLeft());

        // The peasant steps into the tile the knight left. Its goRight is then refused, yet an
        // attack down on the footman is still allowed after the move.
        friend.goDown();
        friend.goRight();
        assertEquals(1, friend.getCX());
        assertEquals(2, friend.getCY());
        assertTrue(friend.canGoDown());
        friend.goDown();
        assertTrue(friend.hasAttacked());
        assertFalse(friend.canGoDown() || friend.canGoLeft() || friend.canGoUp());
        // True only when exactly one of the two units is left after the battle.
        assertTrue(game.getUnits().contains(friend) != game.getUnits().contains(enemy));

        // a new turn heals 1 after a move, else 2, up to 10, and allows a move again
        knight.setHealth(5);
        // Traced: 5 becomes 6 because the knight moved; the next turn, with no move, takes 6 to 8;
        // from 9 the gain stops at 10.
        knight.newTurn();
        assertEquals(6, knight.getHealth());
        assertTrue(knight.canGoUp());
        knight.newTurn();
        assertEquals(8, knight.getHealth());
        knight.setHealth(9);
        knight.newTurn();
        assertEquals(10, knight.getHealth());
    }

    @Test
    public void battleWinnerKeepsHealthAndLoserHasNone() {
        Game game = GameDriver.newGame(1, 0, 0, 1, 0);
        Player blue = game.getPlayers().get(0);
        Player yellow = game.getPlayers().get(1);
        // Attacker health cycles from 1 to 10 as i % 10 + 1, each value twenty times, with fresh
        // units every round so one battle cannot affect the next.
        for (int i = 0; i < 200; i++) {
            Unit attacker = new Knight(1, 1, blue);
            Unit defender = new Footman(1, 2, yellow);
            attacker.setHealth(1 + i % 10);
            boolean attackerWins = Game.determineWinner(attacker, defender);
            Unit winner = attackerWins ? attacker : defender;
            Unit loser = attackerWins ? defender : attacker;
            assertTrue(winner.getHealth() >= 1 && winner.getHealth() <= 10);
            assertTrue(loser.getHealth() <= 0);
        }
        Unit strong = new Knight(1, 1, blue);
        Unit weak = new Peasant(1, 2, yellow);
        weak.setHealth(1);
        assertTrue(Game.determineWinner(strong, weak));
        assertTrue(strong.getHealth() >= 9);
        weak = new Peasant(1, 2, yellow);
        weak.setHealth(1);
        assertFalse(Game.determineWinner(weak, new Knight(1, 1, blue)));
    }

    @Test
    public void productionResourcesAndDepletion() {
        Game game = GameDriver.newGame(1, 4, 5, 0, 0);
        Player blue = game.getPlayers().get(0);
        Player hard = game.getPlayers().get(1);
        Player insane = game.getPlayers().get(2);
        assertEquals(Player.HARD_CPU, hard.getDifficulty());
        Forest forest = null;
        Mountain mountain = null;
        for (Terrain t : game.getTerrains()) {
            if (t instanceof Forest && forest == null) {
                forest = (Forest) t;
            }
            if (t instanceof Mountain && mountain == null) {
                mountain = (Mountain) t;
            }
        }

        // Before any production blue holds 24 wood and 24 iron; a first argument of 1 passes and 2
        // fails.
        assertTrue(blue.hasResources(0, 0, 0));
        assertTrue(blue.hasResources(1, 24, 24));
        assertFalse(blue.hasResources(1, 25, 0));
        assertFalse(blue.hasResources(2, 0, 0));
        blue.dailyResourcesProduction();
        assertEquals(25, blue.getWood());
        assertEquals(25, blue.getIron());

        forest.setOwner(blue);
        mountain.setOwner(blue);
        GameDriver.place(new Peasant(forest.getCX(), forest.getCY(), blue));
        blue.dailyResourcesProduction();
        // The day adds the forest's 2 wood and the mountain's 1 iron to the 1 each seen before,
        // and each tile's store drops by what it gave; the placed peasant takes blue's one food.
        assertEquals(25 + 2 + 1, blue.getWood());
        assertEquals(25 + 1 + 1, blue.getIron());
        assertEquals(48, forest.getResourcesLeft());
        assertEquals(49, mountain.getResourcesLeft());
        assertEquals(1, blue.getFoodUsed());
        assertFalse(blue.hasResources(1, 0, 0));

        forest.setOwner(hard);
        mountain.setOwner(insane);
        hard.dailyResourcesProduction();
        insane.dailyResourcesProduction();
        // The same tiles give more to the other two players: 3 wood to hard where blue got 2, and
        // 2 iron to insane where blue got 1. Both start from 24.
        assertEquals(24 + 3 + 1, hard.getWood());
        assertEquals(24 + 2 + 1, insane.getIron());
        for (int day = 0; day < 30; day++) {
            hard.dailyResourcesProduction();
        }
        // 48 - 3 leaves 45, which empties in 15 days at 3 a day, well inside the 30; once empty
        // the forest produces 0 and shows frame 4.
        assertEquals(0, forest.getResourcesLeft());
        assertEquals(0, forest.getProduction());
        assertEquals(4, ((org.andengine.entity.sprite.TiledSprite) forest.getSprite()).getCurrentTileIndex());
    }
}
