/*
 * Stand-in for Google Play services' GoogleApiClient (not served here): the handle that calls to
 * the stand-in services are made with.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
