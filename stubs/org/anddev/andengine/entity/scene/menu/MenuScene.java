// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A scene of menu items. It listens to its own touch areas: a down on an item selects it, an up
 * on the selected item clicks it; a touch that reaches no item unselects.
 */
public class MenuScene extends Scene implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {

	protected Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IMenuAnimator mMenuAnimator = new DirectMenuAnimator();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		mMenuAnimator = pMenuAnimator;
	}

	/** Lays the items out through the animator, over the camera's width and height. */
	public void buildAnimations() {
		mMenuAnimator.prepareAnimations(mMenuItems, mCamera.getWidth(), mCamera.getHeight());
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		if (pSceneTouchEvent.isActionDown()) {
			unselect();
			mSelectedMenuItem = menuItem;
			menuItem.onSelected();
		} else if (pSceneTouchEvent.isActionUp()) {
			final boolean clicked = menuItem == mSelectedMenuItem;
			unselect();
			if (clicked && mOnMenuItemClickListener != null) {
				mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		unselect();
		return false;
	}

	private void unselect() {
		if (mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
