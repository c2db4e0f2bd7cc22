package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.aie;
import com.google.android.gms.internal.akv;

public final class h {
    private final akv a;

    public h(Context context) {
        this.a = new akv(context);
        u.a(context, "Context cannot be null");
    }

    public final void a(a_2 listener) {
        this.a.a(listener);
        // Only a non-null listener that is also an aie is passed on a second time; a non-null
        // listener of any other type leaves that second setting untouched.
        if (listener != null && (listener instanceof aie)) {
            this.a.a((aie) listener);
        } else if (listener == null) {
            this.a.a((aie) null);
        }
    }

    /**
     * The request is converted with a() before it is handed on.
     */
    public final void a(c_2 adRequest) {
        this.a.a(adRequest.a());
    }

    public final void a(b listener) {
        this.a.a(listener);
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void a(boolean autoShow) {
        this.a.a(autoShow);
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void b() {
        this.a.b();
    }

    public final void b(boolean paused) {
        this.a.b(paused);
    }
}
