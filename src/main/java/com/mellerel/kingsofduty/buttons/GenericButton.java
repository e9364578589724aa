/*
 * Pairs a touchable tiled sprite with a text label centred on it, and attaches both to the given
 * scene. The constructor works out the button's centre from the texture size, registers the sprite
 * for touches and forwards its buttonAction to menuAction. menuAction does nothing unless
 * overridden. Visibility, enabling and relabelling act on sprite and label together, and
 * relabelling keeps the label centred.
 */
package com.mellerel.kingsofduty.buttons;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.mapobjects.special.ButtonSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class GenericButton
{
    /**
     * The button's centre in scene coordinates; the label position and getY are derived from it.
     */
    private float centerX;
    private float centerY;
    private Text text;
    private ButtonSprite button;
    private ITiledTextureRegion texture;

    /**
     * Centres the button horizontally in the scene width; for example, with a SCENE_WIDTH of 480
     * and a 200-wide texture, x = 140.
     */
    public GenericButton(float y, String text, Scene scene,
                         ITiledTextureRegion texture, Font font)
    {
        this(KingsOfDutyActivity.SCENE_WIDTH / 2 - texture.getWidth() / 2, y, text, scene, texture, font);
    }

    public GenericButton(float x, float y, String text, Scene scene,
                         ITiledTextureRegion texture, Font font)
    {
        // Must be assigned before centerX and centerY, because getWidth and getHeight read it.
        this.texture = texture;
        centerX = x + getWidth() / 2;
        centerY = y + getHeight() / 2;
        // The anonymous subclass forwards the sprite's click to this object's menuAction.
        button = new ButtonSprite(x, y, texture) {
            @Override
            public void buttonAction()
            {
                GenericButton.this.menuAction();
            }
        };
        // Registering the sprite as a touch area is what lets the scene deliver touches to it.
        scene.registerTouchArea(button);
        scene.attachChild(button);

        // The 40 is the label's character capacity, which also limits what setText can show later.
        this.text = new Text(0, 0, font, text, 40, ResourcesManager.getInstance().vbom);
        this.text.setX(centerX - this.text.getWidth()/2);
        this.text.setY(centerY - this.text.getHeight()/2);
        // Attached after the sprite, so the label is drawn on top of it.
        scene.attachChild(this.text);
    }

    public void menuAction()
    {
    }

    public void setVisible(boolean visible)
    {
        button.setVisible(visible);
        this.text.setVisible(visible);
    }

    /**
     * A disabled button keeps its label visible at half opacity.
     */
    public void setEnabled(boolean enabled)
    {
        button.setEnabled(enabled);
        if (enabled)
            this.text.setAlpha(1f);
        else
            this.text.setAlpha(0.5f);
    }

    public float getWidth()
    {
        return texture.getWidth();
    }

    public float getHeight()
    {
        return texture.getHeight();
    }

    /**
     * Returns the top edge recovered from the centre; for example, y = 100 and height 60 give
     * centerY = 130, and getY then returns 100.
     */
    public float getY()
    {
        return centerY - getHeight()/2;
    }

    /**
     * Re-centres the label only horizontally; its vertical position stays as set in the
     * constructor.
     */
    public void setText(String text)
    {
        this.text.setText(text);
        this.text.setX(centerX - this.text.getWidth()/2);
    }
}
