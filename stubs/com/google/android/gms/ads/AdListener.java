/*
 * Stand-in for the ads SDK's AdListener (not served here): what the ad service calls when an ad
 * opens over the screen and when it closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
