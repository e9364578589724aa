/*
 * Shows a centred splash image while the main scenes are being prepared, then switches to the main
 * menu. createScene loads splash.png from gfx/ into its own texture atlas; if loading fails, it
 * logs the error and the scene carries on without a sprite. initializeScene prepares the main
 * scenes on the UI thread and measures how long that took. It then registers a delay, fade and
 * pause sequence on the update thread, and the main menu is shown when the sequence ends. The back
 * key is not consumed.
 */
package com.mellerel.kingsofduty.scenes;

import android.util.Log;

import com.mellerel.kingsofduty.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class SplashScene extends BaseScene {

    private Sprite splashSprite;
    private BitmapTextureAtlas mSplashBackgroundTextureAtlas;
    private TextureRegion mSplashBackgroundTextureRegion;

    @Override
    public void createScene() {
        try {
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

            // A 512 by 256 atlas with bilinear filtering; the image is placed at its origin, and
            // the atlas is loaded before the sprite uses the region.
            mSplashBackgroundTextureAtlas = new BitmapTextureAtlas(
                    activity.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
            mSplashBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSplashBackgroundTextureAtlas, activity, "splash.png", 0, 0);
            mSplashBackgroundTextureAtlas.load();

            splashSprite = new Sprite(0, 0, mSplashBackgroundTextureRegion, vbom);
            // Centres the image on the point (240, 400).
            splashSprite.setX(240f - splashSprite.getWidth() / 2f);
            splashSprite.setY(400 - splashSprite.getHeight() / 2f);
            attachChild(splashSprite);
        } catch (Exception e) {
            Log.e("Splash", "Splash could not be loaded", e);
        }
    }

    @Override
    public void initializeScene() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Splash", "Prepare main menu scene");
                long startTime = System.currentTimeMillis();
                SceneManager.getInstance().prepareMainScenes();
                long stopTime = System.currentTimeMillis() - startTime;
                Log.d("Splash", "Main scene prepared in " + stopTime + " ms");

                // Only the time left to reach 2 seconds is added. For example, 1500 ms of
                // preparation leaves 0.5 s, and anything over 2000 ms is clamped to 0.
                float totalTime = 2 - stopTime / 1000f;
                if (totalTime < 0) {
                    totalTime = 0;
                }
                Log.d("Splash", "Additional splash time: " + totalTime + " s");

                // Waits the remaining time, fades from opaque to transparent over 0.01 s, then
                // pauses 0.3 s.
                final SequenceEntityModifier splashModifier = new SequenceEntityModifier(
                        new DelayModifier(totalTime),
                        new AlphaModifier(0.01f, 1, 0),
                        new DelayModifier(0.3f)) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        Log.d("Splash", "Show main menu scene");
                        // The superclass's handling runs first, then control switches to the main
                        // menu.
                        super.onModifierFinished(pItem);
                        SceneManager.getInstance().showMainMenuScene();
                    }
                };
                // The update thread, which runs the modifiers, registers it; without a sprite, the
                // scene runs it.
                activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        Entity splash = splashSprite != null ? splashSprite : SplashScene.this;
                        splash.registerEntityModifier(splashModifier);
                    }
                });
            }
        });
    }

    public Sprite getSplashSprite() {
        return splashSprite;
    }

    /**
     * Returns false, so this scene does not handle the back key.
     */
    @Override
    public boolean onBackKeyPressed() {
        return false;
    }

}
