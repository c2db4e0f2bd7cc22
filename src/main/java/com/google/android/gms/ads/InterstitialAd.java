/*
 * Wraps a delegate built from the given context and forwards every public call to it, so this
 * class keeps no ad state of its own. The delegate is created in the constructor before any other
 * call can reach it. Listener setup, ad unit id, loading, showing and the two flag methods all go
 * through that one field.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.aie;
import com.google.android.gms.internal.akv;

public final class InterstitialAd {
    private final akv a;

    public InterstitialAd(Context context) {
        this.a = new akv(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * A listener that is also an aie is passed to the delegate twice. A null listener clears both
     * slots, while a non-null listener of another type leaves the second slot unchanged.
     */
    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof aie)) {
            this.a.a((aie) listener);
        } else if (listener == null) {
            this.a.a((aie) null);
        }
    }

    /**
     * adRequest must be non-null, since its a() is called here.
     */
    public final void loadAd(AdRequest adRequest) {
        this.a.a(adRequest.a());
    }

    public final void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.a.a(listener);
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void a(boolean autoShow) {
        this.a.a(autoShow);
    }

    public final boolean isLoaded() {
        return this.a.a();
    }

    public final void show() {
        this.a.b();
    }

    public final void b(boolean paused) {
        this.a.b(paused);
    }
}
