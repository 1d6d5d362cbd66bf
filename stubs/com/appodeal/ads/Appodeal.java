// Stand-in for the Appodeal ad service: see README.md, "stubs/".
package com.appodeal.ads;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/**
 * Nothing is fetched. cache marks ad types loaded; show shows a loaded one, which must then be
 * cached again. Ad types are bits of a mask.
 */
public class Appodeal {
	private static int mLoadedAdTypes;

	public interface InitializationCallback {
		/** pErrors is empty when initialization succeeded. */
		void onInitializationFinished(List<?> pErrors);
	}

	private Appodeal() {
	}

	/** Calls back at once, without errors. */
	public static void initialize(final Activity pActivity, final String pAppKey, final int pAdTypes,
			final InitializationCallback pCallback) {
		pCallback.onInitializationFinished(Collections.emptyList());
	}

	public static void cache(final Activity pActivity, final int pAdTypes) {
		mLoadedAdTypes |= pAdTypes;
	}

	/** Whether any of pAdTypes is loaded. */
	public static boolean isLoaded(final int pAdTypes) {
		return (mLoadedAdTypes & pAdTypes) != 0;
	}

	/** Shows a loaded ad of pAdTypes and unloads pAdTypes; returns false when none was loaded. */
	public static boolean show(final Activity pActivity, final int pAdTypes) {
		if (!isLoaded(pAdTypes)) {
			return false;
		}
		mLoadedAdTypes &= ~pAdTypes;
		return true;
	}
}
