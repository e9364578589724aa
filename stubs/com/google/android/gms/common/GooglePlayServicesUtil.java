/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (not served here): the stand-in
 * services are always there.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context pContext) {
        return ConnectionResult.SUCCESS;
    }
}
