/*
 * Base for map tiles that can be owned. Production values default to zero. Changing the owner
 * records the capture in Stats, and the borders are redrawn after every call.
 */
package com.mellerel.kingsofduty.game.mapobjects;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.stats.Stats;

public abstract class Terrain extends MapObject {

    public Terrain(int cX, int cY){
        super(cX, cY);
    }

    public Terrain(int cX, int cY, Player owner){
        super(cX, cY, owner);
    }

    public int getProduction() {
        return 0;
    }
    public int getResourcesLeft() {
        return 0;
    }

    public int dailyProduction(){
        return 0;
    }

    @Override
    public void setOwner(Player parOwner) {
        // Identity comparison, so setting the same player again records no stats. Null is a valid
        // new owner.
        if (parOwner != this.getOwner()){
            super.setOwner(parOwner);
            // A Castle counts twice: once as a castle taken and once as land taken.
            if (this instanceof Castle){
                Stats.castleTaken(this);
            }
            Stats.landTaken(this);
        }
        // Runs even when the owner did not change, so every call redraws the borders.
        Game.getInstance().drawBorders();
    }
}
