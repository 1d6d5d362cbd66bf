/*
 * A page indicator dot: a two-tile sprite that shows tile 1 when its page is current and tile 0
 * otherwise. LevelMenu matches its id against the page index to choose which dot is lit.
 */
package com.veltatro.basketballmix.menu.main.level;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Point extends TiledSprite {
	
	private int mId;
	private boolean mActive;

	public Point(int id, float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.mId = id;
	}

	public Point(int id, float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		this.mId = id;
	}

	public Point(int id, float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTiledTextureRegion, pRectangleVertexBuffer);
		this.mId = id;
	}

	public Point(int id, float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTiledTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pRectangleVertexBuffer);
		this.mId = id;
	}
	
	/**
	 * Keeps the flag and the shown tile in step, so isActive always reports what is on screen.
	 */
	public void setActive(boolean active) {
		this.mActive = active;
		if (active) {
			setCurrentTileIndex(1);
		} else {
			setCurrentTileIndex(0);
		}
	}

	/** Getters and setters */
	
	public int getId() {
		return mId;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setId(int id) {
		this.mId = id;
	}
}
