// Stand-in for the ExoPlayer library: a player that decodes nothing. It keeps the Uri of the
// source it was prepared with, whether it plays when ready and whether it was stopped.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements ExoPlayer {
    private Uri uri;
    private boolean playWhenReady;
    private boolean stopped;

    public void prepare(MediaSource mediaSource) {
        uri = ((ExtractorMediaSource) mediaSource).uri;
        stopped = false;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void stop() {
        stopped = true;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isStopped() {
        return stopped;
    }
}
