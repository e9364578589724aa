/*
 * Stand-in for AndEngine's Background (not served here): the colour a scene is cleared with.
 */
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {

    private final Color mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue);
    }
}
