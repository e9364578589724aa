/*
 * Stand-in for Google Play services' Status (not served here).
 */
package com.google.android.gms.common.api;

public class Status {

    private final int mStatusCode;

    public Status(int pStatusCode) {
        mStatusCode = pStatusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
