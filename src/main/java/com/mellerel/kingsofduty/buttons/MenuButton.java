/*
 * Defines a horizontally centred button, given only a vertical position, using the menu button
 * texture and the medium title font.
 */
package com.mellerel.kingsofduty.buttons;

import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.entity.scene.Scene;

public class MenuButton extends GenericButton
{
    public MenuButton(float y, String text, Scene scene)
    {
        super(y, text, scene,
                ResourcesManager.getInstance().menu_button,
                ResourcesManager.getInstance().font_title_medium);
    }
}
