package com.veltatro.ads;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.veltatro.basketballmix.R;

public class AdsAdapter {

    // Appodeal ad type mask: interstitial and banner
    private static final int AD_TYPES = 7;

    private static final boolean TEST = false;
    /**
     * Set by init; the init callback and showInterstitial show ads on this activity, so init must
     * run first.
     */
    private static Activity mActivityContext;

    public static void init(final Activity activityContext) {
        mActivityContext = activityContext;
        Appodeal.initialize(activityContext, activityContext.getString(R.string.appodeal_id), AD_TYPES, list -> {
            // Show the bottom banner once initialization finished without errors
            if (list == null || list.isEmpty()) {
                Appodeal.show(mActivityContext, 8);
            }
        });
    }

    public static void initInterstitial() {
        // Asks for an interstitial to be loaded, so that showInterstitial finds one later.
        Appodeal.cache(mActivityContext, 3);
    }

    public static boolean showInterstitial() {
        // Shows only an ad that is already loaded; returns false when nothing was shown.
        if (Appodeal.isLoaded(3)) {
            Appodeal.show(mActivityContext, 3);
            return true;
        }
        return false;
    }
}
