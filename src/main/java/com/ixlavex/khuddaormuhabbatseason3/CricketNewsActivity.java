/*
 * Shows a list of cricket news fetched with a Volley POST, and opens a detail screen for the
 * tapped item, sometimes after a full-screen interstitial ad. onCreate checks NoInternet and
 * SSLwin first. Only when a connection is reported and SSLwin returns false does subContentView
 * read settings from SharedPreferences, preload an ad of the configured type, build the adapter
 * and start the request. Each tap raises a persisted ClickCount; once it reaches adsAfterClick,
 * the Google or Facebook path resets it and shows an ad, navigating after the ad closes or fails,
 * or at once when none is ready. Ad objects sit in static KeyLog fields, so a preloaded ad
 * outlives this activity instance.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.News.NewsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.NewsItem;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CricketNewsActivity extends AppCompatActivity {

    /**
     * Log tag shared by every ad-related log line in this activity.
     */
    public static final String TAG2 = "G_ADS_INTERSTITIAL";
    /**
     * Single editor reused for every ClickCount write; each write is followed by apply().
     */
    public SharedPreferences.Editor cricLvEditor;
    /**
     * Holds both the remote settings read in subContentView and the ClickCount tap counter.
     */
    public SharedPreferences mCricLivePref;
    private KProgressHUD kpHUD;
    private NewsAdapter mNewsAdapter;
    /**
     * List owned by the activity and handed to the adapter; the response handler appends into it,
     * and the click handler reads from it by position.
     */
    private ArrayList<NewsItem> mNewsItem;
    private RecyclerView rvNews;
    private RequestQueue requestQueue;
    /**
     * adType selects the ad network ("google" or "facebook"); any other value shows no ad, though
     * the counter is still reset at the threshold.
     */
    private String adType,  app_url, api_key, interstitialAdsCode;
    /**
     * Zero turns off counting and ads entirely; otherwise it is the number of taps between ads.
     */
    private int adsAfterClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_news);

        // Created before the checks, so onDestroy can stop it no matter which branch below runs.
        requestQueue = Volley.newRequestQueue(this);

        // Three outcomes: no connection gives the title3/message3 dialog; a connection with SSLwin
        // true gives the title1/message1 dialog; only a connection with SSLwin false builds the
        // screen.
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

        mCricLivePref =  getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        // Missing keys fall back to the literal string "null", so the equals calls below never see
        // a null; a "null" adType matches neither ad branch.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");
        adType = mCricLivePref.getString("android_ads_type", "null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code", "");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick",0);
        // An ad is preloaded only if none is cached and ads are enabled, so an ad already loaded
        // by an earlier instance is kept.
        if (adType.equals("google")){
            if (KeyLog.mInterstitialAd == null && adsAfterClick!= 0){
                preloadGInterstitial(interstitialAdsCode);
            }
        }else if (adType.equals("facebook")){
            if (KeyLog.fbInterstitialAd == null && adsAfterClick!= 0){
                preloadfbInterstitial(interstitialAdsCode);
            }
        }
        // Built before cricketAllNews, which shows it at once; cancellable lets the user close it
        // while the request is still running.
        kpHUD = KProgressHUD.create(this)
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        rvNews = findViewById(R.id.rvNews);

        mNewsItem = new ArrayList<>();
        // Example with adsAfterClick = 3 and ClickCount = 0: taps one and two open details
        // directly; tap three raises the count to 3, which is >= 3, so the ad path runs and resets
        // the count to 0.
        mNewsAdapter = new NewsAdapter(CricketNewsActivity.this, mNewsItem, new NewsAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                String news_url = mNewsItem.get(position).getGuid();
                String image = mNewsItem.get(position).getImage();
                String date = mNewsItem.get(position).getPubdate();
                String intro = mNewsItem.get(position).getTitle();
                if (adsAfterClick != 0){
                    increaseClickCount();
                    // apply() updates the in-memory preferences at once, so this read already
                    // includes the increment just made.
                    if(mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick){
                        if (adType.equals("google")){
                            loadInterstitialAds(news_url, image, date, intro);
                        }else if (adType.equals("facebook")){
                            loadfbInterstitialAds(news_url, image, date, intro);
                        }else {
                            // Neither ad method runs here to reset the counter, so it is reset
                            // before navigating.
                            cricLvEditor.putInt("ClickCount", 0);
                            cricLvEditor.apply();
                            goToDetailsNews(news_url, image, date, intro);
                        }
                    }else {
                        goToDetailsNews(news_url, image, date, intro);
                    }
                }else{
                    goToDetailsNews(news_url, image, date, intro);
                }
            }
        });

        // The layout manager is set now, but the adapter is attached only after the response
        // arrives.
        rvNews.setLayoutManager(new LinearLayoutManager(this));

        cricketAllNews(app_url, api_key);
    }
    /**
     * Every extra is a String; "type" is always "Others" from this screen.
     */
    private void goToDetailsNews(String news_url, String image, String date, String intro) {
        Intent intent = new Intent(CricketNewsActivity.this, DetailsNewsActivity.class);
        intent.putExtra("type","Others");
        intent.putExtra("news_url",news_url);
        intent.putExtra("image",image);
        intent.putExtra("date",date);
        intent.putExtra("intro",intro);
        startActivity(intent);
    }

    /**
     * Loads asynchronously into the static KeyLog field; on failure the field is cleared, so
     * loadInterstitialAds falls back to navigating directly.
     */
    public void preloadGInterstitial(String interstitialAdsCode){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,interstitialAdsCode, adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        KeyLog.mInterstitialAd = interstitialAd;
                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG2,"PreLoad Error! "+loadAdError.getMessage());
                        KeyLog.mInterstitialAd = null;
                    }
                });
    }
    public void preloadfbInterstitial(String interstitialAdsCode){
        // Stored before loading finishes, so the field is non-null while still loading;
        // loadfbInterstitialAds therefore also checks isAdLoaded.
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, interstitialAdsCode);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads the same ad object after dismissal so it is ready for the next
                // threshold.
                KeyLog.fbInterstitialAd.loadAd();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing on error lets the next subContentView call preload again, since that
                // call requires a null field.
                KeyLog.fbInterstitialAd = null;
            }
            @Override
            public void onAdLoaded(Ad ad) {
                KeyLog.fbInterstitialAd = (com.facebook.ads.InterstitialAd) ad;
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        KeyLog.fbInterstitialAd.loadAd(
                KeyLog.fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    /**
     * The counter is reset before anything else, so one threshold produces at most one ad attempt
     * whether or not an ad is shown.
     */
    public void loadInterstitialAds(String news_url, String image, String date, String intro){
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(this);
            // Navigation waits for the callback, so the detail screen opens only after the ad
            // closes or fails to show.
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG2, "The ad was dismissed.");
                    goToDetailsNews(news_url, image, date, intro);
                }
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d(TAG2, "The ad failed to show.");
                    goToDetailsNews(news_url, image, date, intro);
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    KeyLog.mInterstitialAd = null;
                    // The shown ad is cleared in the line above, and a fresh one is requested here
                    // for the next threshold.
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");

                }
            });
        } else {
            // No ad is ready and there is no retry; the user goes straight to the details.
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
             goToDetailsNews(news_url, image, date, intro);
        }
    }
    public void loadfbInterstitialAds(String news_url, String image, String date, String intro){
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        // Both checks are needed because preloadfbInterstitial stores the object before it has
        // loaded.
        if (KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()) {
            KeyLog.fbInterstitialAd.show();
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Clears the ad once it has been displayed and starts a new preload, which
                    // also replaces the static field.
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG2, "The ad was dismissed.");
                    goToDetailsNews(news_url, image, date, intro);
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d(TAG2, "The ad failed to show.");
                    goToDetailsNews(news_url, image, date, intro);
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // do nothing
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // do nothing
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // do nothing
                }
            };
            KeyLog.fbInterstitialAd.setAdListener(listener);
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            goToDetailsNews(news_url, image, date, intro);
        }
    }
    /**
     * Read, add one, write: the count persists across launches because it lives in preferences,
     * not in a field.
     */
    private void increaseClickCount() {
        int addCount = mCricLivePref.getInt("ClickCount", 0) + 1;
        cricLvEditor.putInt("ClickCount", addCount);
        cricLvEditor.apply();
    }
    /**
     * POSTs to a URL built by HexKey from app_url, with a body built from api_key; parsed items
     * are appended to mNewsItem.
     */
    private void cricketAllNews(String app_url, String api_key) {
        kpHUD.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                HexKey.allNewsKey(app_url),
                HexKey.commonKeyRq(api_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every element needs all five string fields; a missing one throws
                            // JSONException, which ends the loop before the adapter is attached,
                            // leaving the list blank while the HUD is still dismissed.
                            JSONArray jsonArray = response.getJSONArray("espn_news");
                            for (int i = 0; i < jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String title = jsonObject.getString("title");
                                String description = jsonObject.getString("description");
                                String image = jsonObject.getString("image");
                                String guid = jsonObject.getString("guid");
                                String pubdate = jsonObject.getString("pubdate");

                                mNewsItem.add(new NewsItem(title, description, image, guid, pubdate));
                            }
                            // Attaching here means the RecyclerView first sees the adapter only
                            // once data is present.
                            rvNews.setAdapter(mNewsAdapter);
                            mNewsAdapter.notifyDataSetChanged();

                            kpHUD.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            kpHUD.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the HUD is dismissed; the list stays empty and
                // there is no retry.
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CricketNewsActivity.this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are not processed after the activity is
        // gone.
        requestQueue.stop();
    }

    /**
     * Takes a View so it can serve as a click handler; it just delegates to normal back handling.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
