/*
 * Builds the main menu scene: the two main items are stacked by a MainMenuAnimator, while a share
 * item, a title sprite and a row of social icons are loaded and placed by hand in initMenuScene.
 * Main items use their ordinals as IDs (0 and 1), and social items use IDs that start after them
 * (2, 3, 4), so one ID range never overlaps the other. checkMenuItem uses that split to map a
 * clicked item's ID back to its enum constant and call the matching action on mContext.
 */
package com.veltatro.basketballmix.menu.main;

import android.content.Intent;
import android.net.Uri;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.R;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.MenuItemSprite;
import com.veltatro.basketballmix.menu.SpriteMenuScene;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameMenu extends SpriteMenuScene {
	
	public static final float BASKETBALL_MIX_ITEM_WIDTH = 220f;
	public static final float BASKETBALL_MIX_ITEM_HEIGHT = 68f;
	public static final String IMG_BASKETBALL_MIX = "basketball_mix.png";
	
	public static final float MENU_ITEM_WIDTH = 180f;
	public static final float MENU_ITEM_HEIGHT = 70.2f;
	public static final int MENU_ITEM_SEP = 7;
	public static final int ATLAS_WIDTH = 512;
	public static final int ATLAS_HEIGHT = 128;
	
	/**
	 * These sizes are scaled once, when the class loads, through applyDimension, unlike the width
	 * and height pairs above, which go through getSizeAttrs at build time.
	 */
	public static final float ITEMS_SIZE = GlobalUtility.applyDimension(30f);
	public static final float SHARE_SIZE = GlobalUtility.applyDimension(80f);
	public static final float BASKETBALL_MIX_BORDER = GlobalUtility.applyDimension(10f);
	
	/**
	 * Equals the number of main items (2 here), so SHARE gets 2, FACEBOOK 3 and TWITTER 4, and
	 * none of them collides with a main ordinal.
	 */
	private static final int BASE_SUBMENU_ID = MenuConstants.values().length;

	/**
	 * Constants for the main menu items. 
	 *
	 */
	public enum MenuConstants implements EnumSpriteMenu {
		PLAY("menu_play.png"),
		MORE_GAMES("menu_more_games.png");
		
		private String mImage;
		
		MenuConstants(String image) {
			this.mImage = image;
		}
		
		@Override
		public int getOrdinal() {
			// checkMenuItem treats main IDs as indexes into values(), so reordering these
			// constants changes which action each item triggers.
			return ordinal();
		}

		@Override
		public String getImage() {
			return mImage;
		}
	}
	
	/**
	 * Constants for the Social Network menu.
	 *
	 */
	public enum SubMenuConstants implements EnumSpriteMenu {
		SHARE(BASE_SUBMENU_ID, "share.png"),
		FACEBOOK(BASE_SUBMENU_ID + 1,"facebook.png"),
		TWITTER(BASE_SUBMENU_ID + 2, "twitter.png");
		
		private int mId;
		private String mImage;
		
		SubMenuConstants(int id, String image) {
			this.mId = id;
			this.mImage = image;
		}
		
		@Override
		public int getOrdinal() {
			return ordinal();
		}
		
		/**
		 * Linear scan over the three constants; an ID that matches none of them yields null, which
		 * checkMenuItem ignores.
		 */
		public static SubMenuConstants getSubMenuById(int id) {
			for (SubMenuConstants constant : values()) {
				if (constant.getId() == id) {
					return constant;
				}
			}
			
			return null;
		}
		
		public int getId() {
			return mId;
		}

		@Override
		public String getImage() {
			return mImage;
		}
	}

	public GameMenu(MixActivity context) {
		super(context);
	}
	
	@Override
	public boolean checkMenuItem(IMenuItem item) {
		int id = item.getID();
		// IDs below the main count are ordinals; any other ID is looked up as a social item, for
		// example 3 resolves to FACEBOOK.
		if (id < MenuConstants.values().length) {
			switch (MenuConstants.values()[id]) {
			case PLAY:
				mContext.showLevelMenu();
				return true;
			case MORE_GAMES:
				mContext.showMoreGames();
				break;
			}
		} else {			
			SubMenuConstants subMenuConstants = SubMenuConstants.getSubMenuById(id);
			if (subMenuConstants != null) {
				switch (subMenuConstants) {
				case SHARE:
					mContext.shareGame();
					break;
				
				case FACEBOOK:
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse(mContext.getString(R.string.link_facebook))));
					break;
					
				case TWITTER:
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse(mContext.getString(R.string.link_twitter))));
					break;
				}
			}
		}
		
		// Only PLAY returns true; every other item, and any unknown ID, falls through to false.
		return false;
	}
	
	@Override
	public void update() {
		
	}

	@Override
	public EnumSpriteMenu[] values() {
		// Only the main constants are listed here; the social items are added one by one in
		// initMenuScene.
		return MenuConstants.values();
	}

	@Override
	public void initMenuScene() {
		// The scaled separator becomes the gap the animator leaves between the stacked main items.
		int separator = GlobalUtility.applyDimension(MENU_ITEM_SEP);
		float [] wh = GlobalUtility.getSizeAttrs(MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT);
		
		initMenuScene(MenuConstants.values(), 
				wh[Constants.WIDTH], wh[Constants.HEIGHT], 
				ATLAS_WIDTH, ATLAS_HEIGHT);
		setMenuAnimator(new MainMenuAnimator(separator));
		buildAnimations();
		setBackgroundEnabled(false);
		setOnMenuItemClickListener(mContext);
		initSoundArea();
		
		// Load the share item and add it to the scene
		BitmapTextureAtlas atlasShare = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR);
		// Cuts the share image into 2 columns by 1 row, so the item has two frames side by side.
		TiledTextureRegion regionShare = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasShare, 
				mContext, 
				SubMenuConstants.SHARE.getImage(),
				0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(atlasShare);	
		// Using the SHARE ID (2) routes a click on this item to shareGame in checkMenuItem.
		MenuItemSprite shareItem = new MenuItemSprite(SubMenuConstants.SHARE.getId(), regionShare);
		shareItem.setWidth(SHARE_SIZE);
		shareItem.setHeight(SHARE_SIZE);
        addMenuItem(shareItem);
        
        // Load the basketBall text
        wh = GlobalUtility.getSizeAttrs(BASKETBALL_MIX_ITEM_WIDTH, BASKETBALL_MIX_ITEM_HEIGHT);
        float w = wh[Constants.WIDTH];
        float h = wh[Constants.HEIGHT];
        // sx puts the title flush with the right edge; drawing it at sx - sy then leaves a
        // BASKETBALL_MIX_BORDER gap on the right that matches the gap at the top.
        float sx = mCamera.getWidth() - w;
        float sy = BASKETBALL_MIX_BORDER;
        
        BitmapTextureAtlas atlasBasketBallMix = 
        		new BitmapTextureAtlas(ATLAS_WIDTH, ATLAS_HEIGHT, TextureOptions.BILINEAR);
		TextureRegion regionBasketBallMix = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBasketBallMix,
				mContext, IMG_BASKETBALL_MIX, 0, 0);
		mEngine.getTextureManager().loadTexture(atlasBasketBallMix);
        final Sprite sBasketBallMix = new Sprite(sx - sy, sy, w, h, regionBasketBallMix);
        shareItem.setWidth(SHARE_SIZE);
		shareItem.setHeight(SHARE_SIZE);
        attachChild(sBasketBallMix);
        
        // Load the social menu items (all but SHARE) in a row near the bottom of the scene
        int x = mBorderItem;
		// The top of the icon row sits 1.7 icon heights above the bottom of the camera.
		int y = (int) (mCamera.getHeight() - ITEMS_SIZE * 1.7f);
		int subMenuCount = SubMenuConstants.values().length;
		// Starts at 1 to skip SHARE, which was already added above with its own size and tiled
		// texture.
		for (int idx = 1; idx < subMenuCount; idx++) {
			SubMenuConstants subMenuConstant = SubMenuConstants.values()[idx];
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR);
			TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					atlas, 
					mContext, 
					subMenuConstant.getImage(), 
					0, 0);
			mEngine.getTextureManager().loadTexture(atlas);
			
			SpriteMenuItem item = new SpriteMenuItem(subMenuConstant.getId(), region);
			
			item.setPosition(x, y);
			item.setWidth(ITEMS_SIZE);
			item.setHeight(ITEMS_SIZE);
			
			addMenuItem(item);
			// Each step is 1.2 icon widths, which leaves a 0.2-width gap; the compound assignment
			// truncates to int, so with ITEMS_SIZE 45, x grows by 54.
			x += ITEMS_SIZE * 1.2f;
		}
	}
}
