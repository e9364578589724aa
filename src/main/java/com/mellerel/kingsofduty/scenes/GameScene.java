/*
 * Hosts a running game: it draws the fixed bottom panel and end-turn button, hands itself to the
 * Game singleton, and swaps the action bar shown at the bottom. Action bars are changed through
 * setActionBar, which on the engine update thread removes every shape registered through
 * attachActionBarChild and then has the chosen bar class add its own. Removing map objects is also
 * posted to the update thread, so scene-graph changes happen between frames. The back key first
 * closes the open bar or returns to selection, and only leaves to the main menu when neither
 * applies.
 */
package com.mellerel.kingsofduty.scenes;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.SceneManager;
import com.mellerel.kingsofduty.buttons.EndTurnButton;
import com.mellerel.kingsofduty.game.Game;
import com.mellerel.kingsofduty.game.mapobjects.MapObject;
import com.mellerel.kingsofduty.scenes.actionbar.BuildUnitBar;
import com.mellerel.kingsofduty.scenes.actionbar.NewTurnBar;
import com.mellerel.kingsofduty.scenes.actionbar.TileDetailsBar;
import com.mellerel.kingsofduty.scenes.actionbar.UpgradeUnitBar;

import java.util.Vector;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;

public class GameScene extends BaseScene
{

    private EndTurnButton endTurnButton;

    public static enum ActionBarType
    {
        NONE,
        NEW_TURN,
        TILE_DETAILS,
        BUILD_UNIT,
        UPGRADE_UNIT
    }

    /**
     * Tracks which bar is shown, so the back key can choose what to close.
     */
    private ActionBarType activeActionBar = ActionBarType.NONE;
    /**
     * Holds every shape attached through attachActionBarChild, so the next bar change can detach
     * and dispose all of them.
     */
    private Vector<RectangularShape> actionBarEntities = new Vector<RectangularShape>();

    @Override
    public void createScene()
    {
        Sprite bottomRows = new Sprite(17, 17, ResourcesManager.getInstance().game_resources, ResourcesManager.getInstance().vbom);
        attachChild(bottomRows);
        endTurnButton = new EndTurnButton(307, 0, getText(R.string.end_turn), this)
        {
            @Override
            public void menuAction()
            {
                Game.getInstance().performAction(Game.ActionType.END_TURN);
            }
        };

        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public void initializeScene()
    {
        // The game gets this scene first, then generates the map, draws it, clears any selection
        // and only then starts play.
        Game.getInstance().setScene(this);
        Game.getInstance().generateMap();
        Game.getInstance().draw();
        Game.getInstance().performAction(Game.ActionType.DESELECT);
        Game.getInstance().startGame();
    }

    @Override
    public boolean onBackKeyPressed()
    {
        // A details bar, or a new-turn bar on a human's turn, is closed and the selection cleared;
        // build and upgrade bars step back to the selection; anything else pauses the game and
        // leaves to the main menu.
        if (activeActionBar == ActionBarType.TILE_DETAILS || (activeActionBar == ActionBarType.NEW_TURN && Game.getInstance().getCurrentPlayer().isHuman()))
        {
            setActionBar(ActionBarType.NONE);
            Game.getInstance().performAction(Game.ActionType.DESELECT);
        }
        else if (activeActionBar == ActionBarType.BUILD_UNIT || activeActionBar == ActionBarType.UPGRADE_UNIT)
            Game.getInstance().performAction(Game.ActionType.SELECT);
        else
        {
            Game.getInstance().pause();
            SceneManager.getInstance().showMainMenuScene();
        }
        return true;
    }

    public EndTurnButton getEndTurnButton()
    {
        return endTurnButton;
    }

    public void setActionBar(final ActionBarType actionBarType)
    {
        final GameScene gameScene = this;
        // The swap runs on the update thread so entities are not detached while the engine is
        // drawing or updating them.
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The old bar's shapes are removed before the new bar is added, so at most one
                // bar's shapes stay registered.
                removeActionBarEntities();
                activeActionBar = actionBarType;
                if (actionBarType == ActionBarType.NEW_TURN) NewTurnBar.addToScene(gameScene);
                if (actionBarType == ActionBarType.TILE_DETAILS) TileDetailsBar.addToScene(gameScene);
                if (actionBarType == ActionBarType.BUILD_UNIT) BuildUnitBar.addToScene(gameScene);
                if (actionBarType == ActionBarType.UPGRADE_UNIT) UpgradeUnitBar.addToScene(gameScene);
            }
        });
    }

    public void attachActionBarChild(RectangularShape mo)
    {
        // Shapes attached here are also recorded, so the next setActionBar call removes them.
        attachChild(mo);
        actionBarEntities.add(mo);
    }

    private void removeActionBarEntities()
    {
        // Removed shapes are gathered in a second list and taken out after the loop, since
        // removing from the list while iterating it would fail.
        Vector<RectangularShape> entitiesToRemove = new Vector<RectangularShape>();
        for (RectangularShape mo : actionBarEntities)
        {
            mo.clearEntityModifiers();
            mo.clearUpdateHandlers();
            unregisterTouchArea(mo);
            detachChild(mo);
            // The isDisposed check keeps a shape already disposed elsewhere from being disposed
            // twice.
            if (!mo.isDisposed()) mo.dispose();
            entitiesToRemove.add(mo);
        }
        actionBarEntities.removeAll(entitiesToRemove);
    }

    public void removeMapObject(MapObject mo)
    {
        // A null map object is ignored; otherwise its sprite is removed through removeEntity.
        if (mo != null) removeEntity(mo.getSprite());
    }

    public void removeEntity(final RectangularShape entity)
    {
        // A null entity is ignored before any work is posted to the update thread.
        if (entity == null) return;
        final GameScene gameScene = this;
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
                entity.clearEntityModifiers();
                entity.clearUpdateHandlers();
                gameScene.unregisterTouchArea(entity);
                gameScene.detachChild(entity);
                if (!entity.isDisposed()) entity.dispose();
            }
        });
    }

}
