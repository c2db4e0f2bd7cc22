/*
 * Drives an instruction screen that leads on to VideoRecoveryActivity. On create it starts loading
 * a full-screen ad and a banner ad, and it makes a blinking view that opens the app store page. It
 * also makes sure a "Restored Files" folder exists on external storage. Tapping continue goes
 * straight to the next screen when no full-screen ad is loaded. Otherwise it shows a fixed loading
 * dialog, then the ad, and dismissing the ad moves to the next screen.
 */
package com.lanriren.videos.deletedfiles.images;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

public class HowToActivity extends AppCompatActivity implements Animation.AnimationListener {
    AdView bannerAd;
    Animation blinkAnimation;
    private Button contButton;
    private InterstitialAd interstitialAd;

    /**
     * Keeps the dialog so that the delayed task can close it right before the ad is shown.
     */
    class DismissAndShowRunnable implements Runnable {
        private final ProgressDialog progressDialog;

        DismissAndShowRunnable(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            this.progressDialog.dismiss();
            HowToActivity.this.displayInterstitial();
        }
    }

    class StoreLinkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // Tries the market: scheme first; if no installed app handles it, the catch falls
                // back to the web page. The flags open the store in its own task and keep it out
                // of history.
                HowToActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sampleapp")).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
            } catch (ActivityNotFoundException e) {
                HowToActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.sampleapp")).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
            }
        }
    }

    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // When the ad is loaded the activity is not left here; onInterstitialDismissed
            // finishes it after the ad closes.
            if (HowToActivity.this.interstitialAd.isAdLoaded()) {
                HowToActivity.this.showLoadingAd();
                return;
            }
            // Finishing before starting the next screen drops this one from the back stack, so
            // Back from the recovery screen does not return here.
            HowToActivity.this.finish();
            HowToActivity.this.startActivity(new Intent(HowToActivity.this, VideoRecoveryActivity.class));
        }
    }

    class InterstitialListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDismissed(Ad ad) {
            HowToActivity.this.finish();
            HowToActivity.this.startActivity(new Intent(HowToActivity.this, VideoRecoveryActivity.class));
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
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);
        // Runs before the continue listener is attached, so interstitialAd is already set when
        // ContinueClickListener reads it.
        loadInterstitialAd();
        this.blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
        this.blinkAnimation.setAnimationListener(this);
        // The same view both blinks and, through the next line, opens the store link.
        findViewById(R.id.ad).startAnimation(this.blinkAnimation);
        findViewById(R.id.ad).setOnClickListener(new StoreLinkClickListener());
        this.bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();
        File folder = new File(Environment.getExternalStorageDirectory() + "/Restored Files/");
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders; its result is not checked.
            folder.mkdirs();
        }
        this.contButton = (Button) findViewById(R.id.HowToContBtn);
        this.contButton.setOnClickListener(new ContinueClickListener());
    }

    // Shows a loading dialog for three seconds, then the interstitial.
    public void showLoadingAd() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ad is Loading...!");
        // A non-cancelable dialog cannot be closed by the user before the delayed task dismisses
        // it and shows the ad.
        progressDialog.setCancelable(false);
        // The task runs 3000 ms later on this thread's looper, so posting it before show() still
        // shows the dialog first.
        new Handler().postDelayed(new DismissAndShowRunnable(progressDialog), 3000L);
        progressDialog.show();
    }

    public void loadInterstitialAd() {
        // Each call builds a new ad object and replaces the field, together with its listener.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialListener());
        this.interstitialAd.loadAd();
    }

    public void displayInterstitial() {
        this.interstitialAd.show();
    }

    /**
     * The blink animation needs no reaction to its events, so these callbacks are empty.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
