/*
 * Shows the files in the "Restored Files" folder under external storage in a grid and lets the
 * user preview them. The activity creates one ExoPlayer, attaches it to the player view, and hands
 * it to FileGridAdapter together with the preview image and itself as both listeners.
 * onFileSelected then shows the player with the chosen file loaded and paused, and onOpened
 * switches back to the image preview and stops playback.
 */
package com.lanriren.videos.deletedfiles.images;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.MediaController;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.lanriren.videos.deletedfiles.images.grid.FileGridAdapter;
import com.lanriren.videos.deletedfiles.images.grid.FileSelectListener;
import com.lanriren.videos.deletedfiles.images.grid.ImageOpenListener;

import java.io.File;
import java.util.ArrayList;

public class ViewRestoredActivity extends AppCompatActivity implements FileSelectListener, ImageOpenListener {

    private GridView gridView;
    private FileGridAdapter adapter;
    /**
     * Wraps a file URI in an extractor-based source with default extractors and no event handler
     * or listener.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri, new DefaultDataSourceFactory(getApplicationContext(),
                "ua"), new DefaultExtractorsFactory(), null, null);
    }
    private SimpleExoPlayerView playerView;
    private ImageView previewImage;
    private SimpleExoPlayer player;

    private void initViews() {

        gridView = (GridView) findViewById(R.id.itemGrid);
        playerView = findViewById(R.id.videoPlayback);
        previewImage=findViewById(R.id.imagePreview);
    }

    @Override
    public void onFileSelected(File mediaFile) {

        System.out.println(Uri.fromFile(mediaFile).toString());
        MediaSource mediaSource = buildMediaSource(Uri.fromFile(mediaFile));
        previewImage.setVisibility(View.INVISIBLE);
        playerView.setVisibility(View.VISIBLE);
        // prepare loads the new source in place of any earlier one, and setPlayWhenReady(false)
        // keeps it paused until the user starts it.
        player.prepare(mediaSource);
        player.setPlayWhenReady(false);

    }

    @Override
    public void onOpened() {
        System.out.println("image clicked");
        playerView.setVisibility(View.GONE);
        previewImage.setVisibility(View.VISIBLE);
        // Stopping keeps an item that is playing from continuing behind the image preview.
        player.stop();
    }

    private ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_restored);
        initViews();

        final File directory = new File(Environment.getExternalStorageDirectory() + "/Restored Files/");
        File[] mediaFiles = directory.listFiles();
        // listFiles returns null when the folder is missing or unreadable; an empty array then
        // gives an empty grid instead of a crash.
        if (mediaFiles == null) {
            mediaFiles = new File[0];
        }

        System.out.println(mediaFiles.length);

        
         // The player must exist before the adapter is built, since the adapter receives it.
         player= ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getApplicationContext()),new DefaultTrackSelector(), new DefaultLoadControl());
         playerView.setPlayer(player);

        MediaController mediaController = new MediaController(this);
        gridView = (GridView) findViewById(R.id.itemGrid);
        adapter = new FileGridAdapter(getApplicationContext(), R.layout.grid_item_restored, mediaFiles,
                player,playerView,previewImage,this,this);
        gridView.setAdapter(adapter);


    }

}
