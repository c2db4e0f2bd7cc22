// Stand-in for the AdMob SDK: the interstitial's listener; c() is told when an ad closes.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void c() {
    }
}
