/*
 * Drives the main menu. Rate and Share are checked through the intents the activity starts, as
 * captured by Robolectric's shadow, and Back through the exit dialog, which is declined once and
 * then accepted.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's buttons, the version label and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuButtonsVersionAndExitDialog() {
        KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        // With no game started, Resume game is absent.
        assertFalse(GameDriver.labels().contains("Resume game"));
        assertTrue(GameDriver.labels().contains("v1.0"));

        GameDriver.tap("Rate");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Settings.RATE_URL, rate.getDataString());

        GameDriver.tap("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps its text/plain intent in a chooser, and the text must begin with the app
        // name followed by " - ".
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name) + " - "));

        GameDriver.back();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the queued work so the click's effect can be seen; declining leaves the
        // activity running, while accepting below finishes it.
        GameDriver.idle(10);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        GameDriver.back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameDriver.idle(10);
        assertTrue(activity.isFinishing());
    }
}
