/*
 * Robolectric tests of the restored-files screen. setUp writes a picture, a video file and an
 * audio file with Flows.media, then starts the activity so that its grid can list them. Each test
 * finds a file's tile through the grid adapter and clicks it. It then checks which preview view is
 * visible and what the stubbed ExoPlayer or Robolectric's MediaPlayer shadow received.
 */
package com.lanriren.videos.deletedfiles.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewRestoredActivityTest {

    /** A 1x1 PNG picture. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * Each test gets fresh values from setUp.
     */
    private File picture, video, audio;
    private ViewRestoredActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        picture = Flows.media("Restored Files/picture.png", 0);
        // Only the picture gets real image bytes, because Glide must decode it. The video and
        // audio files need no valid content: the stub player decodes nothing, and the MediaPlayer
        // shadow takes its details from addMediaInfo.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        video = Flows.media("Restored Files/clip.mp4", 100);
        audio = Flows.media("Restored Files/song.mp3", 100);
        // The files are written before the activity is built and run through setup(), so its grid
        // can already list them.
        activity = Robolectric.buildActivity(ViewRestoredActivity.class).setup().get();
        grid = activity.findViewById(R.id.itemGrid);
    }

    /**
     * Finds the adapter position whose item equals the file and builds a new view for it with
     * getView(i, null, grid). Clicks on that view reach the listeners the adapter attaches. If no
     * item matches, the test fails with an AssertionError.
     */
    private View tile(File file) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (file.equals(grid.getAdapter().getItem(i))) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        throw new AssertionError(file + " has no tile");
    }

    private SimpleExoPlayer player() {
        // Returns whatever player the activity set on the view, which the stub view only stores.
        return ((SimpleExoPlayerView) activity.findViewById(R.id.videoPlayback)).getPlayer();
    }

    @Test
    public void imageTileShowsPictureAndStopsPlayer() throws InterruptedException {
        ImageView preview = activity.findViewById(R.id.imagePreview);
        tile(picture).performClick();
        // Glide decodes on its own threads and sets the picture from the main looper.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(preview.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videoPlayback).getVisibility());
        assertTrue(player().isStopped());
    }

    @Test
    public void videoTilePreparesPlayerWithFile() {
        tile(video).performClick();
        assertEquals(Uri.fromFile(video), player().getUri());
        // The player is prepared with the file but not started.
        assertFalse(player().getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoPlayback).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imagePreview).getVisibility());

        // tile() only builds these views and never clicks them, so the preview state must stay the
        // same as after the video click.
        tile(picture);
        tile(audio);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoPlayback).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imagePreview).getVisibility());
    }

    @Test
    public void audioTileNamePlaysFile() {
        // Registers a duration of 1000 ms and no preparation delay for the audio path.
        // Robolectric's shadow fails setDataSource for a source with no registered info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer created, so that the last one can be taken as the one the
        // click made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The click goes to the name text inside the tile, not to the tile itself.
        tile(audio).findViewById(R.id.audioNameTextView).performClick();
        ShadowMediaPlayer played = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        assertEquals(DataSource.toDataSource(audio.getAbsolutePath()), played.getDataSource());
    }
}
