/*
 * Stand-in for AndEngine's RenderSurfaceView (not served here): a plain view in the layout where
 * the engine would render. The activity hands its touches to the engine.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {

    public RenderSurfaceView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }
}
