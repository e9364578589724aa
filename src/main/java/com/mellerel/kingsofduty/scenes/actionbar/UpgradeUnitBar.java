/*
 * Shows the same terrain and unit details for the game's active cell as the tile details bar, but
 * with no terrain or unit action buttons. When a unit is present, two upgrade buttons take the
 * right-hand column instead. generateButton builds each one: the attack upgrade is priced in wood,
 * the defense upgrade in iron. Each is enabled only if the current player holds at least that
 * amount. A press forwards the matching upgrade action to the game singleton. With no unit on the
 * cell, no upgrade buttons are drawn.
 */
package com.mellerel.kingsofduty.scenes.actionbar;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.game.mapobjects.special.ButtonSprite;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Farm;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Forest;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Mountain;
import com.mellerel.kingsofduty.scenes.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class UpgradeUnitBar {

    /**
     * Adds the tile details and the unit upgrade buttons to the scene.
     */
    public static void addToScene(final GameScene scene) {

        final ResourcesManager resMan = ResourcesManager.getInstance();

        final int cX = Game.getInstance().getActiveCX();
        final int cY = Game.getInstance().getActiveCY();

        final Terrain terrain = Game.getInstance().getTerrain(cX, cY);
        // Both lookups use the same cell, and either may be null on its own.
        final Unit unit = Game.getInstance().getUnit(cX, cY);

        // Show if available.
        if(terrain != null) {
            // Add the frame.
            scene.attachActionBarChild(new Sprite(10, 554, resMan.action_frame, resMan.vbom));

            // Add the terrain.
            Sprite terrainSprite = new Sprite(12, 556, 60, 60,
                    terrain.getSprite().getTextureRegion(), resMan.vbom);

            scene.attachActionBarChild(terrainSprite);

            // Add the first row.
            scene.attachActionBarChild(new Text(84, 552, resMan.font_title_small,
                    terrain.getName(), resMan.vbom));

            // If a castle add player details.
            if(terrain instanceof Castle && terrain.getOwner() != null) {
                // Only owned castles get an owner line; unowned castles and other terrains leave
                // this spot empty.
                scene.attachActionBarChild(new Text(84, 580, resMan.font_details_small,
                        terrain.getOwner().getName(), resMan.vbom));
            }

            // Add farm details.
            if(terrain instanceof Farm) {
                // The resource lines share the spot at 83/104, 580; a farm shows fixed unlimited
                // food, while forest and mountain show their remaining wood or iron.
                scene.attachActionBarChild(new Sprite(83, 580,
                        resMan.action_icons.getTextureRegion(0), resMan.vbom));
                scene.attachActionBarChild(new Text(104, 580, resMan.font_details_small,
                        resMan.activity.getText(R.string.food) + ": " +
                                resMan.activity.getText(R.string.unlimited), resMan.vbom));
            }

            // Add forest details.
            if(terrain instanceof Forest) {
                scene.attachActionBarChild(new Sprite(83, 580,
                        resMan.action_icons.getTextureRegion(1), resMan.vbom));
                scene.attachActionBarChild(new Text(104, 580, resMan.font_details_small,
                        resMan.activity.getText(R.string.wood) + ": " +
                                terrain.getResourcesLeft(), resMan.vbom));
            }

            // Add mountain details.
            if(terrain instanceof Mountain) {
                scene.attachActionBarChild(new Sprite(83, 580,
                        resMan.action_icons.getTextureRegion(2), resMan.vbom));
                scene.attachActionBarChild(new Text(104, 580, resMan.font_details_small,
                        resMan.activity.getText(R.string.iron) + ": " +
                                terrain.getResourcesLeft(), resMan.vbom));
            }

            // Add production details.
            if((terrain instanceof Farm || terrain instanceof Forest
                    || terrain instanceof Mountain) && terrain.getProduction() > 0) {
                // The production line at 600 appears only for resource terrains whose production
                // is above zero.
                scene.attachActionBarChild(new Sprite(83, 600,
                        resMan.action_icons.getTextureRegion(5), resMan.vbom));
                scene.attachActionBarChild(new Text(104, 600, resMan.font_details_small,
                        resMan.activity.getText(R.string.production) + ": " + terrain.getProduction(),
                        resMan.vbom));
            }
        }

        // The unit row layout matches the tile details bar, with the health value used as the
        // health bar's tile index. The two buttons sit at y 554 and 628: the attack one costs the
        // unit's attack wood price and the defense one its defense iron price. Their boolean picks
        // which resource is checked and which icons are drawn.
        if(unit != null) {
            // Add the frame.
            scene.attachActionBarChild(new Sprite(10, 628, resMan.action_frame_unit, resMan.vbom));

            // Add the unit.
            scene.attachActionBarChild(new Sprite(12, 623, 60, 60,
                    unit.getSprite().getTextureRegion(), resMan.vbom));

            // Add the health bar.
            scene.attachActionBarChild(new Sprite(10, 678,
                    resMan.game_health_bar.getTextureRegion(unit.getHealth()), resMan.vbom));

            // Add the upper text.
            scene.attachActionBarChild(new Text(84, 626, resMan.font_title_small,
                    unit.getName(), resMan.vbom));

            // Add the attack details.
            scene.attachActionBarChild(new Sprite(83, 654,
                    resMan.action_icons.getTextureRegion(3), resMan.vbom));
            scene.attachActionBarChild(new Text(104, 654, resMan.font_details_small,
                    unit.getAttackDetails(), resMan.vbom));

            // Add the defense details.
            scene.attachActionBarChild(new Sprite(83, 674,
                    resMan.action_icons.getTextureRegion(4), resMan.vbom));
            scene.attachActionBarChild(new Text(104, 674, resMan.font_details_small,
                    unit.getDefenseDetails(), resMan.vbom));

            // Add upgrade options.
            generateButton(246, 554, scene.getText(R.string.upgrade_attack), true,
                    unit.getUpgradeAttackWoodCosts(), Game.ActionType.UPGRADE_ATTACK, scene);

            generateButton(246, 628, scene.getText(R.string.upgrade_defense), false,
                    unit.getUpgradeDefenseIronCosts(), Game.ActionType.UPGRADE_DEFENCE, scene);
        }
    }

    /**
     * Generate one of the 2 buttons for attack/defense upgrade.
     */
    private static void generateButton (float pX, float pY, String label, boolean attack, int costs,
                                        final Game.ActionType action, GameScene scene) {

        final ResourcesManager resMan = ResourcesManager.getInstance();

        // Assigned in every branch below, so it always has a value before use.
        boolean enabled;

        // Check resources.
        if(attack) {
            // The comparison is at least, so an exact match enables the button; e.g. 20 wood
            // against a cost of 20 enables it, 19 does not.
            if (Game.getInstance().getCurrentPlayer().getWood() >= costs) {
                enabled = true;
            } else {
                enabled = false;
            }
        } else {
            // The defense upgrade is checked against iron only; wood plays no part here.
            if (Game.getInstance().getCurrentPlayer().getIron() >= costs) {
                enabled = true;
            } else {
                enabled = false;
            }
        }

        // Create button.
        final ButtonSprite buttonSprite = new ButtonSprite(pX, pY) {
            @Override
            public void buttonAction() {
                // The captured action is either UPGRADE_ATTACK or UPGRADE_DEFENCE; no cost is
                // passed, so charging is left to the game side.
                Game.getInstance().performAction(action);
            }
        };
        scene.attachActionBarChild(buttonSprite);
        scene.registerTouchArea(buttonSprite);

        // Add the unit details.
        final Text unitText = new Text(pX + 12, pY + 6, resMan.font_title_small,
                label, resMan.vbom);
        // Label and cost row start 12 right of the button edge, since there is no portrait to make
        // room for as in the training buttons.
        scene.attachActionBarChild(unitText);

        float costsX = pX + 12;
        float costsY = pY + 36;

        // Add wood or iron details and costs.
        Sprite costsSprite;

        // Tile 1 (wood) is used for attack and tile 2 (iron) for defense, matching the resource
        // checked above.
        if(attack) {
            costsSprite = new Sprite(costsX - 1, costsY,
                    resMan.action_icons.getTextureRegion(1), resMan.vbom);
        } else {
            costsSprite = new Sprite(costsX - 1, costsY,
                    resMan.action_icons.getTextureRegion(2), resMan.vbom);
        }
        scene.attachActionBarChild(costsSprite);

        // The cost number sits 19 right of the costs origin, the same spacing as the training
        // buttons.
        Text costsText = new Text(costsX + 19, costsY, resMan.font_details_small,
                "" + costs, resMan.vbom);
        scene.attachActionBarChild(costsText);

        // Add either attack or defense details.
        Sprite gainsSprite;

        // The gain icon is tile 3 for attack or tile 4 for defense, placed at costsX + 76 like the
        // attack column of the training buttons.
        if(attack) {
            gainsSprite = new Sprite(costsX + 76, costsY,
                    resMan.action_icons.getTextureRegion(3), resMan.vbom);
        } else {
            gainsSprite = new Sprite(costsX + 76, costsY,
                    resMan.action_icons.getTextureRegion(4), resMan.vbom);
        }
        scene.attachActionBarChild(gainsSprite);

        // The gain label is the upgrade percentage and does not depend on the unit or the cost.
        Text gainsText = new Text(costsX + 97, costsY, resMan.font_details_small,
                "+" + Unit.UPGRADE_PERCENTAGE + "%", resMan.vbom);
        scene.attachActionBarChild(gainsText);

        // If not enough resources, disable and lower alpha.
        if (!enabled) {
            // There is no portrait to dim, so only the label, cost and gain pieces fade to half
            // opacity, while the button's input is switched off.
            buttonSprite.setEnabled(false);
            unitText.setAlpha(0.5f);
            costsSprite.setAlpha(0.5f);
            costsText.setAlpha(0.5f);
            gainsSprite.setAlpha(0.5f);
            gainsText.setAlpha(0.5f);
        }
    }
}
