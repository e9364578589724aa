/*
 * Draws a border marker for an owner on one map tile. The tile image is chosen from the shared
 * border sheet, which holds a block of four tiles for each owner color.
 */
package com.mellerel.kingsofduty.game.mapobjects;

import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public class Border extends MapObject {

    private TiledSprite sprite;

    public Border(int cX, int cY, Player owner, int side){
        super(cX, cY, owner);

        sprite = new TiledSprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().game_border, ResourcesManager.getInstance().vbom);
        // Each color value gets four consecutive tile indexes, and side picks one of them. For
        // example, color 2 with side 1 gives 2 * 4 + 1 = 9.
        sprite.setCurrentTileIndex(owner.getColor() * 4 + side);
    }

    @Override
    public Sprite getSprite() {
        return sprite;
    }
}
