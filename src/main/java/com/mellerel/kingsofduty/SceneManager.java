/*
 * Switches the AndEngine display between the game's screens, creating each screen on first use and
 * keeping it for reuse. Apart from the splash screen, every screen is shown as the only child of
 * one of two shared backdrop scenes, each built once. The menu backdrop has a background image, a
 * grass strip, a logo and a footer; the game backdrop has a solid colour, a map and a footer.
 * setScene positions and initializes the screen, swaps it into the backdrop and makes the backdrop
 * the engine's scene. Resources are loaded before any backdrop or screen is built, and
 * prepareMainScenes can build four menu screens before they are first shown.
 */
package com.mellerel.kingsofduty;

import android.annotation.SuppressLint;

import com.mellerel.kingsofduty.scenes.BaseScene;
import com.mellerel.kingsofduty.scenes.CampaignCompletedScene;
import com.mellerel.kingsofduty.scenes.CampaignScene;
import com.mellerel.kingsofduty.scenes.CustomGameScene;
import com.mellerel.kingsofduty.scenes.GameScene;
import com.mellerel.kingsofduty.scenes.IntroScene;
import com.mellerel.kingsofduty.scenes.MainMenuScene;
import com.mellerel.kingsofduty.scenes.ScoreScene;
import com.mellerel.kingsofduty.scenes.SplashScene;

import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
    //---------------------------------------------
    // SCENES
    //---------------------------------------------

    private BaseScene splashScene;
    /**
     * Shared backdrop for menu-style screens, built once by initMenuBGScene and reused as the
     * parent of whichever of those screens is active.
     */
    private Scene menuBGScene;
    /**
     * Backdrop used only by the game screen, built once by initGameBGScene.
     */
    private Scene gameBGScene;
    private BaseScene mainMenuScene;
    private BaseScene campaignMenuScene;
    private BaseScene customGameMenuScene;
    private BaseScene gameScene;
    private BaseScene campaignCompletedScene;
    private BaseScene scoreScene;
	private BaseScene introScene;


    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private static final SceneManager INSTANCE = new SceneManager();

    /**
     * The screen last shown, not its backdrop, so callers reach the screen itself rather than the
     * engine's top-level scene.
     */
    private BaseScene currentScene;

    private void setScene(Scene bgScene, BaseScene scene)
    {
        // Only the child is offset; the backdrop stays at the origin, so its full-camera art fills
        // the display while the screen content sits in the scene area.
        scene.setX(ResourcesManager.getInstance().activity.getSceneXOffset());
        scene.setY(ResourcesManager.getInstance().activity.getSceneYOffset());
        // Runs on every show, so a reused screen is initialized again each time it is displayed.
        scene.initializeScene();
        // With the child's own background disabled, the backdrop drawn by the parent shows
        // through.
        scene.setBackgroundEnabled(false);

        // Removing the previous child first keeps exactly one screen on the backdrop.
        bgScene.clearChildScene();
        // In AndEngine's setChildScene(child, modalDraw, modalUpdate, modalTouch), these flags
        // keep the backdrop drawing behind the child while the backdrop is neither updated nor
        // sent touches.
        bgScene.setChildScene(scene, false, true, true);
        // The engine shows the backdrop, and the screen appears as its child.
        ResourcesManager.getInstance().engine.setScene(bgScene);
        currentScene = scene;
    }

    /**
     * The splash is set directly as the engine's scene, without a backdrop, and keeps its own
     * background; it is built once and initialized again on every call.
     */
    public void showSplashScene()
    {
        //---------------------------------------------
        // CREATE SCENE IF IT DOESN'T EXIST
        //---------------------------------------------

        if (splashScene == null)
        {
            splashScene = new SplashScene();
        }

        //---------------------------------------------
        // SET SCENE
        //---------------------------------------------
        ResourcesManager.getInstance().engine.setScene(splashScene);
        splashScene.setX(ResourcesManager.getInstance().activity.getSceneXOffset());
        splashScene.setY(ResourcesManager.getInstance().activity.getSceneYOffset());
        // Ask scene to initialize
        splashScene.initializeScene();

        currentScene = splashScene;
    }

    /*
    This will load all main screen resources.
     */
    public void prepareMainScenes()
    {
        // The menu backdrop is built first and loads resources itself when it is created.
        initMenuBGScene();
        // Resources must be loaded before the screen constructors run; the four screens built here
        // are later reused by their show methods. The score, game and campaign-completed screens
        // are not built here.
        ResourcesManager.getInstance().loadResources();
        if (mainMenuScene == null)
            mainMenuScene = new MainMenuScene();
        if (campaignMenuScene == null)
            campaignMenuScene = new CampaignScene();
        if (customGameMenuScene == null)
            customGameMenuScene = new CustomGameScene();
        if (introScene == null)
            introScene = new IntroScene();
    }

    /*
    Display main menu screen. If preparations were already made, the scene is reused.
     */
    public void showMainMenuScene()
    {
        // Every show method uses the same order: make sure the backdrop exists, load resources and
        // build the screen only on first use, then pass both to setScene.
        initMenuBGScene();
        if (mainMenuScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            mainMenuScene = new MainMenuScene();
        }
        setScene(menuBGScene, mainMenuScene);
    }

    public void showCampaignScene()
    {
        initMenuBGScene();
        if (campaignMenuScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            campaignMenuScene = new CampaignScene();
        }
        setScene(menuBGScene, campaignMenuScene);
    }

    public void showCustomGameMenuScene()
    {
        initMenuBGScene();
        if (customGameMenuScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            customGameMenuScene = new CustomGameScene();
        }
        setScene(menuBGScene, customGameMenuScene);
    }

    /**
     * Shows the splash and hands it to AndEngine's scene-creation callback, so the engine starts
     * with the splash as its scene.
     */
    public void showInitialScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
    {
        showSplashScene();
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    public void showGameScene()
    {
        // The game screen is the only one on the game backdrop; every other backdrop-hosted screen
        // shares the menu backdrop.
        initGameBGScene();
        if (gameScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            gameScene = new GameScene();
        }
        setScene(gameBGScene, gameScene);
    }

    public void showScoreScene()
    {
        initMenuBGScene();
        if (scoreScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            scoreScene = new ScoreScene();
        }
        setScene(menuBGScene, scoreScene);
    }

    public void showIntroScene()
    {
        initMenuBGScene();
        if (introScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            introScene = new IntroScene();
        }
        setScene(menuBGScene, introScene);
    }

    public void showCampaignCompletedScene()
    {
        initMenuBGScene();
        if (campaignCompletedScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            campaignCompletedScene = new CampaignCompletedScene();
        }
        setScene(menuBGScene, campaignCompletedScene);
    }

    @SuppressLint("DefaultLocale")
    private void initMenuBGScene()
    {
        // Built only once. Children are attached in drawing order: background image, grass, logo,
        // footer.
        if (menuBGScene == null)
        {
            // Loaded first because the sprites below read menu_background, menu_header and vbom.
            ResourcesManager.getInstance().loadResources();
            menuBGScene = new Scene();

            // add background
            menuBGScene.attachChild(new Sprite(0, 0,
                    ResourcesManager.getInstance().activity.getCameraWidth(),
                    ResourcesManager.getInstance().activity.getCameraHeight(),
                    ResourcesManager.getInstance().menu_background,
                    ResourcesManager.getInstance().vbom));

            // add grass
            float yGrass = ResourcesManager.getInstance().activity.getSceneYOffset() + KingsOfDutyActivity.SCENE_HEIGHT - 98;
            // The strip runs from yGrass to one unit past the camera's bottom edge; for example,
            // with a camera height of 800 and yGrass of 700, it is 101 tall and ends at 801.
            float hGrass = ResourcesManager.getInstance().activity.getCameraHeight() + 1 - yGrass;
            // Starting at x = -1 with a width of camera width + 2 lets the strip overhang each
            // side by one unit.
            Rectangle grass = new Rectangle(-1, yGrass,
                    ResourcesManager.getInstance().activity.getCameraWidth() + 2, hGrass,
                    ResourcesManager.getInstance().vbom);
            grass.setColor(0.435f, 0.616f, 0.227f);
            menuBGScene.attachChild(grass);

            // add logo
            int imgIndex = 0;
            // A Chinese-language locale with a TW country code picks texture region 2, any other
            // Chinese locale picks 1, and every other locale keeps 0.
            if (Locale.getDefault().getLanguage().toLowerCase().contains("zh"))
            {
                if (Locale.getDefault().getCountry().toLowerCase().contains("tw"))
                {
                    imgIndex = 2;
                }
                else
                {
                    imgIndex = 1;
                }
            }
            Sprite logo = new Sprite(0, ResourcesManager.getInstance().activity.getSceneYOffset() + 10,
                    ResourcesManager.getInstance().menu_header.getTextureRegion(imgIndex),
                    ResourcesManager.getInstance().vbom);
            // Centres the logo on x = 240 of the scene area; for example, with an X offset of 0
            // and a 300-wide logo, the logo starts at x = 90.
            logo.setX(ResourcesManager.getInstance().activity.getSceneXOffset() + 240 - logo.getWidth() / 2);
            menuBGScene.attachChild(logo);

            // add footer
            addFooter(menuBGScene);
        }
    }

    private void initGameBGScene()
    {
        if (gameBGScene == null)
        {
            ResourcesManager.getInstance().loadResources();
            gameBGScene = new Scene();

            // add background
            gameBGScene.setBackground(new Background(0.259f, 0.369f, 0.133f));

            // add map
            float yMap = ResourcesManager.getInstance().activity.getSceneYOffset() + 60;
            // Like the grass, the map overhangs each side by one unit, and it starts 60 units
            // below the scene's top offset.
            Sprite map = new Sprite(-1, yMap,
                    ResourcesManager.getInstance().game_map,
                    ResourcesManager.getInstance().vbom);
            map.setWidth(ResourcesManager.getInstance().activity.getCameraWidth() + 2);
            gameBGScene.attachChild(map);

            // add footer
            addFooter(gameBGScene);
        }
    }

    /**
     * Adds a footer label positioned in camera coordinates, not scene offsets, because the
     * backdrop it sits on spans the whole camera.
     */
    private void addFooter(Scene scene)
    {
        // add footer
        final Text mellerel = new Text(0, 0, ResourcesManager.getInstance().font_details_small,
                Settings.FOOTER_TEXT, ResourcesManager.getInstance().vbom);
        mellerel.setX(ResourcesManager.getInstance().activity.getCameraWidth() / 2 - mellerel.getWidth() / 2);
        // Puts the label's bottom edge 5 units above the camera's bottom; for example, a camera
        // height of 800 and a text height of 20 give y = 775.
        mellerel.setY(ResourcesManager.getInstance().activity.getCameraHeight() - (5 + mellerel.getHeight()));
        mellerel.setAlpha(0.7f);
        scene.attachChild(mellerel);
    }

    public static SceneManager getInstance()
    {
        return INSTANCE;
    }

    public BaseScene getCurrentScene()
    {
        return currentScene;
    }
}
