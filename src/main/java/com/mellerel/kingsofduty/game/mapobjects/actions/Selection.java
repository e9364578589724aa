/*
 * A hidden, top-drawn marker placed on a map tile, using the selection texture and adding no
 * behavior of its own.
 */
package com.mellerel.kingsofduty.game.mapobjects.actions;

import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.mapobjects.special.ReusableSprite;

/**
 * Just selects something on the map
 */
public class Selection extends ReusableSprite{

    public Selection(int cX, int cY){
        super(cX, cY, ResourcesManager.getInstance().action_selection, ResourcesManager.getInstance().vbom);
    }

}
