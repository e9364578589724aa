/*
 * Stand-in for AndEngine's FontManager (not served here): fonts are not uploaded here, so it
 * manages nothing.
 */
package org.andengine.opengl.font;

public class FontManager {
}
