/*
 * Shows a player profile screen after the same checks used on the main screen: no connection, or a
 * true SSLwin result, brings up a dialog that cannot be cancelled and finishes the activity.
 * Otherwise setCreateViewContent() links a ViewPager to a TabLayout through
 * PlayerProfileTabAdapter. It then loads a Google or Facebook banner chosen by "android_ads_type"
 * in the shared preferences. Banner views are released in onDestroy.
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter.PlayerProfileTabAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class PlayerProfileActivity extends AppCompatActivity{

    /**
     * Set only in setCreateViewContent, so it stays null when a check fails.
     */
    public SharedPreferences mCricLivePref;

    // Banner
    private LinearLayout banner_container1;
    /**
     * Non-null only after laodBanner runs for the "google" ad type.
     */
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Non-null only after loadFbBanner runs for the "facebook" ad type.
     */
    private AdView fbBanner;

    private static final String TAG = "ADS_BANNER_LOG";
    private String adType;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PlayerProfileTabAdapter playerProfileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The layout must be in place before setCreateViewContent looks up its views.
        setContentView(R.layout.activity_player_profile);

        //check internet
        boolean check_connection = NoInternet.checkConnection(PlayerProfileActivity.this);

        if (check_connection) {
            // Function for check ssl
            boolean matchSsl = SSLwin.checkSSLStatus();
            // A true SSLwin result blocks the screen just as a missing connection does.
            if (matchSsl) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                setCreateViewContent();
            }

        } else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }

    }

    private void setCreateViewContent() {
        // Shared Preference
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);

        // ViewPager View
        viewPager = findViewById(R.id.viewPager);
        playerProfileAdapter = new PlayerProfileTabAdapter(getSupportFragmentManager());
        // The adapter is attached before setupWithViewPager, so the tabs are built from the
        // adapter's pages.
        viewPager.setAdapter(playerProfileAdapter);

        // Tabs View
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Load Banner
        adType = mCricLivePref.getString("android_ads_type","null");

        // The default "null" and any other unknown value load no banner.
        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")){
            loadFbBanner();
        }
    }

    private void laodBanner() {
        // Create an ad view.
        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        // The ad unit is read from preferences and is "" when absent.
        String adUnitId = mCricLivePref.getString("android_gbanner_ads_code","");
        googleAdView.setAdUnitId(adUnitId);
        banner_container1.addView(googleAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        // The size must be set before loadAd, as the Google Mobile Ads SDK requires.
        googleAdView.setAdSize(adSize);
        googleAdView.loadAd(adRequest);

        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "Ads error! " + adError.getMessage() + "\n " + adError.getCode());
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        // This reads the same "android_gbanner_ads_code" key as the Google banner.
        String adUnitId = mCricLivePref.getString("android_gbanner_ads_code","");
        fbBanner = new AdView(this, adUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        banner_container1.addView(fbBanner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "BanneronError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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
        // Only the Facebook callbacks log, under the literal tag "TAG".
        fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The width in pixels over the density gives dp: 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // Null checks cover a blocked setup or the other ad type.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Public with a View parameter, so a layout onClick attribute can call it; it behaves like the
     * system back action.
     */
    public void backPress(View view) {
        onBackPressed();
    }

    /**
     * Despite its name, this also shows the SSLwin error texts. With cancelling off, OK is the
     * only way out, and it finishes the activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerProfileActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Handle Close Button
                finish();
            }
        });
        builder.show();
    }

}
