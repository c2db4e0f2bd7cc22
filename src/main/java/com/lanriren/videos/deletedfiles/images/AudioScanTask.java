/*
 * Searches device storage in the background for audio files that sit below a hidden folder, then
 * offers the results in a list screen, sometimes behind an interstitial ad. AsyncTask sets the
 * order: onPreExecute starts loading the ad, doInBackground walks the directory tree, and each
 * folder with hits is stored in the static foundFiles map and published so onProgressUpdate can
 * refresh the count. onPostExecute then waits ten seconds before showResult reveals the list
 * button. The counters foundCount and totalSize are written by the scan and read by the UI
 * callbacks, and listIntent is built on click so the ad's dismiss callback can start it later.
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
import java.util.Stack;

public class AudioScanTask extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {

    /**
     * Static, shared across instances; each new scan clears it.
     */
    public static HashMap<String, ArrayList<String>> foundFiles = new HashMap<>();
    /**
     * Built when the list button is clicked and kept so onInterstitialDismissed can launch the
     * same intent after the ad closes.
     */
    Intent listIntent;
    int foundCount = 0;
    /**
     * Upper bound on collected files; 0 means no limit, because the check in scanFiles only
     * applies when maxCount is non-zero.
     */
    int maxCount=0;
    long totalSize = 0;
    private Activity activity;
    private TextView statusText, resultText;
    private ImageView showListButton;
    private LoadingAnimationView loadingView;
    private TextView actionText;
    private InterstitialAd interstitialAd;
    private ImageView secondaryButton;

    /**
     * Clears the static foundFiles and resets foundCount, so each new task starts from empty
     * results even if an earlier task filled the map.
     */
    public AudioScanTask(Activity activity, TextView statusText, ImageView showListButton, ImageView secondaryButton, LoadingAnimationView loadingAnimationView, TextView actionText, TextView resultText, int maxCount) {

        this.activity = activity;
        this.statusText = statusText;
        this.resultText = resultText;
        this.showListButton = showListButton;
        this.loadingView = loadingAnimationView;
        this.actionText = actionText;
        this.secondaryButton = secondaryButton;
        foundCount=0;
        foundFiles.clear();
        RecoveryPathManager.init(activity);
        this.maxCount=maxCount;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        return scanFiles(voids);
    }

    /**
     * Picks the largest unit the size reaches, in binary steps of 1024: 1536 gives "1.5 KB",
     * 153600 gives 150, which is above 100 and so prints without a decimal as "150 KB", 1073741824
     * gives "1.0 GB", and anything below 1024, such as 500, gives "500 B". GB always keeps one
     * decimal.
     */
    public static String formatSize(long size) {

        if (size >= 1024) {
            if (size >= 1 << 30) {
                float d = (float) size / (1 << 30);
                return String.format("%.1f GB", d);
            }
            if (size >= 1 << 20) {
                float d = (float) size / (1 << 20);
                if (d > 100) return String.format("%.0f MB", d);
                return String.format("%.1f MB", d);
            }

            float d = (float) size / (1 << 10);
            if (d > 100) return String.format("%.0f KB", d);
            return String.format("%.1f KB", d);

        }

        return String.format("%d B", size);
    }

    /**
     * Depth-first walk with an explicit stack instead of recursion, seeded with the immediate
     * children of each storage root. Each popped directory lists its entries, pushing
     * subdirectories and testing files. An exception anywhere ends the scan early but still
     * returns normally, so onPostExecute runs.
     */
    protected Void scanFiles(Void... voids) {
        try {
            Stack<String> remaining = new Stack<>();
            HashSet<String> directories=StorageLocator.getStorageRoots();
            System.out.println(directories.size());
            if(directories!=null&&directories.size()>0){
                for(String dir:directories){
                    File folder=new File(dir);
                    File[] files=folder.listFiles();
                    if(files!=null&&files.length>=1){
                        for(File file:files){
                            remaining.push(file.getAbsolutePath());
                            System.out.println(file.getAbsolutePath());
                        }
                    }
                }
            }

            System.out.println(remaining.isEmpty());
            // Plain files from the seed step are popped and skipped here, as are directories whose
            // listFiles result is null or empty.
            while (!remaining.isEmpty()) {

                String pathname = remaining.pop();
                File dir = new File(pathname);
                if (dir.isFile()) {
                    continue;
                }
                File[] files = dir.listFiles();
                if (files == null || files.length < 1) {
                    continue;
                }
                // Hits are grouped per parent directory and keyed in foundFiles by that
                // directory's path.
                ArrayList<String> dirFound = new ArrayList<>();
                for (File f : files) {

                    if (f.isDirectory()) {
                        remaining.push(f.getAbsolutePath());
                    } else {
                        // Errors on a single file are caught here so the rest of the directory is
                        // still examined.
                        try {

                            // only audio files below a hidden folder are collected
                            if (pathname.contains("/."))
                            {

                                // The extension test is case-sensitive, so a name ending in ".MP3"
                                // is not collected.
                                if (f.getAbsolutePath().endsWith(".mp3")
                                        || f.getAbsolutePath().endsWith(".wav")
                                        || f.getAbsolutePath().endsWith(".aac")
                                        || f.getAbsolutePath().endsWith(".wma")
                                        || f.getAbsolutePath().endsWith(".flac")) {


                                    System.out.println(f.getAbsolutePath());
                                    dirFound.add(f.getAbsolutePath());
                                    totalSize += f.length();
                                    foundCount++;
                                    // Example: with maxCount 5, the fifth hit clears the stack and
                                    // breaks out of this directory's loop. The hits already in
                                    // dirFound are still stored and published below, and the while
                                    // loop then ends because the stack is empty.
                                    if(maxCount!=0&&foundCount>=maxCount){
                                        remaining.clear();
                                        break;
                                    }

                                    Log.e("Restore Audio", f.getName());

                                }

                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                if (dirFound.size() > 0) {
                    foundFiles.put(pathname, dirFound);
                    // Publishes the whole shared map, not just this folder; updateProgress ignores
                    // the argument and reads the counters instead.
                    publishProgress(foundFiles);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * With at least one hit, stops the animation, reveals and enables the result views and wires
     * the list button. With none, it sets the status text and shows a message dialog whose Close
     * handler is empty.
     */
    public void showResult() {

        if (foundCount != 0) {

            loadingView.stopAnimation();
            showListButton.setEnabled(true);
            secondaryButton.setEnabled(true);
            resultText.setVisibility(View.VISIBLE);
            showListButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("Show Recovered Audios");


            showListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "size" extra carries the hit count and "caller" carries the value 2.
                    listIntent = new Intent(activity, ListOfFolderActivity.class);
                    System.out.println(foundCount + "   count value");
                    listIntent.putExtra("size", foundCount);
                    listIntent.putExtra("caller", 2);
                    // If the interstitial has loaded, the ad route is taken and the list opens
                    // only from onInterstitialDismissed; otherwise the list opens at once.
                    if (interstitialAd.isAdLoaded()) {
                        showLoadingAd();
                    } else {
                        activity.startActivity(listIntent);
                    }
                }
            });


        } else {

            loadingView.stopAnimation();

            statusText.setText("No audio found!");
            new LovelyStandardDialog(activity)
                    .setTopColorRes(R.color.dialog_title_color)
                    .setButtonsColorRes(R.color.white)
                    .setIcon(R.drawable.ic_clear_black_24dp)
                    .setTitle(R.string.No_title)
                    .setMessage(R.string.No_msg)
                    .setPositiveButton("Close", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    })
                    .show();

        }

    }

    /**
     * Delays showResult by 10000 ms after the scan ends, and skips it if the activity is finishing
     * by then, so the views of a closing screen are not touched.
     */
    protected void finishScan(Void v) {
        super.onPostExecute(v);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) showResult();

            }
        }, 10000);
        System.out.println(foundCount + "   count value");


    }

    /**
     * The text is rebuilt from foundCount and totalSize each time; for example, 3 hits totalling
     * 1536 bytes show "Detected audios: 3 Audio (1.5 KB)".
     */
    protected void updateProgress(HashMap<String, ArrayList<String>>... file) {
        super.onProgressUpdate(file);
        if (foundCount != 0) {
            statusText.setText("Detected audios: " + foundCount + " Audio" + " (" + formatSize(totalSize) + ")");
        } else {

            statusText.setText("No audio found!");
        }


    }

    /**
     * Shows a non-cancelable progress dialog for 3000 ms, then dismisses it and shows the
     * interstitial.
     */
    public void showLoadingAd() {
        final ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage("Ad is Loading...!"); // Setting Message
        progressDialog.setCancelable(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                showInterstitial();
            }
        }, 3000);

        progressDialog.show();
    }

    /**
     * Creates the ad with the placement id from R.string.fb_interstitial and starts loading it.
     * Only the dismiss callback acts, starting listIntent, which is already set because the ad is
     * shown only from the list button's click.
     */
    public void loadInterstitial() {
        this.interstitialAd = new InterstitialAd(this.activity, this.activity.getResources().getString(R.string.fb_interstitial));


        this.interstitialAd.setAdListener(new InterstitialAdListener() {


            public void onAdLoaded(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AudioScanTask.this.activity.startActivity(listIntent);
            }

        });
        this.interstitialAd.loadAd();
    }

    public void showInterstitial() {


        interstitialAd.show();

    }

    /**
     * Runs on the UI thread after doInBackground returns and hands off to finishScan.
     */
    protected void onPostExecute(Void v) {

        this.finishScan(v);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // on the UI thread, before the scan starts
        loadInterstitial();
    }

    /**
     * Runs on the UI thread for each publishProgress call and hands off to updateProgress.
     */
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... file) {

        this.updateProgress(file);
    }


}
