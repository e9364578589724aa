/*
 * Checks helpers the menus use without launching a game: campaign level lookups, ordinal and
 * cardinal numbering under two default locales, and campaign progress kept in preferences.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;

import com.mellerel.kingsofduty.content.Campaign;
import com.mellerel.kingsofduty.helpers.NumbersHelper;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The rules the menus rest on: campaign lookups, numbers by locale, stored campaign progress. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    @Test
    public void campaignLookupsOutsideTheLevelsGiveNone() {
        // -1, 0 and 31 all lie outside the campaign levels and give 0 from every lookup; 1 and 30
        // lie inside.
        for (int level : new int[]{-1, 0, 31}) {
            assertEquals(0, Campaign.getMapIndex(level));
            assertEquals(0, Campaign.getYellowPlayer(level));
            assertEquals(0, Campaign.getRedPlayer(level));
            assertEquals(0, Campaign.getGreenPlayer(level));
        }
        assertEquals(1, Campaign.getMapIndex(1));
        assertEquals(3, Campaign.getRedPlayer(1));
        assertEquals(0, Campaign.getMapIndex(30));
        assertEquals(5, Campaign.getGreenPlayer(30));
    }

    @Test
    public void numbersInAChineseLocale() {
        // Each Chinese case is compared with a fixed expected string at 6, 10, 11, 23 and 30, on
        // both sides of ten; the US locale then expects the word, a space and the number.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("\u7b2c\u516d\u6218", NumbersHelper.getOrdinalNumber("\u6218", 6));
        assertEquals("\u7b2c\u5341\u6218", NumbersHelper.getOrdinalNumber("\u6218", 10));
        assertEquals("\u7b2c\u5341\u4e00\u6218", NumbersHelper.getOrdinalNumber("\u6218", 11));
        assertEquals("\u7b2c\u4e8c\u5341\u4e09\u6218", NumbersHelper.getOrdinalNumber("\u6218", 23));
        assertEquals("\u7b2c\u4e09\u5341\u6218", NumbersHelper.getOrdinalNumber("\u6218", 30));
        assertEquals("\u5730\u56fe3", NumbersHelper.getCardinalNumber("\u5730\u56fe", 3));
        Locale.setDefault(Locale.US);
        assertEquals("Battle 23", NumbersHelper.getOrdinalNumber("Battle", 23));
        assertEquals("Map 3", NumbersHelper.getCardinalNumber("Map", 3));
    }

    @Test
    public void campaignProgressOnlyRises() {
        // PreferencesHelper is called only after ResourcesManager is prepared with an activity
        // built by Robolectric; the other three arguments are null.
        ResourcesManager.prepareManager(null, Robolectric.buildActivity(KingsOfDutyActivity.class).get(), null, null);
        assertEquals(0, PreferencesHelper.getCampaignProgress("campaign"));
        PreferencesHelper.setCampaignProgress("campaign", 4);
        // A lower value after a higher one is ignored, so 4 then 2 keeps 4, and each key is stored
        // separately.
        PreferencesHelper.setCampaignProgress("campaign", 2);
        assertEquals(4, PreferencesHelper.getCampaignProgress("campaign"));
        PreferencesHelper.setCampaignProgress("campaign", 5);
        assertEquals(5, PreferencesHelper.getCampaignProgress("campaign"));
        assertEquals(0, PreferencesHelper.getCampaignProgress("other"));
    }
}
