package com.mellerel.kingsofduty.game.mapobjects.terrain;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Farm extends Terrain {
    private static final int BASIC_PRODUCTION = 1;

    private Sprite sprite;

    public Farm(final int cX, final int cY) {
        super(cX, cY);

        sprite = new Sprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().game_farm, ResourcesManager.getInstance().vbom) {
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
    }

    // returns the farm's sprite, so it is possible to add it to the screen
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    @Override
    public String getName() {
        return getText(R.string.farm);
    }

    @Override
    public int getProduction() {
        int production = 0;
        if (this.getOwner() != null) {
            production = BASIC_PRODUCTION;

            // if a peasant stands on a farm its production will be double
            Unit unit = Game.getInstance().getUnit(this.getCX(), this.getCY());
            if (unit != null && unit instanceof Peasant)
                production += 1;
        }

        return production;
    }
}
