package com.mellerel.kingsofduty.game.mapobjects.terrain;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

// this class extends the Terrain class and implements the Castle mapobject
public class Castle extends Terrain {
    private TiledSprite sprite;

    public Castle(final int cX, final int cY, Player owner) {
        super(cX, cY, owner);

        sprite = new TiledSprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), ResourcesManager.getInstance().game_castle, ResourcesManager.getInstance().vbom) {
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

        if (owner != null)
            sprite.setCurrentTileIndex(owner.getColor());
        else
            sprite.setCurrentTileIndex(4);
    }

    // returns the castle sprite, so adding it to the screen is possible
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    @Override
    public String getName() {
        return getText(R.string.castle);
    }

    // the castle has an action if it is owned by a human and it is owned by current player
    @Override
    public boolean hasAction() {
        return this.getOwner() != null && this.getOwner() == Game.getInstance().getCurrentPlayer() && this.getOwner().isHuman();
    }

    @Override
    public String getActionText() {
        return getText(R.string.train_new_unit);
    }

    @Override
    public Game.ActionType getActionType() {
        return Game.ActionType.TRAIN_UNIT;
    }

    // besides changing the owner, the game is told that the previous owner lost this castle
    @Override
    public void setOwner(Player player) {
    	Player oldOwner = this.getOwner();
    	
        // calling super so that it is really the owner
    	super.setOwner(player);
    	
        // setting the new tile according to color
        sprite.setCurrentTileIndex(player.getColor());
        
        Game.getInstance().castleLost(oldOwner);
    }
}
