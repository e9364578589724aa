/*
 * Stand-in for Google Play services' ConnectionResult (the Play services client is not served
 * here): the availability codes.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
