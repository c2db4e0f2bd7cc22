// Stand-in for the ExoPlayer library: the default buffering rules.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
