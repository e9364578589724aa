/*
 * Holds one candidate action for the AI: the tile it acts on, the action type, and a rating that
 * the caller fills in after construction.
 */
package com.mellerel.kingsofduty.game.players;

import com.mellerel.kingsofduty.game.Game;

/**
 * A class that represents one possibility to go about the current AI-turn.
 */
public class BehaviourOption {
    /**
     * Stays 0.0 until setRating is called; AIBehaviour rates training and upgrade options only
     * after all of them are collected.
     */
    private double rating = 0.0;
    /**
     * Tile coordinates of the acting unit or castle, not pixel positions.
     */
    private int cX;
    private int cY;
    private Game.ActionType action;

    public BehaviourOption(int cX, int cY, Game.ActionType action) {
        this.cX = cX;
        this.cY = cY;
        this.action = action;
    }
    public double getRating() { return rating; }
    public void setRating(double rating) { this.rating = rating; }
    public int getCX() { return cX; }
    public int getCY() { return cY; }
    public Game.ActionType getAction() { return action; }
}
