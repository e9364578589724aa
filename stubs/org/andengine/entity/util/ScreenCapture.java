/*
 * Stand-in for AndEngine's ScreenCapture (not served here). Nothing renders here, so on the next
 * update after capture() it writes a plain PNG of the asked size to the path and calls back;
 * any failure (a size of 0, a bad path) goes to onScreenCaptureFailed.
 */
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

import java.io.FileOutputStream;

public class ScreenCapture extends Entity {

    private int mWidth;
    private int mHeight;
    private String mFilePath;
    private IScreenCaptureCallback mScreenCaptureCallback;

    public ScreenCapture() {
        super(0, 0);
    }

    public void capture(int pCaptureWidth, int pCaptureHeight, String pFilePath,
                        IScreenCaptureCallback pScreenCaptureCallback) {
        mWidth = pCaptureWidth;
        mHeight = pCaptureHeight;
        mFilePath = pFilePath;
        mScreenCaptureCallback = pScreenCaptureCallback;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        final IScreenCaptureCallback callback = mScreenCaptureCallback;
        if (callback == null) {
            return;
        }
        mScreenCaptureCallback = null;
        try {
            final Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            final FileOutputStream out = new FileOutputStream(mFilePath);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            callback.onScreenCaptureFailed(mFilePath, e);
            return;
        }
        callback.onScreenCaptured(mFilePath);
    }

    public interface IScreenCaptureCallback {

        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }
}
