/*
 * Holds one shared set of menu scenes for the activity, reached through static getters. init
 * builds a fresh instance and creates all seven menus in turn, each constructed with the activity
 * and then asked to build its own scene. The getters only read the fields of that shared instance,
 * so init must run before any of them, and a second init replaces every menu with new objects.
 */
package com.veltatro.basketballmix.menu;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.menu.main.GameMenu;
import com.veltatro.basketballmix.menu.main.level.LevelMenu;
import com.veltatro.basketballmix.menu.scene.GameCompleteMenu;
import com.veltatro.basketballmix.menu.scene.NextLevelMenu;
import com.veltatro.basketballmix.menu.scene.PlayMenu;
import com.veltatro.basketballmix.menu.scene.QuitGameMenu;
import com.veltatro.basketballmix.menu.scene.ReplayMenu;

/** 
 * Classe d'accès aux différentes Menu scene
 */
public class Menu {
	/**
	 * Single shared instance; it stays null until init runs, so a getter called earlier throws a
	 * NullPointerException.
	 */
	private static Menu mMenu;

	private MenuSceneMemory mGameMenu;
	private MenuSceneMemory mPlayMenu;
	private NextLevelMenu mNextLevelMenu;
	private GameCompleteMenu mGameCompleteMenu;
	private QuitGameMenu mQuitGameMenu;
	private LevelMenu mLevelMenu;
	private ReplayMenu mReplayMenu;

	private MixActivity mContext;

	private Menu(MixActivity pContext) {
		mContext = pContext;
	}

	public static void init(MixActivity pContext) {
		mMenu = new Menu(pContext);
		mMenu.initMenus();
	}

	/**
	 * Each menu builds its scene right after its constructor, so every menu is ready when init
	 * returns.
	 */
	private void initMenus() {
		mGameMenu = new GameMenu(mContext);
		mGameMenu.initMenuScene();

		mPlayMenu = new PlayMenu(mContext);
		mPlayMenu.initMenuScene();

		mNextLevelMenu = new NextLevelMenu(mContext);
		mNextLevelMenu.initMenuScene();

		mGameCompleteMenu = new GameCompleteMenu(mContext);
		mGameCompleteMenu.initMenuScene();

		mReplayMenu = new ReplayMenu(mContext);
		mReplayMenu.initMenuScene();

		mQuitGameMenu = new QuitGameMenu(mContext);
		mQuitGameMenu.initMenuScene();

		mLevelMenu = new LevelMenu(mContext);
		mLevelMenu.initMenuScene();
	}

	public static MenuSceneMemory getGameMenu() {
		return mMenu.mGameMenu;
	}

	public static MenuSceneMemory getPlayMenu() {
		return mMenu.mPlayMenu;
	}

	public static NextLevelMenu getNextLevelMenu() {
		return mMenu.mNextLevelMenu;
	}

	public static GameCompleteMenu getGameCompleteMenu() {
		return mMenu.mGameCompleteMenu;
	}
	public static QuitGameMenu getQuitGameMenu() {
		return mMenu.mQuitGameMenu;
	}

	public static LevelMenu getLevelMenu() {
		return mMenu.mLevelMenu;
	}

	public static ReplayMenu getReplayMenu() {
		return mMenu.mReplayMenu;
	}
}
