// Stand-in for the AdMob SDK: an ad request and its builder.
package com.google.android.gms.ads;

public class c_2 {

    public c_2 a() {
        return this;
    }

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
