/*
 * Hosts a LiveStreamFragment in main_fragment_container with a banner ad beneath it, in a window
 * marked secure. onCreate first checks the connection, then a status from SSLwin. With no
 * connection, or when that status is true, it shows a dialog whose OK button closes the screen.
 * Otherwise subContentView opens the preferences, puts in the fragment and, depending on the
 * stored ad type, loads either a Google adaptive banner or a Facebook banner into
 * banner_container1. Whichever banner was made is released in onDestroy.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveStreamFragment;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class StreamActivity extends AppCompatActivity {
    private static final String TAG = "ADS_BANNER_LOG";
    private LinearLayout banner_container1;
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Null until subContentView runs, which is also the only path that loads a banner, so
     * laodBanner and loadFbBanner depend on it being set first.
     */
    public SharedPreferences mCricLivePref;
    private String adType;
    private AdView fbBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays. It is set before the content view is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_stream);


        // The SSL check runs only when a connection exists, and both failure branches end in a
        // dialog that finishes the activity.
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            } else{
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    @Override
    protected void onDestroy() {
        // The banners are released with the screen, so they hold it no longer.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
    }

    private void laodBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        // An empty default gives an empty ad unit id when the preference was never saved.
        String adsID = mCricLivePref.getString("android_gbanner_ads_code", "");
        googleAdView.setAdUnitId(adsID);
        // The view is added to the container before its size is set and the ad requested in
        // loadGoogleBanner.
        banner_container1.addView(googleAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        AdRequest request = new AdRequest.Builder().build();
        // The Google AdView needs its size before loadAd, and that size can be set only once per
        // view.
        AdSize adSize = getAdSize();
        googleAdView.setAdSize(adSize);
        googleAdView.loadAd(request);
        // The listener is attached after loadAd is called, and it only logs failures with their
        // message and code.
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Ads error! " + loadAdError.getMessage() + "\n " + loadAdError.getCode());
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
    }

    private void loadFbBanner() {

        banner_container1 = findViewById(R.id.banner_container1);
        String adsID = mCricLivePref.getString("android_gbanner_ads_code", "");
        // The placement id comes from the same preference key the Google banner uses, and the
        // height is fixed at 50 dp.
        fbBanner = new com.facebook.ads.AdView(this, adsID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner_container1.addView(fbBanner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "BanneronError ");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("TAG", "onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("TAG", "onLoggingImpression ");
            }
        };
        // Request an ad
        fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());

    }
    /**
     * Turns the display width from pixels into dp, since the adaptive banner API takes dp. For
     * example, 1080 px at density 3.0 gives 360, and the int cast drops any fraction.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void subContentView() {
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        mChangeFragment(new LiveStreamFragment());
        // The "null" default means that when no type is stored, or the type is anything other than
        // "google" or "facebook", no banner is loaded.
        adType = mCricLivePref.getString("android_ads_type", "null");
        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")){
            loadFbBanner();
        }
    }

    private void mChangeFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container. The transaction isn't added to
        // the back stack, so back leaves the activity instead of undoing it. commit schedules the
        // change to run later on the main thread.
        fragmentTransaction.replace(R.id.main_fragment_container, targetFragment);
        fragmentTransaction.commit();
    }

    private void noInternetConnection(String Tilter,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Tilter);
        builder.setMessage(message);
        // The dialog can't be cancelled, so back or a tap outside won't dismiss it. OK is the only
        // way out, and it finishes the activity.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StreamActivity.this.finish();
            }
        });
        builder.show();
    }

    //Back press event
    public void backPress(View view) {
        // Public with a View parameter so a layout's android:onClick can call it. It does what the
        // system back key does.
        onBackPressed();
    }
}
