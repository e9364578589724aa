/*
 * Launches the activity, checks that the splash is the engine's scene and pins the camera size and
 * horizontal offset. It then waits for the main menu and checks that the menu is a child scene
 * over a backdrop built from four entities in a fixed order.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellerel.kingsofduty.scenes.MainMenuScene;
import com.mellerel.kingsofduty.scenes.SplashScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity starts, the splash shows, then the main menu over its backdrop. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsSplashThenMainMenuOverBackdrop() {
        KingsOfDutyActivity activity = GameDriver.launch();
        assertTrue(GameDriver.scene() instanceof SplashScene);
        assertSame(GameDriver.scene(), activity.getEngine().getScene());
        assertEquals(545, activity.getCameraWidth());
        assertEquals(800, activity.getCameraHeight());
        assertEquals(32, activity.getSceneXOffset());

        GameDriver.waitForScene("MainMenuScene");
        assertTrue(GameDriver.labels().containsAll(java.util.Arrays.asList("Campaign", "Custom game", "Rate", "Share")));
        // The menu scene is shifted right by the same offset the activity reports.
        assertEquals(32, GameDriver.scene().getX(), 0);

        Scene backdrop = activity.getEngine().getScene();
        assertSame(GameDriver.scene(), backdrop.getChildScene());
        // The backdrop's children are checked by index, so changing the order they are attached in
        // breaks these lines: a sprite, a rectangle, the logo, then the footer text.
        assertTrue(backdrop.getChildByIndex(0) instanceof Sprite);
        assertTrue(backdrop.getChildByIndex(1) instanceof Rectangle);
        Sprite logo = (Sprite) backdrop.getChildByIndex(2);
        assertSame(ResourcesManager.getInstance().menu_header.getTextureRegion(0), logo.getTextureRegion());
        assertEquals(Settings.FOOTER_TEXT, ((Text) backdrop.getChildByIndex(3)).getText());
    }
}
