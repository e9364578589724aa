/*
 * Stand-in for AndEngine's RatioResolutionPolicy (not served here). It would size the GL surface
 * to the camera's ratio; nothing renders here, so the surface view keeps its layout size.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
    }
}
