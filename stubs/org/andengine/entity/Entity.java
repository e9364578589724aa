/*
 * Stand-in for AndEngine's Entity (not served here): position, alpha, colour, rotation,
 * visibility, z-index, children and entity modifiers. Nothing is drawn. Other threads may attach
 * and detach while the update thread runs, so the lists are copied on write.
 */
package org.andengine.entity;

import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {

    private float mX;
    private float mY;
    private float mAlpha = 1;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mRotation;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mDisposed;
    private int mZIndex;
    private Entity mParent;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
    private final List<EntityModifier> mEntityModifiers = new CopyOnWriteArrayList<EntityModifier>();

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public void setX(float pX) {
        mX = pX;
    }

    @Override
    public void setY(float pY) {
        mY = pY;
    }

    /** The position in the coordinates of the scene at the root of this entity's parents. */
    public float getSceneX() {
        return mParent == null ? mX : mParent.getSceneX() + mX;
    }

    public float getSceneY() {
        return mParent == null ? mY : mParent.getSceneY() + mY;
    }

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public void setIgnoreUpdate(boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    public void dispose() {
        mDisposed = true;
    }

    public Entity getParent() {
        return mParent;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    /** As in the engine, an entity that already has a parent cannot be attached again. */
    public void attachChild(Entity pEntity) {
        if (pEntity.mParent != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public boolean detachChild(Entity pEntity) {
        final boolean removed = mChildren.remove(pEntity);
        if (removed) {
            pEntity.mParent = null;
        }
        return removed;
    }

    public boolean detachSelf() {
        final Entity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    /** Orders the children by z-index; equal ones keep their order. */
    public void sortChildren() {
        mChildren.sort(new Comparator<Entity>() {
            @Override
            public int compare(Entity pA, Entity pB) {
                return Integer.compare(pA.mZIndex, pB.mZIndex);
            }
        });
    }

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    /** The project registers no update handlers, so there are none to clear. */
    public void clearUpdateHandlers() {
    }

    public void onUpdate(float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (EntityModifier entityModifier : mEntityModifiers) {
            entityModifier.onUpdate(pSecondsElapsed, this);
            if (entityModifier.isFinished()) {
                mEntityModifiers.remove(entityModifier);
            }
        }
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
