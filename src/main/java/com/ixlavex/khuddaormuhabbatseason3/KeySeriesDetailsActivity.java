/*
 * Displays a series' schedule and completed matches in one fragment container, with two tappable
 * headers that swap the fragment and recolor their labels, plus an optional banner ad. onCreate
 * runs a connectivity check and an SSLwin check, and only when both pass does subContentView run.
 * subContentView reads the series name from the "name" intent extra, shows the schedule fragment,
 * wires the headers and picks a banner network from the "android_ads_type" preference. Google
 * banners are sized adaptively from the screen width, while Facebook banners use a fixed 50dp
 * height. onDestroy releases whichever banner was created.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixlavex.khuddaormuhabbatseason3.Fragment.KeySeries.KeyCompleteFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.KeySeries.KeyScheduleFragment;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class KeySeriesDetailsActivity extends AppCompatActivity  {

    private static final String TAG = "ADS_BANNER_LOG";
    private TextView titleNameTv;
    private String seriesName;
    private TextView completeTv;
    private TextView upcomingTv;
    private LinearLayout upComingClick, completeClick;

    /**
     * Assigned in subContentView, so it is still null before that call and on the dialog path.
     */
    public SharedPreferences mCricLivePref;
    private LinearLayout banner_container1;
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Defaults to the literal string "null" when the preference is missing, and that value matches
     * neither ad branch.
     */
    private String adType;

    /**
     * Stays null unless adType is "facebook", which is why onDestroy checks it before destroying.
     */
    private AdView fbBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_series_details);

        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView();
            }

        } else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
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

    private void subContentView() {

        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);

        seriesName = getIntent().getStringExtra("name");
        titleNameTv = findViewById(R.id.titleNameTv);
        titleNameTv.setText(seriesName);
        upComingClick = findViewById(R.id.upsComingClick);
        completeClick = findViewById(R.id.completesClick);
        upcomingTv = findViewById(R.id.mFixturesTv);
        completeTv = findViewById(R.id.mCompleteTv);

        // The schedule is shown first without changing the label colors, so the starting colors
        // come from the layout.
        mChangeFragment(new KeyScheduleFragment());

        upComingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label takes the upcoming color and the other label takes the complete
                // color; the other listener mirrors this. A new fragment is created on every tap,
                // so tapping the current header reloads it.
                upcomingTv.setTextColor(getResources().getColor(R.color.upcoming));
                completeTv.setTextColor(getResources().getColor(R.color.complete));
                mChangeFragment(new KeyScheduleFragment());
            }
        });

        completeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeTv.setTextColor(getResources().getColor(R.color.upcoming));
                upcomingTv.setTextColor(getResources().getColor(R.color.complete));
                mChangeFragment(new KeyCompleteFragment());
            }
        });

        adType = mCricLivePref.getString("android_ads_type","null");

        // Any other value, including the "null" default, leaves banner_container1 empty.
        if (adType.equals("google")){
            laodBanner();
        }else if (adType.equals("facebook")){
            loadFbBanner();
        }

    }

    /**
     * Creates the Google AdView in code, sets its ad unit from "android_gbanner_ads_code" (empty
     * when unset) and adds it to the container. loadGoogleBanner then sets the size and requests
     * an ad, because the SDK needs both the ad unit and the size before loadAd.
     */
    private void laodBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);

        String adCode = mCricLivePref.getString("android_gbanner_ads_code","");
        googleAdView.setAdUnitId(adCode);

        banner_container1.addView(googleAdView);

        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        //Create Adview request
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size is set after the view is already in the container but before loadAd is called.
        AdSize adSize = getAdSize();
        googleAdView.setAdSize(adSize);

        //Start loading
        googleAdView.loadAd(adRequest);

        //set ad Listener
        googleAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures are logged with the SDK's message and error code; the other callbacks
                // below are empty.
                Log.d(TAG,"Ads error! "+loadAdError.getMessage()+"\n "+loadAdError.getCode());
            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onAdClosed() {
            }
        });

    }
    // fetch facebook banner
    private void loadFbBanner() {


        banner_container1 = findViewById(R.id.banner_container1);
        // The placement id is read from "android_gbanner_ads_code", the same key that laodBanner
        // reads.
        String adCode = mCricLivePref.getString("android_gbanner_ads_code","");

        fbBanner = new AdView(this,adCode, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner_container1.addView(fbBanner);

        // Each callback only writes an error-level log under the literal tag "TAG", not the
        // class's TAG constant.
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
        // The listener is passed in through the load config, so it is attached when the load
        // starts.
        fbBanner.loadAd(
                fbBanner.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }


    /**
     * Converts the display width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392.7, which is truncated to 392 dp. The result is the anchored
     * adaptive size for the current orientation at that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * replace removes whatever fragment is in key_main_fragment_container and adds the target. No
     * back stack entry is added, so back leaves the activity instead of returning to the previous
     * header.
     */
    private void mChangeFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.key_main_fragment_container, targetFragment);
        transaction.commit();
    }


    /**
     * The dialog is non-cancelable, and OK finishes the activity, so the screen cannot continue
     * without content.
     */
    private void noInternetConnection(String title,String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Public with a View parameter so it can serve as a click handler; it defers to the default
     * back handling.
     */
    public void backPress(View view) {
        onBackPressed();
    }



}
