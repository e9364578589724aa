/*
 * Fills the action bar with four unit training buttons in a two-by-two grid. Each button shows a
 * unit portrait, its name, its wood and iron costs, and its base attack and defense. addToScene
 * passes each unit's values to generateButton, which builds the button and its decorations and
 * attaches every piece through the scene's action-bar helper. A press hands the button's action
 * type to the game singleton. Whether a button is usable is decided once, at build time, from the
 * current player's resources.
 */
package com.mellerel.kingsofduty.scenes.actionbar;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.special.ButtonSprite;
import com.mellerel.kingsofduty.game.mapobjects.units.Archer;
import com.mellerel.kingsofduty.game.mapobjects.units.Footman;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;
import com.mellerel.kingsofduty.scenes.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildUnitBar {

    /**
     * Adds the unit training buttons to the scene.
     */
    public static void addToScene(final GameScene scene) {

        // The four values after the texture are wood, iron, attack and defense. Only wood and
        // iron decide whether the button is enabled; attack and defense are display only.
        generateButton(10, 554, scene.getText(R.string.knight),
                Knight.getTexture(Game.getInstance().getCurrentPlayer()), Knight.WOOD_COSTS, Knight.IRON_COSTS, Knight.BASIC_ATTACK, Knight.BASIC_DEFENCE,
                Game.ActionType.TRAIN_KNIGHT, scene);

        // The footman shares the knight's x of 10 and sits 74 units lower; archer and peasant
        // repeat the two rows at x 246, giving two columns.
        generateButton(10, 628, scene.getText(R.string.footman),
                Footman.getTexture(Game.getInstance().getCurrentPlayer()), Footman.WOOD_COSTS, Footman.IRON_COSTS, Footman.BASIC_ATTACK, Footman.BASIC_DEFENCE,
                Game.ActionType.TRAIN_FOOTMAN, scene);

        generateButton(246, 554, scene.getText(R.string.archer),
                Archer.getTexture(Game.getInstance().getCurrentPlayer()), Archer.WOOD_COSTS, Archer.IRON_COSTS, Archer.BASIC_ATTACK, Archer.BASIC_DEFENCE,
                Game.ActionType.TRAIN_ARCHER, scene);

        generateButton(246, 628, scene.getText(R.string.peasant),
                Peasant.getTexture(Game.getInstance().getCurrentPlayer()), Peasant.WOOD_COSTS, Peasant.IRON_COSTS, Peasant.BASIC_ATTACK, Peasant.BASIC_DEFENCE,
                Game.ActionType.TRAIN_PEASANT, scene);
    }

    /**
     * Generate one of the 4 buttons depending on the position.
     */
    private static void generateButton (float pX, float pY, String label, ITextureRegion texture,
                                        int wood, int iron, int attack, int defense,
                                        final Game.ActionType action, GameScene scene) {

        final ResourcesManager resMan = ResourcesManager.getInstance();
        // The enabled state is computed once here for the current player, with 1 as the first
        // argument alongside the wood and iron costs; the button does not change if resources
        // change while it is shown.
        boolean enabled = Game.getInstance().getCurrentPlayer().hasResources(1, wood, iron);

        // Create button.
        ButtonSprite buttonSprite = new ButtonSprite(pX, pY) {
            @Override
            public void buttonAction() {
                // The action comes from the captured parameter, so each of the four buttons
                // triggers its own training type.
                Game.getInstance().performAction(action);
            }
        };
        scene.attachActionBarChild(buttonSprite);
        // Attaching only places the button in the bar; registering it as a touch area is what lets
        // it receive presses.
        scene.registerTouchArea(buttonSprite);

        // Add the unit.
        Sprite unitSprite = new Sprite(pX + 2, pY + 2, 60, 60,
                texture, resMan.vbom);
        // The portrait is inset by 2 on each axis and drawn at 60 by 60 whatever the texture's own
        // size.
        scene.attachActionBarChild(unitSprite);

        // Add the unit details.
        final Text unitText = new Text(pX + 63, pY + 6, resMan.font_title_small,
                label, resMan.vbom);
        scene.attachActionBarChild(unitText);

        // Costs and stats form one row 36 below the button's top and 63 right of its edge, beside
        // the portrait; each number sits about 19 to 21 right of its icon, e.g. wood icon at
        // costsX - 1 and its text at costsX + 19.
        float costsX = pX + 63;
        float costsY = pY + 36;

        // Add wood details and costs.
        Sprite woodSprite = new Sprite(costsX - 1, costsY,
                resMan.action_icons.getTextureRegion(1), resMan.vbom);
        // Tiles 1 to 4 of action_icons serve as wood, iron, attack and defense, the same indices
        // the other bars use.
        scene.attachActionBarChild(woodSprite);
        Text woodText = new Text(costsX + 19, costsY, resMan.font_details_small,
                "" + wood, resMan.vbom);
        scene.attachActionBarChild(woodText);

        // Add iron details and costs.
        Sprite ironSprite = new Sprite(costsX + 38, costsY,
                resMan.action_icons.getTextureRegion(2), resMan.vbom);
        scene.attachActionBarChild(ironSprite);
        Text ironText = new Text(costsX + 58, costsY, resMan.font_details_small,
                "" + iron, resMan.vbom);
        scene.attachActionBarChild(ironText);

        // Add attack details.
        Sprite attackSprite = new Sprite(costsX + 76, costsY,
                resMan.action_icons.getTextureRegion(3), resMan.vbom);
        scene.attachActionBarChild(attackSprite);
        Text attackText = new Text(costsX + 97, costsY, resMan.font_details_small,
                "" + attack, resMan.vbom);
        scene.attachActionBarChild(attackText);

        // Add defense details.
        Sprite defenseSprite = new Sprite(costsX + 116, costsY,
                resMan.action_icons.getTextureRegion(4), resMan.vbom);
        scene.attachActionBarChild(defenseSprite);
        Text defenseText = new Text(costsX + 136, costsY, resMan.font_details_small,
                "" + defense, resMan.vbom);
        scene.attachActionBarChild(defenseText);

        // If not enough resources, disable and lower alpha.
        if (!enabled) {
            // Every piece except the button itself fades to half opacity, while only the button
            // has input switched off through setEnabled.
            buttonSprite.setEnabled(false);
            unitSprite.setAlpha(0.5f);
            unitText.setAlpha(0.5f);
            woodSprite.setAlpha(0.5f);
            woodText.setAlpha(0.5f);
            ironSprite.setAlpha(0.5f);
            ironText.setAlpha(0.5f);
            attackSprite.setAlpha(0.5f);
            attackText.setAlpha(0.5f);
            defenseSprite.setAlpha(0.5f);
            defenseText.setAlpha(0.5f);
        }
    }
}
