/*
 * Stand-in for AndEngine's IBitmapTextureAtlasSource (not served here): the type of source an
 * atlas builder packs.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
