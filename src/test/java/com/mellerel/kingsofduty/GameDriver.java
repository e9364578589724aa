package com.mellerel.kingsofduty;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;
import com.mellerel.kingsofduty.helpers.ProgressHelper;
import com.mellerel.kingsofduty.scenes.BaseScene;
import com.mellerel.kingsofduty.scenes.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Drives the game as a user does: launches the activity as Android would, taps the surface view
 * and presses back. Waits are bounded polls that idle the main looper while the engine's update
 * thread runs.
 */
public class GameDriver {

    private static final long TIMEOUT_MILLISECONDS = 60000;

    public static KingsOfDutyActivity launch() {
        return Robolectric.buildActivity(KingsOfDutyActivity.class).setup().get();
    }

    public static KingsOfDutyActivity launchToMainMenu() {
        KingsOfDutyActivity activity = launch();
        waitForScene("MainMenuScene");
        return activity;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLISECONDS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            idle(10);
        }
    }

    /** Lets 'millis' pass on the main looper's clock and in real time for the update thread. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static BaseScene scene() {
        return SceneManager.getInstance().getCurrentScene();
    }

    public static void waitForScene(final String simpleName) {
        waitFor(simpleName, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return scene() != null && scene().getClass().getSimpleName().equals(simpleName);
            }
        });
    }

    /** Waits until the update thread has handled everything queued before this call. */
    public static void sync() {
        final CountDownLatch done = new CountDownLatch(1);
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        waitFor("the update thread", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return done.getCount() == 0;
            }
        });
    }

    /**
     * Queues a runnable that counts 'reached' down and then holds the update thread until
     * 'release' counts down.
     */
    private static void hold(final CountDownLatch reached, final CountDownLatch release) {
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                reached.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** Puts a tap on the scene point (x, y) into the update thread's queue, and returns. */
    private static void touch(float x, float y) {
        KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        View view = activity.getRenderSurfaceView();
        float viewX = x * view.getWidth() / activity.getCameraWidth();
        float viewY = y * view.getHeight() / activity.getCameraHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    /** Taps the surface view where the camera shows the scene point (x, y). */
    public static void tap(float x, float y) {
        touch(x, y);
        // the second sync waits for what the touch's handlers queued, such as a new action bar
        sync();
        sync();
        idle(10);
    }

    /** Taps the middle of the current scene's visible text that reads 'label'. */
    public static void tap(String label) {
        Text text = text(label);
        tap(text.getSceneX() + text.getWidth() / 2, text.getSceneY() + text.getHeight() / 2);
    }

    /**
     * From the main menu, opens the custom game, taps the given labels (map arrows, colour
     * buttons), starts the game and waits for its new-turn bar.
     */
    public static Game startCustomGame(String... labels) {
        tap("Custom game");
        waitForScene("CustomGameScene");
        for (String label : labels) {
            tap(label);
        }
        tap("Start game");
        waitForScene("GameScene");
        sync();
        return Game.getInstance();
    }

    private static GameScene gameScene;

    /**
     * For rule tests: launches the app once per test class, then makes a new game on the game
     * scene with its map generated. No turn has started and the game is paused.
     */
    public static Game newGame(int blue, int red, int green, int yellow, int mapIndex) {
        if (gameScene == null) {
            launchToMainMenu();
            new Game(1, 0, 0, 1, 0, -1);
            SceneManager.getInstance().showGameScene();
            sync();
            gameScene = Game.getInstance().getScene();
        }
        Game game = new Game(blue, red, green, yellow, mapIndex, -1);
        game.setScene(gameScene);
        game.generateMap();
        return game;
    }

    /** Puts a unit on the running game's map, as training does, for tests that set a scene up. */
    public static <T extends Unit> T place(final T unit) {
        Game.getInstance().getUnits().add(unit);
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                Game.getInstance().getScene().attachChild(unit.getSprite());
            }
        });
        sync();
        return unit;
    }

    /** Taps the middle of the map tile (cX, cY). */
    public static void tapTile(int cX, int cY) {
        KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        tap(activity.getSceneXOffset() + CoordinatesHelper.getX(cX) + 40,
                activity.getSceneYOffset() + CoordinatesHelper.getY(cY) + 40);
    }

    /**
     * Taps the middle of the map tile (cX, cY) and returns with the update thread held right after
     * the tap's handlers and what they queued, before any scene update, until the returned latch
     * counts down.
     */
    public static CountDownLatch tapTileAndHold(int cX, int cY) {
        KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        CountDownLatch queued = new CountDownLatch(1);
        hold(new CountDownLatch(1), queued);
        touch(activity.getSceneXOffset() + CoordinatesHelper.getX(cX) + 40,
                activity.getSceneYOffset() + CoordinatesHelper.getY(cY) + 40);
        final CountDownLatch handled = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // queued behind what the tap's handlers queue; the engine runs it before the next update
        activity.runOnUpdateThread(() -> hold(handled, release));
        queued.countDown();
        waitFor("the tap's handlers", () -> handled.getCount() == 0);
        return release;
    }

    /** Selects the unit on (fromX, fromY) and taps the arrow on the next tile (toX, toY). */
    public static void move(int fromX, int fromY, int toX, int toY) {
        tapTile(fromX, fromY);
        tapTile(toX, toY);
    }

    public static void endTurns(int turns) {
        for (int i = 0; i < turns; i++) {
            tap("End turn");
        }
    }

    /** The game's resource bar: food used/grown, wood, iron. */
    public static List<String> hud() {
        List<String> hud = new ArrayList<String>();
        for (Text text : texts(scene())) {
            if (text.getY() == 16) {
                hud.add(text.getText().toString());
            }
        }
        return hud;
    }

    public static Text text(String label) {
        for (Text text : texts(scene())) {
            if (text.getText().toString().equals(label)) {
                return text;
            }
        }
        throw new AssertionError("No visible text '" + label + "' in " + scene() + ": " + labels());
    }

    public static List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (Text text : texts(scene())) {
            labels.add(text.getText().toString());
        }
        return labels;
    }

    public static List<Text> texts(Entity entity) {
        List<Text> texts = new ArrayList<Text>();
        for (int i = 0; i < entity.getChildCount(); i++) {
            Entity child = entity.getChildByIndex(i);
            if (child instanceof Text && child.isVisible()) {
                texts.add((Text) child);
            }
            texts.addAll(texts(child));
        }
        return texts;
    }

    /** Closes the game's victory or defeat dialog with its button and returns its title. */
    public static String closeEndDialog() {
        waitFor("the end dialog", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        return title;
    }

    public static void back() {
        KingsOfDutyActivity activity = ResourcesManager.getInstance().activity;
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    /** The progress a ProgressHelper holds, as its logContents reports it. */
    public static List<String> queued(ProgressHelper progress) {
        ShadowLog.clear();
        progress.logContents();
        List<String> queued = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProgressHelper")) {
            queued.add(item.msg);
        }
        return queued;
    }

    /** The incremental achievements' steps as the service holds them. */
    public static Map<String, Integer> serviceSteps() {
        final Map<String, Integer> steps = new HashMap<String, Integer>();
        Games.Achievements.load(ResourcesManager.getInstance().activity.getApiClient(), false).setResultCallback(result -> {
            for (Achievement achievement : result.getAchievements()) {
                if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                    steps.put(achievement.getAchievementId(), achievement.getCurrentSteps());
                }
            }
        });
        idle(10);
        return steps;
    }
}
