/*
 * Common base for the game's camera scenes: the constructor copies the shared engine, activity,
 * vertex buffer manager and camera from the ResourcesManager singleton into fields, then calls
 * createScene, so each subclass builds its entities while it is still being constructed.
 */
package com.mellerel.kingsofduty.scenes;

import android.annotation.SuppressLint;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

@SuppressLint("DefaultLocale")
public abstract class BaseScene extends CameraScene {
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected KingsOfDutyActivity activity;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;

    /**
     * createScene runs here, before the subclass constructor body, so any assignments that body
     * makes happen after the scene has been built.
     */
    public BaseScene() {
        super(ResourcesManager.getInstance().camera);
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = this.resourcesManager.engine;
        this.activity = this.resourcesManager.activity;
        this.vbom = this.resourcesManager.vbom;
        this.camera = this.resourcesManager.camera;
        createScene();
    }

    public abstract void createScene();

    public abstract void initializeScene();

    public abstract boolean onBackKeyPressed();

    public String getText(int key) {
        return this.resourcesManager.activity.getText(key).toString();
    }

    /**
     * toUpperCase uses the default locale, which is why DefaultLocale lint is suppressed on the
     * class.
     */
    protected String getUpCaseText(int key) {
        return getText(key).toUpperCase();
    }
}
