// Stand-in for the AdMob SDK: the app event listener.
package com.google.android.gms.internal;

public interface aie {
}
