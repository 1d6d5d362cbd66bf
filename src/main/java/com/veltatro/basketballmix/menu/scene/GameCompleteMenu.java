/*
 * Shows the end-of-game screen, with a congratulations background, a centred caption, a star row
 * and MENU and REPLAY buttons built from MenuConstants. initMenuScene places the caption and stars
 * relative to the background sprite. update feeds the current score to the stars, and
 * checkMenuItem maps a tapped item's ID back to a constant to choose the action.
 */
package com.veltatro.basketballmix.menu.scene;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.ResultListener;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.SpriteMenuScene;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;

public class GameCompleteMenu extends SpriteMenuScene {

    public final static float LEVEL_COMPLETED_WIDTH = 207;
    public final static float LEVEL_COMPLETED_HEIGHT = 22;
    public static final String BACKGROUND_NAME = "menu_level_congratulations.png";
    public static final String GAME_COMPLETED_TEXT = "text_level_game_completed.png";

    public GameCompleteMenu(final MixActivity context) {
	super(context);
    }

    @Override
    public void update() {
	mTiledStar.update(ResultListener.getScore());
    }

    @Override
    public boolean checkMenuItem(IMenuItem pMenuItem) {
	final int ID = pMenuItem.getID();
	// The item ID indexes straight into values(), so IDs must equal the ordinals 0..1; any other
	// ID throws ArrayIndexOutOfBoundsException.
	final MenuConstants eConstant = MenuConstants.values()[ID];
	switch (eConstant) {
	case REPLAY:
	    mContext.retryLevel();
	    back();
	    break;
	case MENU:
	    mContext.showLevelMenu();

	    break;
	default:
	    return false;
	}

	// REPLAY and MENU both end here, so every case of this method returns false.
	return false;
    }

    @Override
    public EnumSpriteMenu[] values() {
	return MenuConstants.values();
    }

    @Override
    public void initMenuScene() {
	setBackgroundName(BACKGROUND_NAME);
	initMenuScene(MenuConstants.values());
	final Sprite bgSprite = getMenuBackgroundSprite();
	final float baseX = bgSprite.getX();
	final float baseY = bgSprite.getY();
	final Sprite textSprite = getTextSprite(GAME_COMPLETED_TEXT, LEVEL_COMPLETED_WIDTH, LEVEL_COMPLETED_HEIGHT);
	// Centres the caption on the background: a 300-wide background and the 207-wide caption give a
	// left offset of 46.5.
	textSprite.setPosition(baseX + (bgSprite.getWidth() - textSprite.getWidth()) * .5f, baseY
		+ MENU_TOP_SPACING * .5f);
	// Stars start 1.5 spacings below the background top, one full MENU_TOP_SPACING under the
	// caption's 0.5.
	initStars(baseY + 3 * MENU_TOP_SPACING * .5f);
    }

    public enum MenuConstants implements EnumSpriteMenu {
	/**
	 * Declaration order fixes the ordinals (MENU 0, REPLAY 1) that the ID lookup depends on.
	 */
	MENU("btn_menu.png"), REPLAY("btn_replay.png");

	private String mImage;

	MenuConstants(String image) {
	    mImage = image;
	}

	@Override
	public int getOrdinal() {
	    return ordinal();
	}

	@Override
	public String getImage() {
	    return mImage;
	}

    }
}
