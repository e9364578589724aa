/*
 * Builds the end-of-game results screen: a row of stat labels on the left and one column per
 * player, for up to four colours. createScene builds every sprite and text once, at fixed rows and
 * with empty strings. initializeScene runs each time the scene is shown. It hides all per-colour
 * items, lays out one column per entry in Stats.players, and switches between a single-player
 * headline (outcome and score) and a multiplayer score row with a winner marker. Only then does it
 * call Stats.processGameOutcome. The back key and the continue button go to the campaign-completed
 * scene, the campaign scene or the main menu, depending on Stats.campaignLevel and Stats.victory.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.Settings;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.stats.PlayerStats;
import com.mellerel.kingsofduty.game.stats.Stats;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;
import com.mellerel.kingsofduty.helpers.ShareHelper;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class ScoreScene extends BaseScene {

    /**
     * Heading and large value for the outcome, centred on x = 120 and shown only in single-player
     * games.
     */
    private Text yourOutcome;
    private Text bigOutcome;

    /**
     * Heading and large value for the human player's score, centred on x = 360 and shown only in
     * single-player games.
     */
    private Text yourScore;
    private Text bigScore;

    /**
     * One castle icon per colour, using castle texture regions 0 to 3 in the order blue, yellow,
     * red, green; the x is set per game by showItem.
     */
    private Sprite blueCastle;
    private Sprite yellowCastle;
    private Sprite redCastle;
    private Sprite greenCastle;

    /**
     * Each group below holds one text per colour for one stat row; initializeScene fills and shows
     * only the colours that are in Stats.players.
     */
    private Text blueName;
    private Text yellowName;
    private Text redName;
    private Text greenName;

    private Text blueDifficulty;
    private Text yellowDifficulty;
    private Text redDifficulty;
    private Text greenDifficulty;

    private Text blueUnits;
    private Text yellowUnits;
    private Text redUnits;
    private Text greenUnits;

    private Text blueKills;
    private Text yellowKills;
    private Text redKills;
    private Text greenKills;

    private Text blueLands;
    private Text yellowLands;
    private Text redLands;
    private Text greenLands;

    private Text blueCastles;
    private Text yellowCastles;
    private Text redCastles;
    private Text greenCastles;

    private Text blueWood;
    private Text yellowWood;
    private Text redWood;
    private Text greenWood;

    private Text blueIron;
    private Text yellowIron;
    private Text redIron;
    private Text greenIron;

    private Text blueScore;
    private Text yellowScore;
    private Text redScore;
    private Text greenScore;

    /**
     * Marker placed under the winning player's column; it is visible only in multiplayer games.
     */
    private Text winner;
    /**
     * Left-hand label of the per-player score row, hidden in single-player games, where bigScore
     * replaces that row.
     */
    private Text multiPlayerScore;

    /**
     * Kept as a field so that initializeScene can make it visible again.
     */
    private SmallMenuButton shareButton;

    @Override
    public void createScene() {
        Sprite logo = new Sprite(0, 0, resourcesManager.menu_units, vbom);
        // Centres the logo horizontally on x = 240 and puts its bottom edge 98 units below
        // SCENE_HEIGHT.
        logo.setX(240f - logo.getWidth() / 2f);
        logo.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98f + logo.getHeight()));
        attachChild(logo);

        // All four castles share row y = 125 and a 60 by 60 size; they start at x = 0 until
        // showItem centres them on a column.
        blueCastle = new Sprite(0, 125f, 60f, 60f, resourcesManager.game_castle.getTextureRegion(0), vbom);
        yellowCastle = new Sprite(0, 125f, 60f, 60f, resourcesManager.game_castle.getTextureRegion(1), vbom);
        redCastle = new Sprite(0, 125f, 60f, 60f, resourcesManager.game_castle.getTextureRegion(2), vbom);
        greenCastle = new Sprite(0, 125f, 60f, 60f, resourcesManager.game_castle.getTextureRegion(3), vbom);
        attachChild(blueCastle);
        attachChild(yellowCastle);
        attachChild(redCastle);
        attachChild(greenCastle);

        // Created with empty text and a capacity of 40 characters, so later setText calls can show
        // a name of up to that length.
        blueName = new Text(0, 180f, resourcesManager.font_details_large, "", 40, vbom);
        yellowName = new Text(0, 180f, resourcesManager.font_details_large, "", 40, vbom);
        redName = new Text(0, 180f, resourcesManager.font_details_large, "", 40, vbom);
        greenName = new Text(0, 180f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueName);
        attachChild(yellowName);
        attachChild(redName);
        attachChild(greenName);

        blueDifficulty = new Text(0, 200f, resourcesManager.font_details_small, "", 40, vbom);
        yellowDifficulty = new Text(0, 200f, resourcesManager.font_details_small, "", 40, vbom);
        redDifficulty = new Text(0, 200f, resourcesManager.font_details_small, "", 40, vbom);
        greenDifficulty = new Text(0, 200f, resourcesManager.font_details_small, "", 40, vbom);
        attachChild(blueDifficulty);
        attachChild(yellowDifficulty);
        attachChild(redDifficulty);
        attachChild(greenDifficulty);

        // Each label is right-aligned to x = 100, so its right edge sits just left of the player
        // columns, which start at x = 120. The rows are 35 units apart.
        Text unitsLabel = new Text(0, 230f, resourcesManager.font_details_large, getText(R.string.units), vbom);
        unitsLabel.setX(100f - unitsLabel.getWidth());
        attachChild(unitsLabel);
        blueUnits = new Text(0, 230f, resourcesManager.font_details_large, "", 40, vbom);
        yellowUnits = new Text(0, 230f, resourcesManager.font_details_large, "", 40, vbom);
        redUnits = new Text(0, 230f, resourcesManager.font_details_large, "", 40, vbom);
        greenUnits = new Text(0, 230f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueUnits);
        attachChild(yellowUnits);
        attachChild(redUnits);
        attachChild(greenUnits);

        Text killsLabel = new Text(0, 265f, resourcesManager.font_details_large, getText(R.string.kills), vbom);
        killsLabel.setX(100f - killsLabel.getWidth());
        attachChild(killsLabel);
        blueKills = new Text(0, 265f, resourcesManager.font_details_large, "", 40, vbom);
        yellowKills = new Text(0, 265f, resourcesManager.font_details_large, "", 40, vbom);
        redKills = new Text(0, 265f, resourcesManager.font_details_large, "", 40, vbom);
        greenKills = new Text(0, 265f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueKills);
        attachChild(yellowKills);
        attachChild(redKills);
        attachChild(greenKills);

        Text landsLabel = new Text(0, 300f, resourcesManager.font_details_large, getText(R.string.lands), vbom);
        landsLabel.setX(100f - landsLabel.getWidth());
        attachChild(landsLabel);
        blueLands = new Text(0, 300f, resourcesManager.font_details_large, "", 40, vbom);
        yellowLands = new Text(0, 300f, resourcesManager.font_details_large, "", 40, vbom);
        redLands = new Text(0, 300f, resourcesManager.font_details_large, "", 40, vbom);
        greenLands = new Text(0, 300f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueLands);
        attachChild(yellowLands);
        attachChild(redLands);
        attachChild(greenLands);

        Text castlesLabel = new Text(0, 335f, resourcesManager.font_details_large, getText(R.string.castles), vbom);
        castlesLabel.setX(100f - castlesLabel.getWidth());
        attachChild(castlesLabel);
        blueCastles = new Text(0, 335f, resourcesManager.font_details_large, "", 40, vbom);
        yellowCastles = new Text(0, 335f, resourcesManager.font_details_large, "", 40, vbom);
        redCastles = new Text(0, 335f, resourcesManager.font_details_large, "", 40, vbom);
        greenCastles = new Text(0, 335f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueCastles);
        attachChild(yellowCastles);
        attachChild(redCastles);
        attachChild(greenCastles);

        Text woodLabel = new Text(0, 370f, resourcesManager.font_details_large, getText(R.string.wood), vbom);
        woodLabel.setX(100f - woodLabel.getWidth());
        attachChild(woodLabel);
        blueWood = new Text(0, 370f, resourcesManager.font_details_large, "", 40, vbom);
        yellowWood = new Text(0, 370f, resourcesManager.font_details_large, "", 40, vbom);
        redWood = new Text(0, 370f, resourcesManager.font_details_large, "", 40, vbom);
        greenWood = new Text(0, 370f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueWood);
        attachChild(yellowWood);
        attachChild(redWood);
        attachChild(greenWood);

        Text ironLabel = new Text(0, 405f, resourcesManager.font_details_large, getText(R.string.iron), vbom);
        ironLabel.setX(100f - ironLabel.getWidth());
        attachChild(ironLabel);
        blueIron = new Text(0, 405f, resourcesManager.font_details_large, "", 40, vbom);
        yellowIron = new Text(0, 405f, resourcesManager.font_details_large, "", 40, vbom);
        redIron = new Text(0, 405f, resourcesManager.font_details_large, "", 40, vbom);
        greenIron = new Text(0, 405f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueIron);
        attachChild(yellowIron);
        attachChild(redIron);
        attachChild(greenIron);

        // Uses the same string as the single-player score heading, but serves as the row label for
        // the multiplayer score row.
        multiPlayerScore = new Text(0, 440f, resourcesManager.font_details_large, getText(R.string.score), vbom);
        multiPlayerScore.setX(100f - multiPlayerScore.getWidth());
        attachChild(multiPlayerScore);
        blueScore = new Text(0, 440f, resourcesManager.font_details_large, "", 40, vbom);
        yellowScore = new Text(0, 440f, resourcesManager.font_details_large, "", 40, vbom);
        redScore = new Text(0, 440f, resourcesManager.font_details_large, "", 40, vbom);
        greenScore = new Text(0, 440f, resourcesManager.font_details_large, "", 40, vbom);
        attachChild(blueScore);
        attachChild(yellowScore);
        attachChild(redScore);
        attachChild(greenScore);

        // The y of 475 puts the marker in a row below the score row; showItem supplies the x.
        winner = new Text(0, 475f, resourcesManager.font_details_large, getText(R.string.winner), vbom);
        attachChild(winner);

        // The bottom edge is set to y = 490, so the heading sits directly above bigOutcome, whose
        // top is at 490.
        yourOutcome = new Text(0, 0, resourcesManager.font_title_medium, getText(R.string.outcome), vbom);
        yourOutcome.setX(120f - yourOutcome.getWidth() / 2f);
        yourOutcome.setY(490f - yourOutcome.getHeight());
        attachChild(yourOutcome);

        bigOutcome = new Text(0, 490f, resourcesManager.font_score, "", 40, vbom);
        attachChild(bigOutcome);

        // The same layout as the outcome heading, but centred on x = 360 above bigScore.
        yourScore = new Text(0, 0, resourcesManager.font_title_medium, getText(R.string.score), vbom);
        yourScore.setX(360f - yourScore.getWidth() / 2f);
        yourScore.setY(490f - yourScore.getHeight());
        attachChild(yourScore);

        bigScore = new Text(0, 490f, resourcesManager.font_score, "", 40, vbom);
        attachChild(bigScore);

        // The continue button at y = 646 does exactly what the back key does.
        SmallMenuButton continueButton = new SmallMenuButton(646f, getText(R.string.continu), this) {
            @Override
            public void menuAction() {
                ScoreScene.this.onBackKeyPressed();
            }
        };

        // Placed 10 units above the continue button, based on that button's position and height.
        shareButton = new SmallMenuButton(continueButton.getY() - (continueButton.getHeight() + 10f),
                getText(R.string.share), this) {
            @Override
            public void menuAction() {
                // The shared message is the score text and the share URL, joined by a single
                // space.
                String text = ScoreScene.this.getText(R.string.share_score_text) + " " + Settings.SHARE_URL;
                ShareHelper.shareScreen(ScoreScene.this.getText(R.string.app_name), text,
                        ScoreScene.this.getText(R.string.share), ScoreScene.this);
            }
        };
    }

    /**
     * Everything per colour is hidden first, so colours from an earlier game that are absent from
     * this one stay hidden.
     */
    @Override
    public void initializeScene() {
        blueCastle.setVisible(false);
        yellowCastle.setVisible(false);
        redCastle.setVisible(false);
        greenCastle.setVisible(false);

        blueName.setVisible(false);
        yellowName.setVisible(false);
        redName.setVisible(false);
        greenName.setVisible(false);

        blueDifficulty.setVisible(false);
        yellowDifficulty.setVisible(false);
        redDifficulty.setVisible(false);
        greenDifficulty.setVisible(false);

        winner.setVisible(false);

        blueUnits.setVisible(false);
        yellowUnits.setVisible(false);
        redUnits.setVisible(false);
        greenUnits.setVisible(false);

        blueKills.setVisible(false);
        yellowKills.setVisible(false);
        redKills.setVisible(false);
        greenKills.setVisible(false);

        blueLands.setVisible(false);
        yellowLands.setVisible(false);
        redLands.setVisible(false);
        greenLands.setVisible(false);

        blueCastles.setVisible(false);
        yellowCastles.setVisible(false);
        redCastles.setVisible(false);
        greenCastles.setVisible(false);

        blueWood.setVisible(false);
        yellowWood.setVisible(false);
        redWood.setVisible(false);
        greenWood.setVisible(false);

        blueIron.setVisible(false);
        yellowIron.setVisible(false);
        redIron.setVisible(false);
        greenIron.setVisible(false);

        blueScore.setVisible(false);
        yellowScore.setVisible(false);
        redScore.setVisible(false);
        greenScore.setVisible(false);

        // The 340 units after the label column are split evenly by integer division. For example,
        // 3 players give 113 each. Stats.players must not be empty here, or the division fails.
        int statWidth = 340 / Stats.players.size();

        boolean singlePlayer = Stats.isSinglePlayer();

        for (PlayerStats player : Stats.players) {
            // Centre of the player's column, from the player's position in the list. With 3
            // players, index 0, 1 and 2 give x = 176, 289 and 402.
            int x = 120 + Stats.players.indexOf(player) * statWidth + statWidth / 2;

            // The winner marker is moved under the column whose colour matches Stats.winColor.
            if (Stats.winColor == player.getColor()) {
                showItem(winner, x);
            }

            // In single-player games the headline comes from the human player: victory or defeat
            // from Stats.victory, plus that player's score. Each is re-centred after setText,
            // because its width changes with the text.
            if (singlePlayer && player.isHuman()) {
                bigOutcome.setText(Stats.victory ? getText(R.string.victory).toString() :
                        getText(R.string.defeat).toString());
                bigOutcome.setX(120f - bigOutcome.getWidth() / 2f);
                bigScore.setText(player.getScore() + "");
                bigScore.setX(360f - bigScore.getWidth() / 2f);
            }

            // Each colour block fills only its own set of texts, so the colour order on screen
            // follows Stats.players, not the field order.
            if (player.getColor() == Player.BLUE) {
                showItem(blueCastle, x);
                showText(blueName, player.getName(), x);
                showText(blueDifficulty, player.getDifficultyText(), x);
                showText(blueUnits, player.getUnits() + "", x);
                showText(blueKills, player.getKills() + "", x);
                showText(blueLands, player.getLands() + "", x);
                showText(blueCastles, player.getCastles() + "", x);
                showText(blueWood, player.getWood() + "", x);
                showText(blueIron, player.getIron() + "", x);
                showText(blueScore, player.getScore() + "", x);
            }

            if (player.getColor() == Player.YELLOW) {
                showItem(yellowCastle, x);
                showText(yellowName, player.getName(), x);
                showText(yellowDifficulty, player.getDifficultyText(), x);
                showText(yellowUnits, player.getUnits() + "", x);
                showText(yellowKills, player.getKills() + "", x);
                showText(yellowLands, player.getLands() + "", x);
                showText(yellowCastles, player.getCastles() + "", x);
                showText(yellowWood, player.getWood() + "", x);
                showText(yellowIron, player.getIron() + "", x);
                showText(yellowScore, player.getScore() + "", x);
            }

            if (player.getColor() == Player.RED) {
                showItem(redCastle, x);
                showText(redName, player.getName(), x);
                showText(redDifficulty, player.getDifficultyText(), x);
                showText(redUnits, player.getUnits() + "", x);
                showText(redKills, player.getKills() + "", x);
                showText(redLands, player.getLands() + "", x);
                showText(redCastles, player.getCastles() + "", x);
                showText(redWood, player.getWood() + "", x);
                showText(redIron, player.getIron() + "", x);
                showText(redScore, player.getScore() + "", x);
            }

            if (player.getColor() == Player.GREEN) {
                showItem(greenCastle, x);
                showText(greenName, player.getName(), x);
                showText(greenDifficulty, player.getDifficultyText(), x);
                showText(greenUnits, player.getUnits() + "", x);
                showText(greenKills, player.getKills() + "", x);
                showText(greenLands, player.getLands() + "", x);
                showText(greenCastles, player.getCastles() + "", x);
                showText(greenWood, player.getWood() + "", x);
                showText(greenIron, player.getIron() + "", x);
                showText(greenScore, player.getScore() + "", x);
            }
        }

        // The headline items appear only in single-player games.
        yourOutcome.setVisible(singlePlayer);
        bigOutcome.setVisible(singlePlayer);
        yourScore.setVisible(singlePlayer);
        bigScore.setVisible(singlePlayer);

        multiPlayerScore.setVisible(!singlePlayer);
        winner.setVisible(!singlePlayer);
        // A per-colour score stays visible only if it was filled in this pass and the game is
        // multiplayer.
        blueScore.setVisible(blueScore.isVisible() && !singlePlayer);
        yellowScore.setVisible(yellowScore.isVisible() && !singlePlayer);
        redScore.setVisible(redScore.isVisible() && !singlePlayer);
        greenScore.setVisible(greenScore.isVisible() && !singlePlayer);

        // Called after every displayed value has been read from Stats.
        Stats.processGameOutcome();

        shareButton.setVisible(true);
    }

    /**
     * Makes the item visible and centres it horizontally on x using its current width.
     */
    private void showItem(RectangularShape item, int x) {
        item.setVisible(true);
        item.setX(x - item.getWidth() / 2f);
    }

    /**
     * Sets the text before positioning it, so showItem centres it by the new text's width.
     */
    private void showText(Text item, CharSequence text, int x) {
        item.setText(text);
        showItem(item, x);
    }

    /**
     * A positive Stats.campaignLevel marks a campaign game. A victory on CampaignScene.MAX_LEVEL
     * shows the completed scene once, and storing the flag sends later wins to the campaign scene.
     * Returning true marks the back key as handled.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (Stats.campaignLevel > 0) {
            if (Stats.campaignLevel == CampaignScene.MAX_LEVEL && Stats.victory && !PreferencesHelper.hasSeenVictoryScene()) {
                SceneManager.getInstance().showCampaignCompletedScene();
                PreferencesHelper.setHasSeenVictoryScene(true);
            } else {
                SceneManager.getInstance().showCampaignScene();
            }
        } else {
            SceneManager.getInstance().showMainMenuScene();
        }

        return true;
    }

}
