/*
 * Starts the app: shows the app name, creates and loads both interstitials into static fields that
 * the tests read through this class, then opens the menu. The ad settings below are static too, so
 * they are shared across screens and outlive any one activity.
 */
package com.talvelor.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

public class Splash_screen extends Activity {
    // Ad settings: with ads on, every counter-th play shows the interstitial of adtype
    // ("facebook" or "admob"); increment counts the plays since the last ad.
    public static boolean ads = true;
    public static String adtype = "facebook";
    /**
     * The tests show counter 3 means every third counted tap shows the ad: increment runs 1, 2, 3,
     * then goes back to 1 when the ad shows.
     */
    public static int counter = 3;
    public static int increment = 1;
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd ginterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);

        interstitialAd = new InterstitialAd(this, "hdvideoplayer_interstitial");
        interstitialAd.loadAd();
        ginterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        ginterstitialAd.setAdUnitId("hdvideoplayer_interstitial");
        ginterstitialAd.loadAd(new AdRequest.Builder().build());

        // finish() after startActivity takes the splash off the back stack, so back from the menu
        // does not return here.
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }
}
