/*
 * Shows one prediction's details page in a WebView, with a banner ad below it. The prediction key
 * arrives in the "piPrdUrl" extra, and the page URL is built by HexKey.aiPrdDetails from the
 * stored app_url. A HUD stays up until the page reports full progress. After the same connectivity
 * and SSLwin checks as the list screen, the "android_ads_type" preference picks a Google adaptive
 * banner or a Facebook 50dp banner, and either one is added to banner_container1.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AiPredictionDetailsActivity extends AppCompatActivity {

    private String app_url, aiPrdUrl, adType;
    public SharedPreferences mCricLivePref;
    private RequestQueue requestQueue;
    private KProgressHUD kpHUD;
    private WebView aiPredictionWevView;
    private com.google.android.gms.ads.AdView googleAdView;
    private static final String TAG = "ADS_BANNER_LOG";
    private LinearLayout banner_container1;
    private AdView fbBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_prediction_details);

        requestQueue = Volley.newRequestQueue(this);

        //check internet connection
        if (NoInternet.checkConnection(this)) {
            // As in the list screen, a true result from SSLwin.checkSSLStatus() shows the title1
            // dialog and subContentView does not run.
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
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);

        app_url = mCricLivePref.getString("app_url", "null");
        // Null when the activity is started without the extra; the value goes to
        // HexKey.aiPrdDetails unchanged.
        aiPrdUrl = getIntent().getStringExtra("piPrdUrl");
//        progress dialog
        kpHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        aiPredictionWevView = findViewById(R.id.aiPredictionWevView);
        // Load the prediction page

        aiPredictionDetailsDataLoad(app_url, aiPrdUrl);
        // The ad type is read after the page load has begun, so the banner request runs while the
        // page is loading.
        adType = mCricLivePref.getString("android_ads_type", "null");

        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")) {
            loadFbBanner();
        }
    }

    private void laodBanner() {
        // The view is created in code and added to the container, so its ad unit is set from
        // preferences before any load.
        banner_container1 = findViewById(R.id.banner_container1);

        googleAdView = new com.google.android.gms.ads.AdView(this);

        String adUnitId = mCricLivePref.getString("android_gbanner_ads_code", "");
        googleAdView.setAdUnitId(adUnitId);


        banner_container1.addView(googleAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the ad size.
        googleAdView.setAdSize(adSize);
        // Load the adView.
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
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        // The Facebook banner reads the same "android_gbanner_ads_code" preference as the Google
        // banner and uses it as the placement id.
        String placementId = mCricLivePref.getString("android_gbanner_ads_code", "");
        // Create an ad view container
        fbBanner = new AdView(this, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        banner_container1.addView(fbBanner);

        // Request an ad
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {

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
        fbBanner.loadAd(
                fbBanner.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive banner; for example, 1080 px at
     * density 2.75 gives 392.7, and the int cast truncates it to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    private void aiPredictionDetailsDataLoad(String appUrl, String aiPrdUrl) {
        String prdDetailsUrl = HexKey.aiPrdDetails(appUrl, aiPrdUrl);
        //show loading dialog
        kpHUD.show();
        aiPredictionWevView.setVerticalScrollBarEnabled(false);
        aiPredictionWevView.setHapticFeedbackEnabled(false);
        // JavaScript is enabled so scripts on the details page can run inside the WebView.
        aiPredictionWevView.getSettings().setJavaScriptEnabled(true);

        aiPredictionWevView.setWebChromeClient(new WebChromeClient());

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        aiPredictionWevView.setWebViewClient(new WebViewClient());
        // Enable plugins
        aiPredictionWevView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Dismiss the loading dialog once the page has fully loaded
        aiPredictionWevView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 when the page has finished loading; if it never does, the
                // HUD stays up, though setCancellable(true) lets the user dismiss it.
                if (newProgress == 100) {
                    kpHUD.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        aiPredictionWevView.loadUrl(prdDetailsUrl);
    }

    /**
     * Non-cancelable, so OK is the only exit and it closes this screen.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder ab = new AlertDialog.Builder(AiPredictionDetailsActivity.this);
        ab.setTitle(title);
        ab.setMessage(msg);
        ab.setCancelable(false);
        ab.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ab.show();
    }

    /**
     * Takes a View so it can serve as a click handler; it does what the system back action does.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
