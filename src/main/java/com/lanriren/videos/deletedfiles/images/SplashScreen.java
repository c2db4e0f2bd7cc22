package com.lanriren.videos.deletedfiles.images;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Launch screen that plays a rotate animation for 8 seconds, then shows an interstitial ad if one
 * has loaded, and in every case ends on HowToActivity.
 */
public class SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private ImageView splashImage;
    private CountDownTimer timer;

    public void showAdWithDelay() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Ad is Loading...!");
        dialog.setCancelable(false);
        // The non-cancellable dialog stays up for 3000 ms before the ad is shown, so the user
        // cannot back out in between.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                showInterstitialAd();
            }
        }, 3000); dialog.show();
    }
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
                startActivity(new Intent(getApplicationContext(),HowToActivity.class));
                // On the ad path the splash is left only here, after the ad is dismissed;
                // finishing keeps it out of the back stack.
                SplashScreen.this.finish();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The SDK is initialized before the ad is created and loaded below.
        AudienceNetworkAds.initialize(this);
        splashImage=findViewById(R.id.splash_image);
        // Loading starts before the timer so the ad has the whole 8 seconds to become ready.
        loadInterstitialAd();
        Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        splashImage.startAnimation(rotateAnimation);
        // 8000 ms in total; the 1000 ms ticks do nothing, so only onFinish matters.
        timer = new CountDownTimer(8000, 1000) {
            public void onTick(long millisUntilFinished)
            {

            }
            // Show the ad if it is ready, otherwise go straight on
            public void onFinish()
            {
                if(interstitialAd.isAdLoaded()) {
                    showAdWithDelay(); }
                else{
                    startActivity(new Intent(getApplicationContext(),HowToActivity.class));
                    SplashScreen.this.finish();
                }

            }

        }.start();


    }

    @Override
    protected void onDestroy() {
        // Left before the timer ends: nothing opens later, and the ad lets go of this screen.
        timer.cancel();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
