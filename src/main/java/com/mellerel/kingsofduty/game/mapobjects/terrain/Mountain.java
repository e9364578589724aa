/*
 * Models a mountain map tile that gives its owner iron each day until the stock runs out. The
 * sprite's touch handler passes selection to the Game singleton. dailyProduction calls
 * getProduction, subtracts the result from ironLeft and picks the sprite frame from how much has
 * been mined. getProduction on its own never changes the stock.
 */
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

public class Mountain extends Terrain {
    private static final int INITIAL_AMOUNT = 50;
    private static final int BASIC_PRODUCTION = 1;

    private int ironLeft = INITIAL_AMOUNT * 2;
    private TiledSprite sprite;

    public Mountain(final int cX, final int cY) {
        super(cX, cY);

        sprite = new TiledSprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().game_mountain, ResourcesManager.getInstance().vbom) {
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
                            // A drag selects this tile only while the finger is inside the sprite,
                            // and skips the call when this tile is already active, so moving
                            // within it does not reselect on every event.
                            if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX < this.getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY < this.getHeight()) {
                                if (!(Game.getInstance().getActiveCX() == cX && Game.getInstance().getActiveCY() == cY))
                                    Game.getInstance().performAction(cX, cY, Game.ActionType.SELECT);

                                return true;
                            }
                    }
                }
                // Other actions, and moves outside the sprite's bounds, fall through here so the
                // event is not consumed.
                return false;
            }
        };

        sprite.setCurrentTileIndex(0);
        // The constructor overwrites the field initializer, so each mountain starts with
        // INITIAL_AMOUNT (50) iron.
        this.ironLeft = INITIAL_AMOUNT;
    }

    // returns the mountain sprite, so adding it to the screen is possible
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    @Override
    public String getName() {
        return getText(R.string.mountains);
    }

    @Override
    public int dailyProduction() {
        int production = this.getProduction();
        ironLeft -= production;

        // The frame is floor(mined / 12.5): 50 left gives 0, 37 left gives floor(13 / 12.5) = 1,
        // and 0 left gives 4, so the texture needs frames 0 to 4.
        sprite.setCurrentTileIndex((int)Math.floor((INITIAL_AMOUNT - ironLeft) / (INITIAL_AMOUNT / 4d)));

        return production;
    }

    @Override
    public int getProduction() {
        int production = 0;
        // An unowned mountain yields 0.
        if (this.getOwner() != null) {
            production = BASIC_PRODUCTION;

            Unit unit = Game.getInstance().getUnit(this.getCX(), this.getCY());
            if (unit != null && unit instanceof Peasant)
                production += 1;

            // Capping at ironLeft keeps the stock from going negative: with 1 left and a peasant
            // on the tile, the yield is 1, not 2.
            production = Math.min(ironLeft, production);
        }

        return production;
    }

    @Override
    public int getResourcesLeft() {
        return ironLeft;
    }
}
