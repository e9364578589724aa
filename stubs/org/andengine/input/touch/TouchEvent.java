/*
 * Stand-in for AndEngine's TouchEvent (not served here): a touch in scene coordinates.
 */
package org.andengine.input.touch;

public class TouchEvent {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    private final int mAction;
    private final float mX;
    private final float mY;

    /**
     * Built directly, with no pointer id or MotionEvent, unlike AndEngine's pooled obtain().
     */
    public TouchEvent(int pAction, float pX, float pY) {
        mAction = pAction;
        mX = pX;
        mY = pY;
    }

    public int getAction() {
        return mAction;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
