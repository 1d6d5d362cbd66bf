/*
 * Tag and attribute names used when parsing stage and level XML; getValue gives the lowercase text
 * compared with element names.
 */
package com.veltatro.basketballmix.xml;

public enum XMLConstants {

	TAG_STAGE("stage"), TAG_LEVEL("level"), TAG_PIPE("pipe"), TAG_JUMPER(
			"jumper"), TAG_BLOCK("block"), TAG_HINT("hint"), TAG_TELEPORT(
			"teleport"), TAG_STAR("star"),

	ATTR_X("x"), ATTR_X2("x2"), ATTR_Y("y"), ATTR_Y2("y2"), ATTR_WIDTH("width"), ATTR_HEIGHT("height"), ATTR_SIDE(
			"side"), ATTR_SIDE2("side2"), ATTR_COLS("cols"), ATTR_ROWS("rows"), ATTR_FOLDER(
			"folder"), ATTR_FILE("file"), ATTR_ICON(
			"icon"), ATTR_BACKGROUND("background"), ATTR_NAME("name");

	private String mValue;

	private XMLConstants(final String value) {
		this.mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * Changes the shared enum constant, so every later lookup across the program sees the new
	 * name.
	 */
	public void setValue(final String value) {
		this.mValue = value;
	}

}
