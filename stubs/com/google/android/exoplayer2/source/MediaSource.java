// Stand-in for the ExoPlayer library: what a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
