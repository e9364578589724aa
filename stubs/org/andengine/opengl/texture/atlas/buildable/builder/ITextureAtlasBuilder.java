/*
 * Stand-in for AndEngine's ITextureAtlasBuilder (not served here): packs sources of type S into an
 * atlas of type T.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {

    class TextureAtlasBuilderException extends Exception {
    }
}
