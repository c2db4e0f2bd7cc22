// Stand-in for the Audience Network ad SDK: an ad's error.
package com.facebook.ads;

public class AdError {
}
