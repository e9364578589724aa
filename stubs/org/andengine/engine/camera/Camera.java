/*
 * Stand-in for AndEngine's Camera (not served here): the visible rectangle of the scene, in scene
 * coordinates. The engine maps touches from the surface view onto it.
 */
package org.andengine.engine.camera;

public class Camera {

    private final float mWidth;
    private final float mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
