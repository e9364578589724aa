package com.mellerel.kingsofduty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric as Android would (see the README), lets it run until the main
 * menu shows, then prints the current scene and the texts it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        GameDriver.launch();
        System.out.println("Current scene: " + GameDriver.scene().getClass().getSimpleName());
        GameDriver.waitForScene("MainMenuScene");
        System.out.println("Current scene: " + GameDriver.scene().getClass().getSimpleName());
        System.out.println("Texts shown: " + GameDriver.labels());
    }
}
