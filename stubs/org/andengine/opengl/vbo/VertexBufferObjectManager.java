/*
 * Stand-in for AndEngine's VertexBufferObjectManager (not served here): there are no vertex
 * buffers without rendering, so it manages nothing.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
