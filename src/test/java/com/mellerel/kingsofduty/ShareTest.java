/*
 * Plays a custom game of two humans to the score scene, taps Share and checks the chooser it
 * starts. It must wrap a PNG share whose stream is KoD_score.png in the external cache, and that
 * file must begin with the PNG signature. A folder is then put where the image goes, so the
 * capture cannot be written, and an error toast with no started activity is expected. When the app
 * targets SDK 24 or more the checks run under StrictMode's file URI rule.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Sharing the score screen as an image, and a failed capture. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void scoreShareSendsTheCapturedScreen() throws IOException {
        final KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        GameDriver.startCustomGame(">", "Yellow", "Red", "Red", "Red", "Red");
        GameDriver.place(new Knight(4, 0, Game.getInstance().getPlayers().get(0)));
        GameDriver.move(4, 0, 5, 0);
        GameDriver.closeEndDialog();
        GameDriver.waitForScene("ScoreScene");

        // Android turns this rule on for apps that target SDK 24 or more
        if (activity.getApplicationInfo().targetSdkVersion >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        }
        try {
            shareScore(activity);
        } finally {
            // LAX is restored even when an assertion fails, so the rule does not carry over into
            // later tests in the same process.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    private static void shareScore(KingsOfDutyActivity activity) throws IOException {
        GameDriver.tap("Share");
        GameDriver.waitFor("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        assertEquals(new File(activity.getExternalCacheDir(), "KoD_score.png"), file);
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(header));
        }
        assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));

        // a capture that cannot be written: a folder stands where the image goes
        assertTrue(file.delete() && new File(file, "taken").mkdirs());
        GameDriver.tap("Share");
        GameDriver.waitFor("the error toast", () -> "ERROR: Failed to capture screenshot".equals(ShadowToast.getTextOfLatestToast()));
        // The failed capture must not start a new chooser.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
