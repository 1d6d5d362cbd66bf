// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	private BufferObjectManager() {
	}

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	/** Nothing to free: there is no GPU. */
	public void unloadBufferObject(final BufferObject pBufferObject) {
	}
}
