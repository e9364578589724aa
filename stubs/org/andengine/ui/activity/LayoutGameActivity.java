/*
 * Stand-in for AndEngine's LayoutGameActivity (not served here): the game's surface view sits in
 * the activity's own layout, found by id; its touches go to the engine.
 */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {

    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onSetContentView() {
        setContentView(getLayoutID());
        mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
        mRenderSurfaceView.setOnTouchListener(mEngine);
    }
}
