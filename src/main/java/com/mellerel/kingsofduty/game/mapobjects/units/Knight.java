/*
 * Defines the strongest and most expensive unit type shown, with its costs, base stats and a
 * sprite built once at its tile's pixel position. The texture is the shared unit atlas region
 * whose index equals the owner's colour.
 */
package com.mellerel.kingsofduty.game.mapobjects.units;

import com.mellerel.kingsofduty.R;
import com.mellerel.kingsofduty.ResourcesManager;
import com.mellerel.kingsofduty.game.Player;
import com.mellerel.kingsofduty.game.mapobjects.Unit;
import com.mellerel.kingsofduty.helpers.CoordinatesHelper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Basic fighting unit
 */
public class Knight extends Unit {

    /**
     * At 25 wood and 25 iron, this is the highest cost among the unit types here, which the AI
     * checks before offering training.
     */
    public final static int WOOD_COSTS = 25;
    public final static int IRON_COSTS = 25;

    public final static int BASIC_ATTACK = 20;
    public final static int BASIC_DEFENCE = 25;

    private Sprite sprite;

    public Knight(int cX, int cY, Player owner) {
        super(cX, cY, owner);
        // The sprite is created at the converted pixel position of the starting tile.
        sprite = new Sprite(CoordinatesHelper.getX(cX), CoordinatesHelper.getY(cY), getTexture(owner), ResourcesManager.getInstance().vbom);
    }
    @Override
    public Sprite getSprite() {
        return sprite;
    }

    @Override
    public String getName() {
        return getText(R.string.knight);
    }

    public static ITextureRegion getTexture(int color) {
        // No offset: the knight block starts the atlas, so colour 3 gives region 3.
        return ResourcesManager.getInstance().game_units.getTextureRegion(color);
    }

    public static ITextureRegion getTexture(Player owner) {
        return getTexture(owner.getColor());
    }

    @Override
    public int getWoodCosts() { return WOOD_COSTS; }

    @Override
    public int getIronCosts() { return IRON_COSTS; }

    @Override
    public int getBasicAttack() {
        return BASIC_ATTACK;
    }

    @Override
    public int getBasicDefence() {
        return BASIC_DEFENCE;
    }
}
