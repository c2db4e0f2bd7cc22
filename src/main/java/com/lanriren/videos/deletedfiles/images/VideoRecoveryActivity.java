/*
 * Main screen that lets the user start a video, image or audio scan, or open the settings for
 * where restored files go. onCreate adds a banner ad, sets up the rating prompt and calls
 * initViews, which asks for storage permission, binds the views and picks the storage path.
 * onResume then calls refreshViews on every return, which attaches the click listeners and
 * re-reads the path from SettingsStore, so a change made in SettingActivity takes effect. A scan
 * click hides the other scan buttons and the settings row, shows the counter and loading
 * animation, and starts the matching task on the thread pool with the shared views.
 */
package com.lanriren.videos.deletedfiles.images;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lanriren.videos.deletedfiles.images.ads.RecoveryPathManager;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.Random;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class VideoRecoveryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so readable without an instance of this activity.
     */
    public static String packageName;
    /**
     * Set in both initViews and refreshViews to either the path saved in SettingsStore or the
     * default "Restored Files" folder, with a trailing slash, under external storage.
     */
    public static String storagePath;

    private ImageView storagePathImage, videoScanImage, imageScanImage, audioScanImage, showImage;
    private LinearLayout scanningLayout, scanButtonLayout, settingLayout;
    private RelativeLayout loadingLayout;
    private LoadingAnimationView loadingAnimation;
    private Random random;
    private TextView showTextButton, scanTextView, showTextView, numberTextView, textView4, textView5, textView6;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code go to the superclass.
     */
    private final int permissionRequestCode = 123;

    /**
     * Shows a two-button dialog in which OK runs the given listener and Cancel finishes the whole
     * activity, so declining the explanation closes the screen.
     */
    private void showDialog(String what, DialogInterface.OnClickListener func) {


        new AlertDialog.Builder(this)
                .setMessage(what)
                .setPositiveButton("OK", func)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();

    }

    /**
     * Requests the permission first. Because the request is asynchronous, the views are bound and
     * the path chosen while the dialog or system prompt is still open. Click listeners are
     * attached not here but in refreshViews, which onResume runs right after onCreate.
     */
    private void initViews() {

        requestStoragePermission();
        random = new Random();
        packageName = getPackageName();
        storagePathImage = (ImageView) findViewById(R.id.settingstoragepath);
        videoScanImage = (ImageView) findViewById(R.id.VideoScanning);
        showImage = (ImageView) findViewById(R.id.showImageView);
        imageScanImage = (ImageView) findViewById(R.id.ImageScanning);
        audioScanImage = (ImageView) findViewById(R.id.AudioScanning);
        // One Animation instance is started on all three scan buttons, so they share its timing.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_animation);
        videoScanImage.startAnimation(animation);
        imageScanImage.startAnimation(animation);
        audioScanImage.startAnimation(animation);
        settingLayout = (LinearLayout) findViewById(R.id.settinglay);
        scanButtonLayout = (LinearLayout) findViewById(R.id.scanbtntextlayout);
        scanningLayout = (LinearLayout) findViewById(R.id.scanninglay);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingPanel);
        numberTextView = (TextView) findViewById(R.id.numbertextView);
        showTextButton = (TextView) findViewById(R.id.showTextViewBtn);
        scanTextView = (TextView) findViewById(R.id.scantextView);
        showTextView = (TextView) findViewById(R.id.showtextView);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView6 = (TextView) findViewById(R.id.textView6);
        loadingAnimation = (LoadingAnimationView) findViewById(R.id.progress_bar);
        SettingsStore settingsStore = new SettingsStore(getApplicationContext());
        numberTextView.setVisibility(View.INVISIBLE);
        // A saved path is used only when the settings checkbox state is on; otherwise the default
        // folder applies.
        if (settingsStore.isChecked()) {
            storagePath = settingsStore.getPath();
        } else {
            storagePath = Environment.getExternalStorageDirectory().toString() + "/Restored Files/";
        }

    }

    /**
     * Runs on every resume, including the first. It hides the counter and loading animation again
     * and re-attaches the four click listeners.
     */
    private void refreshViews() {

        numberTextView.setVisibility(View.INVISIBLE);
        storagePathImage.setOnClickListener(this);
        videoScanImage.setOnClickListener(this);
        imageScanImage.setOnClickListener(this);
        audioScanImage.setOnClickListener(this);
        loadingAnimation.setVisibility(View.GONE);
        SettingsStore settingsStore = new SettingsStore(getApplicationContext());
        if (settingsStore.isChecked()) {
            storagePath = settingsStore.getPath();
        } else {

            storagePath = Environment.getExternalStorageDirectory().toString() + "/Restored Files/";
        }

    }

    /**
     * Acts only on Android 6.0 (M) and above, where storage access is granted at run time; below
     * that nothing happens. When shouldShowRequestPermissionRationale is false, as on the first
     * request, a dialog explains first and its OK makes the request; when it is true, the system
     * prompt appears at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("You need to allow to save recovered vidoes.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    });
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
                }
            }
        }
    }

    /**
     * Makes the rating prompt eligible from the first day and the first launch, with a one-day
     * remind interval and a later button. monitor() records this launch before
     * showRateDialogIfMeetsConditions checks those limits.
     */
    private void configureHelper() {

        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);


    }

    /**
     * The Close button finishes the activity. It is the only way out through the back button,
     * since onBackPressed does not call super.
     */
    public void showExitDialog() {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.dialog_title_color)
                .setButtonsColorRes(R.color.white)
                .setIcon(R.drawable.ic_aboutappbtn)
                .setTitle(R.string.close_title)
                .setMessage(R.string.close_msg)
                .setPositiveButton("Close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {

        showExitDialog();
    }

    /**
     * Dispatches on the view id for the four listeners set in refreshViews.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.settingstoragepath:

                // startActivity returns at once, so RecoveryPathManager.init runs before the
                // settings screen is used; any new path is picked up later by refreshViews in
                // onResume.
                startActivity(new Intent(VideoRecoveryActivity.this, SettingActivity.class));
                RecoveryPathManager.init(this);
                break;
            case R.id.VideoScanning:

                showImage.setEnabled(false);
                showImage.setVisibility(View.GONE);
                audioScanImage.setEnabled(false);
                audioScanImage.setVisibility(View.GONE);
                imageScanImage.setEnabled(false);
                imageScanImage.setVisibility(View.GONE);
                scanningLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.INVISIBLE);
                scanTextView.setVisibility(View.INVISIBLE);
                scanButtonLayout.setVisibility(View.GONE);
                numberTextView.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                textView6.setVisibility(View.INVISIBLE);
                numberTextView.setText("Detected Videos: 0 Videos" + " (0 B)");
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.startAnimation();
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor. The last argument, 0, is the
                // file limit.
                new VideoSearchTask(VideoRecoveryActivity.this, numberTextView, showImage, videoScanImage, loadingAnimation, showTextButton, showTextView, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.ImageScanning:

                showImage.setEnabled(false);
                showImage.setVisibility(View.GONE);
                videoScanImage.setEnabled(false);
                videoScanImage.setVisibility(View.GONE);
                audioScanImage.setEnabled(false);
                audioScanImage.setVisibility(View.GONE);
                scanningLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.INVISIBLE);
                scanTextView.setVisibility(View.INVISIBLE);
                scanButtonLayout.setVisibility(View.GONE);
                numberTextView.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                textView6.setVisibility(View.INVISIBLE);
                numberTextView.setText("Detected Images: 0 Images" + " (0 B)");
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.startAnimation();
                new ImageSearchTask(VideoRecoveryActivity.this, numberTextView, showImage, imageScanImage, loadingAnimation, showTextButton, showTextView, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.AudioScanning:

                // Unlike the video and image cases, showImage is not touched here; it is passed as
                // the list button to AudioScanTask, which enables and shows it when results exist.
                videoScanImage.setEnabled(false);
                imageScanImage.setEnabled(false);
                videoScanImage.setVisibility(View.GONE);
                imageScanImage.setVisibility(View.GONE);
                scanningLayout.setVisibility(View.GONE);
                scanButtonLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.INVISIBLE);
                scanTextView.setVisibility(View.INVISIBLE);
                numberTextView.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                textView6.setVisibility(View.INVISIBLE);
                numberTextView.setText("Detected Audios: 0 Audios" + " (0 B)");
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.startAnimation();
                // Arguments follow AudioScanTask's constructor order: numberTextView is the status
                // text, showImage the list button, audioScanImage the second button,
                // showTextButton the action text and showTextView the result text. A maxCount of 0
                // means no limit.
                new AudioScanTask(VideoRecoveryActivity.this, numberTextView, showImage, audioScanImage, loadingAnimation, showTextButton, showTextView, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

        }

    }

    /**
     * Kept as a field so onDestroy can release it.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recovery);

        // The banner uses the placement id from R.string.fb_banner and is added to
        // banner_container before it loads.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        configureHelper();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the superclass tears down the activity.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // A result counts as granted only when the array is non-empty and the first entry
                // is PERMISSION_GRANTED; an empty array, as after a cancelled prompt, reads as
                // denied.
                Toast.makeText(this, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "Permission Granted" : "Permission Denied", Toast.LENGTH_SHORT).show();
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onResume() {

        // refreshViews runs before super.onResume, so the listeners and the path are in place by
        // the time the activity resumes.
        refreshViews();
        super.onResume();


    }
}
