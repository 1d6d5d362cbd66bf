/*
 * Shows a yes/no quit confirmation, with a background, two stacked centred captions and YES and NO
 * buttons. checkMenuItem maps the tapped item's ID to a MenuConstants value. YES asks MixActivity
 * to quit and returns true, while NO closes the scene with back() and returns false. Neither stars
 * nor a sound area are set up, so update is empty.
 */
package com.veltatro.basketballmix.menu.scene;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.SpriteMenuScene;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;

public class QuitGameMenu extends SpriteMenuScene {

    public static final String BACKGROUND_NAME = "menu_quit_game.png";
    /**
     * Computed once, when the class loads, from 40 via GlobalUtility.applyDimension, and passed to
     * the two-argument superclass constructor.
     */
    public static final float MENU_ITEM_SEP = GlobalUtility.applyDimension(40f);

    public final static float QUIT_GAME_WIDTH = 117.0f;
    public final static float QUIT_GAME_SURE_WIDTH = 166.0f;

    public final static float QUIT_GAME_HEIGHT = 22.0f;
    public static final String QUIT_GAME_TEXT = "text_quit_game.png";
    public final static float QUIT_GAME_SURE_HEIGHT = 22;
    public static final String QUIT_GAME_SURE_TEXT = "text_quit_sure.png";

    public QuitGameMenu(final MixActivity base) {
	super(base, MENU_ITEM_SEP);
    }

    @Override
    public boolean checkMenuItem(final IMenuItem pMenuItem) {
	final int ID = pMenuItem.getID();
	// IDs must equal the ordinals (YES 0, NO 1); any other ID throws
	// ArrayIndexOutOfBoundsException.
	final MenuConstants eConstant = MenuConstants.values()[ID];

	switch (eConstant) {
	case NO:
	    // NO only leaves the scene and returns false, even though it acted.
	    back();
	    return false;
	case YES:
	    mContext.quitGame();
	    return true;
	default:
	    // nothing
	    return false;
	}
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
	final Sprite text0Sprite = getTextSprite(QUIT_GAME_TEXT, QUIT_GAME_WIDTH, QUIT_GAME_HEIGHT);
	// The first caption is centred and sits half a MENU_TOP_SPACING below the background top.
	text0Sprite.setPosition(baseX + (bgSprite.getWidth() - text0Sprite.getWidth()) * .5f, baseY
		+ MENU_TOP_SPACING * .5f);
	final Sprite text1Sprite = getTextSprite(QUIT_GAME_SURE_TEXT, QUIT_GAME_SURE_WIDTH, QUIT_GAME_SURE_HEIGHT);
	// The second caption is one full spacing lower, 1.5 spacings from the top; with a spacing of
	// 40 the two captions start 20 and 60 below the background top.
	text1Sprite.setPosition(baseX + (bgSprite.getWidth() - text1Sprite.getWidth()) * .5f, (baseY
		+ MENU_TOP_SPACING * .5f + MENU_TOP_SPACING * 2 * .5f));

    }

    @Override
    public void update() {
	// no stars

    }

    /** Constants corresponding to this scene's menu options. */
    public enum MenuConstants implements EnumSpriteMenu {

	/**
	 * Declaration order gives YES ordinal 0 and NO ordinal 1, matching the ID lookup.
	 */
	YES("btn_yes.png"),
	NO("btn_no.png");

	private String mImage;

	MenuConstants(final String pImage) {
	    mImage = pImage;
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
