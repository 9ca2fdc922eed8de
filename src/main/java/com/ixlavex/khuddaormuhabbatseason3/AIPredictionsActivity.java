/*
 * Shows a list of AI match predictions fetched by a POST request, and opens a details screen for
 * the tapped row, sometimes routing the tap through an interstitial ad first. onCreate checks
 * connectivity through NoInternet and SSLwin, then subContentView reads the server URL, key and ad
 * settings from shared preferences, preloads an interstitial into a static KeyLog slot, builds the
 * list and sends the first request. A persisted "ClickCount" counts taps; when it reaches
 * "adsAfterClick", loadInterstitialAds or loadfbInterstitialAds resets it, shows a ready ad and
 * opens the details when the ad closes or fails. Pull-to-refresh clears the list and reruns the
 * same request.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.AIPredictionsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.AiPrediction;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIPredictionsActivity extends AppCompatActivity {
    /**
     * Filled in subContentView; a missing preference yields the literal string "null", so with no
     * stored ad type neither the "google" nor the "facebook" branch is taken.
     */
    private String app_url, api_key, adType;
    private RequestQueue requestQueue;
    /**
     * Holds "ClickCount" as well as the settings, so the tap count survives leaving and reopening
     * this screen.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    private List<AiPrediction> aiPredictionList;
    private AIPredictionsAdapter aiPredictionsAdapter;
    private RecyclerView aiPredictionsRcv;
    private KProgressHUD kpHUD;
    private SwipeRefreshLayout pullToRefresh;
    private AdView fbBanner;
    public static final String TAG2 = "G_ADS_INTERSTITIAL";
    private String interstitialAdsCode;
    /**
     * Zero switches off both the interstitial preload and the ad path on taps.
     */
    private int adsAfterClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_i_predictions);

        requestQueue = Volley.newRequestQueue(this);

        // subContentView runs only when a connection exists and SSLwin.checkSSLStatus() returns
        // false; otherwise a non-cancelable dialog ends the activity, and the views and
        // preferences fields stay unset.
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
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");
        adType = mCricLivePref.getString("android_ads_type", "null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code", "");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick", 0);

        if (adType.equals("google")) {
            // The ad slot is static in KeyLog, so an ad already loaded by another screen is reused
            // instead of requesting a new one.
            if (KeyLog.mInterstitialAd == null && adsAfterClick != 0) {
                preloadGInterstitial(interstitialAdsCode);
            }
        } else if (adType.equals("facebook")) {
            if (KeyLog.fbInterstitialAd == null && adsAfterClick != 0) {
                // The same preference value used as the Google ad unit is passed here as the
                // Facebook placement id.
                preloadfbInterstitial(interstitialAdsCode);
            }
        }
//        progress dialog
        kpHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        aiPredictionList = new ArrayList<>();

        aiPredictionsRcv = findViewById(R.id.aiPredictionsRcv);
        aiPredictionsAdapter = new AIPredictionsAdapter(aiPredictionList, this, new AIPredictionsAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View v, int pos) {
                // pos indexes the list the adapter was built with, so the row tapped and the URL
                // read are the same element.
                String prdUrl = aiPredictionList.get(pos).getReadMore();
                if (adsAfterClick != 0) {
                    increaseClickCount();
                    // Counted after the increment, at or above the interval. For example, with
                    // adsAfterClick = 3, taps 1 and 2 open details directly and tap 3 goes through
                    // the ad path, which resets the count to 0.
                    if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                        if (adType.equals("google")) {
                            loadInterstitialAds(prdUrl);
                        } else if (adType.equals("facebook")) {
                            loadfbInterstitialAds(prdUrl);
                        } else {
                            // With an ad type that is neither "google" nor "facebook", the count
                            // is reset here so it restarts instead of growing past the interval.
                            cricLvEditor.putInt("ClickCount", 0);
                            cricLvEditor.apply();
                            goToAIdetails(prdUrl);
                        }
                    } else {
                        goToAIdetails(prdUrl);
                    }
                } else {
                    goToAIdetails(prdUrl);
                }
            }
        });

        aiPredictionsRcv.setLayoutManager(new LinearLayoutManager(this));

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // "1" marks a pull refresh, where the swipe spinner shows progress and the HUD is
                // dismissed rather than shown.
                getAiPredictionsData(app_url, api_key, "1");
            }
        });
        // The first load passes "0", which shows the HUD until the response or error arrives.
        getAiPredictionsData(app_url, api_key, "0");
    }

    private void goToAIdetails(String prdUrl) {
        Intent movetoDetails = new Intent(AIPredictionsActivity.this, AiPredictionDetailsActivity.class);
        // The key "piPrdUrl" must match the one AiPredictionDetailsActivity reads.
        movetoDetails.putExtra("piPrdUrl", prdUrl);
        startActivity(movetoDetails);
    }

    /**
     * Loads asynchronously; the ad lands in KeyLog.mInterstitialAd, or the slot is set to null on
     * failure, so a later tap either finds a ready ad or opens details directly.
     */
    public void preloadGInterstitial(String interstitialAdsCode) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, interstitialAdsCode, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        KeyLog.mInterstitialAd = interstitialAd;
                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG2, "PreLoad Error! " + loadAdError.getMessage());
                        KeyLog.mInterstitialAd = null;
                    }
                });
    }

    public void preloadfbInterstitial(String placementId) {
        // The ad object is stored before loading finishes, which is why loadfbInterstitialAds
        // checks isAdLoaded as well as null.
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, placementId);

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                KeyLog.fbInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                KeyLog.fbInterstitialAd = (com.facebook.ads.InterstitialAd) ad;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal, the object held in the static slot is asked to load again.
                KeyLog.fbInterstitialAd.loadAd();
            }
        };
        KeyLog.fbInterstitialAd.loadAd(
                KeyLog.fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * The count is reset before the ready check, so the next cycle starts from zero whether or not
     * an ad is shown.
     */
    public void loadInterstitialAds(String prdUrl) {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(this);

            // Both dismissal and failure to show lead to goToAIdetails, so the tap reaches the
            // details screen once the ad is done.
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                /** Called when fullscreen content is dismissed. */
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG2, "The ad was dismissed.");
                    goToAIdetails(prdUrl);

                }

                @Override
                /** Called when fullscreen content failed to show. */
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    goToAIdetails(prdUrl);
                }

                /** Called when fullscreen content is shown. */
                @Override
                public void onAdShowedFullScreenContent() {
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    KeyLog.mInterstitialAd = null;
                    // Clearing the slot and starting a fresh load means the next tap at the
                    // interval shows a new ad if it has loaded by then, or else goes straight to
                    // details.
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            goToAIdetails(prdUrl);
        }
    }

    public void loadfbInterstitialAds(String prdUrl) {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        // The slot holds the object from the moment it is created, so isAdLoaded separates a ready
        // ad from one still loading.
        if (KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()) {
            KeyLog.fbInterstitialAd.show();
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    goToAIdetails(prdUrl);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    KeyLog.fbInterstitialAd = null;
                    // A new ad object replaces the shown one in the slot, while this listener
                    // keeps a reference to the one on screen.
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG2, "The ad was dismissed.");
                    goToAIdetails(prdUrl);
                }
            };
            // The listener is attached to the ad just shown, so its dismissal opens the details.
            KeyLog.fbInterstitialAd.setAdListener(listener);
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            goToAIdetails(prdUrl);
        }
    }

    private void increaseClickCount() {
        // The value read back here already reflects an earlier apply(), because SharedPreferences
        // updates its in-memory copy at once and writes the file later.
        int clickCount = mCricLivePref.getInt("ClickCount", 0);
        ++clickCount;
        cricLvEditor.putInt("ClickCount", clickCount);
        cricLvEditor.apply();
    }

    /**
     * pullToR is "0" for the first load and "1" for a pull refresh; only "0" shows the HUD.
     */
    private void getAiPredictionsData(String app_url, String api_key, String pullToR) {
        if (pullToR.equals("0")) {
            kpHUD.show();
        } else {
            kpHUD.dismiss();
        }
        // The list is emptied before the request is sent, and the adapter is told, so no row of
        // the old list stays on screen until a response arrives.
        aiPredictionList.clear();
        aiPredictionsAdapter.notifyDataSetChanged();
        // The request is a POST to the URL from HexKey.aiPredictions, with the body from
        // HexKey.commonKeyRq; Volley delivers the response or error on the main thread, so the
        // views can be touched directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.aiPredictions(app_url), HexKey.commonKeyRq(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The "ai-predction" key is read exactly as written. getString throws on any
                    // missing field, which ends the loop early. The catch then shows the items
                    // parsed so far and stops the HUD and the swipe spinner.
                    JSONArray jsonArray = response.getJSONArray("ai-predction");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String m_date = jsonObject.getString("m_date");
                        String m_time = jsonObject.getString("m_time");
                        String matchType = jsonObject.getString("matchType");
                        String t1Name = jsonObject.getString("t1Name");
                        String t1Image = jsonObject.getString("t1Image");
                        String t2Name = jsonObject.getString("t2Name");
                        String t2Image = jsonObject.getString("t2Image");
                        String ai_pdt1 = jsonObject.getString("ai_pdt1");
                        String prediction = jsonObject.getString("prediction");
                        String readMore = jsonObject.getString("readMore");

                        // Rows keep the order of the JSON array.
                        aiPredictionList.add(new AiPrediction(m_date, m_time, matchType, t1Name, t1Image, t2Name, t2Image, ai_pdt1, prediction, readMore));
                    }
                    // The adapter is attached on the first answer read (here or in the catch
                    // below) and re-attached on every later one.
                    aiPredictionsRcv.setAdapter(aiPredictionsAdapter);

                    aiPredictionsAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    aiPredictionsRcv.setAdapter(aiPredictionsAdapter);
                    aiPredictionsAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network or HTTP error the HUD and the swipe spinner are stopped. The list
                // stays empty after the earlier clear().
                pullToRefresh.setRefreshing(false);
                kpHUD.dismiss();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog is non-cancelable, so the only way out is OK, which finishes the activity.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder ab = new AlertDialog.Builder(AIPredictionsActivity.this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers when the screen is destroyed.
        requestQueue.stop();
    }

    /**
     * Takes a View so it can serve as a click handler; it does what the system back action does.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
