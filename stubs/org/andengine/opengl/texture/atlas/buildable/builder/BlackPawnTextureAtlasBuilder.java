/*
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (not served here): nothing is packed here.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {

    public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing,
                                        int pTextureAtlasSourcePadding) {
    }
}
