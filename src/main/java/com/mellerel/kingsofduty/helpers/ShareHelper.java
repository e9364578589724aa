/*
 * Opens the system share chooser with either plain text or a PNG screenshot of the render surface.
 * For a screenshot, a ScreenCapture entity is attached to the given scene and captures the full
 * view into KoD_score.png in the external cache directory. When the capture succeeds or fails, its
 * callback posts the entity's removal to the update thread. It then posts the share intent, or an
 * error toast, to the UI thread.
 */
package com.mellerel.kingsofduty.helpers;

import android.content.Intent;
import android.net.Uri;

import com.mellerel.kingsofduty.ResourcesManager;

import java.io.File;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

public class ShareHelper {
	
	public static void shareText(final String subject, final String text, final String share) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		// The share argument becomes the chooser's title, and the user picks a target app each
		// time.
		ResourcesManager.getInstance().activity.startActivity(Intent.createChooser(shareIntent, share));
	}

	public static void shareScreen(final String subject, final String text, final String share, Scene scene) {
		//Take a Screenshot
		final ScreenCapture screenCapture = new ScreenCapture();
		// Attached so it takes part in scene drawing, which is when it reads the frame. Both
		// callbacks detach it again on the update thread.
		scene.attachChild(screenCapture);
		final Runnable detach = new Runnable() {
			@Override
			public void run() {
				screenCapture.detachSelf();
			}
		};
		// Uses the full surface size so the image matches what is on screen.
		int viewWidth = ResourcesManager.getInstance().activity.getRenderSurfaceView().getWidth();
		int viewHeight = ResourcesManager.getInstance().activity.getRenderSurfaceView().getHeight();
		final File f = new File(ResourcesManager.getInstance().activity.getExternalCacheDir(), "KoD_score.png");
		// Removes a screenshot left from an earlier share before capturing again.
		if(f != null)
			f.delete();
		screenCapture.capture(viewWidth, viewHeight, f.getAbsolutePath(), new ScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(final String pFilePath) {
				// Detaching is posted to the engine's update thread, where the scene graph is
				// changed, rather than done in the callback.
				ResourcesManager.getInstance().activity.runOnUpdateThread(detach);
	            ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	        			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	        			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	        			shareIntent.setType("image/png");
	        			// Points the stream at the path the capture reports, as a file URI.
	        			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pFilePath));
	        			ResourcesManager.getInstance().activity.startActivity(Intent.createChooser(shareIntent, share));
	                }
	            });
	        }

			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				ResourcesManager.getInstance().activity.runOnUpdateThread(detach);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ResourcesManager.getInstance().activity.toast("ERROR: Failed to capture screenshot");
					}
				});
			}
		});
	}
}
