// Stand-in for the AdMob SDK: the interstitial's listener, told when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
