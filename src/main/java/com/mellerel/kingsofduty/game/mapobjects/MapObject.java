/*
 * Base type for everything placed on the map grid. It keeps the tile coordinates and an optional
 * owning player, and returns the sprite that subclasses supply. Its name and action methods return
 * neutral defaults until a subclass overrides them.
 */
package com.mellerel.kingsofduty.game.mapobjects;

import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;

import org.andengine.entity.sprite.Sprite;

/**
 * Object that inhabits the game map
 * It could be a Terrain block
 * Different types of units
 *
 */
public abstract class MapObject {

    // coordinates based on tiles, not pixels
    private int cX, cY;
    /**
     * Stays null when the two-argument constructor is used, so callers must handle unowned
     * objects.
     */
    private Player owner;

    public MapObject(int cX, int cY){
        this.cX = cX;
        this.cY = cY;
    }
    public MapObject(int cX, int cY, Player owner){
        this(cX, cY);
        this.owner = owner;
    }
    public int getCX(){
        return cX;
    }
    public int getCY(){
        return cY;
    }
    public void setC(int cX, int cY){
        this.cX = cX;
        this.cY = cY;
    }
    public Player getOwner(){
        return owner;
    }
    public void setOwner(Player owner){
        this.owner = owner;
    }

    /**
     * Neutral defaults: no name, no action and an action type of NONE, so plain map objects offer
     * nothing to the player.
     */
    public String getName(){
        return "";
    }

    public boolean hasAction(){
        return false;
    }
    public String getActionText(){
        return "";
    }
    public Game.ActionType getActionType(){
        return Game.ActionType.NONE;
    }

    /**
     * Turns an Android string resource id into text through the activity held by ResourcesManager.
     */
    protected String getText(int resourceId){
        return ResourcesManager.getInstance().activity.getText(resourceId).toString();
    }

    public abstract Sprite getSprite();

}
