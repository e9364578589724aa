/*
 * Checks that the banner ad is given a request and calls the ad listener's open and close
 * callbacks directly. In the menu these callbacks must not fail. Over a running game, opening an
 * ad pauses the game and closing it resumes play.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;
import com.mellerel.kingsofduty.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad view gets an ad request; an ad over a running game pauses it until it closes. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsPauseAndResumeARunningGame() {
        KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        AdView ad = (AdView) activity.findViewById(R.id.adViewId);
        assertNotNull(ad.getAdRequest());
        // Opening and closing an ad before any game exists must not throw.
        ad.getAdListener().onAdOpened();
        ad.getAdListener().onAdClosed();

        Game game = GameDriver.startCustomGame("Yellow", "Red", "Red", "Red", "Red");
        assertFalse(game.isPaused());
        ad.getAdListener().onAdOpened();
        assertTrue(game.isPaused());
        ad.getAdListener().onAdClosed();
        assertFalse(game.isPaused());
    }
}
