/*
 * Stand-in for Google Play services' PendingResult (not served here): the result of a call,
 * delivered to its callback later on the main thread, as the service does.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R mResult;

    public PendingResult(R pResult) {
        mResult = pResult;
    }

    public void setResultCallback(final ResultCallback<R> pCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pCallback.onResult(mResult);
            }
        });
    }
}
