/*
 * Stand-in for AndEngine's Scene (not served here): the root of what the engine updates, with an
 * optional child scene and touch areas. A touch goes to the area bound on ACTION_DOWN first, then
 * to the child scene, then to the registered touch areas, the last registered first, until one
 * handles it.
 */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {

    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    /**
     * One binding is shared by all pointers, where AndEngine keeps one bound area per pointer id,
     * so here a second finger's touch can reach the first finger's area.
     */
    private ITouchArea mBoundTouchArea;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    private volatile Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;
    /**
     * Kept, as is the enabled flag, but never drawn, while AndEngine's scene draws it before its
     * entities.
     */
    private Background mBackground;
    private boolean mBackgroundEnabled = true;

    public Scene() {
        super(0, 0);
    }

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    /**
     * pModalDraw is ignored, since nothing is drawn.
     */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate,
                              boolean pModalTouch) {
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
        mChildScene = pChildScene;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    /** A modal child scene is updated in place of this scene's own entities. */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        final Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        final int action = pSceneTouchEvent.getAction();
        final ITouchArea boundTouchArea = mBoundTouchArea;
        if (action != TouchEvent.ACTION_DOWN && boundTouchArea != null) {
            if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
                mBoundTouchArea = null;
            }
            if (onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
                return true;
            }
        }
        final Scene childScene = mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            }
            if (mChildSceneModalTouch) {
                return false;
            }
        }
        final ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = touchAreas.length - 1; i >= 0; i--) {
            final ITouchArea touchArea = touchAreas[i];
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if ((action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDownEnabled)
                        || (action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMoveEnabled)) {
                    mBoundTouchArea = touchArea;
                }
                return true;
            }
        }
        return false;
    }

    private static boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea) {
        return pTouchArea.onAreaTouched(pSceneTouchEvent,
                pSceneTouchEvent.getX() - pTouchArea.getSceneX(),
                pSceneTouchEvent.getY() - pTouchArea.getSceneY());
    }
}
