/*
 * Defines a button at an explicit position using the side button texture and the large title font;
 * a click does nothing unless menuAction is overridden.
 */
package com.mellerel.kingsofduty.buttons;

import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.entity.scene.Scene;

public class SideButton extends GenericButton
{
    public SideButton(float x, float y, String text, Scene scene)
    {
        super(x, y, text, scene,
                ResourcesManager.getInstance().side_button,
                ResourcesManager.getInstance().font_title_large);
    }
}
