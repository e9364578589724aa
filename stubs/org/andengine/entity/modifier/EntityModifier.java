/*
 * Stand-in for AndEngine's EntityModifier (not served here): changes its entity over its duration
 * on the update thread and calls onModifierFinished once at the end.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {

    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    public boolean isFinished() {
        return mFinished;
    }

    /** Runs up to the given seconds of this modifier and returns the seconds it used. */
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        final float remaining = mDuration - mSecondsElapsed;
        if (pSecondsElapsed >= remaining) {
            mSecondsElapsed = mDuration;
            onSetValue(pItem, 1);
            finish(pItem);
            return remaining;
        }
        mSecondsElapsed += pSecondsElapsed;
        onSetValue(pItem, mSecondsElapsed / mDuration);
        return pSecondsElapsed;
    }

    protected void finish(IEntity pItem) {
        mFinished = true;
        onModifierFinished(pItem);
    }

    /** Applies the change for the given share (0 to 1) of the duration. */
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
    }

    protected void onModifierFinished(IEntity pItem) {
    }
}
