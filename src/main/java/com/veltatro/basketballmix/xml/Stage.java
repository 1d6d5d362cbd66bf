/*
 * Describes one stage: id, folder, icon and background names, row and column counts, and an
 * ordered list of level names. Fields stay null or zero until set.
 */
package com.veltatro.basketballmix.xml;

import java.util.ArrayList;
import java.util.List;

public class Stage {
	
	private String mBackgroundName;
	
	private int mCols;
	private String mFolderName;
	private String mIconName;
	private int mId;
	
	private List<String> mLevels;
	
	private int mRows;
	
	/**
	 * Starts with an empty list so addLevel works on a fresh stage.
	 */
	public Stage() {
		this.mLevels = new ArrayList<String>();
	}
	
	public void addLevel(final String levelName) {
		this.mLevels.add(levelName);
	}
	
	public String getBackgroundName() {
		return mBackgroundName;
	}
	
	public int getCols() {
		return mCols;
	}
	
	public String getFolderName() {
		return mFolderName;
	}
	
	public String getIconName() {
		return mIconName;
	}
	
	public int getId() {
		return mId;
	}
	
	public List<String> getLevels() {
		return mLevels;
	}

	public int getRows() {
		return mRows;
	}

	public void setBackgroundName(final String backgroundName) {
		this.mBackgroundName = backgroundName;
	}

	public void setCols(final int cols) {
		this.mCols = cols;
	}

	public void setFolderName(final String folderName) {
		this.mFolderName = folderName;
	}

	public void setIconName(final String iconName) {
		this.mIconName = iconName;
	}

	public void setId(final int id) {
		this.mId = id;
	}

	/**
	 * Swaps in the given list itself; later addLevel calls append to it, and a null list makes
	 * them throw.
	 */
	public void setLevels(final List<String> levels) {
		this.mLevels = levels;
	}
	
	public void setRows(final int rows) {
		this.mRows = rows;
	}
	
}
