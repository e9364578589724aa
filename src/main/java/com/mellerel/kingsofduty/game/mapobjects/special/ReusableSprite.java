/*
 * A sprite that is positioned by map tile rather than by pixel. It starts hidden with a high
 * z-index so it draws above map content. It is meant to be moved with setC and toggled with show
 * and hide instead of being recreated.
 */
package com.mellerel.kingsofduty.game.mapobjects.special;

import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A Sprite that can be reused
 */
public abstract class ReusableSprite extends Sprite{

    private int cX, cY;

    public ReusableSprite(int cX, int cY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), pTextureRegion, pVertexBufferObjectManager);
        this.cX = cX;
        this.cY = cY;

        // Takes effect only when the parent entity sorts its children by z-index.
        this.setZIndex(1000); // keep on top
        this.hide();
    }

    public void setC(int cX, int cY){
        this.cX = cX;
        this.cY = cY;
        // The pixel position is recalculated from the new tile through CoordinatesHelper, so the
        // tile and pixel positions stay in step.
        this.setX(CoordinatesHelper.getX(cX));
        this.setY(CoordinatesHelper.getY(cY));
    }


    public void show(){
        this.setVisible(true);
        // Hidden sprites also skip updates, so any modifiers registered on them pause until they
        // are shown again.
        this.setIgnoreUpdate(false);
    }
    public void hide(){
        this.setVisible(false);
        this.setIgnoreUpdate(true);
    }

    public int getCX(){ return cX; }
    public int getCY(){ return cY; }

}
