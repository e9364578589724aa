/*
 * Shows what is at the game's active cell: the terrain in the upper row of the action bar and any
 * unit standing there in the lower row. The terrain row shows the name, the owner of an owned
 * castle, the resource the tile yields, its production, and an action button when the terrain
 * reports one. The unit row shows portrait, health bar, name, attack and defense, plus its own
 * button. Both rows use cell coordinates read once from the game singleton, and each button press
 * goes back to that singleton as an action.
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

public class TileDetailsBar {

    /**
     * Adds the appropriate tile details bar to the scene.
     */
    public static void addToScene(final GameScene scene) {

        final ResourcesManager resMan = ResourcesManager.getInstance();

        // The active cell is read once, so a later change of selection does not alter what this
        // bar already shows.
        final int cX = Game.getInstance().getActiveCX();
        final int cY = Game.getInstance().getActiveCY();

        final Terrain terrain = Game.getInstance().getTerrain(cX, cY);
        // Terrain and unit are handled independently, so a cell can show either row, both or
        // neither, depending on which lookup returns null.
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
                // Castles without an owner get no second line, and the null check keeps getName
                // from being called on a missing owner.
                scene.attachActionBarChild(new Text(84, 580, resMan.font_details_small,
                        terrain.getOwner().getName(), resMan.vbom));
            }

            // Add farm details.
            if(terrain instanceof Farm) {
                // Farm, forest and mountain each write to the same spot at 83/104, 580. A farm
                // shows a fixed unlimited food line, while forest and mountain show their
                // remaining wood or iron from getResourcesLeft.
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
                // Production goes one line lower, at 600, only for the three resource terrains and
                // only when positive, so zero production hides the line.
                scene.attachActionBarChild(new Sprite(83, 600,
                        resMan.action_icons.getTextureRegion(5), resMan.vbom));
                scene.attachActionBarChild(new Text(104, 600, resMan.font_details_small,
                        resMan.activity.getText(R.string.production) + ": " + terrain.getProduction(),
                        resMan.vbom));
            }

            // Show button if one available.
            if(terrain.hasAction()) {
                // Create button.
                Sprite terrainButtonSprite = new ButtonSprite(246, 554) {
                    @Override
                    public void buttonAction() {
                        // Only TRAIN_UNIT does anything here; any other type the terrain reports
                        // yields a button that does nothing when pressed. The type is read at
                        // press time, not at build time.
                        if(terrain.getActionType() == Game.ActionType.TRAIN_UNIT) {
                            Game.getInstance().performAction(Game.ActionType.TRAIN_UNIT);
                        }
                    }
                };
                scene.attachActionBarChild(terrainButtonSprite);
                scene.registerTouchArea(terrainButtonSprite);

                // Add the button text.
                Text terrainButtonText = new Text(246, 554, resMan.font_title_small,
                        terrain.getActionText(), resMan.vbom);
                // The label's centre is moved onto the button's centre once the label's size is
                // known.
                terrainButtonText.setX(terrainButtonSprite.getX() + (terrainButtonSprite.getWidth()
                        / 2 - terrainButtonText.getWidth() / 2));
                terrainButtonText.setY(terrainButtonSprite.getY() + (terrainButtonSprite.getHeight()
                        / 2 - terrainButtonText.getHeight() / 2));
                scene.attachActionBarChild(terrainButtonText);
            }
        }

        // The unit row mirrors the terrain row 74 units lower, starting with the unit frame at y
        // 628. The health bar uses the unit's health value directly as the tile index into
        // game_health_bar, so health must stay within that region's tiles.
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
            // Attack and defense text come preformatted from the unit; only the icons, tiles 3 and
            // 4, are chosen here.
            scene.attachActionBarChild(new Text(104, 654, resMan.font_details_small,
                    unit.getAttackDetails(), resMan.vbom));

            // Add the defense details.
            scene.attachActionBarChild(new Sprite(83, 674,
                    resMan.action_icons.getTextureRegion(4), resMan.vbom));
            scene.attachActionBarChild(new Text(104, 674, resMan.font_details_small,
                    unit.getDefenseDetails(), resMan.vbom));

            // Show button if one available.
            if(unit.hasAction()) {
                // Create button.
                Sprite unitButtonSprite = new ButtonSprite(246, 628) {
                    @Override
                    public void buttonAction() {
                        // As with the terrain button, only UPGRADE_UNIT is acted on, checked at
                        // press time against the unit captured when the bar was built.
                        if(unit.getActionType() == Game.ActionType.UPGRADE_UNIT) {
                            Game.getInstance().performAction(Game.ActionType.UPGRADE_UNIT);
                        }
                    }
                };
                scene.attachActionBarChild(unitButtonSprite);
                scene.registerTouchArea(unitButtonSprite);

                // Add the button text.
                Text unitButtonText = new Text(246, 628, resMan.font_title_small,
                        unit.getActionText(), resMan.vbom);
                unitButtonText.setX(unitButtonSprite.getX() + (unitButtonSprite.getWidth()
                        / 2 - unitButtonText.getWidth() / 2));
                unitButtonText.setY(unitButtonSprite.getY() + (unitButtonSprite.getHeight()
                        / 2 - unitButtonText.getHeight() / 2));
                scene.attachActionBarChild(unitButtonText);
            }
        }
    }
}
