/*
 * Defines a button at an explicit position that uses the end-turn texture and the small title
 * font; a click does nothing unless menuAction is overridden.
 */
package com.mellerel.kingsofduty.buttons;

import com.mellerel.kingsofduty.ResourcesManager;

import org.andengine.entity.scene.Scene;

public class EndTurnButton extends GenericButton
{

    public EndTurnButton(float x, float y, String text, Scene scene)
    {
        super(x, y, text, scene,
                ResourcesManager.getInstance().action_end_turn_button,
                ResourcesManager.getInstance().font_title_small);
    }
}
