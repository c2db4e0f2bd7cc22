// Stand-in for the AdMob SDK: the interstitial behind com.google.android.gms.ads.InterstitialAd. It
// keeps the ad unit id, the listeners and the requests, but no ad ever loads, so b() shows nothing.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class akv {
    private String adUnitId;
    private AdListener adListener;
    private aie appEventListener;
    private RewardedVideoAdListener rewardListener;
    private AdRequest request;
    private boolean immersive, paused;

    public akv(Context context) {
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(aie listener) {
        appEventListener = listener;
    }

    public void a(RewardedVideoAdListener listener) {
        rewardListener = listener;
    }

    public void a(AdRequest request) {
        this.request = request;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void b(boolean paused) {
        this.paused = paused;
    }
}
