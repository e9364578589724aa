/*
 * Builds a static how-to-play page, without state or logic: a unit banner, four description lines,
 * then three numbered headings (build armies, conquer lands, destroy the enemies). Two rows of
 * labelled icons, units and terrain, sit under the first two headings. Items are laid out by
 * measuring each text or sprite and centring it on fixed x values. Leaving the page, by the
 * Continue button or the back key, goes through onBackKeyPressed to the campaign scene.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.game.mapobjects.units.Archer;
import com.mellerel.kingsofduty.game.mapobjects.units.Footman;
import com.mellerel.kingsofduty.game.mapobjects.units.Knight;
import com.mellerel.kingsofduty.game.mapobjects.units.Peasant;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class IntroScene extends BaseScene {

	@Override
	public void createScene() {
		// The sprite is created at the origin because its size is only known afterwards.
		Sprite unitsSprite = new Sprite(0, 0, resourcesManager.menu_units, vbom);
		// It is then centred on x = 240, with its bottom edge placed 98 pixels above SCENE_HEIGHT.
		unitsSprite.setX(240 - unitsSprite.getWidth()/2);
		unitsSprite.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98 + unitsSprite.getHeight()));
		attachChild(unitsSprite);

		//description
		Text intro_1 = new Text(0, 110, resourcesManager.font_details_large, getText(R.string.description_1), vbom);
		// Each description line is built at x = 0 so its width can be measured, then shifted to
		// centre on x = 240. The four lines step down 20 pixels from y = 110.
		intro_1.setX(240 - intro_1.getWidth()/2);
		attachChild(intro_1);
		Text intro_2 = new Text(0, 130, resourcesManager.font_details_large, getText(R.string.description_2), vbom);
		intro_2.setX(240 - intro_2.getWidth()/2);
		attachChild(intro_2);
		Text intro_3 = new Text(0, 150, resourcesManager.font_details_large, getText(R.string.description_3), vbom);
		intro_3.setX(240 - intro_3.getWidth()/2);
		attachChild(intro_3);
		Text intro_4 = new Text(0, 170, resourcesManager.font_details_large, getText(R.string.description_4), vbom);
		intro_4.setX(240 - intro_4.getWidth()/2);
		attachChild(intro_4);

		Text heading_1 = new Text(0, 0, resourcesManager.font_title_large, "1. " + getText(R.string.build_armies), vbom);
		heading_1.setX(240 - heading_1.getWidth()/2);
		// Subtracting the heading's height puts its bottom edge at y = 250, the same y where the
		// explanatory line below starts, so the two stack without a gap.
		heading_1.setY(250 - heading_1.getHeight());
		attachChild(heading_1);

		Text train_units = new Text(0, 250, resourcesManager.font_details_large, getText(R.string.train_units_at_castle), vbom);
		train_units.setX(240 - train_units.getWidth()/2);
		attachChild(train_units);

		// Five 80x80 icons start at x = 40 in 80-pixel steps, so their centres are 80, 160, 240,
		// 320 and 400. The captions below are centred on those same values. Index 0 picks the
		// first texture of each.
		attachChild(new Sprite(40, 270, 80, 80, resourcesManager.game_castle.getTextureRegion(0), vbom));
		attachChild(new Sprite(120, 270, 80, 80, Knight.getTexture(0), vbom));
		attachChild(new Sprite(200, 270, 80, 80, Footman.getTexture(0), vbom));
		attachChild(new Sprite(280, 270, 80, 80, Archer.getTexture(0), vbom));
		attachChild(new Sprite(360, 270, 80, 80, Peasant.getTexture(0), vbom));

		// Captions start at y = 340, 70 pixels below the icon tops at 270, so they overlap the
		// lowest 10 pixels of each 80-pixel icon.
		Text castle = new Text(0, 340, resourcesManager.font_details_small, getText(R.string.castle), vbom);
		castle.setX(80 - castle.getWidth()/2);
		attachChild(castle);

		Text knight = new Text(0, 340, resourcesManager.font_details_small, getText(R.string.knight), vbom);
		knight.setX(160 - knight.getWidth()/2);
		attachChild(knight);

		Text footman = new Text(0, 340, resourcesManager.font_details_small, getText(R.string.footman), vbom);
		footman.setX(240 - footman.getWidth()/2);
		attachChild(footman);

		Text archer = new Text(0, 340, resourcesManager.font_details_small, getText(R.string.archer), vbom);
		archer.setX(320 - archer.getWidth()/2);
		attachChild(archer);

		Text peasant = new Text(0, 340, resourcesManager.font_details_small, getText(R.string.peasant), vbom);
		peasant.setX(400 - peasant.getWidth()/2);
		attachChild(peasant);

		Text heading_2 = new Text(0, 0, resourcesManager.font_title_large, "2. " + getText(R.string.conquer_lands), vbom);
		heading_2.setX(240 - heading_2.getWidth()/2);
		heading_2.setY(415 - heading_2.getHeight());
		attachChild(heading_2);

		Text conquer_lands = new Text(0, 415, resourcesManager.font_details_large, getText(R.string.conquer_lands_for_resources), vbom);
		conquer_lands.setX(240 - conquer_lands.getWidth()/2);
		attachChild(conquer_lands);

		// Three icons at x = 100, 200 and 300 have centres 140, 240 and 340. The captions at y =
		// 505 (435 + 70) are centred on those values.
		attachChild(new Sprite(100, 435, 80, 80, resourcesManager.game_farm, vbom));
		attachChild(new Sprite(200, 435, 80, 80, resourcesManager.game_forest.getTextureRegion(0), vbom));
		attachChild(new Sprite(300, 435, 80, 80, resourcesManager.game_mountain.getTextureRegion(0), vbom));

		Text farm = new Text(0, 505, resourcesManager.font_details_small, getText(R.string.farm), vbom);
		farm.setX(140 - farm.getWidth()/2);
		attachChild(farm);

		Text forest = new Text(0, 505, resourcesManager.font_details_small, getText(R.string.forest), vbom);
		forest.setX(240 - forest.getWidth()/2);
		attachChild(forest);

		Text mountains = new Text(0, 505, resourcesManager.font_details_small, getText(R.string.mountains), vbom);
		mountains.setX(340 - mountains.getWidth()/2);
		attachChild(mountains);

		Text heading_3 = new Text(0, 0, resourcesManager.font_title_large, "3. " + getText(R.string.destroy_the_enemies), vbom);
		heading_3.setX(240 - heading_3.getWidth()/2);
		// The third heading ends at y = 580 and has no body text beneath it.
		heading_3.setY(580 - heading_3.getHeight());
		attachChild(heading_3);

		//continue
		new SmallMenuButton(KingsOfDutyActivity.SCENE_HEIGHT - 154, getText(R.string.continu), this){
			@Override
			public void menuAction(){
				// Reusing the back-key handler means Continue and the device back key both lead to
				// the campaign scene.
				onBackKeyPressed();
				}};


		//this call enables highlighting the button pressed
		setTouchAreaBindingOnActionDownEnabled(true);

		//this call lets the player to press another button while one is already pressed
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	/**
	 * Nothing to refresh per showing, since every element is fixed when createScene builds it.
	 */
	@Override
	public void initializeScene() {}


	@Override
	public boolean onBackKeyPressed() {
		// Always switches to the campaign scene, then returns true.
		SceneManager.getInstance().showCampaignScene();
		return true;
	}
}
