/*
 * Shows live scores as tabs: a ViewPager fed by LiveScoreTabAdapter, with the TabLayout bound to
 * it, and a banner ad below. onCreate builds this only when NoInternet.checkConnection returns
 * true and SSLwin.checkSSLStatus returns false; otherwise a dialog closes the screen.
 * subContentView loads the preferences first, because the ad helpers read the ad type and unit
 * code from them. Google banners get an adaptive anchored size from the screen width in dp, while
 * Facebook banners use a fixed 50dp height.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter.LiveScoreTabAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

@SuppressWarnings({"all"})
public class DetailsScoreActivity extends AppCompatActivity {

    // Assigned only in subContentView, so the banner helpers must run after it.
    public SharedPreferences mCricLivePref;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LiveScoreTabAdapter liveScoreTabAdapter;

    //Ads
    private com.google.android.gms.ads.AdView googleAdView;
    private LinearLayout banner_container1;
    private com.facebook.ads.AdView fbBanner;
    private static final String TAG = "ADS_BANNER_LOG";

    private String adType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_score);
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    private void subContentView() {
        // Preferences are read before anything else because the ad choice below depends on them.
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        //Adapter
        liveScoreTabAdapter = new LiveScoreTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(liveScoreTabAdapter);
        // setupWithViewPager creates the tab views from the adapter's pages, so the margin change
        // below must come after it.
        tabLayout.setupWithViewPager(viewPager);
        //Add Tab
        reduceMarginsInTabs(tabLayout, 20);
        viewPager.setCurrentItem(0);

        // Values other than "google" or "facebook", including the "null" default, add no banner.
        adType = mCricLivePref.getString("android_ads_type", "null");
        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")) {
            loadFbBanner();
        }

    }

    // Creates the Google banner in code with the unit id from "android_gbanner_ads_code", attaches
    // it to banner_container1, then loads it.
    private void laodBanner() {

        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        String addId = mCricLivePref.getString("android_gbanner_ads_code", "");
        googleAdView.setAdUnitId(addId);
        banner_container1.addView(googleAdView);
        loadGoogleBanner();

    }

    // Sizes the banner before loading it; the listener only logs load failures.
    private void loadGoogleBanner() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        googleAdView.setAdSize(adSize);
        googleAdView.loadAd(adRequest);
        googleAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "Ads error! " + adError.getMessage() + "\n " + adError.getCode());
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

    // Uses the same preference key as the Google path for the Facebook placement ID, with a fixed
    // 50dp-high banner that only logs its events.
    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        String placementID = mCricLivePref.getString("android_gbanner_ads_code", "");
        fbBanner = new com.facebook.ads.AdView(this, placementID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner_container1.addView(fbBanner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "BanneronError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("TAG", "onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("TAG", "onLoggingImpression ");
            }
        };
        fbBanner.loadAd(fbBanner.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    // Width in dp is widthPixels / density, truncated: 1440 px at density 3.5 gives 411.4, so 411
    // dp for the anchored adaptive size.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void backPress(View view) {
        onBackPressed();
    }

    // Takes the TabLayout's first child as the tab strip and sets both side margins of each tab to
    // marginOffset pixels, replacing any earlier value. With 20, neighbouring tabs end up 40 px
    // apart. If the first child is not a ViewGroup, nothing changes.
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Tabs whose params are not MarginLayoutParams keep their margins.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }
            // The params were changed in place, so a new layout pass is requested to apply them.
            tabLayout.requestLayout();
        }
    }

    // Cannot be dismissed except through OK, which finishes the activity.
    private void noInternetConnection(String tt, String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(tt);
        builder1.setMessage(msg);
        builder1.setCancelable(false);

        builder1.setNegativeButton(
                "OK",
                (dialog, id) -> {
                    finish();
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
