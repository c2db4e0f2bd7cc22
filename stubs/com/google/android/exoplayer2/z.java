// Stand-in for the ExoPlayer library: the player; a(boolean) sets whether it plays when ready.
package com.google.android.exoplayer2;

public interface z {
    void a(boolean playWhenReady);
}
