// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** Nothing is drawn or played here, so of the options only the camera is kept. */
public class EngineOptions {

	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	public static class RenderOptions {

		public RenderOptions disableExtensionVertexBufferObjects() {
			return this;
		}
	}
}
