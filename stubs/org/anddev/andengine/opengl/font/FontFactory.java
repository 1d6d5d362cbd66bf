// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.font;

public class FontFactory {
	private FontFactory() {
	}

	/** The game loads no font, so the path is not kept. */
	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
