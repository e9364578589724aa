/*
 * Stand-in for AndEngine's Debug (not served here): logs errors.
 */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

    public static void e(Throwable pThrowable) {
        Log.e("AndEngine", "Error", pThrowable);
    }
}
