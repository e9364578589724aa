/*
 * Hosts the game as an AndEngine layout activity whose layout holds the render surface and an ad
 * view. AndEngine calls onCreateEngineOptions, onCreateResources, onCreateScene and
 * onPopulateScene in turn: the first sizes a portrait camera around a fixed 480x800 scene, the
 * second hands engine references to ResourcesManager, and the third shows SceneManager's first
 * scene and starts loading an ad. Google Play Games support exists only when onCreate finds Play
 * services usable; otherwise mHelper stays null and every games method does nothing or reports
 * signed out. Two flags carry an achievements or leaderboards request across a sign-in the request
 * had to start.
 */
package com.mellerel.kingsofduty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.helpers.GooglePlayHelper;
import com.mellerel.kingsofduty.helpers.ProgressHelper;
import com.mellerel.kingsofduty.scenes.BaseScene;
import com.mellerel.kingsofduty.scenes.MainMenuScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class KingsOfDutyActivity extends LayoutGameActivity {

    private Camera camera;
    /**
     * Logical scene size; the camera is made at least this large, and the offset getters centre
     * the scene inside any extra room.
     */
    public static final int SCENE_WIDTH = 480;
    public static final int SCENE_HEIGHT = 800;
    private int cameraWidth = SCENE_WIDTH;
    private int cameraHeight = SCENE_HEIGHT;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the process means static singletons such as ResourcesManager's instance start
        // empty on the next launch instead of keeping references to this destroyed activity.
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current scene gets the back key first; only when it returns false does the exit
            // confirmation appear.
            if (!SceneManager.getInstance().getCurrentScene().onBackKeyPressed()) {
                onBackPressed();
            }
            // Back is always reported as handled so the default action cannot also run; other keys
            // return false and fall through.
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_game)
                .setMessage(R.string.sure_to_exit)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Calling the superclass method here skips this override, so
                                // confirming finishes the activity instead of reopening the
                                // dialog.
                                KingsOfDutyActivity.super.onBackPressed();
                            }
                        }).create().show();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Automatically adjust scene size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Always want portrait
        if (width > height) {
            // Ask for it
            Log.d("Screen", "Resolution: " + width + "x" + height);
            Log.d("Screen", "In landscape, requesting portrait");
            // Metrics are read again after the request so the ratio below uses the values reported
            // at that point.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
        }

        // Height over width, e.g. 1920/1080 ≈ 1.778 on a tall phone or 1024/768 ≈ 1.333 on a
        // tablet.
        double ratio = 1.0 * height / width;

        // Best camera height to match our width
        cameraHeight = (int) Math.max(Math.round(SCENE_WIDTH * ratio), SCENE_HEIGHT);

        // Best camera width to match our height
        cameraWidth = (int) Math.max(Math.round(cameraHeight / ratio), SCENE_WIDTH);

        Log.d("Screen", "Resolution: " + width + "x" + height);
        Log.d("Screen", "Ratio: " + ratio);
        Log.d("Screen", "Camera: " + cameraWidth + "x" + cameraHeight);
        camera = new Camera(0, 0, cameraWidth, cameraHeight);

        // The ratio policy keeps the computed aspect, so the camera fills the screen with the
        // scene centred by the offset getters.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(cameraWidth, cameraHeight), camera);
    }

    public int getSceneXOffset() {
        // Half the extra width, e.g. (600 - 480)/2 = 60 on the tablet; the phone gets 0 across and
        // (853 - 800)/2 = 26 down.
        return (cameraWidth - SCENE_WIDTH) / 2;
    }

    public int getSceneYOffset() {
        return (cameraHeight - SCENE_HEIGHT) / 2;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Only stores references here; textures and fonts load later, when something calls
        // ResourcesManager.loadResources.
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        // Signalling completion lets the engine go on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        SceneManager sceneManager = SceneManager.getInstance();
        sceneManager.showInitialScene(pOnCreateSceneCallback);

        // Handle pause before/after showing ads
        AdListener adListener = new AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Game gameInstance = Game.getInstance();
                if (gameInstance != null) {
                    gameInstance.pause();
                }
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user has done everything
                // they wanted within the ad.
                Game gameInstance = Game.getInstance();
                if (gameInstance != null) {
                    gameInstance.unpause();
                }
            }
        };

        // Enable ads
        final AdView ad = (AdView) findViewById(R.id.adViewId);
        ad.setAdListener(adListener);
        // The view call is posted to the UI thread, since Android views must be used there.
        runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                ad.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    public void toast(final String text) {
        final Activity activity = this;
        // Posting to the UI thread lets game code on engine threads show toasts.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public RenderSurfaceView getRenderSurfaceView() {
        // Exposes the surface view, which is a protected field of the AndEngine base class.
        return mRenderSurfaceView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.game_layout;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.SurfaceViewId;
    }

    /** Google Play Games API Initialization */
    // Request codes we use when invoking an external activity
    public static final int REQUEST_ACHIEVEMENTS = 0;
    /**
     * Request codes passed to startActivityForResult for the two Play Games screens.
     */
    public static final int REQUEST_LEADERBOARDS = 1;

    private GameHelper mHelper = null;

    // Set when a sign-in is started to show achievements/leaderboards afterwards
    private boolean waitingForAchievements = false;
    /**
     * Cleared once the screen opens or when sign-in fails.
     */
    private boolean waitingForLeaderboards = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only support Google Play Games if Google Play services are available or just need an update
        int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // An update-required result is still accepted, leaving GameHelper to deal with the
        // outdated services.
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS ||
                googlePlayServicesAvailable == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

            // Make sure the Games APIs are made available
            mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);

            // Setup listener
            GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {

                @Override
                public void onSignInSucceeded() {
                    // Submit progress to Google Play Games
                    ProgressHelper.getInstance().submitToGoogle();

                    // The achievement id lives in a string resource and is passed on for syncing
                    // campaign progress.
                    String completeCampaignId = getText(R.string.achievement_complete_the_campaign).toString();
                    GooglePlayHelper.syncCampaignProgress(completeCampaignId);

                    // Resumes whichever screen started the sign-in, achievements first if both are
                    // pending.
                    if (waitingForAchievements)
                        showAchievements();
                    else if (waitingForLeaderboards)
                        showLeaderboards();

                    // Update sign-in button
                    updateSignInButton();
                }

                @Override
                public void onSignInFailed() {
                    // Clearing both flags stops a later, unrelated sign-in from opening a screen
                    // nobody requested.
                    waitingForAchievements = false;
                    waitingForLeaderboards = false;
                    updateSignInButton();
                }
            };

            // No automatic sign-in attempts
            mHelper.setup(gameHelperListener);
            // Zero automatic attempts means players sign in only by pressing the button.
            mHelper.setMaxAutoSignInAttempts(0);
            updateSignInButton();
        }
    }

    public void updateSignInButton() {
        // If no scene is current yet, a null result fails instanceof and nothing happens; only the
        // main menu has a sign-in button.
        BaseScene scene = SceneManager.getInstance().getCurrentScene();
        if (scene instanceof MainMenuScene) {
            ((MainMenuScene) scene).updateSignInButton();
        }
    }

    public boolean isPlayGamesAvailable() {
        return mHelper != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GameHelper follows these lifecycle calls and the results of activities it starts, so
        // each one is forwarded while it exists.
        if (mHelper != null)
            mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHelper != null)
            mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (mHelper != null)
            mHelper.onActivityResult(request, response, data);
    }

    public GoogleApiClient getApiClient() {
        // Null when Play services were unavailable at creation.
        return mHelper == null ? null : mHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return mHelper == null ? false : mHelper.isSignedIn();
    }

    public boolean isConnecting() {
        return mHelper == null ? false : mHelper.isConnecting();
    }

    public void signIn() {
        if (mHelper != null) {
            // Both steps run on the UI thread; the button refresh shows the connecting state right
            // away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHelper.beginUserInitiatedSignIn();
                    updateSignInButton();
                }
            });
        }
    }

    public void signOut() {
        if (mHelper != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHelper.signOut();
                    updateSignInButton();
                }
            });
        }
    }

    public void showAchievements() {
        if (mHelper != null) {
            if (isSignedIn()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), REQUEST_ACHIEVEMENTS);
                waitingForAchievements = false;
            } else {
                // The flag asks onSignInSucceeded to open the screen once sign-in finishes.
                signIn();
                waitingForAchievements = true;
            }
        }
    }

    public void showLeaderboards() {
        if (mHelper != null) {
            if (isSignedIn()) {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), REQUEST_LEADERBOARDS);
                waitingForLeaderboards = false;
            } else {
                signIn();
                waitingForLeaderboards = true;
            }
        }
    }
}
