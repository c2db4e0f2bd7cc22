// Stand-in for the ExoPlayer library: the default container readers.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
