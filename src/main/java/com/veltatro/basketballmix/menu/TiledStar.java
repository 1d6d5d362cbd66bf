/*
 * Draws a row of Constants.MAX_STARS star sprites on a given parent entity and shows how many are
 * collected. init creates the sprites hidden, left to right, each with its own atlas split into
 * two tiles. update then reveals them and picks a tile for each star. Calling update before init
 * finds an empty list and shows nothing.
 */
package com.veltatro.basketballmix.menu;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.utils.GlobalUtility;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Classe utilitaire d'affichage des trois étoiles
 */
public class TiledStar {
	private IEntity mEntity;
	private List<TiledSprite> mStarSprites = new ArrayList<TiledSprite>(Constants.MAX_STARS);
	private String mImgStar;
	private int mAtlasHeight;
	private int mAtlasWidth;

	public TiledStar(IEntity pEntity, String pImgStar, int pAtlasWidth,
			int pAtlasHeight) {
		mEntity = pEntity;
		mImgStar = pImgStar;
		mAtlasWidth = pAtlasWidth;
		mAtlasHeight = pAtlasHeight;
	}

	public void init(float pX, float pY, float pWStar, float pWSep) {
		MixActivity lContext = GlobalUtility.getContext();
		for (int i = 0; i < Constants.MAX_STARS; i++) {
			final BitmapTextureAtlas lMenuTexture = new BitmapTextureAtlas(
					mAtlasWidth, mAtlasHeight, TextureOptions.BILINEAR);
			TiledTextureRegion lMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(lMenuTexture, lContext, mImgStar, 0,
							0, 2, 1);
			lContext.getEngine().getTextureManager()
					.loadTexture(lMenuTexture);
			TiledSprite lSprite = new TiledSprite(pX, pY, pWStar, pWStar,
					lMenuTextureRegion);
			lSprite.setVisible(false);
			mEntity.attachChild(lSprite);
			// Each next star starts one star width plus one gap further right.
			pX += pWStar + pWSep;
			mStarSprites.add(lSprite);
		}

	}

	public void update(Integer pNbCollect) {
		// Null leaves the stars as they are. Otherwise star i uses tile 0 when i <= count, else
		// tile 1; with three stars and a count of 2, stars one and two get tile 0 and star three
		// tile 1.
		if (pNbCollect != null) {
			int lSize = mStarSprites.size();
			for (int i = 1; i <= lSize; i++) {
				TiledSprite lSprite = mStarSprites.get(i - 1);
				lSprite.setVisible(true);
				if (i <= pNbCollect) {
					lSprite.setCurrentTileIndex(0);
				} else {
					lSprite.setCurrentTileIndex(1);
				}
			}
		}
	}
}
