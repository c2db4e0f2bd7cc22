/*
 * Runs the same hidden-folder scan as ImageSearchTask but for video files, collecting them by
 * folder in the static foundVideos map. onPreExecute loads an interstitial ad on the UI thread,
 * doInBackground walks the folder tree and publishes after each folder with matches,
 * onProgressUpdate refreshes the status count and size, and onPostExecute waits ten seconds before
 * showResults. With matches, the open button starts ListOfFolderActivity, behind the ad when one
 * has loaded; without, a no-results dialog appears. Unlike the image scan, it adds no delay per
 * file and leaves actionText's text as it is.
 */
package com.lanriren.videos.deletedfiles.images;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanriren.videos.deletedfiles.images.ads.RecoveryPathManager;
import com.lanriren.videos.deletedfiles.images.storage.StorageLocator;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

public class VideoSearchTask extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void>{

    /**
     * Static, so it is shared across instances; each new scan clears it.
     */
    public static HashMap<String, ArrayList<String>> foundVideos = new HashMap<String, ArrayList<String>>();

    /**
     * A maxCount of 0 disables the limit; any other value ends the scan when foundCount reaches
     * it.
     */
    int foundCount = 0, maxCount = 0;
    private Activity activity;
    private TextView statusText;
    private TextView resultText;
    /**
     * Bytes of every counted video, formatted by formatSize for the status line.
     */
    long totalSize = 0;
    private ImageView openButton;
    private LoadingAnimationView loadingView;
    private TextView actionText;
    private ImageView extraButton;

    /**
     * A field so the ad's dismiss callback can start the intent built in the click handler.
     */
    Intent listIntent;

    private InterstitialAd interstitialAd;

    public VideoSearchTask(Activity activity, TextView statusLabel, ImageView openBtn, ImageView extraButton, LoadingAnimationView view, TextView action, TextView result, int maxCount) {
        this.activity = activity;
        statusText = statusLabel;
        resultText = result;
        openButton = openBtn;
        loadingView = view;
        actionText = action;
        this.extraButton = extraButton;
        foundCount = 0;
        // Clearing here, not in doInBackground, drops an earlier scan's results as soon as a new
        // task is built.
        foundVideos.clear();

        RecoveryPathManager.init(activity);

        this.maxCount = maxCount;
    }

    /**
     * Binary units; above 100 the decimal is dropped. 2,147,483,648 gives "2.0 GB", 52,428,800
     * gives "50.0 MB", and 1,048,575 stays in KB and rounds to "1024 KB".
     */
    public static String formatSize(long size) {
        if (size >= (1024 * 1024 * 1024)) {
            return String.format("%.1f GB", (float) size / (1024 * 1024 * 1024));
        }

        if (size >= (1024 * 1024)) {
            float megas = (float) size / (1024 * 1024);
            return String.format(megas > 100 ? "%.0f MB" : "%.1f MB", megas);
        } else if (size >= 1024) {
            float kilos = size / (float) 1024;
            return String.format(kilos > 100 ? "%.0f KB" : "%.1f KB", kilos);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * Depth-first walk on a Stack, seeded with the direct children of each storage root.
     */
    protected Void scanVideos(Void... args) {
        Stack<String> queue = new Stack<String>();

        HashSet<String> roots = StorageLocator.getStorageRoots();

        // With null or empty roots nothing is pushed, the loop never runs, and showResults reports
        // no video.
        if (roots != null && roots.size() > 0) {
            Iterator<String> iter = roots.iterator();

            while (iter.hasNext()) {
                File[] files = new File(iter.next()).listFiles();

                if (files != null && files.length >= 1) {
                    for (File file : files) {
                        queue.push(file.getAbsolutePath());
                    }
                }
            }

        }



        while (!queue.isEmpty()) {

            String current = queue.pop();
            File curFile = new File(current);
            // Popped seeds that are plain files are skipped; a path that no longer exists lists as
            // null and is skipped below.
            if (!curFile.isFile()) {

                File[] files = curFile.listFiles();
                // An empty or unreadable folder is passed over without building a list.
                if (files == null || files.length < 1)
                    continue;

                ArrayList<String> videos = new ArrayList<String>();

                for (File file : files) {
                    if (!file.isDirectory()) {
                        try {
                            // only files below hidden folders are counted
                            if (current.contains("/.")) {

                                // The hidden test above searches the whole path for "/.", so
                                // folders at any depth below a dot-folder qualify. Extensions must
                                // be lowercase: endsWith is case-sensitive, so "clip.MP4" is not
                                // counted.
                                if (!(file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".wmv") || file.getAbsolutePath().endsWith(".flv") || file.getAbsolutePath().endsWith(".avi")))
                                    continue;

                                videos.add(file.getAbsolutePath());
                                totalSize += file.length();

                                ++foundCount;

                                // The count is raised before this check, so exactly maxCount
                                // videos are kept; emptying the stack stops the outer loop while
                                // this folder's videos are still saved below.
                                if (maxCount != 0 && foundCount >= maxCount) {
                                    queue.clear();
                                    break;
                                }
                                Log.e("Restore Video",file.getName());
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Every subfolder is pushed, so hidden folders deep inside ordinary ones
                        // are still reached.
                        queue.push(file.getAbsolutePath());
                    }
                }

                if (videos.size() > 0) {
                    foundVideos.put(current, videos);
                    // The shared map is passed each time, though updateProgressText only reads the
                    // counters.
                    publishProgress(foundVideos);
                }
            }
        }

        return null;
    }

    public void showResults() {

        if (foundCount != 0) {

            loadingView.stopAnimation();
            openButton.setEnabled(true);
            extraButton.setEnabled(true);

            resultText.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            extraButton.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);


            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    listIntent = new Intent(activity, ListOfFolderActivity.class);
                    listIntent.putExtra("size", foundCount);
                    // "caller" is 0 here and 1 in ImageSearchTask.
                    listIntent.putExtra("caller", 0);


                    // If the ad loaded, the list opens once the ad is dismissed; otherwise it
                    // opens immediately.
                    if(interstitialAd.isAdLoaded()) {

                        showAdLoading();
                    }
                    else {
                        activity.startActivity(listIntent);
                    }

                }
            });
        }
        else {
            loadingView.stopAnimation();
            statusText.setText("No video found!");


            new LovelyStandardDialog(activity)
                    .setTopColorRes(R.color.dialog_title_color)
                    .setButtonsColorRes(R.color.white)
                    .setIcon(R.drawable.ic_clear_black_24dp)
                    .setTitle(R.string.No_title)
                    .setMessage(R.string.No_msg)
                    .setPositiveButton("Close",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }


    }

    protected void onScanFinished(Void result) {
        super.onPostExecute(result);


        // onPostExecute runs on the UI thread, so this Handler posts there; showResults runs ten
        // seconds after the scan ends and not at all if the activity is finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) showResults();
            }
        },10000);

    }

    protected void updateProgressText(HashMap<String, ArrayList<String>>... result) {
        super.onProgressUpdate(result);

        // update status
        String status = "";
        if (foundCount != 0) {
            // E.g. 3 videos totalling 157,286,400 bytes read "Detected videos: 3 Video (150 MB)".
            status = "Detected videos: " + foundCount + " Video (" + formatSize(totalSize) + ")";
        }
        else
            status = "No video found!";

        statusText.setText(status);

    }


    /**
     * Holds a non-cancelable dialog for 3000 ms, then dismisses it and calls showAd.
     */
    public void showAdLoading(){
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad is Loading...!");
        progressDialog.setCancelable(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                progressDialog.dismiss();

                showAd();
            }
        },3000);
        progressDialog.show();
    }

    public void loadAd(){
        // Placement id comes from the fb_interstitial string; only the dismiss callback acts, and
        // errors are ignored, so whenever isAdLoaded is false the open button starts the list
        // directly.
        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                activity.startActivity(listIntent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    public void showAd(){
        interstitialAd.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the worker thread; scanVideos reports only through publishProgress and the
        // counters.
        return scanVideos(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onScanFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The ad is created on the UI thread at scan start, so it exists before the open button
        // is wired.
        loadAd();
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>[] values) {
        updateProgressText(values);
    }
}
