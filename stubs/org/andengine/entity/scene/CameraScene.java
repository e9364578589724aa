/*
 * Stand-in for AndEngine's CameraScene (not served here): a scene shown through the given camera,
 * which here is the engine's own camera, so touches need no further mapping.
 */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {

    public CameraScene(Camera pCamera) {
    }
}
