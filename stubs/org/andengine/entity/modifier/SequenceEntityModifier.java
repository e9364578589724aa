/*
 * Stand-in for AndEngine's SequenceEntityModifier (not served here): runs its modifiers one after
 * the other and finishes after the last one.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {

    private final EntityModifier[] mEntityModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(EntityModifier... pEntityModifiers) {
        super(0);
        mEntityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (!isFinished() && mCurrentIndex < mEntityModifiers.length) {
            used += mEntityModifiers[mCurrentIndex].onUpdate(pSecondsElapsed - used, pItem);
            if (!mEntityModifiers[mCurrentIndex].isFinished()) {
                return used;
            }
            mCurrentIndex++;
        }
        if (!isFinished()) {
            finish(pItem);
        }
        return used;
    }
}
