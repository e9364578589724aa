/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (not served here): makes texture
 * regions from PNG assets under the asset base path, sized from the PNG's header. A missing asset
 * fails. A tiled region splits the image into columns x rows tiles, numbered row by row.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
                                                String pAssetPath) {
        return createFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, 0, 0);
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
                                                String pAssetPath, int pTextureX, int pTextureY) {
        final int[] size = readSize(pContext, pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
                                                          Context pContext, String pAssetPath,
                                                          int pTileColumns, int pTileRows) {
        final int[] size = readSize(pContext, pAssetPath);
        final int tileWidth = size[0] / pTileColumns;
        final int tileHeight = size[1] / pTileRows;
        final TextureRegion[] tiles = new TextureRegion[pTileColumns * pTileRows];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                tiles[row * pTileColumns + column] = new TextureRegion(pBitmapTextureAtlas,
                        column * tileWidth, row * tileHeight, tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(tiles);
    }

    /** Width and height from the PNG's IHDR chunk, which follows the 8-byte signature. */
    private static int[] readSize(Context pContext, String pAssetPath) {
        try (DataInputStream in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath))) {
            in.skipBytes(16);
            return new int[]{in.readInt(), in.readInt()};
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
        }
    }
}
