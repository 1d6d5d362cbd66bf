/*
 * Builds the column of in-level buttons (PLAY, RETRY, UNDO) and switches them between the states
 * before and during a ball run. init creates one GameMenuButton per MenuConstants value and stores
 * it back on the enum constant, so the buttons live in static enum state that show, hide,
 * updateUndo and the button actions read later; init has to run before those. PLAY starts the ball
 * and swaps itself for RETRY, UNDO removes the last drawn line, and reset returns the ball,
 * components, results, level timer and contact listener to their start state.
 */
package com.veltatro.basketballmix.menu.scene.game;

import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.ResultListener;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.ui.GameMenuButton;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameSceneMenu {
	
	public static final int MENU_ITEM_SIZE   = GlobalUtility.applyDimension(40);
	public static final int MENU_BORDER_SEP = GlobalUtility.applyDimension(4);
	public static final int MENU_ITEM_SEP   = GlobalUtility.applyDimension(5);
	private MixActivity mMixActivity;
	private Scene mScene;
	private Engine mEngine;

	public GameSceneMenu(MixActivity pMixActivity) {
		this.mMixActivity = pMixActivity;
		this.mScene = this.mMixActivity.getLevelScene();
		this.mEngine = this.mMixActivity.getEngine();
	}
	
	public void init(float pLevelTabHeight) {
		
		// The column hugs the right edge: x = camera width − item size − border gap, so with a
		// width of 800 and scaled sizes 40 and 4, x is 756.
		float x = mEngine.getCamera().getWidth() - MENU_ITEM_SIZE - MENU_BORDER_SEP;
        float y = pLevelTabHeight + MENU_BORDER_SEP;

        MenuConstants[] menuConstants = MenuConstants.values();
        
        for (int i = 0, il = menuConstants.length; i < il; i++) {
        	
            final MenuConstants menuConstant = menuConstants[i];
			final String image = menuConstant.getImage();
			
			// Each button gets its own 256x64 atlas, and createTiledFromAsset cuts the image at
			// the atlas origin into 3 columns and 1 row.
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR);
	        final TiledTextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, this.mMixActivity, image, 0, 0, 3, 1);
	        mEngine.getTextureManager().loadTexture(texture);
        
            // The button is stored on the enum constant, so it is shared by every GameSceneMenu
            // instance, and a second init replaces the earlier buttons.
            menuConstant.setGameMenuButton(new GameMenuButton(x, y, MENU_ITEM_SIZE, MENU_ITEM_SIZE, textureRegion) {
                @Override
                public void doAction() {
                    switch (menuConstant) {
                        case PLAY:
                        	// PLAY does nothing while a run is in progress. The work is posted
                        	// with runOnUpdateThread so that scene and physics changes happen on
                        	// the engine's update thread, not on the touch thread.
                        	if (!mMixActivity.isInProgress()) {
                        		mMixActivity.runOnUpdateThread(new Runnable() {
        							@Override
									public void run() {
        								Ball.play();
        								// UNDO stays blocked for the whole run, and RETRY takes
        								// PLAY's place at the same spot.
        								MenuConstants.UNDO.getGameMenuButton().block();
        								hide(MenuConstants.PLAY);
        	        	                show(MenuConstants.RETRY);
        	        	                mMixActivity.setInProgress(true);
									}
        						});
                        	}
                            break;
                        case RETRY:
                        	// Unlike PLAY and UNDO, retry is called directly and is not posted to
                        	// the update thread.
                        	mMixActivity.retryLevel();
                            break;
                        case UNDO:
                        	if (!mMixActivity.isInProgress()) {
                        		mMixActivity.runOnUpdateThread(new Runnable() {
        							@Override
									public void run() {
        								// update runs after backLine so that UNDO is blocked again
        								// once the last line is gone.
        								mMixActivity.getSceneTouchListener().backLine();
        	        	                update();
									}
        						});
                        	}
                            break;
                    }
                }
            });

            // PLAY and RETRY share the same position
            if (!MenuConstants.PLAY.equals(menuConstant)) {
            	// With the order PLAY, RETRY, UNDO, PLAY and RETRY both sit at y0 and UNDO sits at
            	// y0 + size + item gap.
            	y += (MENU_ITEM_SIZE + MENU_ITEM_SEP);
            }
            
        }
	}
	
	/**
	 * UNDO is enabled only while LineContainer holds at least one line.
	 */
	public void updateUndo() {
		if (LineContainer.isEmpty()) {
			MenuConstants.UNDO.getGameMenuButton().block();
		} else {
			MenuConstants.UNDO.getGameMenuButton().unblock();
		}
	}
	
	public void update() {
        updateUndo();
	}

	/**
	 * Unregistering the timer before registering it again leaves it registered once on the level
	 * scene, so it is not ticked twice. Resetting the contact listener clears its cached contacts
	 * and cycle flag.
	 */
	public void reset() {
		hide(MenuConstants.RETRY);
		show(MenuConstants.PLAY);
		updateUndo();
		Ball.reset();
		ComponentsContainer.reset();
		ResultListener.reset();
		final TimerHandler levelTimerHandler = mMixActivity.getLevelTimerHandler();
		levelTimerHandler.reset();
		PhysicsUtility.getPhysicsContactListener().reset();
		mMixActivity.getLevelScene().unregisterUpdateHandler(levelTimerHandler);
		mMixActivity.getLevelScene().registerUpdateHandler(levelTimerHandler);
	}
	
	/**
	 * RETRY is not hidden here, so it stays visible if it was visible before.
	 */
	public void updateItems() {
		show(MenuConstants.PLAY);
		show(MenuConstants.UNDO);
		updateUndo();
	}

	private void show(MenuConstants pMenuConstants) {
		GameMenuButton gameMenuButton = pMenuConstants.getGameMenuButton();
		if (gameMenuButton != null) {
			// Both checks keep repeated show calls from registering or attaching the same button
			// twice; getChildIndex returns -1 when the button is not attached to the MENU layer.
			if (!mScene.getTouchAreas().contains(gameMenuButton)) {				
				mScene.registerTouchArea(gameMenuButton);
			}
			if (mScene.getChild(LevelLayer.MENU.getOrdinal()).getChildIndex(gameMenuButton) == -1) {
				mScene.getChild(LevelLayer.MENU.getOrdinal()).attachChild(gameMenuButton);
			}
		}
	}

	private void hide(MenuConstants pMenuConstants) {
		GameMenuButton gameMenuButton = pMenuConstants.getGameMenuButton();
		if (gameMenuButton != null) {
			// Unlike show, hide unregisters and detaches without checking first.
			mScene.unregisterTouchArea(gameMenuButton);
			mScene.getChild(LevelLayer.MENU.getOrdinal()).detachChild(gameMenuButton);
		}
	}
	
	/**
	 * Declaration order sets the layout order in init. Each constant's button stays null until
	 * init assigns it, and show and hide skip a null button.
	 */
	public enum MenuConstants {
		
		PLAY("btn_play.png", null),
		RETRY("btn_retry.png", null),
		UNDO("btn_undo.png", null);
		
		private String mImage;
		private GameMenuButton mGameMenuButton;			
		
		MenuConstants(final String pImage, final GameMenuButton pGameMenuButton) {
			this.mImage = pImage;
			this.mGameMenuButton = pGameMenuButton;
		}

		public int getOrdinal() {
			return ordinal();
		}
		
		public GameMenuButton getGameMenuButton() {
			return mGameMenuButton;
		}
		
		public String getImage() {
			return mImage;
		}
		
		public void setGameMenuButton(GameMenuButton pGameMenuButton) {
			this.mGameMenuButton = pGameMenuButton;
		}
        
    }

}
