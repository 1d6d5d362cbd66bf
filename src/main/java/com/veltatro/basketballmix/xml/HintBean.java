/*
 * Carries a hint tag's data as copied by XMLLevelHandler: the inherited x and y, a second point x2
 * and y2, a width and height, and the name from the file attribute.
 */
package com.veltatro.basketballmix.xml;

public class HintBean extends XYBean {
	
	private String mFileName;
	
	private float mHeight;
	private float mWidth;
	
	private float mX2;
	private float mY2;
	
	public String getFileName() {
		return mFileName;
	}
	
	public float getHeight() {
		return mHeight;
	}

	public float getWidth() {
		return mWidth;
	}
	
	public float getX2() {
		return mX2;
	}
	
	public float getY2() {
		return mY2;
	}
	
	public void setFileName(final String fileName) {
		this.mFileName = fileName;
	}
	
	public void setHeight(final float height) {
		this.mHeight = height;
	}
	
	public void setWidth(final float width) {
		this.mWidth = width;
	}
	
	public void setX2(final float x2) {
		this.mX2 = x2;
	}

	public void setY2(final float y2) {
		this.mY2 = y2;
	}
	
}
