/*
 * Stand-in for AndEngine's ITiledTextureRegion (not served here): a region made of equal tiles;
 * its size is a tile's size.
 */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

    ITextureRegion getTextureRegion(int pTileIndex);

    int getTileCount();
}
