/*
 * Builds the main menu as a vertical stack of buttons under a unit banner and a version label,
 * plus a small sign-in/out button. The stack is laid out by advancing one running y value per
 * button. Two extra buttons, achievements and high scores, appear only when Play Games is
 * available, and the stack then starts higher to make room. createScene builds everything once and
 * keeps the resume and sign-in buttons in fields. initializeScene then uses those fields to show
 * or hide resume and to refresh the sign-in label and enabled state.
 */
package com.mellerel.kingsofduty.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.Settings;
import com.mellerel.kingsofduty.buttons.MenuButton;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.helpers.PreferencesHelper;
import com.mellerel.kingsofduty.helpers.ShareHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/** Main menu scene */
public class MainMenuScene extends BaseScene {

	private MenuButton resumeGameButton;
	private SmallMenuButton signInButton;

	@Override
	public void createScene(){		
		Sprite unitsSprite = new Sprite(0, 0, resourcesManager.menu_units, vbom);
		unitsSprite.setX(240 - unitsSprite.getWidth()/2);
		unitsSprite.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98 + unitsSprite.getHeight()));
		attachChild(unitsSprite);

		//version
		String version = "v";
		// If the package lookup throws, the exception is ignored and the label reads just "v".
		try{
			version += activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;}
		catch(Exception e){};
		Text versionText = new Text(382, 0, resourcesManager.font_details_small, version, vbom);
		// Bottom-aligned with the unit banner, 98 pixels above SCENE_HEIGHT.
		versionText.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98 + versionText.getHeight()));
		versionText.setAlpha(0.7f);
		attachChild(versionText);
		
		int firstButtonY = 194;
		int menuSpacing = 10;
		
		// With Play Games the stack starts 64 pixels higher, at 130 instead of 194.
		if(resourcesManager.activity.isPlayGamesAvailable()) firstButtonY -= 64;
		
		// resume game
		resumeGameButton = new MenuButton(firstButtonY, getText(R.string.resume_game), this){
			@Override
			public void menuAction(){
				// Guards against a touch while no game exists; initializeScene also hides the
				// button in that case.
				if(Game.getInstance() != null)
					SceneManager.getInstance().showGameScene();				
			}			
		};

		// Each row sits one resume-button height plus 10 pixels below the previous. For a 50-pixel
		// button the rows run 194, 254, 314 and so on. The resume button's height is used as the
		// step for every row.
		int menuPY = (int) (firstButtonY+(resumeGameButton.getHeight()+menuSpacing));
		
		// campaign
		new MenuButton(menuPY, getText(R.string.campaign), this){
			@Override
			public void menuAction(){
				// The first Campaign tap shows the intro and records that it was seen. Later taps
				// go straight to the campaign; the intro's Continue also ends there.
				if (PreferencesHelper.hasSeenIntroScene())
					SceneManager.getInstance().showCampaignScene();
				else{
					SceneManager.getInstance().showIntroScene();
					PreferencesHelper.setHasSeenIntroScene(true);
				}		
			}			
		};

		menuPY = (int) (menuPY+(resumeGameButton.getHeight()+menuSpacing));
		
		// custom game
		new MenuButton(menuPY, getText(R.string.custom_game), this){
			@Override
			public void menuAction(){
				SceneManager.getInstance().showCustomGameMenuScene();
			}			
		};
		
		menuPY = (int) (menuPY+(resumeGameButton.getHeight()+menuSpacing));
		
		//if google play services are available, add achievement and high score buttons
		if(resourcesManager.activity.isPlayGamesAvailable()){
			//achievements
			new MenuButton(menuPY, getText(R.string.achievements), this){
				@Override
				public void menuAction(){
					resourcesManager.activity.showAchievements();
				}			
			};

			menuPY = (int) (menuPY+(resumeGameButton.getHeight()+menuSpacing));
			
			// high scores
			new MenuButton(menuPY, getText(R.string.high_scores), this){
				@Override
				public void menuAction(){
					resourcesManager.activity.showLeaderboards();
				}			
			};

			menuPY = (int) (menuPY+(resumeGameButton.getHeight()+menuSpacing));
		}
		
		//rate
		new MenuButton(menuPY, getText(R.string.rate), this){
			@Override
			public void menuAction(){
				Intent rate = new Intent(Intent.ACTION_VIEW);
				rate.setData(Uri.parse(Settings.RATE_URL));
				try {
					resourcesManager.activity.startActivity(rate);
				} catch (ActivityNotFoundException e) {
					// No app store to open the link: the button does nothing.
				}
			}			
		};

		// This step positions Share, the last stacked button, so no further step follows it.
		menuPY = (int) (menuPY+(resumeGameButton.getHeight()+menuSpacing));
	
		//share
		new MenuButton(menuPY, getText(R.string.share), this){
			@Override
			public void menuAction(){
		        ShareHelper.shareText(getText(R.string.app_name), 
		        		getText(R.string.app_name) + " - " + getText(R.string.tagline) + " " + "http://www.game-site.example",
		        		getText(R.string.share));
			}			
		};
		
		//sign in/out button (if google play services are available)
		signInButton = new SmallMenuButton(KingsOfDutyActivity.SCENE_HEIGHT - 154, getText(R.string.sign_in), this){
			@Override
			public void menuAction(){
				// Signs out when signed in, otherwise starts sign-in. The label is kept in step by
				// updateSignInButton.
				if(activity.isSignedIn())
					activity.signOut();
				else
					activity.signIn();
					
			}};			

		//this call enables highlighting the button pressed
		setTouchAreaBindingOnActionDownEnabled(true);

		//this call lets the player to press another button while one is already pressed
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public void initializeScene(){
		// Runs after createScene has assigned both fields, and refreshes state that can change
		// between visits.
		resumeGameButton.setVisible(Game.getInstance() != null);
		updateSignInButton();
	}
	
	public void updateSignInButton(){
		if(activity.isPlayGamesAvailable()){						
			// Disabled while a connection attempt is in progress; hidden entirely when Play Games
			// is unavailable.
			signInButton.setEnabled(!activity.isConnecting());
			
			if(activity.isSignedIn()) signInButton.setText(getText(R.string.sign_out));
			else signInButton.setText(getText(R.string.sign_in));
			
			signInButton.setVisible(true);
		}			
		else signInButton.setVisible(false);
	}

	@Override
	public boolean onBackKeyPressed() {
		// Returns false and changes no scene, unlike IntroScene, which moves on to the campaign.
		return false;
	}
}
