/*
 * Stand-in for AndEngine's Font (not served here): measures text with an android Paint of the
 * given typeface and size. Nothing is drawn or uploaded.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

public class Font {

    private final Paint mPaint = new Paint();

    public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize,
                boolean pAntiAlias, Color pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
    }

    /** Nothing to upload: nothing renders here. */
    public void load() {
    }

    public float measureText(String pText) {
        return mPaint.measureText(pText);
    }

    public float getLineHeight() {
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
