/*
 * A touchable tiled button. It uses tile 0 for normal, tile 1 for pressed and tile 2 for disabled.
 * Touch events drive onDown and onUp, which update the pressed flag and the tile. Only a release
 * while still pressed, enabled and visible calls buttonAction, which subclasses override.
 */
package com.mellerel.kingsofduty.game.mapobjects.special;

import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * A Button to be placed on the screen
 */
public class ButtonSprite extends TiledSprite {

    /**
     * Set while the finger is down inside the button. It decides whether a release counts as a
     * click.
     */
    private boolean selected = false;
    private boolean enabled = true;

    public ButtonSprite(float pX, float pY) {
        super(pX, pY, ResourcesManager.getInstance().action_button, ResourcesManager.getInstance().vbom);
        this.onUp();
    }

    public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion, ResourcesManager.getInstance().vbom);
        this.onUp();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        switch (pSceneTouchEvent.getAction()){
            case TouchEvent.ACTION_DOWN:
                this.onDown();
                break;
            case TouchEvent.ACTION_MOVE :
                // Dragging outside the bounds un-presses the button and returns false, so lifting
                // the finger there does not fire the action.
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
                    this.onUp();
                    return false;
                } else {
                    this.onDown();
                }
                break;
            case TouchEvent.ACTION_UP:
                if (selected && enabled && isVisible()){
                    this.buttonAction();
                }
                this.onUp();
                break;
            case TouchEvent.ACTION_CANCEL:
                this.onUp();
                break;
        }

        return true;
    }

    /**
     * Empty hook that subclasses override. It is called from onAreaTouched on a valid release.
     */
    public void buttonAction(){
        // to be implemented
    }

    /**
     * onDown and onUp do nothing while disabled, so the disabled tile 2 stays shown.
     */
    private void onDown(){
        if (enabled){
            this.selected = true;
            this.setCurrentTileIndex(1);
        }
    }

    private void onUp(){
        if (enabled){
            this.selected = false;
            this.setCurrentTileIndex(0);
        }
    }

    /**
     * Ignored unless the texture has more than two tiles, because tile 2 is needed for the
     * disabled look. Enabling restores tile 0, and either change clears the pressed state.
     */
    public void setEnabled(boolean enabled){
        if (this.getTileCount() > 2){
            selected = false;
            this.enabled = enabled;
            if (enabled){
                onUp();
            } else {
                setCurrentTileIndex(2);
            }
        }
    }

}
