// Stand-in for the AdMob SDK: the interstitial behind com.google.android.gms.ads.h. It keeps the
// ad unit id, the listeners and the requests, but no ad ever loads, so b() shows nothing.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.reward.b;

public class akv {
    private String adUnitId;
    private a_2 adListener;
    private aie appEventListener;
    private b rewardListener;
    private c_2 request;
    private boolean immersive, paused;

    public akv(Context context) {
    }

    public void a(a_2 listener) {
        adListener = listener;
    }

    public void a(aie listener) {
        appEventListener = listener;
    }

    public void a(b listener) {
        rewardListener = listener;
    }

    public void a(c_2 request) {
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
