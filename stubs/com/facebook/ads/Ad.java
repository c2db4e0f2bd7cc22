// Stand-in for the Audience Network ad SDK: an ad, as its callbacks receive it.
package com.facebook.ads;

public interface Ad {
}
