/*
 * Builds one tile per entry of a fixed file array and wires each tile's tap to the shared detail
 * area. getView inflates a fresh tile, sorts the file by the ending of its absolute path and loads
 * a Glide thumbnail. It then installs a click listener that stops the ExoPlayer or the adapter's
 * single MediaPlayer before showing the tapped item. Images end in onOpened, videos go to the
 * FileSelectListener, and audio plays directly through a new MediaPlayer. Any exception during
 * binding or a tap is printed and swallowed.
 */
package com.lanriren.videos.deletedfiles.images.grid;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lanriren.videos.deletedfiles.images.R;

import java.io.File;
import java.io.IOException;

/**
 * Grid of recovered files where the path's extension picks an image, video or audio tile. The
 * player view and placeholder are single views shared by all tiles, so each tap changes what the
 * detail area shows.
 */
public class FileGridAdapter extends ArrayAdapter {


    private Context context;
    private File[] files;
    /**
     * One MediaPlayer shared by every tile; each tap resets, stops and releases the current one
     * and stores a new one, so at most one audio file plays at a time.
     */
    private MediaPlayer mediaPlayer;
    private ExoPlayer exoPlayer;
    private SimpleExoPlayerView playerView;
    private ImageView placeholder;
    private FileSelectListener fileListener;
    private ImageOpenListener imageListener;

    /**
     * The array is not handed to the ArrayAdapter superclass, so its internal list stays empty and
     * getCount and getItem are overridden to read the array instead.
     */
    public FileGridAdapter(Context context, int resource, File[] files, ExoPlayer exoPlayer,
                           SimpleExoPlayerView playerView, ImageView placeholder, FileSelectListener listener
            , ImageOpenListener imageListener) {
        super(context, resource);
        this.exoPlayer = exoPlayer;
        this.placeholder = placeholder;
        this.files = files;
        this.context = context;
        this.playerView = playerView;
        this.fileListener = listener;
        // Looping is turned off only on this first player; every tap replaces it with a new player
        // built without this call.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setLooping(false);
        this.imageListener = imageListener;
    }


    /**
     * The index must lie between 0 and getCount() minus one, or the array access throws.
     */
    public File getFile(int index) {
        return files[index];
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new tile is inflated on every call and convertView is never reused, so the listeners
        // set below always belong to a tile for exactly this position.
        View fileView = LayoutInflater.from(context).inflate(R.layout.grid_item_restored, null);

        try {

            final ImageView playIcon = fileView.findViewById(R.id.video_play_identifier);
            final ImageView thumbnail = fileView.findViewById(R.id.grid_image_thumbnail);
            final TextView audioName = fileView.findViewById(R.id.audioNameTextView);
            final String file = files[position].getAbsolutePath();

            // Matching is case-sensitive on the path's ending. For example, "clip.MP4" matches no
            // branch, so its tile keeps the layout's default visibilities and gets no click
            // listener.
            if (file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".bmp") || file.endsWith(".gif")) {
                Glide.clear(thumbnail);
                System.out.println("im an image at " + position);
                // The thumbnail is decoded at 600 by 400 pixels rather than the view's own size,
                // with the item background color shown until it arrives.
                Glide.with(thumbnail.getContext())
                        .load(files[position])
                        .placeholder(R.color.item_background)
                        .override(600, 400)
                        .into(thumbnail);
                playIcon.setVisibility(View.GONE);
                audioName.setVisibility(View.GONE);
                fileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared views change on a tap, not as each tile is bound.
                        playerView.setVisibility(View.INVISIBLE);
                        placeholder.setVisibility(View.VISIBLE);
                        exoPlayer.setPlayWhenReady(false);
                        // Releasing here silences any audio started from an audio tile before the
                        // image is shown.
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        // The image's load into the placeholder starts before onOpened fires; Glide
                        // sets the picture once it is decoded.
                        Glide.with(placeholder.getContext()).load(files[position].getAbsolutePath()).into(placeholder);
                        imageListener.onOpened();
                    }
                });
            } else if (file.endsWith(".mp4") || file.endsWith(".avi") || file.endsWith(".wmv") || file.endsWith(".flv")) {
                Glide.clear(thumbnail);
                System.out.println("im a video at " + position);
                Glide.with(thumbnail.getContext())
                        .load(files[position].getAbsolutePath())
                        .placeholder(R.color.item_background)
                        .centerCrop()
                        .into(thumbnail);

                playIcon.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.VISIBLE);
                audioName.setVisibility(View.GONE);
                fileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the image and audio taps, this one leaves whether the player plays
                        // when ready as is and only shows the player view.
                        placeholder.setVisibility(View.INVISIBLE);
                        playerView.setVisibility(View.VISIBLE);
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            File currentFile = new File(file);
                            System.out.println(Uri.parse(file));
                            // This adapter never feeds the ExoPlayer itself; the tapped video
                            // reaches it only through this listener, as a File rebuilt from the
                            // absolute path.
                            fileListener.onFileSelected(currentFile);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            } else if (file.endsWith(".mp3") || file.endsWith(".aac") || file.endsWith(".wav") || file.endsWith(".wma") || file.endsWith(".flac")) {
                try {
                    System.out.println("im an audio at " + position);
                    audioName.setVisibility(View.VISIBLE);
                    audioName.setText(files[position].getName());
                    audioName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeholder.setVisibility(View.VISIBLE);
                            // The black background stays on the placeholder after this; a later
                            // image tap loads a picture into it but does not reset the background.
                            placeholder.setBackgroundColor(Color.BLACK);
                            playerView.setVisibility(View.INVISIBLE);
                            exoPlayer.setPlayWhenReady(false);
                            try {
                                // The last player is let go whether or not it is still playing.
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(file);
                                // prepare loads the file synchronously on the calling thread
                                // before start. An unreadable path throws IOException, which is
                                // printed, and the new player stays in the field unstarted.
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The tile is returned even when binding threw, so a file that failed still takes a grid
        // cell.
        return fileView;
    }
}
