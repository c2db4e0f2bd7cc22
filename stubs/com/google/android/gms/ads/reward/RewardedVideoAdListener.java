// Stand-in for the AdMob SDK: the rewarded video listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
