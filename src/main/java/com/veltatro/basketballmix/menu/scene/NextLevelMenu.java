/*
 * Shows the level-completed screen, with a background, a centred caption, a star row driven by the
 * current score and MENU, REPLAY and NEXT buttons. checkMenuItem turns a tapped item's ID into a
 * MenuConstants value and calls the matching MixActivity action. Only NEXT returns true.
 * initMenuScene places the caption and stars relative to the background sprite, which it reads
 * after the inherited setup call.
 */
package com.veltatro.basketballmix.menu.scene;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.ResultListener;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.SpriteMenuScene;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;

public class NextLevelMenu extends SpriteMenuScene {

    public static final String BACKGROUND_NAME = "menu_level_completed.png";
    public final static float LEVEL_COMPLETE_WIDTH = 220;
    public final static float LEVEL_COMPLETE_HEIGHT = 22;
    public static final String LEVEL_COMPLETE_TEXT = "text_level_completed.png";

    public  NextLevelMenu(final MixActivity context) {
	super(context);
    }

    @Override
    public boolean checkMenuItem(IMenuItem pMenuItem) {
	final int ID = pMenuItem.getID();
	// IDs index directly into values(), so they must equal the ordinals 0..2; any other ID throws
	// ArrayIndexOutOfBoundsException.
	final MenuConstants eConstant = MenuConstants.values()[ID];
	switch (eConstant) {
	case REPLAY:
	    mContext.retryLevel();
	    // REPLAY restarts the level and then leaves this scene with back(); MENU does not call
	    // back().
	    back();
	    break;
	case MENU:
	    mContext.showLevelMenu();

	    break;
	case NEXT:
	    mContext.nextLevel();
	    return true;
	default:
	    return false;
	}

	// Reached by REPLAY and MENU, which therefore both return false.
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
	final Sprite textSprite = getTextSprite(LEVEL_COMPLETE_TEXT, LEVEL_COMPLETE_WIDTH, LEVEL_COMPLETE_HEIGHT);
	textSprite.setPosition(baseX + (bgSprite.getWidth() - textSprite.getWidth()) * .5f, baseY
		+ MENU_TOP_SPACING * .5f);
	// The star row sits one full spacing under the caption, 1.5 spacings from the background top.
	initStars(baseY + 3 * MENU_TOP_SPACING * .5f);

    }

    public enum MenuConstants implements EnumSpriteMenu {
	/**
	 * Order sets the ordinals (MENU 0, REPLAY 1, NEXT 2) used by the ID lookup.
	 */
	MENU("btn_menu.png"), REPLAY("btn_replay.png"), NEXT("btn_next.png");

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

    @Override
    public void update() {
	// Passes ResultListener's current score to the inherited star sprite.
	mTiledStar.update(ResultListener.getScore());
    }
}
