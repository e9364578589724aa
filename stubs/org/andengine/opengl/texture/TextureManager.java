/*
 * Stand-in for AndEngine's TextureManager (not served here): textures are not uploaded here, so
 * it manages nothing.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
