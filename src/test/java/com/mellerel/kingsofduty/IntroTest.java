/*
 * Reads the "intro_scene" flag in the "campaign" preferences around two Campaign taps. The flag is
 * unset before the first tap and set once the intro has shown, and the second tap goes straight to
 * the campaign scene.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first Campaign tap shows the intro once; later taps open the campaign directly. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void introShowsOnceThenCampaignOpensDirectly() {
        KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        assertFalse(activity.getSharedPreferences("campaign", Context.MODE_PRIVATE).getBoolean("intro_scene", false));

        GameDriver.tap("Campaign");
        GameDriver.waitForScene("IntroScene");
        assertTrue(GameDriver.labels().contains("1. Build armies"));
        assertTrue(activity.getSharedPreferences("campaign", Context.MODE_PRIVATE).getBoolean("intro_scene", false));

        // Continue leaves the intro for the campaign, and Back returns to the menu for the second
        // tap.
        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");
        GameDriver.tap("Back");
        GameDriver.waitForScene("MainMenuScene");

        GameDriver.tap("Campaign");
        GameDriver.waitForScene("CampaignScene");
    }
}
