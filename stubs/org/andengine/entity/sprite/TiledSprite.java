/*
 * Stand-in for AndEngine's TiledSprite (not served here): a sprite showing one tile of a tiled
 * texture region at a time.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    private final ITiledTextureRegion mTiledTextureRegion;
    private int mCurrentTileIndex;

    public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(),
                pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public TiledSprite(float pX, float pY, float pWidth, float pHeight,
                       ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
        mTiledTextureRegion = pTiledTextureRegion;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    public int getTileCount() {
        return mTiledTextureRegion.getTileCount();
    }

    /** The region of the tile shown now. */
    @Override
    public ITextureRegion getTextureRegion() {
        // This stub gives the region of the tile shown now, unlike AndEngine, whose TiledSprite
        // returns the whole tiled region from getTextureRegion.
        return mTiledTextureRegion.getTextureRegion(mCurrentTileIndex);
    }
}
