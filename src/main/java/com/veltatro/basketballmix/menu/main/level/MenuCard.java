/*
 * Holds one level's data for the level menu: its file path, global level id, stage index and
 * 1-based shown number. It displays the level's star rating through a TiledStar built over this
 * card. Open and locked states show different tiles of the card's texture region.
 */
package com.veltatro.basketballmix.menu.main.level;

import com.veltatro.basketballmix.menu.TiledStar;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuCard extends Card {
	
	public static final int ATLAS_WIDTH = 64;
	public static final int ATLAS_HEIGHT = 32;
	
	public static final String IMG_STAR_MENU = "star_menu.png";
	
	
	private String mLevelFile;
	private int mLevelId;
	private int mStageId;
	private int mLevelValueId;
	
	
    // Used to display stars
    private TiledStar mTiledStar;
	
	
	public MenuCard(int pID, TiledTextureRegion pTextureRegion) {
		super(pID, pTextureRegion);
		mTiledStar = new TiledStar(this, IMG_STAR_MENU, ATLAS_WIDTH, ATLAS_HEIGHT);
	}
	
	public void initStars(float x, float y, float width, float separator) {
		mTiledStar.init(x, y, width, separator);
	}
	
	/**
	 * Tile 0 is shown when active and tile 2 when locked; LevelMenu gives each card a three-tile
	 * region.
	 */
	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		if (isActive()) {
			setCurrentTileIndex(0);
		} else {
			setCurrentTileIndex(2);
		}
	}
	
	/**
	 * Passes the stored score for this level, which LevelMenu reads with
	 * MixDbManager.getScoreById, to the star display.
	 */
	public void update(Integer value) {
		mTiledStar.update(value);
	}
	

	/**
	 * Empty here; LevelMenu supplies the click behaviour through an anonymous subclass that starts
	 * the game with this card.
	 */
	@Override
	public void action() {
	}

	/** Getters and setters */

	public String getLevelFile() {
		return mLevelFile;
	}

	/**
	 * @return the mLevelId
	 */
	public int getLevelId() {
		return mLevelId;
	}
	
	public int getLevelValueId() {
		return mLevelValueId;
	}
	
	public int getStageId() {
		return mStageId;
	}

	public void setLevelFile(String levelFile) {
		this.mLevelFile = levelFile;
	}

	public void setLevelId(int levelId) {
		this.mLevelId = levelId;
	}
	
	public void setLevelValueId(int levelValueId) {
		this.mLevelValueId = levelValueId;
	}
	
	public void setStageId(int stageId) {
		this.mStageId = stageId;
	}
}
