/*
 * An on-map arrow that triggers a fixed Game action when tapped. Its direction comes from rotating
 * the shared arrow texture to match the action.
 */
package com.mellerel.kingsofduty.game.mapobjects.actions;

import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.special.ReusableSprite;

import org.andengine.input.touch.TouchEvent;

/**
 * Move an object in a direction
 */
public class Arrow extends ReusableSprite{

    private Game.ActionType action;

    public Arrow(int cX, int cY, Game.ActionType action){
        super(cX, cY, ResourcesManager.getInstance().action_arrow, ResourcesManager.getInstance().vbom);

        this.action = action;

        // GO_RIGHT, GO_DOWN and GO_LEFT are turned by 90, 180 and 270 degrees. Any other action
        // keeps the texture unrotated.
        if (action == Game.ActionType.GO_RIGHT){
            setRotation(90f);
        }
        if (action == Game.ActionType.GO_DOWN){
            setRotation(180f);
        }
        if (action == Game.ActionType.GO_LEFT){
            setRotation(270f);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The action fires only when the finger lifts. Returning true consumes every touch event
        // on the arrow.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
            Game.getInstance().performAction(this.action);
        }
        return true;
    }

}
