/*
 * Stand-in for AndEngine's ITextureRegion (not served here).
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

    float getWidth();

    float getHeight();
}
