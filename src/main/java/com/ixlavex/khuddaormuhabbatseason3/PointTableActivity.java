/*
 * Shows a list of point-table entries loaded by one POST request and opens
 * PointTableDetailsActivity for a tapped entry, sometimes after an interstitial ad. onCreate runs
 * NoInternet.checkConnection and SSLwin.checkSSLStatus first, and subContentView runs only when
 * the first returns true and the second returns false. subContentView reads the server and ad
 * settings from shared preferences, preloads an ad, wires the list and starts the request. Each
 * tap raises a persisted "ClickCount"; once it reaches "adsAfterClick", the count is reset and the
 * Google or Facebook ad path runs, and every path ends in goToPdetails. Preloaded ads are kept in
 * static KeyLog fields, not in the activity, so a loaded ad outlives this screen.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable.TableAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.Point;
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

public class PointTableActivity extends AppCompatActivity {

    private TextView errorTv;
    /**
     * Backing list handed to tableAdapter. The response handler appends to this same instance and
     * then notifies the adapter, so it must not be replaced by a new list.
     */
    private List<Point> pointList;
    private RecyclerView ptbTableRecyclerView;
    private TableAdapter tableAdapter;
    private KProgressHUD kpHUD;

    //Preference
    public SharedPreferences mCricLivePref;
    /**
     * One editor reused for every "ClickCount" write; each write ends with apply().
     */
    public SharedPreferences.Editor cricLvEditor;
    //Key-Data
    private String app_url, api_key, adType, interstitialAdsCode;
    private RequestQueue requestQueue;
    /**
     * Number of taps between interstitials. 0, which is also the default when the key is missing,
     * sends every tap straight to the details screen and skips the Google preload.
     */
    private int adsAfterClick;
    public static final String TAG2 = "G_ADS_INTERSTITIAL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Prevent-Screenshot
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The layout is set before the checks so a failure dialog appears over it; on failure no
        // views are wired and no request is sent.
        setContentView(R.layout.activity_point_table);

        //initializing
        requestQueue = Volley.newRequestQueue(PointTableActivity.this);

        //No internet Dialog
        if (NoInternet.checkConnection(PointTableActivity.this)) {
            // A true result from checkSSLStatus shows the KeyLog.title1 dialog instead of loading
            // content.
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            // Reached when checkConnection returns false; the dialog's OK button finishes the
            // activity.
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    private void subContentView() {

        //init
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // The fallback is the literal text "null", not a Java null, so the later equals() calls
        // and the request builders always receive a non-null string.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");
        adType = mCricLivePref.getString("android_ads_type", "null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code", "");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick", 0);

        //Preload Interstitial Ads
        if (adType.equals("google")) {
            // Google preload is skipped when KeyLog.mInterstitialAd already holds an ad, so
            // reopening this screen keeps a loaded ad. The Facebook branch has no such check and
            // builds a new ad object each time.
            if (KeyLog.mInterstitialAd == null && adsAfterClick != 0) {
                preloadGInterstitial(interstitialAdsCode);
            }
        } else if (adType.equals("facebook")) {
            preloadfbInterstitial(interstitialAdsCode);
        }

        //Progress Dialog
        kpHUD = KProgressHUD.create(PointTableActivity.this)
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        //Init Point
        pointList = new ArrayList<>();

        //View Init
        errorTv = findViewById(R.id.errorTv);
        ptbTableRecyclerView = findViewById(R.id.ptbTableRecyclerView);
        //OnClick Listener
        tableAdapter = new TableAdapter(this, pointList, new TableAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                // Title and link come from the tapped row and are passed on to the ad path, which
                // navigates only after the ad finishes.
                String title = pointList.get(position).getTitle();
                String link = pointList.get(position).getLink();

                // Example with adsAfterClick 3: taps one and two raise the count to 1 and 2 and
                // navigate directly. Tap three reaches 3 and takes the ad path, which resets the
                // count to 0.
                if (adsAfterClick != 0) {
                    increaseClickCount();
                    // apply() updates the in-memory preferences at once, so this reads the value
                    // just written by increaseClickCount().
                    // At or above the interval, so a count kept from a larger earlier interval
                    // still reaches the ad path.
                    if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                        if (adType.equals("google")) {
                            loadInterstitialAds(title, link);
                        } else if (adType.equals("facebook")) {
                            loadFbInterstitialAds(title, link);
                        } else {
                            // For an adType other than "google" or "facebook", neither ad method
                            // runs to reset the count, so it is reset here before navigating.
                            cricLvEditor.putInt("ClickCount", 0).apply();
                            goToPdetails(title, link);
                        }
                    } else {
                        goToPdetails(title, link);
                    }
                } else {
                    goToPdetails(title, link);
                }
            }
        });
        ptbTableRecyclerView.setLayoutManager(new LinearLayoutManager(PointTableActivity.this));
        ptbTableRecyclerView.setAdapter(tableAdapter);

        //Loading Data
        getPointTableData(app_url, api_key);

    }

    /**
     * Passes the row's title under "name" and its link under "url".
     */
    private void goToPdetails(String title, String link) {
        Intent intent = new Intent(PointTableActivity.this, PointTableDetailsActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("url", link);
        startActivity(intent);
    }

    //Preload Interstitial Ads
    public void preloadGInterstitial(String adUnitId){
        // Getting the Ads
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Loading is asynchronous. KeyLog.mInterstitialAd is set only in onAdLoaded, so a tap that
        // comes before this callback finds null and navigates without an ad.
        InterstitialAd.load(PointTableActivity.this, adUnitId, adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        KeyLog.mInterstitialAd = mInterstitialAd;
                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG2, "PreLoad Error! " + loadAdError.getMessage());
                        // Clearing the field on failure lets the Google null check in
                        // subContentView start a new preload the next time this screen opens.
                        KeyLog.mInterstitialAd = null;
                    }
                });
    }
    public void preloadfbInterstitial(String adUnitId){

        // A new ad object replaces whatever KeyLog.fbInterstitialAd held before, and the listener
        // below is attached through the load config.
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, adUnitId);

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // After the user dismisses the ad, the same object loads again so another ad is ready
            // for the next interval.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                KeyLog.fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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

    //Show Interstitial Ads
    public void loadInterstitialAds(String name, String link) {
        //Set Click Count = 0
        cricLvEditor.putInt("ClickCount", 0).apply();

        // The count was reset above, before this check, so a tap that finds no ready ad still
        // starts a new interval.
        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(PointTableActivity.this);

            // Navigation for this path happens only in the dismiss or failure callback below, not
            // right after show().
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d(TAG2, "The ad was dismissed.");
                    //Go-To Next Screen
                    goToPdetails(name, link);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d(TAG2, "The ad failed to show.");
                    //Go-To Next Screen
                    goToPdetails(name, link);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    KeyLog.mInterstitialAd = null;
                    // After the shared reference is cleared, a fresh load begins so the next
                    // interval can show a new ad.
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            //Go-To Next Screen
            goToPdetails(name, link);
        }
    }
    public void loadFbInterstitialAds(String name, String link) {

        //Set Click Count = 0
        cricLvEditor.putInt("ClickCount", 0).apply();

        if (KeyLog.fbInterstitialAd != null){
            KeyLog.fbInterstitialAd.show();
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                // preloadfbInterstitial puts a new ad object into KeyLog.fbInterstitialAd, so the
                // loadAd() in the dismiss callback below acts on that new object.
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    KeyLog.fbInterstitialAd.loadAd();
                    //Go-To Next Screen
                    goToPdetails(name,link);
                }

                // Any error still takes the user to the details screen.
                @Override
                public void onError(Ad ad, AdError adError) {
                    //Go-To Next Screen
                    goToPdetails(name,link);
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
            };
            // Once this listener is set, only onInterstitialDismissed or onError leads on to the
            // details screen.
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            //Go-To Next Screen
            goToPdetails(name,link);
        }

    }

    /**
     * Read, add one, write back; for example, a stored 2 becomes 3. A missing key counts as 0.
     */
    private void increaseClickCount() {
        int mCount = mCricLivePref.getInt("ClickCount", 0);
        mCount += 1;
        cricLvEditor.putInt("ClickCount", mCount).apply();
    }

    private void getPointTableData(String app_url, String api_key) {
        // The HUD is dismissed in each listener branch below: success, parse failure and network
        // error.
        kpHUD.show();
        //JSON Object
        JSONObject jsObj = HexKey.commonKeyRq(api_key);
        JsonObjectRequest objectRequesst;
        //Setup URL
        String pUrl = HexKey.pointTableList(app_url);
        // Volley calls both listeners on the main thread, so the views and the adapter are updated
        // directly.
        objectRequesst = new JsonObjectRequest(Request.Method.POST, pUrl, jsObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //Get-Response
                try {
                    // A missing "point" array, or a row without id, link or title, throws
                    // JSONException. Rows added before the failure stay in pointList, but the
                    // adapter is not notified and the visibility of both views is left unchanged.
                    JSONArray mArray = response.getJSONArray("point");
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject object = mArray.getJSONObject(i);
                        String id = object.getString("id");
                        String link = object.getString("link");
                        String title = object.getString("title");
                        //Adding
                        Point point = new Point(id, link, title);
                        pointList.add(point);
                    }

                    //Check Array Size
                    if (pointList.size() == 0) {
                        errorTv.setVisibility(View.VISIBLE);
                        ptbTableRecyclerView.setVisibility(View.GONE);
                    } else {
                        ptbTableRecyclerView.setVisibility(View.VISIBLE);
                        errorTv.setVisibility(View.GONE);
                    }

                    //Adapter
                    tableAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    kpHUD.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the HUD is dismissed; the list stays empty and
                // errorTv is not shown.
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });
        requestQueue.add(objectRequesst);
    }

    /**
     * A dialog that cannot be cancelled, so the only way out is OK, which finishes the activity.
     */
    private void noInternetConnection(String n1, String n2) {
        AlertDialog.Builder alert = new AlertDialog.Builder(PointTableActivity.this);
        alert.setTitle(n1);
        alert.setMessage(n2);
        alert.setCancelable(false);
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no queued request keeps running for a destroyed
        // activity.
        requestQueue.stop();
    }

    /**
     * Takes a View so it matches the click-handler signature; it only calls onBackPressed.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
