/*
 * Base for movable combat units. Each unit tracks health, per-turn move and attack flags, and
 * attack and defence upgrade levels. The canGo* methods check whether a step to a neighbouring
 * tile is allowed. The go* methods then either move the unit into an empty tile or fight an enemy
 * unit there. Winners take the tile and its ownership, and losers are removed through destroy.
 * newTurn must run at the start of each turn to heal the unit and clear its flags.
 */
package com.mellerel.kingsofduty.game.mapobjects;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Water;
import com.mellerel.kingsofduty.game.stats.Stats;
import com.mellerel.kingsofduty.scenes.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;

public abstract class Unit extends MapObject {

	/**
	 * Both flags are reset only in newTurn. Together they limit a unit to one step and one attack
	 * per turn.
	 */
	private boolean hasMoved = false;
	private boolean hasAttacked = false;

    /**
     * Health is capped at 10 only by newTurn. setHealth and decreaseHealth apply no bounds.
     */
    private int health = 10;

    private int attackUpgrades = 0;
    private int defenceUpgrades = 0;

    /**
     * Each upgrade level adds this many percent to the basic value. For example, 2 attack upgrades
     * add 2 * 25 = 50 percent.
     */
    public static final int UPGRADE_PERCENTAGE = 25;

    public Unit(int cX, int cY, Player owner){
        super(cX, cY, owner);
    }

	public abstract int getBasicAttack();
	public abstract int getBasicDefence();
	public abstract int getWoodCosts();
	public abstract int getIronCosts();
    public String getAttackDetails(){
        String text = getText(R.string.attack) + ": " + this.getBasicAttack();
        // The text shows the upgrade bonus only when at least one upgrade exists, for example
        // "Attack: 4 +50%" after two upgrades.
        if (attackUpgrades > 0) text += " +" + attackUpgrades * UPGRADE_PERCENTAGE + "%";
        return text;
    }
    public String getDefenseDetails(){
        String text = getText(R.string.defense) + ": " + this.getBasicDefence();
        if (defenceUpgrades > 0) text += " +" + defenceUpgrades * UPGRADE_PERCENTAGE + "%";
        return text;
    }

    /**
     * A unit that moved heals 1 point and an idle one heals 2, with both capped at 10. An idle
     * unit at 9 health reaches 10, not 11.
     */
    public void newTurn(){
        if (hasMoved){
            health = Math.min(10, health+1);
        } else {
            health = Math.min(10, health+2);
        }

        hasMoved = false;
        hasAttacked = false;
    }

	public boolean canGoLeft(){
		return canGoTo(getCX()-1, getCY());
	}
	public boolean canGoRight(){
		return canGoTo(getCX()+1, getCY());
	}
	public boolean canGoUp(){
		return canGoTo(getCX(), getCY()-1);
	}
	public boolean canGoDown(){
		return canGoTo(getCX(), getCY()+1);
	}
	
	public void goLeft(){
		goTo(this.getCX()-1, this.getCY());
	}
	public void goRight(){
		goTo(this.getCX()+1, this.getCY());
	}
	public void goUp(){
		goTo(this.getCX(), this.getCY()-1);
	}
	public void goDown(){
		goTo(this.getCX(), this.getCY()+1);
	}
	
	/**
	 * Only the current player's unit may act. A null terrain means the target is off the map, and
	 * Water is never allowed. An empty tile needs an unused move. A tile with an enemy unit needs
	 * an unused attack, even after the unit has moved. A tile with a friendly unit is always
	 * refused.
	 */
	private boolean canGoTo(int newCX, int newCY){
        boolean canGo = false;

        if (this.getOwner() == Game.getInstance().getCurrentPlayer()){
            Terrain terrain = Game.getInstance().getTerrain(newCX, newCY);
            Unit unit = Game.getInstance().getUnit(newCX, newCY);

            if (terrain != null && !(terrain instanceof Water)){ // cannot move on Water

                if (unit == null){ // cannot do more than one move
                    if (!hasMoved) canGo = true;

                } else if (!hasAttacked && unit.getOwner() != this.getOwner()) { // just one attack per turn
                    canGo = true;
                }
            }
        }

		return canGo;
	}
	
	/**
	 * Requires the target terrain to be non-null, and also reads the current tile's terrain. The
	 * attack branch and the move branch exclude each other within one call, because the move
	 * branch needs the target tile to be empty.
	 */
	private void goTo(int newCX, int newCY){
        if (this.getOwner() == Game.getInstance().getCurrentPlayer()){
            Terrain oldTerrain = Game.getInstance().getTerrain(this.getCX(), this.getCY());
            Terrain newTerrain = Game.getInstance().getTerrain(newCX, newCY);
            Unit unit = Game.getInstance().getUnit(newCX, newCY);

            // Cancels any animation still running, so the new slide starts from a clean state.
            getSprite().clearEntityModifiers();

            if (newTerrain != null){

                if (unit != null && !hasAttacked){ // just one attack per turn

                    if (unit.getOwner() != this.getOwner()){ // attack allowed only if enemy
                        // The attack slide lasts 1 second, while a plain move lasts 0.5 seconds.
                        MoveModifier moveMod = new MoveModifier(1.0f, oldTerrain.getSprite().getX(), newTerrain.getSprite().getX()
                            , oldTerrain.getSprite().getY(), newTerrain.getSprite().getY());
                        this.getSprite().registerEntityModifier(moveMod);

                        // On a win, the defender is removed and the attacker takes the tile and
                        // its ownership. On a loss, only the attacker is destroyed and the tile
                        // keeps its owner.
                        if (Game.determineWinner(this, unit)){
                            unit.destroy();
                            this.setC(newTerrain.getCX(), newTerrain.getCY());
                            newTerrain.setOwner(this.getOwner());
                            Stats.unitKilled(this, unit);
                        } else {
                            this.destroy();
                            Stats.unitKilled(unit, this);
                        }

                        // An attack uses up both the move and the attack for this turn, whatever
                        // the outcome.
                        hasMoved = true;
                        hasAttacked = true;
                    }
                }

                if (unit == null && !hasMoved) { // just one move per turn

                    MoveModifier moveMod = new MoveModifier(0.5f, oldTerrain.getSprite().getX(), newTerrain.getSprite().getX()
                            , oldTerrain.getSprite().getY(), newTerrain.getSprite().getY());
                    this.getSprite().registerEntityModifier(moveMod);

                    this.setC(newTerrain.getCX(), newTerrain.getCY());
                    newTerrain.setOwner(this.getOwner());
                    hasMoved = true;
                }
            }
        }
	}

	/**
	 * The unit leaves the unit list at once, so lookups stop finding it. Its sprite stays in the
	 * scene until the one-second fade finishes, even if the game has ended by then.
	 */
	public void destroy(){

        Game.getInstance().getUnits().remove(this);

        // Stored in final locals so the fade's finish callback can still reach the sprite and
        // scene after this method returns.
        final Unit unit = this;
        final GameScene scene = Game.getInstance().getScene();

        AlphaModifier fadeOut = new AlphaModifier(1.0f, 1.0f, 0.0f){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                scene.removeEntity(unit.getSprite());
            }
        };
        this.getSprite().registerEntityModifier(fadeOut);

	}

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void decreaseHealth(int health) {
        this.health -= health;
    }

    public void decreaseHealth() {
        this.health--;
    }

    /**
     * The cost grows by half the basic value per level. For example, basic attack 4 with 2
     * upgrades costs 4 + 2 * 2.0 = 8 wood. The result is truncated to an int.
     */
    public int getUpgradeAttackWoodCosts(){
        return (int) (this.getBasicAttack() + attackUpgrades * (this.getBasicAttack() / 2.0));
    }
    public int getUpgradeDefenseIronCosts(){
        return (int) (this.getBasicDefence() + defenceUpgrades * (this.getBasicDefence() / 2.0));
    }
    /**
     * The multiplier is 1 plus 0.25 per upgrade. For example, basic attack 4 with 2 upgrades gives
     * 4 * 1.5 = 6.0.
     */
    public double getAttack(){
        double multiplier = 1.0;
        multiplier += attackUpgrades * (UPGRADE_PERCENTAGE / 100.0);
        return this.getBasicAttack() * multiplier;
    }
    public double getDefence(){
        double multiplier = 1.0;
        multiplier += defenceUpgrades * (UPGRADE_PERCENTAGE / 100.0);
        return this.getBasicDefence() * multiplier;
    }

	public boolean hasMoved(){
		return hasMoved;
	}
	public boolean hasAttacked(){
		return hasAttacked;
	}


    public void upgradeAttack() {
        attackUpgrades++;
    }
    public void upgradeDefence() {
        defenceUpgrades++;
    }

    @Override
    public boolean hasAction() {
        // An action is offered only for an owned unit whose owner is both the current player and
        // human.
        return getOwner() != null && getOwner() == Game.getInstance().getCurrentPlayer() && getOwner().isHuman();
    }

    @Override
    public String getActionText() {
        return getText(R.string.upgrade_unit);
    }

    @Override
    public Game.ActionType getActionType() {
        return Game.ActionType.UPGRADE_UNIT;
    }
}
