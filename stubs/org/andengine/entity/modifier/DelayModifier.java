/*
 * Stand-in for AndEngine's DelayModifier (not served here): changes nothing for its duration.
 */
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {

    public DelayModifier(float pDuration) {
        super(pDuration);
    }
}
