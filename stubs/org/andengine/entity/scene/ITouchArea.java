/*
 * Stand-in for AndEngine's ITouchArea (not served here): what a scene hands its touches to.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

    boolean contains(float pSceneX, float pSceneY);

    float getSceneX();

    float getSceneY();

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
