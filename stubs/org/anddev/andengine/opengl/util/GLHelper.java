// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	private GLHelper() {
	}

	/** Nothing is drawn: does nothing. */
	public static void enableDither(final GL10 pGL) {
	}
}
