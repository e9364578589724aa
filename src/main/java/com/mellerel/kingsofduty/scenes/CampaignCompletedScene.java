/*
 * Shows the victory screen after the campaign has been won: a title, two lines of text and the
 * blue king sprite, each centred on x = 240, plus Continue and Share buttons. Continue and the
 * back key both return to the campaign scene. The content never changes, so nothing is refreshed
 * when the scene is shown.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.helpers.ShareHelper;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class CampaignCompletedScene extends BaseScene {
    class ContinueButton extends SmallMenuButton {
        ContinueButton(float y, String text, Scene s) {
            super(y, text, s);
        }

        @Override
        public void menuAction() {
            CampaignCompletedScene.this.onBackKeyPressed();
        }
    }

    class ShareButton extends SmallMenuButton {
        ShareButton(float y, String text, Scene s) {
            super(y, text, s);
        }

        @Override
        public void menuAction() {
            // Passes the app name as subject, the completion message with a fixed suffix appended,
            // the chooser title and this scene to ShareHelper.
            ShareHelper.shareScreen(CampaignCompletedScene.this.getText(R.string.app_name), CampaignCompletedScene.this.getText(R.string.share_campaign_completed_text) + " " + "http://game.example", CampaignCompletedScene.this.getText(R.string.share), CampaignCompletedScene.this);
        }
    }

    @Override
    public void createScene() {
        Text title = new Text(0.0f, 140.0f, this.resourcesManager.font_score, getText(R.string.victory), this.vbom);
        // Centring example: a title 100 px wide gets x = 240 - 50 = 190.
        title.setX(240.0f - (title.getWidth() / 2.0f));
        attachChild(title);
        Text campaignCompletedText = new Text(0.0f, 220.0f, this.resourcesManager.font_title_medium, getText(R.string.campaign_completed), this.vbom);
        campaignCompletedText.setX(240.0f - (campaignCompletedText.getWidth() / 2.0f));
        attachChild(campaignCompletedText);
        Text allEnemiesDefeatedText = new Text(0.0f, 250.0f, this.resourcesManager.font_title_medium, getText(R.string.all_enemies_defeated), this.vbom);
        allEnemiesDefeatedText.setX(240.0f - (allEnemiesDefeatedText.getWidth() / 2.0f));
        attachChild(allEnemiesDefeatedText);
        Sprite sprite = new Sprite(0.0f, 310.0f, this.resourcesManager.blue_king, this.vbom);
        sprite.setX(240.0f - (sprite.getWidth() / 2.0f));
        attachChild(sprite);
        SmallMenuButton continueButton = new ContinueButton(646.0f, getText(R.string.continu), this);
        // Stacks Share 10 px above Continue: y = 646 - (button height + 10); the scene is handed
        // to the button's constructor and no reference is kept here.
        new ShareButton(continueButton.getY() - (continueButton.getHeight() + 10.0f), getText(R.string.share), this);
        // With binding on, the touch area that received ACTION_DOWN keeps getting the following
        // move events even after the finger slides off it.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public void initializeScene() {
    }

    @Override
    public boolean onBackKeyPressed() {
        SceneManager.getInstance().showCampaignScene();
        // Returning true reports the back key as handled.
        return true;
    }
}
