/*
 * Stand-in for AndEngine's RectangularShape (not served here): an entity with a size that can be
 * registered as a touch area, hit-tested on its rectangle in scene coordinates.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {

    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    @Override
    public boolean contains(float pSceneX, float pSceneY) {
        final float x = getSceneX();
        final float y = getSceneY();
        return pSceneX >= x && pSceneX <= x + mWidth && pSceneY >= y && pSceneY <= y + mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
