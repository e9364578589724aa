/*
 * Stand-in for AndEngine's MoveModifier (not served here): moves the entity in a straight line.
 * The arguments come in the engine's order: from x, to x, from y, to y.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setX(mFromX + (mToX - mFromX) * pPercentageDone);
        pItem.setY(mFromY + (mToY - mFromY) * pPercentageDone);
    }
}
