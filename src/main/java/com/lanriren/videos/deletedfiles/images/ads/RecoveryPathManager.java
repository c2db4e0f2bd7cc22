package com.lanriren.videos.deletedfiles.images.ads;

import android.content.Context;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

/**
 * A single static interstitial for the whole app; init must run before show or loadAd, or the
 * static field is null.
 */
public class RecoveryPathManager {

    private static String fallbackAdUnitId = "YOUR_FALLBACK_AD_UNIT_ID";

    public static String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static h interstitialAd;


    protected static void loadAd() {
        c_2 adRequest = new c_2.a_2().a();
        interstitialAd.a(adRequest);
    }

    public static void init(Context context) {
        interstitialAd = new h(context);
        interstitialAd.a(adUnitId);
        // Request a fresh ad each time the listener callback fires
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                loadAd();
            }
        });
        // The first request is issued here; later ones come only from the callback above.
        loadAd();
    }

    public static void show() {
        // Shows only when a() returns true; otherwise the call does nothing.
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }
}
