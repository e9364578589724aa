/*
 * Builds the custom game setup screen, where the player picks a map and a player type for each of
 * the four coloured seats, then starts a game with those choices. createScene lays out every
 * sprite, text and button and keeps references to the parts that change. Each button handler
 * changes one field (mapIndex or a seat value) and then calls setConfig, which redraws all labels,
 * castle tiles and the map preview from those fields. setConfig reads the texts and sprites made
 * in createScene, so createScene has to run before initializeScene or any button press.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.KingsOfDutyActivity;
import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.buttons.MenuButton;
import com.mellerel.kingsofduty.buttons.SideButton;
import com.mellerel.kingsofduty.buttons.SmallMenuButton;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.special.ButtonSprite;
import com.mellerel.kingsofduty.helpers.NumbersHelper;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class CustomGameScene extends BaseScene
{

    private TiledSprite mapSprite;
    private TiledSprite blueCastle;
    private TiledSprite greenCastle;
    private TiledSprite yellowCastle;
    private TiledSprite redCastle;

    /**
     * Each seat holds a player-type code that its button steps through; a value above zero counts
     * as a seated player, so the defaults seat blue and red and leave yellow and green empty.
     */
    private int bluePlayer = Player.HUMAN;
    private int yellowPlayer = Player.NONE;
    private int redPlayer = Player.EASY_CPU;
    private int greenPlayer = Player.NONE;
    /**
     * Ranges from MIN_MAP to MAX_MAP; the top value equals RANDOM_MAP and means a map is picked
     * when the game starts.
     */
    private int mapIndex = RANDOM_MAP;

    private Text mapText;
    private Text blueText;
    private Text yellowText;
    private Text redText;
    private Text greenText;
    private Text questionMarkText;

    private MenuButton startGameButton;

    private static final int MIN_MAP = 0;
    /**
     * MAX_MAP and RANDOM_MAP are equal, so the last slot of the map cycle is the random choice and
     * not a real map.
     */
    private static final int MAX_MAP = 10;
    private static final int RANDOM_MAP = 10;

    @Override
    public void createScene() {
        Sprite img_game_menu_units = new Sprite(0, 0, resourcesManager.menu_units, vbom);
        // Subtracting half the width centres the image on x = 240; the same pattern centres the
        // other centred items.
        img_game_menu_units.setX(240f - img_game_menu_units.getWidth() / 2);
        img_game_menu_units.setY(KingsOfDutyActivity.SCENE_HEIGHT - (98f + img_game_menu_units.getHeight()));

        attachChild(img_game_menu_units);
        // cfg_map_text
        float mapTextY = 140f;
        // The capacity of 40 characters is the longest text setText can later put in this label.
        mapText = new Text(0, mapTextY,
                resourcesManager.font_title_large, getText(R.string.map), 40, vbom);

        mapText.setX(240f - mapText.getWidth() / 2);
        attachChild(mapText);

        // cfg_map_frame
        float mapFrameY = mapTextY + 53;
        // The preview sits one pixel below the frame line, at y = 140 + 53 + 1 = 194, with 122 by
        // 122 tiles, one tile per map.
        mapSprite = new TiledSprite(0, mapFrameY + 1, 122, 122,
                resourcesManager.menu_maps, vbom);

        mapSprite.setX(240f - mapSprite.getWidth() / 2);

        // The rectangle is one pixel larger on every side and is attached before the preview, so
        // it shows as a one-pixel black frame behind it.
        Rectangle borderRect = new Rectangle(mapSprite.getX() - 1, mapSprite.getY() - 1,
                mapSprite.getWidth() + 2 ,
                mapSprite.getHeight() + 2,
                vbom);
        borderRect.setColor(Color.BLACK);
        attachChild(borderRect);
        attachChild(mapSprite);

        // Four 10 by 10 squares inset 6 pixels into the preview's corners mark the seat colours:
        // blue top-left, yellow top-right, green bottom-left, red bottom-right, the same layout as
        // the seat buttons below.
        Rectangle rectPlayer1 = new Rectangle(mapSprite.getX() + 6, mapSprite.getY() + 6, 10, 10, vbom);
        rectPlayer1.setColor(0.004f, 0.588f, 1);
        attachChild(rectPlayer1);
        Rectangle rectPlayer2 = new Rectangle(mapSprite.getX() + mapSprite.getWidth() - 16, mapSprite.getY() + 6, 10, 10, vbom);
        rectPlayer2.setColor(1, 0.965f, 0.004f);
        attachChild(rectPlayer2);
        Rectangle rectPlayer3 = new Rectangle(mapSprite.getX() + 6, mapSprite.getY() + mapSprite.getHeight() - 16, 10, 10, vbom);
        rectPlayer3.setColor(0.004f, 1, 0.051f);
        attachChild(rectPlayer3);
        Rectangle rectPlayer4 = new Rectangle(mapSprite.getX() + mapSprite.getWidth() - 16, mapSprite.getY() + mapSprite.getHeight() - 16, 10, 10, vbom);
        rectPlayer4.setColor(1f, 0.004f, 0.051f);
        attachChild(rectPlayer4);

        // cfg_map_f_left
        float mapFrameLeftX = mapSprite.getX() - (21 + resourcesManager.side_button.getWidth());
        // The side buttons sit 21 pixels outside the preview and are centred on its vertical
        // middle; the right button reuses this Y.
        float mapFrameLeftY = mapSprite.getY() + mapSprite.getHeight() / 2 - (resourcesManager.side_button.getHeight() / 2f);

        new SideButton(mapFrameLeftX, mapFrameLeftY, "<", this)
        {
            @Override
            public void menuAction()
            {
                mapIndex--;
                // Stepping left from the first map wraps to MAX_MAP, the random slot.
                if (mapIndex < MIN_MAP) mapIndex = MAX_MAP;
                setConfig();
            }
        };

        // cfg_map_f_right
        float mapFrameRightX = mapSprite.getX() + mapSprite.getWidth() + 21;
        new SideButton(mapFrameRightX, mapFrameLeftY, ">", this)
        {
            @Override
            public void menuAction()
            {
                // Taking the value modulo MAX_MAP + 1 wraps the random slot back to map 0: (10 +
                // 1) % 11 = 0.
                mapIndex = (mapIndex + 1) % (MAX_MAP + 1);
                setConfig();
            }
        };

        float playerButtonX = 10;
        // The first row of seat buttons starts 21 pixels below the preview, at y = 194 + 122 + 21
        // = 337.
        float playerButtonY = mapSprite.getY() + mapSprite.getHeight() + 21;

        // player_1
        Sprite buttonPlayerLeft = new ButtonSprite(playerButtonX, playerButtonY)
        {
            @Override
            public void buttonAction()
            {
                // The modulo keeps the code in 0..5, so pressing at 5 wraps to 0; the other three
                // seat buttons step their seats the same way.
                bluePlayer = (bluePlayer + 1) % 6;
                setConfig();
            }
        };

        attachChild(buttonPlayerLeft);
        registerTouchArea(buttonPlayerLeft);

        // castle_1
        blueCastle = new TiledSprite(playerButtonX - 3, playerButtonY + 2, 60, 60,
                resourcesManager.game_castle, vbom);

        attachChild(blueCastle);

        // text_player_1
        blueText = new Text(playerButtonX + 53, playerButtonY + 6,
                resourcesManager.font_title_small, getPlayerText(bluePlayer), 40, vbom);

        attachChild(blueText);

        Text blueColorText = new Text(playerButtonX + 53, playerButtonY + 36,
                resourcesManager.font_details_small, getText(R.string.blue), vbom);

        attachChild(blueColorText);

        // player_2
        Sprite buttonPlayerRight = new ButtonSprite(playerButtonX + 236, playerButtonY)
        {
            @Override
            public void buttonAction()
            {
                yellowPlayer = (yellowPlayer + 1) % 6;
                setConfig();
            }
        };

        attachChild(buttonPlayerRight);
        registerTouchArea(buttonPlayerRight);

        yellowCastle = new TiledSprite(playerButtonX + 236 - 3, playerButtonY + 2, 60, 60,
                resourcesManager.game_castle, vbom);

        attachChild(yellowCastle);

        yellowText = new Text(playerButtonX + 236 + 53, playerButtonY + 6,
                resourcesManager.font_title_small, getPlayerText(yellowPlayer), 40, vbom);

        attachChild(yellowText);

        Text yellowColorText = new Text(playerButtonX + 236 + 53, playerButtonY + 36,
                resourcesManager.font_details_small, getText(R.string.yellow), vbom);

        attachChild(yellowColorText);

        // player_3
        playerButtonY = buttonPlayerLeft.getY() + buttonPlayerLeft.getHeight() + 10;
        // The second row goes 10 pixels below the first left button, reusing the same left x and
        // the same +236 offset for the right column.
        Sprite buttonPlayerLeft3 = new ButtonSprite(playerButtonX, playerButtonY)
        {
            @Override
            public void buttonAction()
            {
                greenPlayer = (greenPlayer + 1) % 6;
                setConfig();
            }
        };

        attachChild(buttonPlayerLeft3);
        registerTouchArea(buttonPlayerLeft3);

        greenCastle = new TiledSprite(playerButtonX - 3, playerButtonY + 2, 60, 60,
                resourcesManager.game_castle, vbom);

        attachChild(greenCastle);

        greenText = new Text(playerButtonX + 53, playerButtonY + 6,
                resourcesManager.font_title_small, getPlayerText(greenPlayer), 40, vbom);

        attachChild(greenText);

        Text greenColorText = new Text(playerButtonX + 53, playerButtonY + 36,
                resourcesManager.font_details_small, getText(R.string.green), vbom);

        attachChild(greenColorText);

        // player_4
        Sprite buttonPlayerRight4 = new ButtonSprite(playerButtonX + 236, playerButtonY)
        {
            @Override
            public void buttonAction()
            {
                redPlayer = (redPlayer + 1) % 6;
                setConfig();
            }
        };

        attachChild(buttonPlayerRight4);
        registerTouchArea(buttonPlayerRight4);

        redCastle = new TiledSprite(playerButtonX + 236 - 3, playerButtonY + 2, 60, 60,
                resourcesManager.game_castle, vbom);

        attachChild(redCastle);

        redText = new Text(playerButtonX + 236 + 53, playerButtonY + 6,
                resourcesManager.font_title_small, getPlayerText(redPlayer), 40, vbom);

        attachChild(redText);

        Text redColorText = new Text(playerButtonX + 236 + 53, playerButtonY + 36,
                resourcesManager.font_details_small, getText(R.string.red), vbom);

        attachChild(redColorText);

        questionMarkText = new Text(0, 0,
                resourcesManager.font_score, "?", vbom);
        // The question mark is centred on the map preview, and setConfig shows it only while the
        // random slot is chosen.
        questionMarkText.setX(mapSprite.getX() + mapSprite.getWidth() / 2 - questionMarkText.getWidth() / 2);
        questionMarkText.setY(mapSprite.getY() + mapSprite.getHeight() / 2 - questionMarkText.getHeight() / 2);

        attachChild(questionMarkText);

        startGameButton = new MenuButton(514, getText(R.string.start_game), this)
        {
            @Override
            public void menuAction()
            {
                int map = mapIndex;
                // For the random slot, nextInt(MAX_MAP) returns 0..9, so only real map indices are
                // passed on.
                if (mapIndex == RANDOM_MAP) map = new Random().nextInt(MAX_MAP);

                // The seats are passed in the order blue, red, green, yellow, which is not the
                // order the fields are declared in.
                new Game(bluePlayer, redPlayer, greenPlayer, yellowPlayer, map, -1);

                SceneManager.getInstance().showGameScene();
            }
        };

        new SmallMenuButton(646, getText(R.string.back), this)
        {
            @Override
            public void menuAction()
            {
                onBackKeyPressed();
            }
        };

        // Binding touch areas on down and move keeps a touch tied to the area it started on while
        // the finger moves.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public void initializeScene()
    {
        // Makes the labels, castles and preview match the default field values before the scene is
        // shown.
        setConfig();
    }

    @Override
    public boolean onBackKeyPressed()
    {
        SceneManager.getInstance().showMainMenuScene();
        return true;
    }

    /**
     * Maps a seat code to its label; AI levels read as the AI word followed by the level in
     * parentheses, and a code with no matching case gives an empty text.
     */
    private CharSequence getPlayerText(int value)
    {
        CharSequence sequence = "";
        switch (value)
        {
            case Player.NONE:
                sequence = getText(R.string.no_player);
                break;
            case Player.HUMAN:
                sequence = getText(R.string.you);
                break;
            case Player.EASY_CPU:
                sequence = getText(R.string.ai) + " " + "(" + getText(R.string.easy) + ")";
                break;
            case Player.MEDIUM_CPU:
                sequence = getText(R.string.ai) + " " + "(" + getText(R.string.medium) + ")";
                break;
            case Player.HARD_CPU:
                sequence = getText(R.string.ai) + " " + "(" + getText(R.string.hard) + ")";
                break;
            case Player.INSANE_CPU:
                sequence = getText(R.string.ai) + " " + "(" + getText(R.string.insane) + ")";
                break;
        }
        return sequence;
    }

    private CharSequence getMapText(int value)
    {
        // Any index above MAX_MAP - 1 shows the random-map label; otherwise the label is numbered
        // from one, so index 0 shows as map 1.
        return mapIndex > MAX_MAP -1 ? getText(R.string.random_map) : NumbersHelper.getCardinalNumber(getText(R.string.map), value + 1);
    }

    public void setConfig()
    {
        blueText.setText(getPlayerText(bluePlayer));
        greenText.setText(getPlayerText(greenPlayer));
        yellowText.setText(getPlayerText(yellowPlayer));
        redText.setText(getPlayerText(redPlayer));

        // Each seated castle gets its colour tile (blue 0, yellow 1, red 2, green 3), and an empty
        // seat gets tile 4.
        blueCastle.setCurrentTileIndex(bluePlayer > 0 ? 0 : 4);
        yellowCastle.setCurrentTileIndex(yellowPlayer > 0 ? 1 : 4);
        greenCastle.setCurrentTileIndex(greenPlayer > 0 ? 3 : 4);
        redCastle.setCurrentTileIndex(redPlayer > 0 ? 2 : 4);

        // The random slot has no tile of its own, so the preview reuses tile 0 with the question
        // mark drawn over it.
        if (mapIndex == RANDOM_MAP)
            mapSprite.setCurrentTileIndex(0);
        else
            mapSprite.setCurrentTileIndex(mapIndex);

        mapText.setText(getMapText(mapIndex));
        // The label's width changes with its text, so it is centred again after every change.
        mapText.setX(240f - mapText.getWidth() / 2);

        questionMarkText.setVisible(mapIndex == RANDOM_MAP);

        // Runs last so the start button always matches the seats just shown.
        checkGameConfig();
    }

    private void checkGameConfig()
    {
        int playersCount = 0;
        if (bluePlayer > 0) playersCount++;
        if (yellowPlayer > 0) playersCount++;
        if (redPlayer > 0) playersCount++;
        if (greenPlayer > 0) playersCount++;
        // Start is enabled only with at least two seated players; with blue alone seated the count
        // is 1 and the button stays disabled.
        startGameButton.setEnabled(playersCount > 1);
    }
}
