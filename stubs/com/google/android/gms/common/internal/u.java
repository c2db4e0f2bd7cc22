// Stand-in for the Play services argument checks.
package com.google.android.gms.common.internal;

public class u {

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
