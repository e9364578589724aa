/*
 * Defines a horizontally centred button, given only a vertical position, using the back_button
 * texture and the small title font.
 */
package com.mellerel.kingsofduty.buttons;

import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.entity.scene.Scene;

public class SmallMenuButton extends GenericButton
{
    public SmallMenuButton(float y, String text, Scene scene)
    {
        super(y, text, scene,
                ResourcesManager.getInstance().back_button,
                ResourcesManager.getInstance().font_title_small);
    }
}
