/*
 * Stand-in for AndEngine's IEntity (not served here): what the entity modifiers change.
 */
package org.andengine.entity;

public interface IEntity {

    void setX(float pX);

    void setY(float pY);

    void setAlpha(float pAlpha);
}
