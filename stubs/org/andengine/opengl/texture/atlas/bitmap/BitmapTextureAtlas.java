/*
 * Stand-in for AndEngine's BitmapTextureAtlas (not served here): a texture that regions are cut
 * from. Nothing is uploaded here, so load() has nothing to do.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
                              TextureOptions pTextureOptions) {
    }

    @Override
    public void load() {
    }
}
