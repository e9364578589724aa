/*
 * Builds the action bar shown at the start of a turn: the current player's castle tile, a
 * localized line naming whose turn it is, and the player's name. It searches all terrains for a
 * castle owned by the current player and draws nothing if none is found. For a human player it
 * adds an OK button. Pressing it selects the castle in the corner tied to the player's color if
 * the player still owns it, and otherwise clears the action bar.
 */
package com.mellerel.kingsofduty.scenes.actionbar;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Terrain;
import com.mellerel.kingsofduty.game.mapobjects.special.ButtonSprite;
import com.mellerel.kingsofduty.game.mapobjects.terrain.Castle;
import com.mellerel.kingsofduty.scenes.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class NewTurnBar {

    /**
     * Adds the new turn bar to the scene.
     */
    public static void addToScene(final GameScene scene) {

        final ResourcesManager resMan = ResourcesManager.getInstance();
        // Kept final so the anonymous button class below can read the game instance when pressed.
        final Game map = Game.getInstance();

        // Stays null when the current player owns no castle, which skips the whole bar.
        Terrain terrain = null;

        // Get the castle of the current player.
        for(Terrain t : map.getTerrains()) {
            // Owners are compared by reference with the current player, and the loop does not stop
            // at a match, so with several owned castles the last one in terrain order is shown.
            if(t instanceof Castle && t.getOwner() == map.getCurrentPlayer()) {
                terrain = t;
            }
        }

        if(terrain != null) {
            // Add the frame.
            Sprite terrainFrameSprite = new Sprite(10, 554, resMan.action_frame, resMan.vbom);
            scene.attachActionBarChild(terrainFrameSprite);

            // Add the terrain.
            Sprite terrainSprite = new Sprite(12, 556, 60, 60,
                    terrain.getSprite().getTextureRegion(), resMan.vbom);

            // The portrait reuses the castle's own texture region scaled to 60 by 60, set 2 units
            // inside the frame at 10, 554.
            scene.attachActionBarChild(terrainSprite);

            // Get turn text (0 blue, 1 yellow, 2 red, 3 green).
            CharSequence text = "";

            // A color matching none of the four cases leaves the title text empty.
            switch (map.getCurrentPlayer().getColor()) {
                case Player.BLUE:
                    text = resMan.activity.getText(R.string.blue_turn);
                    break;
                case Player.YELLOW:
                    text = resMan.activity.getText(R.string.yellow_turn);
                    break;
                case Player.RED:
                    text = resMan.activity.getText(R.string.red_turn);
                    break;
                case Player.GREEN:
                    text = resMan.activity.getText(R.string.green_turn);
                    break;
            }

            // Add the first row.
            Text terrainTitleText = new Text(84, 552, resMan.font_title_small,
                    text, resMan.vbom);
            scene.attachActionBarChild(terrainTitleText);

            // Add player details.
            Text terrainDetailsText = new Text(84, 580, resMan.font_details_small,
                    map.getCurrentPlayer().getName(), resMan.vbom);
            scene.attachActionBarChild(terrainDetailsText);

            // If player is human add button.
            if(map.getCurrentPlayer().isHuman()) {
                // Create button.
                Sprite terrainButtonSprite = new ButtonSprite(246, 554) {
                    @Override
                    public void buttonAction() {
                        // Select the castle.
                        if(map.getCurrentPlayer().getColor() == Player.BLUE) {
                            // Each color maps to one map corner: blue to 0,0, yellow to MAX_X,0,
                            // green to 0,MAX_Y and red to MAX_X,MAX_Y. Only the corner for the
                            // current color is checked, and it is selected only if this player
                            // still owns it.
                            Terrain homeCastle = map.getTerrain(0,0);

                            if(homeCastle.getOwner() == map.getCurrentPlayer()) {
                                Game.getInstance().performAction(0, 0, Game.ActionType.SELECT);
                                // Returning here keeps the reset at the end from running after a
                                // successful selection.
                                return;
                            }
                        }

                        if(map.getCurrentPlayer().getColor() == Player.YELLOW) {
                            Terrain homeCastle = map.getTerrain(Game.MAX_X,0);

                            if(homeCastle.getOwner() == map.getCurrentPlayer()) {
                                Game.getInstance().performAction(Game.MAX_X, 0, Game.ActionType.SELECT);
                                return;
                            }
                        }

                        if(map.getCurrentPlayer().getColor() == Player.GREEN) {
                            Terrain homeCastle = map.getTerrain(0,Game.MAX_Y);

                            if(homeCastle.getOwner() == map.getCurrentPlayer()) {
                                Game.getInstance().performAction(0, Game.MAX_Y, Game.ActionType.SELECT);
                                return;
                            }
                        }

                        // Example: a red player whose castle at MAX_X,MAX_Y was captured fails
                        // this check and falls through to clearing the bar, even if the bar is
                        // showing another castle they own.
                        if(map.getCurrentPlayer().getColor() == Player.RED) {
                            Terrain homeCastle = map.getTerrain(Game.MAX_X,Game.MAX_Y);

                            if(homeCastle.getOwner() == map.getCurrentPlayer()) {
                                Game.getInstance().performAction(Game.MAX_X, Game.MAX_Y, Game.ActionType.SELECT);
                                return;
                            }
                        }

                        // Reset action bar otherwise.
                        scene.setActionBar(GameScene.ActionBarType.NONE);
                    }
                };
                scene.attachActionBarChild(terrainButtonSprite);
                scene.registerTouchArea(terrainButtonSprite);

                // Add the button text.
                Text terrainButtonText = new Text(246, 554, resMan.font_title_small,
                        resMan.activity.getText(android.R.string.ok), resMan.vbom);
                // The label is first built at the button's corner because its size is known only
                // after construction, then moved so its centre matches the button's; e.g. a 200
                // wide button and an 80 wide label give an x offset of 200 / 2 - 80 / 2 = 60.
                terrainButtonText.setX(terrainButtonSprite.getX() + (terrainButtonSprite.getWidth()
                        / 2 - terrainButtonText.getWidth() / 2));
                terrainButtonText.setY(terrainButtonSprite.getY() + (terrainButtonSprite.getHeight()
                        / 2 - terrainButtonText.getHeight() / 2));
                scene.attachActionBarChild(terrainButtonText);
            }
        }
    }
}
