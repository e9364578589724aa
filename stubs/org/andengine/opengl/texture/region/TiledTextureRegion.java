/*
 * Stand-in for AndEngine's TiledTextureRegion (not served here).
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {

    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(ITextureRegion... pTextureRegions) {
        mTextureRegions = pTextureRegions;
    }

    @Override
    public ITextureRegion getTextureRegion(int pTileIndex) {
        return mTextureRegions[pTileIndex];
    }

    @Override
    public int getTileCount() {
        return mTextureRegions.length;
    }

    /**
     * Always tile 0's size here; AndEngine's region uses its current tile index.
     */
    @Override
    public float getWidth() {
        return mTextureRegions[0].getWidth();
    }

    @Override
    public float getHeight() {
        return mTextureRegions[0].getHeight();
    }
}
