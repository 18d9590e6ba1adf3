/*
 * Loads Google Mobile Ads banners and interstitials, and each load call builds a fresh default
 * AdRequest. showInterstitial depends on an earlier loadInterstitial, because it does nothing
 * while no interstitial exists or while it is still loading.
 */
package com.BelsaLix.b620photoediter.Activity;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the screens' banner and interstitial ads; the last one made is shared through getInstance.
 */
public class AdManager {

    private static AdManager instance;
    private final Context context;
    private InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
        // Set here as well as in getInstance, so a manager built directly also becomes the one
        // that later getInstance calls return.
        instance = this;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void loadInterstitial() {
        // Replaces any earlier interstitial, so after a reload a show waits for the new ad to
        // finish loading.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // shows the interstitial only once it has loaded
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void loadBanner(LinearLayout container, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
