/*
 * Launches in the zh-TW locale and checks that the main menu logo shows that locale's tile of the
 * menu header. It then opens the campaign, which shows the intro first, and checks the first
 * battle's label as localised.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launch and campaign in a Chinese (Taiwan) locale: its logo tile and Chinese battle ordinals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rTW")
public class ChineseLaunchTest {

    @Test
    public void taiwanLogoAndChineseOrdinals() {
        KingsOfDutyActivity activity = GameDriver.launchToMainMenu();
        // The logo is the scene's child at index 2, and this locale must pick tile 2 of the
        // header.
        Sprite logo = (Sprite) activity.getEngine().getScene().getChildByIndex(2);
        assertSame(ResourcesManager.getInstance().menu_header.getTextureRegion(2), logo.getTextureRegion());

        GameDriver.tap("Campaign");
        // No intro flag is stored here, so Campaign opens the intro before the campaign scene.
        GameDriver.waitForScene("IntroScene");
        GameDriver.tap("Continue");
        GameDriver.waitForScene("CampaignScene");
        assertTrue(GameDriver.labels().contains("\u7b2c\u4e00Battle"));
    }
}
