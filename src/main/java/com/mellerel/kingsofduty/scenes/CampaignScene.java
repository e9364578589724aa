/*
 * Lets the player browse the campaign's battles 1 to 30, see each battle's map and opponents, and
 * start one. Saved progress (the count of completed battles) decides the state of each battle:
 * numbers up to progress are marked completed, progress + 1 is the next playable one, and anything
 * higher is locked behind a hidden map and a question mark. createScene builds every entity once,
 * initializeScene rereads progress each time the scene is shown, and setLevel then redraws every
 * widget for the current level. The previous and next buttons only change level and call setLevel.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.buttons.MenuButton;
import com.mellerel.kingsofduty.buttons.SideButton;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.content.Campaign;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.helpers.NumbersHelper;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class CampaignScene extends BaseScene {
    /**
     * Battles are numbered MIN_LEVEL..MAX_LEVEL; a progress of MAX_LEVEL means every battle is
     * done.
     */
    public static final int MAX_LEVEL = 30;
    public static final int MIN_LEVEL = 1;
    private Rectangle blueCastle;
    private Text blueText;
    private Text completedText;
    private Text greenCPUText;
    private Rectangle greenCastle;
    private Text greenLevelText;
    /**
     * Number of completed battles read from preferences; after construction, it is only raised in
     * initializeScene.
     */
    private int campaignProgress;
    /**
     * Battle currently displayed; setLevel clamps it into [MIN_LEVEL, MAX_LEVEL] before using it.
     */
    private int level;
    private Text levelText;
    private TiledSprite mapSprite;
    private SideButton nextButton;
    private SideButton prevButton;
    private Text questionMarkText;
    private Text redCPUText;
    private Rectangle redCastle;
    private Text redLevelText;
    private MenuButton startButton;
    private Text yellowCPUText;
    private Rectangle yellowCastle;
    private Text yellowLevelText;
    private SmallMenuButton introButton;

    class PrevButton extends SideButton {
        PrevButton(float x, float y, String text, Scene s) {
            super(x, y, text, s);
        }

        @Override
        public void menuAction() {
            // setLevel clamps the result, so going out of range is harmless.
            CampaignScene.this.level = CampaignScene.this.level - 1;
            CampaignScene.this.setLevel();
        }
    }

    class NextButton extends SideButton {
        NextButton(float x, float y, String text, Scene s) {
            super(x, y, text, s);
        }

        @Override
        public void menuAction() {
            // Hidden at MAX_LEVEL, and if it is pressed anyway, 30 + 1 is clamped back to 30.
            CampaignScene.this.level = CampaignScene.this.level + 1;
            CampaignScene.this.setLevel();
        }
    }

    class StartButton extends MenuButton {
        StartButton(float y, String text, Scene s) {
            super(y, text, s);
        }

        @Override
        public void menuAction() {
            // Blue is always the human; the other three colours and the map come from Campaign for
            // this battle number. The Game object is not stored here, and the game scene is shown
            // right after it is created.
            new Game(Player.HUMAN, Campaign.getRedPlayer(CampaignScene.this.level), Campaign.getGreenPlayer(CampaignScene.this.level), Campaign.getYellowPlayer(CampaignScene.this.level), Campaign.getMapIndex(CampaignScene.this.level), CampaignScene.this.level);
            SceneManager.getInstance().showGameScene();
        }
    }

    class BackButton extends SmallMenuButton {
        BackButton(float y, String text, Scene s) {
            super(y, text, s);
        }

        @Override
        public void menuAction() {
            CampaignScene.this.onBackKeyPressed();
        }
    }

    class IntroButton extends SmallMenuButton {
        IntroButton(float y, String text, Scene s) {
            super(y, text, s);
        }

        @Override
        public void menuAction() {
            // Once all 30 battles are done this button opens the completed scene instead of the
            // intro, matching the label initializeScene gives it.
            if (CampaignScene.this.campaignProgress >= CampaignScene.MAX_LEVEL) {
                SceneManager.getInstance().showCampaignCompletedScene();
                return;
            }
            SceneManager.getInstance().showIntroScene();
        }
    }

    /**
     * This body runs after BaseScene's constructor has already called createScene, so it
     * overwrites the progress and level loaded there with 0 and 1; initializeScene restores them
     * when the saved progress is above 0.
     */
    public CampaignScene() {
        this.level = MIN_LEVEL;
        this.campaignProgress = 0;
    }

    @Override
    public void createScene() {
        // The preference key is the achievement string. Example: progress 5 gives level 6, the
        // first unplayed battle; progress 30 gives 31, clamped to 30; progress 0 gives 1.
        this.campaignProgress = PreferencesHelper.getCampaignProgress(getText(R.string.achievement_complete_the_campaign));
        this.level = this.campaignProgress + MIN_LEVEL;
        this.level = Math.min(this.level, MAX_LEVEL);
        this.level = Math.max(this.level, MIN_LEVEL);
        Sprite title = new Sprite(0.0f, 0.0f, this.resourcesManager.menu_units, this.vbom);
        title.setX(240.0f - (title.getWidth() / 2.0f));
        title.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98.0f + title.getHeight()));
        attachChild(title);
        // Empty text with capacity 40: later setText calls can use up to 40 characters.
        this.levelText = new Text(0.0f, 140.0f, this.resourcesManager.font_title_large, "", 40, this.vbom);
        attachChild(this.levelText);
        this.mapSprite = new TiledSprite(0.0f, 198.0f, this.resourcesManager.menu_maps, this.vbom);
        this.mapSprite.setCurrentTileIndex(0);
        this.mapSprite.setX(240.0f - (this.mapSprite.getWidth() / 2.0f));
        // Attached before the map so the black border is drawn behind it, with the same bounds.
        Rectangle border = new Rectangle(this.mapSprite.getX(), this.mapSprite.getY(), this.mapSprite.getWidth(), this.mapSprite.getHeight(), this.vbom);
        border.setColor(Color.BLACK);
        attachChild(border);
        attachChild(this.mapSprite);
        // Four 20 px markers, one per corner of the map: 12 px in from the near edges, and 32 = 20
        // + 12 from the far edges so each square ends 12 px inside the map.
        this.blueCastle = new Rectangle(this.mapSprite.getX() + 12.0f, this.mapSprite.getY() + 12.0f, 20.0f, 20.0f, this.vbom);
        this.blueCastle.setColor(0.004f, 0.588f, 1.0f);
        attachChild(this.blueCastle);
        this.yellowCastle = new Rectangle((this.mapSprite.getX() + this.mapSprite.getWidth()) - 32.0f, this.mapSprite.getY() + 12.0f, 20.0f, 20.0f, this.vbom);
        this.yellowCastle.setColor(1.0f, 0.965f, 0.004f);
        attachChild(this.yellowCastle);
        this.greenCastle = new Rectangle(this.mapSprite.getX() + 12.0f, (this.mapSprite.getY() + this.mapSprite.getHeight()) - 32.0f, 20.0f, 20.0f, this.vbom);
        this.greenCastle.setColor(0.004f, 1.0f, 0.051f);
        attachChild(this.greenCastle);
        this.redCastle = new Rectangle((this.mapSprite.getX() + this.mapSprite.getWidth()) - 32.0f, (this.mapSprite.getY() + this.mapSprite.getHeight()) - 32.0f, 20.0f, 20.0f, this.vbom);
        this.redCastle.setColor(1.0f, 0.004f, 0.051f);
        attachChild(this.redCastle);
        this.blueText = new Text(this.mapSprite.getX() + 10.0f, this.mapSprite.getY() + 40.0f, this.resourcesManager.font_details_large, getText(R.string.you), 40, this.vbom);
        attachChild(this.blueText);
        this.yellowCPUText = new Text(0.0f, this.mapSprite.getY() + 40.0f, this.resourcesManager.font_details_large, getText(R.string.ai), this.vbom);
        // Right-aligned so the label ends 10 px inside the map's far x edge.
        this.yellowCPUText.setX((this.mapSprite.getX() + this.mapSprite.getWidth()) - (10.0f + this.yellowCPUText.getWidth()));
        attachChild(this.yellowCPUText);
        this.yellowLevelText = new Text(0.0f, this.yellowCPUText.getY() + 20.0f, this.resourcesManager.font_details_small, "", 40, this.vbom);
        attachChild(this.yellowLevelText);
        // Red and green difficulty texts sit 37 px plus one blue label height from the map's far y
        // edge, with their AI labels 20 px nearer the centre.
        this.redLevelText = new Text(0.0f, (this.mapSprite.getY() + this.mapSprite.getHeight()) - (37.0f + this.blueText.getHeight()), this.resourcesManager.font_details_small, "", 40, this.vbom);
        attachChild(this.redLevelText);
        this.redCPUText = new Text(0.0f, this.redLevelText.getY() - 20.0f, this.resourcesManager.font_details_large, getText(R.string.ai), this.vbom);
        this.redCPUText.setX((this.mapSprite.getX() + this.mapSprite.getWidth()) - (10.0f + this.redCPUText.getWidth()));
        attachChild(this.redCPUText);
        this.greenLevelText = new Text(this.mapSprite.getX() + 10.0f, (this.mapSprite.getY() + this.mapSprite.getHeight()) - (37.0f + this.blueText.getHeight()), this.resourcesManager.font_details_small, "", 40, this.vbom);
        attachChild(this.greenLevelText);
        this.greenCPUText = new Text(this.mapSprite.getX() + 10.0f, this.greenLevelText.getY() - 20.0f, this.resourcesManager.font_details_large, getText(R.string.ai), this.vbom);
        attachChild(this.greenCPUText);
        this.questionMarkText = new Text(0.0f, 0.0f, this.resourcesManager.font_score, "?", this.vbom);
        // Centres the question mark on the map in both axes.
        this.questionMarkText.setX((this.mapSprite.getX() + (this.mapSprite.getWidth() / 2.0f)) - (this.questionMarkText.getWidth() / 2.0f));
        this.questionMarkText.setY((this.mapSprite.getY() + (this.mapSprite.getHeight() / 2.0f)) - (this.questionMarkText.getHeight() / 2.0f));
        attachChild(this.questionMarkText);
        // A check mark is prefixed to the text, which sits 5 px past the map's far y edge.
        this.completedText = new Text(0.0f, 0.0f, this.resourcesManager.font_title_medium, "\u2714" + getText(R.string.completed), this.vbom);
        this.completedText.setX(240.0f - (this.completedText.getWidth() / 2.0f));
        this.completedText.setY(this.mapSprite.getY() + (this.mapSprite.getHeight() + 5.0f));
        attachChild(this.completedText);
        // Centres the side buttons on the map's height.
        float buttonY = this.mapSprite.getY() + ((this.mapSprite.getHeight() / 2.0f) - (this.resourcesManager.side_button.getHeight() / 2.0f));
        this.prevButton = new PrevButton(20.0f, buttonY, "<", this);
        this.nextButton = new NextButton(KingsOfDutyActivity.SCENE_WIDTH - (20.0f + this.resourcesManager.side_button.getWidth()), buttonY, ">", this);
        this.startButton = new StartButton(514.0f, getText(R.string.start_game), this);
        SmallMenuButton backButton = new BackButton(646.0f, getText(R.string.back), this);
        // Stacks the intro button 10 px above the back button.
        this.introButton = new IntroButton(646.0f - (backButton.getHeight() + 10.0f), getText(R.string.introduction), this);
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public void initializeScene() {
        // Level only moves when progress has grown, so a battle the player browsed to stays
        // selected unless a new battle was completed meanwhile.
        int progress = PreferencesHelper.getCampaignProgress(getText(R.string.achievement_complete_the_campaign));
        if (progress > this.campaignProgress) {
            this.campaignProgress = progress;
            this.level = this.campaignProgress + MIN_LEVEL;
            this.level = Math.min(this.level, MAX_LEVEL);
            this.level = Math.max(this.level, MIN_LEVEL);
        }
        if (this.campaignProgress >= MAX_LEVEL) {
            this.introButton.setText(getText(R.string.victory));
        } else {
            this.introButton.setText(getText(R.string.introduction));
        }
        setLevel();
    }

    private void setLevel() {
        this.level = Math.min(this.level, MAX_LEVEL);
        this.level = Math.max(this.level, MIN_LEVEL);
        // The level text's width changes with the number, so it is re-centred each time.
        this.levelText.setText(NumbersHelper.getOrdinalNumber(getText(R.string.battle), this.level));
        this.levelText.setX(240.0f - (this.levelText.getWidth() / 2.0f));
        this.prevButton.setVisible(this.level > MIN_LEVEL);
        this.nextButton.setVisible(this.level < MAX_LEVEL);
        // Example with progress 5: battles 1 to 6 can be started, 7 and above stay disabled.
        this.startButton.setEnabled(this.level <= this.campaignProgress + MIN_LEVEL);
        if (this.level <= this.campaignProgress + MIN_LEVEL) {
            this.mapSprite.setCurrentTileIndex(Campaign.getMapIndex(this.level));
            this.yellowLevelText.setText(Player.getDifficultyString(Campaign.getYellowPlayer(this.level)));
            this.redLevelText.setText(Player.getDifficultyString(Campaign.getRedPlayer(this.level)));
            this.greenLevelText.setText(Player.getDifficultyString(Campaign.getGreenPlayer(this.level)));
            // Difficulty strings differ in width, so the right-side texts are realigned after each
            // change.
            this.yellowLevelText.setX((this.mapSprite.getX() + this.mapSprite.getWidth()) - (this.yellowLevelText.getWidth() + 10.0f));
            this.redLevelText.setX((this.mapSprite.getX() + this.mapSprite.getWidth()) - (this.redLevelText.getWidth() + 10.0f));
            this.blueText.setVisible(true);
            // A colour for which Campaign returns 0 or less gets its castle and both labels
            // hidden.
            this.yellowCPUText.setVisible(Campaign.getYellowPlayer(this.level) > 0);
            this.yellowLevelText.setVisible(Campaign.getYellowPlayer(this.level) > 0);
            this.redCPUText.setVisible(Campaign.getRedPlayer(this.level) > 0);
            this.redLevelText.setVisible(Campaign.getRedPlayer(this.level) > 0);
            this.greenCPUText.setVisible(Campaign.getGreenPlayer(this.level) > 0);
            this.greenLevelText.setVisible(Campaign.getGreenPlayer(this.level) > 0);
            this.blueCastle.setVisible(true);
            this.yellowCastle.setVisible(Campaign.getYellowPlayer(this.level) > 0);
            this.redCastle.setVisible(Campaign.getRedPlayer(this.level) > 0);
            this.greenCastle.setVisible(Campaign.getGreenPlayer(this.level) > 0);
        } else {
            // Locked level: show the hidden map tile
            this.mapSprite.setCurrentTileIndex(10);
            this.blueText.setVisible(false);
            this.yellowCPUText.setVisible(false);
            this.yellowLevelText.setVisible(false);
            this.redCPUText.setVisible(false);
            this.redLevelText.setVisible(false);
            this.greenCPUText.setVisible(false);
            this.greenLevelText.setVisible(false);
            this.blueCastle.setVisible(false);
            this.yellowCastle.setVisible(false);
            this.redCastle.setVisible(false);
            this.greenCastle.setVisible(false);
        }
        // Uses the opposite of the test above, so the question mark appears exactly on locked
        // battles.
        if (this.level > this.campaignProgress + MIN_LEVEL) {
            this.questionMarkText.setVisible(true);
        } else {
            this.questionMarkText.setVisible(false);
        }
        // Example with progress 5: battles 1 to 5 show the completed mark, battle 6 is playable
        // without it.
        if (this.level <= this.campaignProgress) {
            this.completedText.setVisible(true);
        } else {
            this.completedText.setVisible(false);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back returns to the main menu and reports the key as handled.
        SceneManager.getInstance().showMainMenuScene();
        return true;
    }
}
