/*
 * Keeps one match at a time as a static instance on a 6×6 grid: the constructor disposes any
 * earlier match, setScene must come before generateMap, and draw and startGame follow. generateMap
 * puts a castle in each corner, places water from Maps and fills the other tiles with random
 * farms, forests and mountains per quadrant. Touch input and the computer players both go through
 * performAction, which keeps the active tile in activeCX/activeCY, moves, trains and upgrades
 * units, and passes the turn in player order. castleLost removes a player who has no castle left
 * and ends the match once it pauses.
 */
package com.mellerel.kingsofduty.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.content.Maps;
import com.mellerel.kingsofduty.game.mapobjects.Border;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.actions.Arrow;
import com.mellerel.kingsofduty.game.mapobjects.actions.Selection;
import com.mellerel.kingsofduty.game.mapobjects.special.ReusableSprite;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;
import com.mellerel.kingsofduty.game.mapobjects.units.Archer;
import com.mellerel.kingsofduty.game.mapobjects.units.Footman;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;
import com.mellerel.kingsofduty.game.stats.Stats;
import com.mellerel.kingsofduty.scenes.GameScene;

import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

import org.andengine.entity.text.Text;

public class Game {
	private static Game instance;
	/**
	 * Makes generateMap run only once per instance.
	 */
	private boolean initialized = false;
	
	/**
	 * Highest coordinates, inclusive, so the grid runs 0..5 on each axis and holds 36 tiles.
	 */
	public static final int MAX_X = 5;
	public static final int MAX_Y = 5;
	
	private ResourcesManager rm;
	private GameScene scene;
	
	/**
	 * Starts true, so the newTurnBehaviour call made by startGame does not run the player's
	 * behaviour; unpause runs it right after.
	 */
	private boolean paused = true;
	
	/**
	 * Sorted by color at the end of generateMap; its order is the turn order, and players leave it
	 * in castleLost.
	 */
	private Vector<Player> players = new Vector<Player>();

	private Vector<Terrain> terrains = new Vector<Terrain>();

	private Vector<Unit> units = new Vector<Unit>();
	private Vector<Border> borders = new Vector<Border>();
	
	private Text foodText;
	private Text woodText;
	private Text ironText;
	private ReusableSprite selectionSprite;
	private ReusableSprite upSprite;
	private ReusableSprite downSprite;
	private ReusableSprite leftSprite;
	private ReusableSprite rightSprite;
	
	private Player currentPlayer;
	
	/**
	 * A value above 0 gives that corner castle a Player, created with this value; otherwise the
	 * castle starts with no owner.
	 */
	private int bluePlayer;
	private int redPlayer;
	private int greenPlayer;
	private int yellowPlayer;
	private int mapIndex;
	
	private int campaignLevel;

	/**
	 * Tile that the no-coordinate performAction works on; set by the three-argument overload and
	 * by each SELECT of a moved unit.
	 */
	private int activeCX;
	private int activeCY;
	
	/**
	 * Actions handled by performAction; the menu ones (SELECT, DESELECT, TRAIN_UNIT, UPGRADE_UNIT)
	 * are ignored for computer players.
	 */
	public enum ActionType {
		NONE, SELECT, DESELECT, TRAIN_UNIT, TRAIN_KNIGHT, TRAIN_FOOTMAN, TRAIN_ARCHER, TRAIN_PEASANT, GO_LEFT, GO_RIGHT, GO_UP, GO_DOWN,
		UPGRADE_UNIT, UPGRADE_ATTACK, UPGRADE_DEFENCE, END_TURN
	}

	public static Game getInstance() {
		return instance;
	}
	
	/**
	 * An earlier match is disposed before instance is replaced, so its sprites leave its scene;
	 * disposeGame also sets instance to null before this constructor sets it.
	 */
	public Game(int bluePlayer, int redPlayer, int greenPlayer, int yellowPlayer, int mapIndex, int campaignLevel) {
		if(Game.getInstance() != null) {
			Game.getInstance().disposeGame();
		}
		this.bluePlayer = bluePlayer;
		this.redPlayer = redPlayer;
		this.greenPlayer = greenPlayer;
		this.yellowPlayer = yellowPlayer;
		this.mapIndex = mapIndex;
		this.campaignLevel = campaignLevel;
		Game.instance = this;
		this.rm = ResourcesManager.getInstance();
	}
	
	/**
	 * Detaches every map object, HUD text and action sprite from the scene, empties the lists and
	 * clears the instance; it needs scene to have been set.
	 */
	private void disposeGame() {
		for(Terrain t : terrains) {
			this.scene.removeMapObject(t);
		}
		terrains.clear();
		
		for(Unit u : units) {
			this.scene.removeMapObject(u);
		}
		units.clear();
		
		for(Border b : borders) {
			this.scene.removeMapObject(b);
		}
		borders.clear();
		
		players.clear();
		
		this.scene.removeEntity(this.selectionSprite);
		this.scene.removeEntity(this.upSprite);
		this.scene.removeEntity(this.downSprite);
		this.scene.removeEntity(this.leftSprite);
		this.scene.removeEntity(this.rightSprite);
		
		this.scene.removeEntity(this.foodText);
		this.scene.removeEntity(this.woodText);
		this.scene.removeEntity(this.ironText);
		this.disableEndTurnButton();
		
		instance = null;
	}
	
	//generate the map
	public void generateMap() {
		if(initialized) {
			return;
		}
		initialized = true;

		//initialize the HUD
		foodText = new Text(45, 16, rm.font_title_small, "", 10, rm.vbom);
		woodText = new Text(45 + 100, 16, rm.font_title_small, "", 10, rm.vbom);
		ironText = new Text(45 + 200, 16, rm.font_title_small, "", 10, rm.vbom);
		
		this.selectionSprite = new Selection(0, 0);
		this.upSprite = new Arrow(0, 0, ActionType.GO_UP);
		
		this.downSprite = new Arrow(0, 0, ActionType.GO_DOWN);
		this.leftSprite = new Arrow(0, 0, ActionType.GO_LEFT);
		this.rightSprite = new Arrow(0, 0, ActionType.GO_RIGHT);
		
		this.scene.attachChild(this.foodText);
		this.scene.attachChild(this.woodText);
		this.scene.attachChild(this.ironText);
		this.scene.attachChild(this.selectionSprite);
		this.scene.attachChild(this.upSprite);
		this.scene.attachChild(this.downSprite);
		this.scene.attachChild(this.leftSprite);
		this.scene.attachChild(this.rightSprite);
		
		//generate castle locations and terrain
		Terrain terrain;
		
		// Free tiles per quadrant. Integer halves give 2, so x and y 0..2 form one side and 3..5
		// the other, making each quadrant 3×3.
		int q1=0, q2=0, q3=0, q4=0;
		for(int y=0; y<=MAX_Y; y++) {
			for(int x=0; x<=MAX_X; x++) {
				terrain = null;
				
				if(x == 0 && y == 0) {
					//team blue
					if(bluePlayer > 0) {
						Player p = new Player(Player.BLUE, bluePlayer);
						players.add(p);
						terrain = new Castle(x, y, p);
					}
					else {
						terrain = new Castle(x, y, null);
					}
				}
				else if(x == MAX_X && y == 0) {
					//team yellow
					if(yellowPlayer > 0) {
						Player p = new Player(Player.YELLOW, yellowPlayer);
						players.add(p);
						terrain = new Castle(x, y, p);
					}
					else {
						terrain = new Castle(x, y, null);
					}
				}
				else if(x == MAX_X && y == MAX_Y) {
					//team red
					if(redPlayer > 0) {
						Player p = new Player(Player.RED, redPlayer);
						players.add(p);
						terrain = new Castle(x, y, p);
					}
					else {
						terrain = new Castle(x, y, null);
					}
				}
				else if(x == 0 && y == MAX_Y) {
					//team green
					if(greenPlayer > 0) {
						Player p = new Player(Player.GREEN, greenPlayer);
						players.add(p);
						terrain = new Castle(x, y, p);
					}
					else {
						terrain = new Castle(x, y, null);
					}
				}
				else if(Maps.isWater(mapIndex, x, y)) {
					terrain = new Water(x, y);
				}
				else {
					//count the free tiles per quadrant
					if(x <= MAX_X/2) {
						if(y <= MAX_Y/2) {
							q1++;
						}
						else {
							q3++;
						}
					}
					else {
						if(y <= MAX_Y/2) {
							q2++;
						}
						else {
							q4++;
						}
					}
				}
				
				if(terrain != null) {
					this.terrains.add(terrain);
				}
			}
		}
		
		//generate random map
		Random rand = new Random();
		
		Vector<Integer> q1Terrain = new Vector<Integer>();
		Vector<Integer> q2Terrain = new Vector<Integer>();
		Vector<Integer> q3Terrain = new Vector<Integer>();
		Vector<Integer> q4Terrain = new Vector<Integer>();
		
		// Each pool gets whole sets of farm (0), forest (1) and mountain (2). For example, 8 free
		// tiles give ceil(8/3)=3 sets, 9 entries; 8 are drawn, so every type appears at least
		// twice.
		for(int i=0; i<Math.ceil(q1/(double)3); i++) {
			q1Terrain.add(0);
			q1Terrain.add(1);
			q1Terrain.add(2);
		}
		for(int i=0; i<Math.ceil(q2/(double)3); i++) {
			q2Terrain.add(0);
			q2Terrain.add(1);
			q2Terrain.add(2);
		}
		for(int i=0; i<Math.ceil(q3/(double)3); i++) {
			q3Terrain.add(0);
			q3Terrain.add(1);
			q3Terrain.add(2);
		}
		for(int i=0; i<Math.ceil(q4/(double)3); i++) {
			q4Terrain.add(0);
			q4Terrain.add(1);
			q4Terrain.add(2);
		}
		
		for(int y=0; y<=MAX_Y; y++) {
			for(int x=0; x<=MAX_X; x++) {
				// A tile with no terrain yet is one of the free tiles counted above, so each pool
				// has enough entries for its own draws and is never empty here.
				if(this.getTerrain(x, y) == null) {
					terrain = null;
					Integer type = -1;
					
					if(x <= MAX_X/2) {
						if(y <= MAX_Y/2) {
							if(q1Terrain.size() > 0) {
								// Removing a random entry is a draw without replacement, which
								// keeps each quadrant's mix of types even.
								type = q1Terrain.remove(rand.nextInt(q1Terrain.size()));
							}
						}
						else {
							if(q3Terrain.size() > 0) {
								type = q3Terrain.remove(rand.nextInt(q3Terrain.size()));
							}
						}
					}
					else {
						if(y <= MAX_Y/2) {
							if(q2Terrain.size() > 0) {
								type = q2Terrain.remove(rand.nextInt(q2Terrain.size()));
							}
						}
						else {
							if(q4Terrain.size() > 0) {
								type = q4Terrain.remove(rand.nextInt(q4Terrain.size()));
							}
						}
					}
					
					switch(type) {
					case 0:
						terrain = new Farm(x, y);
						break;
					case 1:
						terrain = new Forest(x, y);
						break;
					case 2:
						terrain = new Mountain(x, y);
						break;
					}
					if(terrain != null) {
						this.terrains.add(terrain);
					}
				}
			}
		}
		
		//set the water tiles once all terrain exists
		for(Terrain t : this.getTerrains()) {
			if(t instanceof Water) {
				((Water) t).setCorrectTile();
			}
		}
		
		//sort based on color for consistent behaviour
		Collections.sort(this.players, new Comparator<Player>() {
		    @Override public int compare(Player a, Player b) {
		    	// Clamps the color difference to -1, 0 or 1 and sorts ascending, so the lowest
		    	// color moves first in startGame.
		    	return Math.max(Math.min(a.getColor() - b.getColor(), 1), -1);
		    }
		});
		
		Stats.initialize();
	}
	
	/**
	 * Each sprite is detached before it is attached again, so draw can run more than once without
	 * a sprite getting a second parent; the touch areas make tiles and units tappable.
	 */
	public void draw() {
		for(Terrain t : terrains) {
			t.getSprite().detachSelf();
			this.scene.attachChild(t.getSprite());
			this.scene.registerTouchArea(t.getSprite());
		}
		
		for(Unit u : units) {
			u.getSprite().detachSelf();
			this.scene.attachChild(u.getSprite());
			this.scene.registerTouchArea(u.getSprite());
		}
		
		this.drawBorders();
	}
	
	public void startGame() {
		//don't re-start an active game when coming back from pause
		if(this.currentPlayer == null) {
			// currentPlayer is null only before the first start, so resuming after a pause keeps
			// the player whose turn it is.
			this.currentPlayer = players.firstElement();
			this.newTurnBehaviour();
		}
		this.unpause();
	}
	
	public void endGame() {
		// Goes through instance, because disposeGame clears the static instance; callers need a
		// new Game after this.
		Game.getInstance().disposeGame();
		SceneManager.getInstance().showScoreScene();
	}
	
	/*
	 * 		Actions
	 */
	public void performAction(int cX, int cY, ActionType action) {
		// Stores the tile so later calls without coordinates, such as the TRAIN_ and UPGRADE_
		// actions from the action bar, act on the same tile.
		this.activeCX = cX;
		this.activeCY = cY;
		this.performAction(action);
	}

	public void performAction(ActionType action) {
		//selection and menu actions are not performed for computer players
		if(getCurrentPlayer() != null) {
			if(!getCurrentPlayer().isHuman()) {
				if(action == ActionType.SELECT || action == ActionType.DESELECT || action == ActionType.TRAIN_UNIT || action == ActionType.UPGRADE_UNIT) {
					return;
				}
			}
		}
		
		// Every action first hides and unregisters the four arrows, so none of them stays from an
		// earlier selection.
		this.clearActions();

		Unit u = this.getUnit(this.activeCX, this.activeCY);
		// Places an arrow on each neighbor the unit can enter. For a unit at (2,3), left goes to
		// (1,3) and up to (2,2).
		if(u != null && (action == ActionType.SELECT || action == ActionType.UPGRADE_UNIT)) {
			if(u.canGoLeft()) {
				this.leftSprite.setC(this.activeCX - 1, this.activeCY);
				this.leftSprite.show();
				this.scene.registerTouchArea(this.leftSprite);
			}
			if(u.canGoRight()) {
				this.rightSprite.setC(this.activeCX + 1, this.activeCY);
				this.rightSprite.show();
				this.scene.registerTouchArea(this.rightSprite);
			}
			if(u.canGoUp()) {
				this.upSprite.setC(this.activeCX, this.activeCY - 1);
				this.upSprite.show();
				this.scene.registerTouchArea(this.upSprite);
			}
			if(u.canGoDown()) {
				this.downSprite.setC(this.activeCX, this.activeCY + 1);
				this.downSprite.show();
				this.scene.registerTouchArea(this.downSprite);
			}
			// Re-sorts the scene children by z index so the sprites just shown are drawn in the
			// right order.
			this.scene.sortChildren();
		}

		if(action == ActionType.SELECT) {
			this.selectionSprite.setC(this.activeCX, this.activeCY);
			this.selectionSprite.show();
			this.scene.sortChildren();
			this.scene.setActionBar(GameScene.ActionBarType.TILE_DETAILS);
		}
		if(action == ActionType.DESELECT) {
			this.selectionSprite.hide();
		}
		if(action == ActionType.GO_LEFT || action == ActionType.GO_RIGHT || action == ActionType.GO_UP || action == ActionType.GO_DOWN) {
			if(u == null) {
				rm.activity.toast("ERROR: No unit to move");
				return;
			}
			else {
				if(action == ActionType.GO_LEFT && u.canGoLeft()) {
					u.goLeft();
				}
				if(action == ActionType.GO_RIGHT && u.canGoRight()) {
					u.goRight();
				}
				if(action == ActionType.GO_UP && u.canGoUp()) {
					u.goUp();
				}
				if(action == ActionType.GO_DOWN && u.canGoDown()) {
					u.goDown();
				}
				//update Food used
				currentPlayer.updateFoodUsed();
				currentPlayer.updateResourcesProduction();
				this.updateResourcesBar();
				//reselect the moving unit, safety check for destroyed units
				if(this.units.contains(u)) {
					//reselect this unit
					this.performAction(u.getCX(), u.getCY(), ActionType.SELECT);
				}
				else {
					//hide certain buttons
					if(this.getCurrentPlayer().isHuman()) {
						this.scene.setActionBar(GameScene.ActionBarType.NONE);
					}
					this.performAction(ActionType.DESELECT);
				}
			}
		}
		if(action == ActionType.TRAIN_UNIT) {
			this.scene.setActionBar(GameScene.ActionBarType.BUILD_UNIT);
		}
		if(action == ActionType.TRAIN_KNIGHT || action == ActionType.TRAIN_FOOTMAN || action == ActionType.TRAIN_ARCHER || action == ActionType.TRAIN_PEASANT) {
			// Training needs an empty active tile; with too few resources newUnit stays null and
			// nothing happens, with no message.
			if(u != null) {
				rm.activity.toast(rm.activity.getText(R.string.no_free_space).toString());
				return;
			}
			else {
				Unit newUnit = null;
				if(action == ActionType.TRAIN_KNIGHT && getCurrentPlayer().hasResources(1, Knight.WOOD_COSTS, Knight.IRON_COSTS)) {
					newUnit = new Knight(this.activeCX, this.activeCY, getCurrentPlayer());
				}
				if(action == ActionType.TRAIN_FOOTMAN && getCurrentPlayer().hasResources(1, Footman.WOOD_COSTS, Footman.IRON_COSTS)) {
					newUnit = new Footman(this.activeCX, this.activeCY, getCurrentPlayer());
				}
				if(action == ActionType.TRAIN_ARCHER && getCurrentPlayer().hasResources(1, Archer.WOOD_COSTS, Archer.IRON_COSTS)) {
					newUnit = new Archer(this.activeCX, this.activeCY, getCurrentPlayer());
				}
				if(action == ActionType.TRAIN_PEASANT && getCurrentPlayer().hasResources(1, Peasant.WOOD_COSTS, Peasant.IRON_COSTS)) {
					newUnit = new Peasant(this.activeCX, this.activeCY, getCurrentPlayer());
				}
				// Costs are taken from the new unit itself after the resource check passed; SELECT
				// then shows its movement arrows, since it now stands on the active tile.
				if(newUnit != null) {
					units.add(newUnit);
					currentPlayer.updateFoodUsed();
					currentPlayer.woodUsage(newUnit.getWoodCosts());
					currentPlayer.ironUsage(newUnit.getIronCosts());
					this.updateResourcesBar();
					this.scene.attachChild(newUnit.getSprite());
					this.scene.registerTouchArea(newUnit.getSprite());
					this.performAction(ActionType.SELECT);
					//track stats
					Stats.unitTrained(newUnit);
				}
			}
		}
		if(action == ActionType.UPGRADE_UNIT) {
			this.scene.setActionBar(GameScene.ActionBarType.UPGRADE_UNIT);
		}
		if(action == ActionType.UPGRADE_ATTACK || action == ActionType.UPGRADE_DEFENCE) {
			if(u == null) {
				rm.activity.toast("ERROR: No unit to upgrade");
				return;
			}
			//permanently upgrade a unit
			boolean upgraded = false;
			// Attack upgrades cost wood only, defence upgrades iron only; on failure no resources
			// are spent.
			if(action == ActionType.UPGRADE_ATTACK && getCurrentPlayer().hasResources(0, u.getUpgradeAttackWoodCosts(), 0)) {
				upgraded = true;
				//upgrade attack
				currentPlayer.woodUsage(u.getUpgradeAttackWoodCosts());
				u.upgradeAttack();
				//statistics
				Stats.attackUpgraded(u);
			}
			if(action == ActionType.UPGRADE_DEFENCE && getCurrentPlayer().hasResources(0, 0, u.getUpgradeDefenseIronCosts())) {
				upgraded = true;
				//upgrade defence
				currentPlayer.ironUsage(u.getUpgradeDefenseIronCosts());
				u.upgradeDefence();
				//statistics
				Stats.defenceUpgraded(u);
			}
			this.updateResourcesBar();
			
			// After a success SELECT shows the tile details again; after a failure UPGRADE_UNIT
			// shows the upgrade bar again.
			if(upgraded) {
				this.performAction(ActionType.SELECT);
			}
			else {
				this.performAction(ActionType.UPGRADE_UNIT);
			}
		}
		if(action == ActionType.END_TURN) {
			this.disableEndTurnButton();

			this.performAction(ActionType.DESELECT);
			
			// Wraps around the player list; with three players, index 2 goes to (2+1)%3 = 0. If
			// the current player is no longer in the list, indexOf gives -1 and the turn goes to
			// index 0.
			int nextTurn = (this.players.indexOf(this.currentPlayer) + 1) % this.players.size();

			currentPlayer = this.players.get(nextTurn);
			
			this.newTurnBehaviour();
		}
	}
	
	/**
	 * Runs at the start of each turn: adds the day's resources, starts only that player's units
	 * and enables the End Turn button only for a human.
	 */
	private void newTurnBehaviour() {
		//this refers to the player that starts his turn
		
		//increase all resources
		currentPlayer.dailyResourcesProduction();
		
		//start the turn for all units of the newly active player
		for(Unit u : units) {
			if(u.getOwner() == currentPlayer) {
				u.newTurn();
			}
		}
		
		if(currentPlayer.isHuman()) {
			this.enableEndTurnButton();
		}
		else {
			this.disableEndTurnButton();
		}

		this.updateResourcesBar();
		this.scene.setActionBar(GameScene.ActionBarType.NEW_TURN);
		
		// While paused, control is handed over later by unpause.
		if(!this.paused) {
			currentPlayer.behaviour();
		}
	}

	/**
	 * Only a human's numbers are shown, so during computer turns the bar keeps the last human
	 * values; food reads as used/grown.
	 */
	private void updateResourcesBar() {
		if(currentPlayer.isHuman()) {
			this.foodText.setText(currentPlayer.getFoodUsed() + "/" + currentPlayer.getFoodGrown());
			this.woodText.setText("" + currentPlayer.getWood());
			this.ironText.setText("" + currentPlayer.getIron());
		}
	}
	
	private void enableEndTurnButton() {
		this.scene.getEndTurnButton().setEnabled(true);
	}

	private void disableEndTurnButton() {
		this.scene.getEndTurnButton().setEnabled(false);
	}
	
	public void castleLost(Player oldOwner) {
		// A null owner means the castle had no owner, so no one can be eliminated.
		if(oldOwner != null) {
			//check if there's still a castle available of the old player
			boolean hasCastle = false;
			for(Terrain t : Game.getInstance().getTerrains()) {
				hasCastle |= t.getOwner() == oldOwner && t instanceof Castle;
			}
			
			//if not, destroy all remaining units + reset ownership + remove from playersList
			if(!hasCastle) {
				// Units are gathered first and destroyed in a second loop, so destroying them is
				// separate from the loop over units.
				Vector<Unit> unitsToDestroy = new Vector<Unit>();
				for(Unit u : this.getUnits()) {
					if(u.getOwner() == oldOwner) {
						unitsToDestroy.add(u);
					}
				}
				for(Unit u : unitsToDestroy) {
					u.destroy();
				}
				for(Terrain t : this.getTerrains()) {
					if(t.getOwner() == oldOwner) {
						t.setOwner(null);
					}
				}
				this.getPlayers().remove(oldOwner);
				
				boolean stillHumanLeft = false;
				for(Player p : this.getPlayers()) {
					stillHumanLeft |= p.isHuman();
				}
				
				//only one player left
				if(this.getPlayers().size() == 1) {
					// The last player left wins; victory is recorded only when that player is
					// human.
					this.pause();
					//track the winning color
					Stats.winColor = this.getPlayers().firstElement().getColor();
					if(stillHumanLeft) {
						Stats.victory = true;
					}
				}
				
				//defeat
				if(oldOwner.isHuman() && !stillHumanLeft) {
					this.pause();
				}
				
				//dialog!
				if(this.paused) {
					Stats.finished = true;
					final String message = (Stats.victory ? rm.activity.getText(R.string.victory).toString() : rm.activity.getText(R.string.defeat).toString());
					rm.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							AlertDialog alert = new AlertDialog.Builder(rm.activity)
								.setTitle(message)
								.setPositiveButton(R.string.end_game, null) //dummy action
								.create();
							alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									Game.getInstance().endGame();
								}
							});
							alert.show();
						}
					});
				}
			}
		}
	}
	
	private void clearActions() {
		this.scene.unregisterTouchArea(this.upSprite);
		this.scene.unregisterTouchArea(this.downSprite);
		this.scene.unregisterTouchArea(this.leftSprite);
		this.scene.unregisterTouchArea(this.rightSprite);
		this.upSprite.hide();
		this.downSprite.hide();
		this.leftSprite.hide();
		this.rightSprite.hide();
	}
	
	/**
	 * True when a visible arrow is on the tile, meaning a tap there is a move target.
	 */
	public boolean hasAction(int cX, int cY) {
		boolean hasAction = false;
		hasAction |= this.leftSprite.isVisible() && this.leftSprite.getCX() == cX && this.leftSprite.getCY() == cY;
		hasAction |= this.rightSprite.isVisible() && this.rightSprite.getCX() == cX && this.rightSprite.getCY() == cY;
		hasAction |= this.upSprite.isVisible() && this.upSprite.getCX() == cX && this.upSprite.getCY() == cY;
		hasAction |= this.downSprite.isVisible() && this.downSprite.getCX() == cX && this.downSprite.getCY() == cY;
		return hasAction;
	}
	
	/*
	 * 	Borders
	 */
	public void drawBorders() {
		//rebuild all borders on the update thread
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for(Border b : borders) {
					scene.detachChild(b.getSprite());
					if(!b.getSprite().isDisposed()) {
						b.getSprite().dispose();
					}
				}
				borders.clear();

				Terrain left, right, up, down;
				
				// An owned tile gets an edge segment on each side whose neighbor is off the map or
				// has another owner, even none. For example, a blue castle at (0,0) with no owned
				// neighbors gets all four edges: side 0 left, 3 right, 1 up, 2 down.
				for(Terrain t : terrains) {
					if(t.getOwner() == null) {
						continue;
					}
					Border border;
					left = getTerrain(t.getCX() - 1, t.getCY());
					right = getTerrain(t.getCX() + 1, t.getCY());
					up = getTerrain(t.getCX(), t.getCY() - 1);
					down = getTerrain(t.getCX(), t.getCY() + 1);

					if(left == null || left.getOwner() != t.getOwner()) {
						border = new Border(t.getCX(), t.getCY(), t.getOwner(), 0);
						scene.attachChild(border.getSprite());
						borders.add(border);
					}
					if(right == null || right.getOwner() != t.getOwner()) {
						border = new Border(t.getCX(), t.getCY(), t.getOwner(), 3);
						scene.attachChild(border.getSprite());
						borders.add(border);
					}
					if(up == null || up.getOwner() != t.getOwner()) {
						border = new Border(t.getCX(), t.getCY(), t.getOwner(), 1);
						scene.attachChild(border.getSprite());
						borders.add(border);
					}
					if(down == null || down.getOwner() != t.getOwner()) {
						border = new Border(t.getCX(), t.getCY(), t.getOwner(), 2);
						scene.attachChild(border.getSprite());
						borders.add(border);
					}
				}
				
			}
		});
	}
	
	/*
	 * 		Getters
	 */
	public int getMapIndex() {
		return this.mapIndex;
	}
	
	public int getCampaignLevel() {
		return this.campaignLevel;
	}
	
	public int getActiveCX() {
		return activeCX;
	}
	
	public int getActiveCY() {
		return activeCY;
	}

	public Player getCurrentPlayer() {
		return currentPlayer;
	}
	
	public Vector<Player> getPlayers() {
		return players;
	}
	
	public Vector<Terrain> getTerrains() {
		return terrains;
	}
	
	/**
	 * Linear scan; returns null for coordinates off the grid such as (-1,0), or for tiles that
	 * have no terrain yet.
	 */
	public Terrain getTerrain(int cX, int cY) {
		for(Terrain t : terrains) {
			if(t.getCX() == cX && t.getCY() == cY) {
				return t;
			}
		}
		return null;
	}

	public Vector<Unit> getUnits() {
		return units;
	}
	
	/**
	 * Returns the first unit on the tile, or null if the tile is empty.
	 */
	public Unit getUnit(int cX, int cY) {
		for(Unit u : units) {
			if(u.getCX() == cX && u.getCY() == cY) {
				return u;
			}
		}
		return null;
	}
	
	public GameScene getScene() {
		return scene;
	}
	
	public void setScene(GameScene scene) {
		this.scene = scene;
	}

	/*
	 * 		Battle mechanics
	 */
	public static boolean determineWinner(Unit u1, Unit u2) {
		//add a small element of randomness, + or - 22.5%
		double randomness = 0.45 * Math.random() - 0.225;
		
		double u1Attack = u1.getAttack() * (1 + randomness);
		double u2Defence = u2.getDefence() * (1 - randomness);
		
		//ties go to the attacker
		boolean u1Wins = u1.getHealth() * u1Attack >= u2.getHealth() * u2Defence;

		// The loser loses all its health. The winner loses the loser's health scaled by the power
		// ratio: round(8×5/5)=8, which leaves 2. On a tie such as 40=40 the loss can equal the
		// winner's health, so it is kept at 1 or more.
		if(u1Wins) {
			u1.decreaseHealth((int) Math.round(u2.getHealth() * (u2Defence/u1Attack)));
			u2.decreaseHealth(u2.getHealth());
			u1.setHealth(Math.max(1, u1.getHealth()));
		}
		else {
			u2.decreaseHealth((int) Math.round(u1.getHealth() * (u1Attack/u2Defence)));
			u1.decreaseHealth(u1.getHealth());
			u2.setHealth(Math.max(1, u2.getHealth()));
		}

		return u1Wins;
	}
	
	/*
	 * 		Pause
	 */
	public void pause() {
		this.paused = true;
		Log.i("Game", "Paused");
	}
	
	/**
	 * Runs the current player's behaviour at once, so resuming play moves the turn on; pause only
	 * sets the flag that newTurnBehaviour checks.
	 */
	public void unpause() {
		this.paused = false;
		Log.i("Game", "Resumed");
		if(currentPlayer != null) {
			currentPlayer.behaviour();
		}
	}
	
	public boolean isPaused() {
		return this.paused;
	}
}
