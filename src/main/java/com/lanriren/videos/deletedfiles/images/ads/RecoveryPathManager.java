/*
 * Keeps one interstitial ad in static fields shared across the app process. init must run before
 * loadAd or show, because both use the ad object it creates; it sets the unit id and requests the
 * first ad, and later requests come from the close listener.
 */
package com.lanriren.videos.deletedfiles.images.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RecoveryPathManager {

    private static String fallbackAdUnitId = "YOUR_FALLBACK_AD_UNIT_ID";

    /**
     * Read only inside init, so changing it after init does not reach the ad already created.
     */
    public static String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static InterstitialAd interstitialAd;


    protected static void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public static void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // Request a fresh ad each time an ad closes
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    public static void show() {
        // Shows only when an ad has loaded; otherwise the call does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
