// Stand-in for the ExoPlayer library: the default track choice.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
