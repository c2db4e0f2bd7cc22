/*
 * Scans storage on a background thread for image files below hidden folders, shows a running
 * count, then offers the results, optionally after an interstitial ad. onPreExecute creates and
 * loads the ad on the UI thread; doInBackground walks the folder tree, storing matches by folder
 * path in the static foundImages map and publishing progress after each folder that had any;
 * onProgressUpdate rewrites the status line. onPostExecute waits ten seconds before showResults,
 * which either wires the open button to ListOfFolderActivity or shows a no-results dialog.
 * foundImages outlives the task and is cleared whenever a new task is constructed.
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

public class ImageSearchTask extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {
    // images data
    public  static HashMap<String, ArrayList<String>> foundImages = new HashMap<String, ArrayList<String>>();

    /**
     * maxCount 0 means no limit; otherwise the scan stops once foundCount reaches it.
     */
    int foundCount = 0, maxCount = 0;
    private Activity activity;
    private TextView statusText;
    private TextView resultText;
    long totalSize = 0;
    private ImageView openButton;
    private LoadingAnimationView loadingView;
    private TextView actionText;
    private ImageView extraButton;


    private InterstitialAd interstitialAd;
    /**
     * Kept in a field because onInterstitialDismissed starts it after the click handler has
     * returned.
     */
    Intent listIntent;

    public ImageSearchTask(Activity activity, TextView statusLabel, ImageView openBtn,ImageView extraButton, LoadingAnimationView view, TextView action, TextView results, int maxCount) {
        this.activity = activity;
        statusText = statusLabel;
        resultText = results;
        openButton = openBtn;
        loadingView = view;
        actionText = action;
        this.extraButton  = extraButton;
        foundCount = 0;
        foundImages.clear();

        RecoveryPathManager.init(activity);

        this.maxCount = maxCount;
    }

    /**
     * Uses 1024-based units and drops the decimal above 100: 500 gives "500 B", 1536 gives "1.5
     * KB", 157,286,400 gives "150 MB". 1024*1024*1024 is 1,073,741,824, which fits in an int.
     * String.format uses the default locale, so the decimal mark can vary.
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
     * Depth-first walk on a Stack, starting from the direct children of each storage root.
     */
    protected Void scanImages(Void... args) {
        // The roots' children are pushed whether they are files or folders; plain files are popped
        // later and skipped by the isFile check.
        Stack<String> queue = new Stack<String>();

        HashSet<String> roots = StorageLocator.getStorageRoots();


        // With no roots the stack stays empty, the scan ends at once, and showResults later shows
        // the no-image dialog.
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
            if (!curFile.isFile()) {

                File[] files = curFile.listFiles();
                if (files != null && files.length >= 1) {
                    ArrayList<String> images = new ArrayList<String>();

                    for (File file : files) {
                        if (!file.isDirectory()) {
                            try {
                                // only files below hidden folders are counted
                                if (current.contains("/.")) {

                                    // The hidden test above looks at the whole folder path, so any
                                    // depth under a dot-folder counts, e.g. "/sdcard/.cache/a/b",
                                    // while a dot-file in a plain folder does not. endsWith is
                                    // case-sensitive, so "photo.JPG" is skipped.
                                    if (!(file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".bmp") || file.getAbsolutePath().endsWith(".gif")))
                                        continue;

                                    images.add(file.getAbsolutePath());
                                    // Adds 70 ms per match on the worker thread, so 100 images
                                    // lengthen the scan by at least 7 seconds.
                                    Thread.sleep(70);
                                    totalSize += file.length();

                                    ++foundCount;

                                    // foundCount is incremented first, so the scan stops at
                                    // exactly maxCount; clearing the stack ends the outer loop and
                                    // break ends this folder, but the images collected so far are
                                    // still stored below.
                                    if (maxCount != 0 && foundCount >= maxCount) {
                                        queue.clear();
                                        break;
                                    }
                                    Log.e("Restore Image",file.getName());

                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // Every subfolder is pushed, hidden or not, so hidden folders nested
                            // under ordinary ones are reached.
                            queue.push(file.getAbsolutePath());
                        }
                    }

                    if (images.size() > 0) {
                        foundImages.put(current, images);
                        // Passes the whole shared map each time; updateProgressText reads only
                        // foundCount and totalSize.
                        publishProgress(foundImages);
                    }
                }
            }
        }

        return null;
    }

    public void showResults() {

        if(foundCount != 0){

            loadingView.stopAnimation();
            openButton.setEnabled(true);
            extraButton.setEnabled(true);

            resultText.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            extraButton.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("Show Recovered Images");

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    listIntent = new Intent(activity, ListOfFolderActivity.class);
                    // "caller" is 1 here and 0 in VideoSearchTask.
                    listIntent.putExtra("size", foundCount);
                    listIntent.putExtra("caller", 1);

                    // interstitialAd is assigned in onPreExecute, before this handler exists; with
                    // no loaded ad the list opens at once.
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
            statusText.setText("No image found!");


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

        // new Handler() here binds to the UI thread, where onPostExecute runs. Results appear ten
        // seconds after the scan ends, however fast it was, and are skipped if the activity is
        // finishing so no closing views are touched.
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
        String status="";

        if(foundCount != 0){

            // With foundCount 12 and totalSize 3,145,728 this reads "Detected images: 12 Image
            // (3.0 MB)".
            status = "Detected images: " + foundCount + " Image (" + formatSize(totalSize) + ")";
        }
        else {

            status = "No image found!";
        }

        statusText.setText(status);
    }


    /**
     * Shows a non-cancelable dialog for 3000 ms, then closes it and shows the ad; show() can
     * follow postDelayed because the callback runs later on this same thread.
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

    /**
     * Called on the UI thread at scan start. The list activity starts only when the ad is dismissed.
     */
    public void loadAd(){
        // The placement id comes from the fb_interstitial string; loadAd fetches asynchronously,
        // and isAdLoaded in the open-button handler tells whether it arrived.
        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                activity.startActivity(listIntent);

            }

            // Load errors are ignored; the open button then finds no loaded ad and starts the list
            // activity directly.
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
        // Runs on a worker thread, so scanImages touches no views and reports through
        // publishProgress.
        return scanImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onScanFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The ad is created here, at scan start, so interstitialAd is set before the results
        // button can be tapped.
        loadAd();
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>[] values) {
        updateProgressText(values);
    }
}
