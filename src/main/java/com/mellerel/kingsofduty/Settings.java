/*
 * Holds app-wide constants: share and store-rating links, the footer text drawn by SceneManager,
 * and an ads switch.
 */
package com.mellerel.kingsofduty;

import java.util.Calendar;

public class Settings
{
    // app
    public static final String SHARE_URL = "http://strategy-game.example";
    public static final String RATE_URL = "market://details?id=com.mellerel.kingsofduty";
    /**
     * The year is read once, when the class loads, so the text stays fixed while the process runs.
     */
    public static final String FOOTER_TEXT = "© " + Calendar.getInstance().get(Calendar.YEAR) + " studio.example";
    
    // advertisement
    public static final boolean SHOW_ADS = true;
}
