package com.mellerel.kingsofduty.game.mapobjects.terrain;

import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

// this class extends Terrain class and implements Water mapobject
public class Water extends Terrain {
    private TiledSprite sprite;

    public Water(int cX, int cY) {
        super(cX, cY);

        // setting the water sprite
        sprite = new TiledSprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().terrain_water, ResourcesManager.getInstance().vbom);

        // default water tile
        sprite.setCurrentTileIndex(0);
    }

    // returns the water sprite, so adding it to the screen is possible
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    // this method checks the neighbour tiles and sets the water tile index, so it really represents the water
    public void setCorrectTile() {
        // for every direction we are checking if the checked tile exists and if it is water
        boolean up = false, down = false, left = false, right = false;
        Terrain mapObject = Game.getInstance().getTerrain(this.getCX(), this.getCY() - 1);
        if (mapObject != null && mapObject instanceof Water)
            up = true;
        mapObject = Game.getInstance().getTerrain(this.getCX(), this.getCY() + 1);
        if (mapObject != null && mapObject instanceof Water)
            down = true;
        mapObject = Game.getInstance().getTerrain(this.getCX() - 1, this.getCY());
        if (mapObject != null && mapObject instanceof Water)
            left = true;
        mapObject = Game.getInstance().getTerrain(this.getCX() + 1, this.getCY());
        if (mapObject != null && mapObject instanceof Water)
            right = true;

        // by default, tile 0 is used
        sprite.setCurrentTileIndex(0);

        //every statement represents the index of a tile, see texture for more details
        if (up && down && !left && !right)
            sprite.setCurrentTileIndex(1);
        if (!up && !down && left && right)
            sprite.setCurrentTileIndex(2);
        if (up && down && left && right)
            sprite.setCurrentTileIndex(3);
        if (up && !down && !left && !right)
            sprite.setCurrentTileIndex(4);
        if (!up && !down && !left && right)
            sprite.setCurrentTileIndex(5);
        if (!up && down && !left && !right)
            sprite.setCurrentTileIndex(6);
        if (!up && !down && left && !right)
            sprite.setCurrentTileIndex(7);
        if (up && !down && !left && right)
            sprite.setCurrentTileIndex(8);
        if (!up && down && !left && right)
            sprite.setCurrentTileIndex(9);
        if (!up && down && left && !right)
            sprite.setCurrentTileIndex(10);
        if (up && !down && left && !right)
            sprite.setCurrentTileIndex(11);
        if (up && down && !left && right)
            sprite.setCurrentTileIndex(12);
        if (!up && down && left && right)
            sprite.setCurrentTileIndex(13);
        if (up && down && left && !right)
            sprite.setCurrentTileIndex(14);
        if (up && !down && left && right)
            sprite.setCurrentTileIndex(15);
    }
}
