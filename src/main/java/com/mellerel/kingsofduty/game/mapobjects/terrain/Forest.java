package com.mellerel.kingsofduty.game.mapobjects.terrain;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class Forest extends Terrain {
    private static final int INITIAL_AMOUNT = 50;
    private static final int BASIC_PRODUCTION = 1;

    private TiledSprite sprite;
    private int woodLeft;

    public Forest(final int cX, final int cY) {
        super(cX, cY);

        sprite = new TiledSprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().game_forest, ResourcesManager.getInstance().vbom) {
            // selects this tile when it is touched
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // touches are ignored while an action is available on this tile
                if (!Game.getInstance().hasAction(cX, cY)) {
                    switch(pSceneTouchEvent.getAction()) {
                        // terrain is selected if it is touched
                        case TouchEvent.ACTION_DOWN:
                            Game.getInstance().performAction(cX, cY, Game.ActionType.SELECT);
                            return true;
                        // terrain is also selected if the finger is dragged over it
                        case TouchEvent.ACTION_MOVE:
                            if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX < this.getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY < this.getHeight()) {
                                if (!(Game.getInstance().getActiveCX() == cX && Game.getInstance().getActiveCY() == cY))
                                    Game.getInstance().performAction(cX, cY, Game.ActionType.SELECT);

                                return true;
                            }
                    }
                }
                return false;
            }
        };

        // the forest starts with all its trees
        sprite.setCurrentTileIndex(0);
        woodLeft = INITIAL_AMOUNT;
    }

    // returns the sprite of forest, so we'll be able to add it to the screen
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    @Override
    public String getName() {
        return getText(R.string.forest);
    }

    @Override
    public int dailyProduction() {
        int production = getProduction();
        woodLeft -= production;

        // updating sprite, by removing trees :(
        sprite.setCurrentTileIndex((int)Math.floor((INITIAL_AMOUNT - woodLeft) / (INITIAL_AMOUNT / 4d)));

        return production;
    }

    @Override
    public int getProduction() {
        int production = 0;
        if (this.getOwner() != null) {
            production = BASIC_PRODUCTION;

            // if a peasant stands on a forest its production will be double
            Unit unit = Game.getInstance().getUnit(this.getCX(), this.getCY());
            if (unit != null && unit instanceof Peasant)
                production += 1;

            // production can never exceed the wood that is left
            production = Math.min(woodLeft, production);
        }

        return production;
    }

    @Override
    public int getResourcesLeft() {
        return woodLeft;
    }
}
