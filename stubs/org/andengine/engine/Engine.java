/*
 * Stand-in for AndEngine's Engine (the AndEngine library is not served by the registries here).
 * Nothing renders: an update thread, about 60 ticks a second, runs the queued update-thread
 * runnables and then updates the current scene. Touches on the surface view become TouchEvents in
 * camera coordinates and reach the scene on that thread.
 */
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Nothing is drawn here, while AndEngine's engine renders the scene through OpenGL.
 */
public class Engine implements View.OnTouchListener {

    private static final long TICK_MILLISECONDS = 16;

    private final EngineOptions mEngineOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
    private volatile Scene mScene;
    private Thread mUpdateThread;

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public synchronized void start() {
        if (mUpdateThread != null) {
            return;
        }
        mUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long last = System.nanoTime();
                while (true) {
                    try {
                        Thread.sleep(TICK_MILLISECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    final long now = System.nanoTime();
                    onUpdate((now - last) / 1e9f);
                    last = now;
                }
            }
        }, "UpdateThread");
        mUpdateThread.setDaemon(true);
        mUpdateThread.start();
    }

    private void onUpdate(float pSecondsElapsed) {
        Runnable runnable;
        while ((runnable = mUpdateThreadRunnables.poll()) != null) {
            runnable.run();
        }
        final Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        final Camera camera = getCamera();
        // Scales the touch by size only and ignores the camera's position, unlike AndEngine, whose
        // camera also offsets the touch by where it starts.
        final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
                pMotionEvent.getX() * camera.getWidth() / pView.getWidth(),
                pMotionEvent.getY() * camera.getHeight() / pView.getHeight());
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                final Scene scene = mScene;
                if (scene != null) {
                    scene.onSceneTouchEvent(touchEvent);
                }
            }
        });
        return true;
    }
}
