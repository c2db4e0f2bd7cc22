// Stand-in for the ExoPlayer library: the player, which can be told whether it plays when ready.
package com.google.android.exoplayer2;

public interface ExoPlayer {
    void setPlayWhenReady(boolean playWhenReady);
}
