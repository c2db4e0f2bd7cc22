// Stand-in for the AdMob SDK: an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest a() {
        return this;
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
