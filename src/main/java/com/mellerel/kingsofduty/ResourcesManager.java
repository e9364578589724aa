/*
 * Holds, as one shared instance, the engine, activity, camera and vertex buffer manager along with
 * every texture region and font the scenes draw with. prepareManager must run before
 * loadResources, because the loaders read the activity's texture and font managers. loadResources
 * builds the menu atlas, then the game and water atlases, then the fonts, and each group is
 * guarded by a null check on one of its fields, so repeated calls only create what is missing.
 * Scenes read the public fields directly once loading is done.
 */
package com.mellerel.kingsofduty;

import android.graphics.Typeface;

import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Filled in by prepareManager; null until then.
	 */
	public Engine engine;
	public KingsOfDutyActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	
	// Main menu
	public ITiledTextureRegion menu_header;
	public ITextureRegion menu_background;
	public ITextureRegion menu_units;
	public ITiledTextureRegion menu_maps;
	public ITiledTextureRegion menu_button;
	public ITiledTextureRegion side_button;
	public ITiledTextureRegion back_button;
	
	// Game actions
	public ITextureRegion action_arrow;
	public ITextureRegion action_selection;
	public ITiledTextureRegion action_button;
	public ITiledTextureRegion action_icons;
	public ITiledTextureRegion action_end_turn_button;
	
	// Panel
	public ITextureRegion action_frame;
	// Frame for displaying current unit
	public ITextureRegion action_frame_unit;

	// Game map
	public ITextureRegion game_map;
	public ITextureRegion game_resources;
	public ITiledTextureRegion game_units;
	
	// Water
	public ITiledTextureRegion terrain_water;
	public ITextureRegion game_farm;
	public ITiledTextureRegion game_castle;
	public ITiledTextureRegion game_forest;
	public ITiledTextureRegion game_mountain;
	public ITiledTextureRegion game_border;
	
	// Health bar
	public ITiledTextureRegion game_health_bar;

	public ITextureRegion blue_king;
	
	// Fonts
	public Font font_title_large;
	public Font font_title_medium;
	public Font font_title_small;
	public Font font_details_small;
	public Font font_details_large;
	public Font font_score;

	private BuildableBitmapTextureAtlas menuTextureAtlas;
	/**
	 * The atlas field acts as the loaded flag, so this runs once per process.
	 */
	private void loadGenericResources() {
		if (menuTextureAtlas == null) {

	        // Main menu background and header
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
	        // Tiled regions split the image into columns by rows: the header is 1 by 3, giving
	        // three tiles, and the map previews 6 by 2, giving twelve.
	        menu_header = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "menu_header.png", 1, 3);
	        menu_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_bg.png");
	        menu_units = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_units.png");
	        menu_maps = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "menu_maps.png", 6, 2);
	        // Each button image holds three tiles side by side.
	        menu_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "action/menu_button.png", 3, 1);
	        side_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "action/side_button.png", 3, 1);
	        back_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "action/back_button.png", 3, 1);
	        action_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "action/button.png", 3, 1);
	        
	        try {
	                // Packs every region into the 2048x2048 atlas with 5 pixels of border spacing,
	                // source spacing and padding, which keeps bilinear sampling from picking up
	                // neighbouring images.
	                menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(5, 5, 5));
	                menuTextureAtlas.load();
	        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
	                // On a packing failure the error is only logged and the atlas is not loaded;
	                // the field is already set, so later calls do not retry.
	                Debug.e(e);
	        }
		}
	}
	
	private BuildableBitmapTextureAtlas gameTextureAtlas;
	private void loadGameResources() {
		// Runs once, like the menu loader; the water atlas below is created in the same pass.
		if (gameTextureAtlas == null) {
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
	        game_resources = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "game_resources.png");
	        game_map = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "game_map.png");
	        action_selection = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "action/selection.png");
	        action_end_turn_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "action/end_turn_button.png", 3, 1);
	        action_frame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "action/frame.png");
	        action_frame_unit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "action/frame_unit.png");
	        action_arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "action/arrow.png");
	        // Six action icons in a single row.
	        action_icons = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "action/icons.png", 6, 1);
	        game_farm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "game/farm.png");
	        game_forest = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/forest.png", 5, 1);
	        game_mountain = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/mountain.png", 5, 1);
	        game_castle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/castle.png", 5, 1);
	        // Borders and units are 4 by 4 grids, sixteen tiles each.
	        game_border = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/border.png", 4, 4);
	        game_units = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/units.png", 4, 4);
	        // The health bar has one column of 11 rows, one tile per fill level.
	        game_health_bar = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "game/health_bar.png", 1, 11);
	        blue_king = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "blue_king.png");
	        
	        try {
	                gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(5, 5, 5));
	                gameTextureAtlas.load();
	        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
	                Debug.e(e);
	        }

	        // Unique texture for water
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        // Water gets its own atlas with default texture options instead of the bilinear
	        // filtering used by the other atlases.
	        waterTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.DEFAULT);
	        terrain_water = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(waterTextureAtlas, activity, "game/water.png", 4, 4);
	        try {
	                waterTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(5, 5, 5));
	                waterTextureAtlas.load();
	        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
	                Debug.e(e);
	        }
		}
	}
	
    /**
     * Set only inside loadGameResources, so it is null until the game resources have loaded.
     */
    private BuildableBitmapTextureAtlas waterTextureAtlas;
	private void loadFonts() {
		// The largest title font serves as the loaded flag for all six fonts.
		if (font_title_large == null) {
			// Larger title fonts for Chinese
			double fMultiplier = 1.0;
			// Matches any default language code containing "zh".
			if (Locale.getDefault().getLanguage().contains("zh"))
				fMultiplier = 1.15;
			
	        // Each font gets its own 256x256 texture; all six are antialiased white default
	        // typefaces, and only the size differs.
	        ITexture titleLargeTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        // Only the two larger title sizes are scaled: 36×1.15 = 41.4 rounds to 41 and 28×1.15
	        // = 32.2 rounds to 32, while the sizes 24, 20, 16 and 60 stay fixed.
	        font_title_large = new Font(activity.getFontManager(), titleLargeTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), (int)Math.round(36*fMultiplier), true, Color.WHITE);
	        font_title_large.load();
	        
	        ITexture titleMediumTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        font_title_medium = new Font(activity.getFontManager(), titleMediumTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), (int)Math.round(28*fMultiplier), true, Color.WHITE);
	        font_title_medium.load();
	        
	        ITexture titleSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        font_title_small = new Font(activity.getFontManager(), titleSmallTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 24, true, Color.WHITE);
	        font_title_small.load();
	        
	        ITexture detailsLargeTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        font_details_large = new Font(activity.getFontManager(), detailsLargeTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20, true, Color.WHITE);
	        font_details_large.load();
	        
	        ITexture detailsSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        font_details_small = new Font(activity.getFontManager(), detailsSmallTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 16, true, Color.WHITE);
	        font_details_small.load();
	        
	        ITexture scoreTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	        font_score = new Font(activity.getFontManager(), scoreTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 60, true, Color.WHITE);
	        font_score.load();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	public static void prepareManager(Engine engine, KingsOfDutyActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		// Only references are stored; nothing loads until loadResources runs.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}
	
	public void loadResources() {
		// Menu graphics come first, then game graphics and fonts; each step skips work already
		// done.
		loadGenericResources();
		loadGameResources();
		loadFonts();
	}
	
	public static ResourcesManager getInstance() {
		// Created when the class loads, so it always returns the same non-null instance.
		return INSTANCE;
	}
}
