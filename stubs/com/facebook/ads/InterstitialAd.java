// Stand-in for the Audience Network SDK's interstitial, an ad service that is not rebuilt:
// loading makes it loaded, with no network, and show shows no ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    /**
     * Ignores both; the SDK uses them.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }
}
