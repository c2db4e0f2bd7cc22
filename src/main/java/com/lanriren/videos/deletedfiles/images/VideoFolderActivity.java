/*
 * Shows one folder's media files, picked by the "position" extra, as a two-column grid where taps
 * select files that can then be deleted from storage or copied into
 * VideoRecoveryActivity.storagePath. The activity's items list, the adapter's items and filePaths
 * stay index-aligned: row i shows filePaths entry i, and selectedPaths holds the chosen path
 * strings. Restoring runs in RestoreTask off the UI thread, and onPostExecute then resets the
 * counters and selection. An interstitial ad is loaded in onCreate so that, once restoring is
 * done, the back button can show it before opening ViewRestoredActivity. Leaving by back
 * broadcasts the paths deleted here, with the folder name, inside the app.
 */
package com.lanriren.videos.deletedfiles.images;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanriren.videos.deletedfiles.images.ads.MediaItem;
import com.lanriren.videos.deletedfiles.images.ads.RecoveryPathManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dmax.dialog.SpotsDialog;

public class VideoFolderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in initViews.
     */
    SpotsDialog loadingDialog;

    /**
     * Written by RestoreTask as a path's suffix is matched: 0 for video, 1 for image, 2 for audio
     * suffixes.
     */
    private int mediaType;
    /**
     * restoredCount and failedCount count one restore run and are set back to 0 in onPostExecute;
     * totalCount is the folder's item count when the screen opened.
     */
    private int restoredCount = 0;
    private int failedCount = 0, totalCount = 0;
    /**
     * caller comes from the "caller" extra; when it is 2, each grid cell also shows the file's
     * name.
     */
    private int caller, progress = 0;
    private String folderName;

    /**
     * Assigned in initViews to the element of ListOfFolderActivity.folderGroups itself, so
     * deleting files here also removes them from that shared group.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Paths deleted during this visit, sent in the broadcast from onBackPressed.
     */
    private ArrayList<String> deletedList = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout selectAllButton, deselectAllButton, deleteButton, restoreButton, backButton, selectBar, textLayout, loadingLayout;
    private Toolbar toolbar;
    /**
     * True after a delete and false again after any tile tap; onBackPressed only keeps
     * selectedPaths when it is true.
     */
    private boolean deletedFlag = false;
    private FileAdapter adapter;
    private LoadingAnimationView loadingView;
    private TextView tapText;
    private InterstitialAd interstitialAd;

    private void initViews() {
        loadingDialog = new SpotsDialog(this, R.style.Custom);
        selectBar = findViewById(R.id.selectbtnlayout);
        selectBar.setVisibility(View.VISIBLE);
        deleteButton = findViewById(R.id.deletebtn);
        restoreButton = findViewById(R.id.restorebtn);
        backButton = findViewById(R.id.back_btn);
        textLayout = findViewById(R.id.text_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        selectAllButton = findViewById(R.id.selectallbtn);
        deselectAllButton = findViewById(R.id.deselectallbtn);
        tapText = findViewById(R.id.texttap);
        loadingView = findViewById(R.id.progress_bar1);
        recyclerView = findViewById(R.id.imageFolderRecyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        try {
            // With no extra the first folder is used; a position past the end falls back to the
            // last folder below.
            int position = getIntent().getIntExtra("position", 0);

            if (position < ListOfFolderActivity.folderGroups.size()) {
                filePaths =  ListOfFolderActivity.folderGroups.get(position);
                for (Iterator<String> it = filePaths.iterator(); it.hasNext();) {
                    items.add(new MediaItem(it.next(), false));
                }
                folderName = ListOfFolderActivity.fileNames.get(position);
                adapter = new FileAdapter(this, items);
                totalCount = items.size();
                // The loading panel is otherwise hidden by onBindViewHolder when a row binds, so
                // an empty folder has to hide it here.
                if(items.size()==0){
                    findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(this, "No video found!", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                int i = ListOfFolderActivity.folderGroups.size();
                if (i > 0) {
                    filePaths = ListOfFolderActivity.folderGroups.get(i - 1);
                    for (Iterator<String> it = filePaths.iterator(); it.hasNext();) {
                        items.add(new MediaItem(it.next(), false));
                    }
                    folderName = ListOfFolderActivity.fileNames.get(i - 1);
                    adapter = new FileAdapter(this, items);
                    totalCount = items.size();
                    if(items.size()==0){
                        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                        Toast toast = Toast.makeText(this, "No video found!", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else{
                    // No folders at all: an empty adapter is still set so the grid has one.
                    adapter = new FileAdapter(this, items);
                    findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(this, "No video found!", Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            recyclerView.setAdapter(adapter);
            selectAllButton.setOnClickListener(this);
            deselectAllButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            restoreButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
            Toast toast = Toast.makeText(this, "No video found!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Copies a file or a whole directory tree, creating target directories as needed; an existing
     * target file is overwritten, since FileOutputStream truncates it.
     */
    public void copyRecursively(File source, File target) throws IOException {

        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("Cannot create dir " + target.getAbsolutePath());
            }

            String[] children = source.list();

            // Each child is copied under the same name, depth first, so the target tree mirrors
            // the source.
            for (int i = 0; i < children.length; i++) {
                copyRecursively(new File(source, children[i]),
                        new File(target, children[i]));
            }

        } else {
            // make sure the target's parent directory exists
            File directory = target.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " +
                        directory.getAbsolutePath());
            }

            // try-with-resources closes both streams even when a read or write throws, and the
            // IOException reaches the caller.
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read gives -1 at end of file, which ends the loop; only the len bytes actually
                // read are written.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
    /**
     * Keeps a non-cancelable "Ad is Loading" dialog up for 3000 ms, then closes it and shows the
     * interstitial; the caller first checks that the ad is loaded.
     */
    public void showAdWithDelay() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Ad is Loading...!");
        dialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                showInterstitialAd();
            }
        }, 3000); dialog.show();
    }
    /**
     * Created and loaded in onCreate so it has time to arrive while the user selects and restores
     * files.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finish();
                // finish only marks the activity to close, so starting ViewRestoredActivity after
                // it still works.
                startActivity(new Intent(VideoFolderActivity.this, ViewRestoredActivity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();

    }
    public void showInterstitialAd(){

        // Show the ad
        interstitialAd.show();
    }
    @Override
    public void onBackPressed() {
        // After a delete the selection has already been cleared; otherwise any pending selection
        // is dropped here.
        if(!deletedFlag) {
            selectedPaths.clear();
        }
        // Sent through LocalBroadcastManager, so only receivers in this app registered for
        // "Deleted Paths" get the deleted list and folder name.
        Intent intent = new Intent("Deleted Paths");
        intent.putExtra("Deleted List", deletedList);
        intent.putExtra("folder_name", folderName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectallbtn:
                // adapter.items is the same list as items, so marking it selected and collecting
                // names from items stay in step; names equal the filePaths entries they were built
                // from.
                selectedPaths.clear();
                for (int i = 0; i < items.size(); i++) {
                    adapter.items.get(i).setSelected(true);
                    selectedPaths.add(items.get(i).getName());
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.deselectallbtn:
                selectedPaths.clear();
                for (int i = 0; i < items.size(); i++) {
                    adapter.items.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.deletebtn:
                // j counts deleted files: for a failed file j-- and the loop's j++ cancel out, so
                // with 3 selected and 1 failing the toast says 2.
                int j = 0;
                for (Iterator<String> l = selectedPaths.iterator(); l.hasNext(); j++) {
                    String file = l.next();
                    File f = new File(file);
                    // A file that can't be deleted and still exists keeps its row, unselected, and
                    // isn't counted.
                    if (!f.delete() && f.exists()) {
                        // Removing the row before the path while filePaths still holds it keeps
                        // the two lists aligned for the files after it.
                        items.get(filePaths.indexOf(file)).setSelected(false);
                        j--;
                        continue;
                    }
                    // items is built from filePaths, so a file's row has the file's index.
                    items.remove(filePaths.indexOf(file));
                    filePaths.remove(file);
                    deletedList.add(file);
                }
                deletedFlag = true;
                adapter.notifyDataSetChanged();
                Toast.makeText(this, j + " file(s) deleted", Toast.LENGTH_LONG).show();
                selectedPaths.clear();
                break;

            case R.id.restorebtn:
                // The back button is hidden and disabled until onPostExecute restores it with its
                // ad-or-continue listener.
                loadingLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                tapText.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                backButton.setEnabled(false);
                toolbar.setBackgroundResource(R.color.DeepRed);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
                new RestoreTask().execute();
                // return skips showing the select bar here; onPostExecute shows it once restoring
                // ends.
                return;

            default:
                return;
        }
        selectBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagefolder_activity);
        // Loaded before the views are built, so the ad request is already running when the grid
        // first shows.
        loadInterstitialAd();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Files");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                RecoveryPathManager.show();
            }
        });
        // Read before initViews, because the adapter uses it while binding rows.
        caller = getIntent().getIntExtra("caller", 0);

        initViews();
    }

    /**
     * Binds each MediaItem to a grid tile, shows its selected state as a check mark and a tint,
     * and toggles selection on tap.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        private final Context context;
        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        private List<MediaItem> items;

        public FileAdapter(Context context, List<MediaItem> items) {
            // Resolves the theme's selectableItemBackground so each tile gives the standard touch
            // feedback.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
            this.items = items;
            this.context = context;
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo, parent, false);
            view.setBackgroundResource(backgroundResId);

            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FileViewHolder holder, final int position) {

            try {
                // With caller 2 the cell shows the last path segment; for "/a/b/clip.mp4" that is
                // "clip.mp4".
                if (caller == 2) {
                    String parts[] = items.get(position).getName().split("/");
                    System.out.println(items.get(position).getName() + " is the selected image");
                    holder.countText.setText(parts[parts.length - 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-applied on every bind because recycled holders keep the check mark and tint of
            // the row they showed before.
            if (VideoFolderActivity.this.items.get(position).isSelected()) {
                holder.checkView.setVisibility(View.VISIBLE);
                // Alpha 65 of 255 gives a light tint over selected tiles; alpha 0 removes it.
                holder.imageView.setColorFilter(Color.argb(65, 64, 66, 1));
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
                holder.imageView.setColorFilter(Color.argb(0, 0, 0, 0));
            }


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).isSelected()) {
                        items.get(position).setSelected(false);
                        holder.checkView.setVisibility(View.INVISIBLE);
                        holder.imageView.setColorFilter(Color.argb(0, 0, 0, 0));
                        // Selection is kept by path string, so removing it drops the matching
                        // entry from selectedPaths.
                        selectedPaths.remove(filePaths.get(position));
                        // The select bar is shown while at least one file is selected and hidden
                        // when none are.
                        if (selectedPaths.size() == 0)
                            selectBar.setVisibility(View.INVISIBLE);
                        else
                            selectBar.setVisibility(View.VISIBLE);

                    } else {
                        items.get(position).setSelected(true);
                        holder.checkView.setVisibility(View.VISIBLE);
                        holder.imageView.setColorFilter(Color.argb(65, 64, 66, 1));
                        selectedPaths.add(filePaths.get(position));
                        if (selectedPaths.size() == 0)
                            selectBar.setVisibility(View.INVISIBLE);
                        else
                            selectBar.setVisibility(View.VISIBLE);
                    }
                    // Any tap means the last action is no longer a delete, so leaving by back
                    // clears the selection again.
                    deletedFlag = false;
                }
            });

            // Glide loads the file path straight into the tile, centre-cropped, with a plain
            // colour placeholder while it loads.
            Glide.with(holder.imageView.getContext()).load(items.get(position).getName()).placeholder(R.color.item_background).centerCrop().into(holder.imageView);
            findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
        }



        @Override
        public int getItemCount() {
            try {
                // Returns 0 when the adapter was built without a list.
                return items.size();
            } catch (NullPointerException e) {
                return 0;
            }
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public final TextView countText;
            public final ImageView imageView;
            public final ImageView checkView;
            public final LinearLayout descriptionLayout;

            public FileViewHolder(final View itemView) {
                super(itemView);

                countText = itemView.findViewById(R.id.countfolder);
                imageView = itemView.findViewById(R.id.imageview);
                descriptionLayout = itemView.findViewById(R.id.description);
                checkView = itemView.findViewById(R.id.imagecheck);
                // Starts hidden; onBindViewHolder sets it from the item's selected state.
                checkView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class RestoreTask extends AsyncTask<Void, Void, Void> {
        // Taken on the UI thread, so taps during the copy leave the list being copied alone.
        private final ArrayList<String> paths = new ArrayList<>(selectedPaths);

        @Override
        protected Void doInBackground(Void... params) {
            // One scan intent is reused, its data replaced per file, so each restored file is
            // offered to the media scanner for indexing.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            try {
                // A failing file is counted in failedCount and the loop goes on to the next path.
                for (Iterator<String> x = paths.iterator(); x.hasNext();) {
                    String selectedPath = x.next();
                    String[] parts = selectedPath.split("/");
                    File fileCopy = new File(selectedPath);
                    String extension = "";
                    // The suffix chain runs only when the last segment has no dot; if no suffix
                    // matches, extension stays empty and the name is kept as it is.
                    if (!parts[parts.length - 1].contains(".")) {
                        try {
                            if (fileCopy.getAbsolutePath().endsWith(".mp4")) {
                                extension = ".mp4";
                                mediaType = 0;
                            } else if (fileCopy.getAbsolutePath().endsWith(".avi")) {
                                extension = ".avi";
                                mediaType = 0;
                            } else if (fileCopy.getAbsolutePath().endsWith(".wmv")) {
                                extension = ".wmv";
                                mediaType = 0;
                            } else if (fileCopy.getAbsolutePath().endsWith(".flv")) {
                                extension = ".flv";
                                mediaType = 0;
                            } else if (fileCopy.getAbsolutePath().endsWith(".png")) {
                                extension = ".png";
                                mediaType = 1;
                            } else if (fileCopy.getAbsolutePath().endsWith(".jpg")) {
                                extension = ".jpg";
                                mediaType = 1;
                            } else if (fileCopy.getAbsolutePath().endsWith(".bmp")) {
                                extension = ".bmp";
                                mediaType = 1;
                            } else if (fileCopy.getAbsolutePath().endsWith(".gif")) {
                                extension = ".gif";
                                mediaType = 1;
                            } else if (fileCopy.getAbsolutePath().endsWith(".mp3")) {
                                extension = ".mp3";
                                mediaType = 2;
                            } else if (fileCopy.getAbsolutePath().endsWith(".aac")) {
                                extension = ".aac";
                                mediaType = 2;
                            } else if (fileCopy.getAbsolutePath().endsWith(".wav")) {
                                extension = ".wav";
                                mediaType = 2;
                            } else if (fileCopy.getAbsolutePath().endsWith(".wma")) {
                                extension = ".wma";
                                mediaType = 2;
                            } else if (fileCopy.getAbsolutePath().endsWith(".flac")) {
                                extension = ".flac";
                                mediaType = 2;
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // The name is appended straight onto storagePath, so storagePath must end with
                    // a separator; "/x/clip.mp4" becomes storagePath + "clip.mp4".
                    File recoveredFile = new File(VideoRecoveryActivity.storagePath + parts[parts.length - 1] + extension);
                    System.out.println(recoveredFile.getAbsolutePath() + " " + fileCopy.getAbsolutePath());
                    try {
                        copyRecursively(fileCopy, recoveredFile);
                        intent.setData(Uri.fromFile(recoveredFile));
                        sendBroadcast(intent);
                        restoredCount += 1;
                        // Percentage done over the copied list, by integer division: 2 of 3 files
                        // gives 66.
                        progress = (restoredCount * 100) / paths.size();
                        // Triggers onProgressUpdate on the UI thread.
                        publishProgress();
                    } catch (Exception e) {
                        failedCount += 1;
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // AsyncTask runs this on the UI thread after doInBackground, so the counters it wrote
            // are seen here.
            failedCount = totalCount - restoredCount;
            backButton.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
            tapText.setVisibility(View.VISIBLE);
            backButton.setEnabled(true);
            loadingView.setVisibility(View.INVISIBLE);
            // Reported before the counters are reset just below, so the next restore starts from
            // zero.
            Toast.makeText(VideoFolderActivity.this, restoredCount + " Video(s) Restored to " + VideoRecoveryActivity.storagePath, Toast.LENGTH_LONG).show();
            selectedPaths.clear();
            progress = 0;
            restoredCount = 0;
            failedCount = 0;
            selectBar.setVisibility(View.VISIBLE);

            // Clears every tile's check mark to match the emptied selectedPaths.
            for (int i = 0; i < items.size(); i++) {
                adapter.items.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();


            // Set only once a restore has finished, so leaving this way either shows the loaded
            // ad, whose dismissal opens ViewRestoredActivity, or opens it at once.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(interstitialAd.isAdLoaded()) {
                            showAdWithDelay(); }
                        else{
                            finish();
                            startActivity(new Intent(VideoFolderActivity.this, ViewRestoredActivity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
