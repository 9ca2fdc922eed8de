/*
 * Lists recently finished matches and opens the score details screen when one is tapped, sometimes
 * showing an interstitial ad first. onViewCreated makes the request queue, then runs
 * subContentView only when a connection exists and SSLwin.checkSSLStatus() returns false.
 * subContentView reads the URL, key and ad settings from shared preferences, preloads an ad, wires
 * the list adapter and starts one Volley POST whose "score" array becomes HomeLiveScore rows. A
 * click count kept in the same preferences decides when an ad runs: once it reaches adsAfterClick
 * it is reset, and the Google or Facebook path goes on to the details screen when the ad is
 * dismissed, fails, or isn't ready. Loaded ads and the selected match travel through static fields
 * in KeyLog, so a loaded ad can outlive this fragment.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.Schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.google.android.gms.common.internal.Preconditions;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.RecentMatchAdapter;
import com.ixlavex.khuddaormuhabbatseason3.DetailsScoreActivity;
import com.ixlavex.khuddaormuhabbatseason3.Model.HomeLiveScore;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentFragment extends Fragment {

    private RequestQueue requestQueue;
    /**
     * Backs the adapter directly. matchLiveScore clears and refills this same list before
     * notifying the adapter, and click positions index into it.
     */
    private List<HomeLiveScore> liveScores;

    private RecentMatchAdapter recentMatchAdapter;
    private RecyclerView recentMatchRecyclerView;
    private KProgressHUD kpHUD;
    private String app_url,api_key,adType;
    private ImageView noDataShowImg;
    public SharedPreferences mCricLivePref;
    /**
     * Shared editor for ClickCount. apply() writes to disk in the background but updates the
     * in-memory value at once, so a getInt right after sees the new count.
     */
    public SharedPreferences.Editor cricLvEditor;
    /**
     * Number of taps between ads; 0 turns off both preloading and click counting.
     */
    private int adsAfterClick;
    /**
     * The same code is passed to whichever ad network adType names.
     */
    private String interstitialAdsCode;





    public RecentFragment() {
        // Required empty public constructor
    }
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Made before the connection checks, so the queue exists even on the dialog path, where no
        // request is sent.
        requestQueue = Volley.newRequestQueue(getContext());

        if (NoInternet.checkConnection(getContext())){
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {

                subContentView(view);
            }
        }else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }

    }

    private void subContentView(@NonNull View view) {

        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        app_url = mCricLivePref.getString("app_url","null");
        api_key = mCricLivePref.getString("api_key","null");
        // Any value other than "google" or "facebook", including the "null" default, means no
        // preload and no ad on click.
        adType = mCricLivePref.getString("android_ads_type","null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code","");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick",0);

        if(adType.equals("google")){

            // Preloads only when nothing is cached in KeyLog, so coming back to this screen reuses
            // an ad still held from before.
            if(KeyLog.mInterstitialAd==null && adsAfterClick!=0){

                preloadGInterstitial(interstitialAdsCode);
            }
        }else if(adType.equals("facebook")) {
            if (KeyLog.fbInterstitialAd == null && adsAfterClick != 0) {

                preloadfbInterstitial(interstitialAdsCode);
            }
        }


        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        noDataShowImg = view.findViewById(R.id.noDataShowImg);

        recentMatchRecyclerView = view.findViewById(R.id.recentMatchRecyclerView);

        liveScores = new ArrayList<>();

        recentMatchAdapter = new RecentMatchAdapter(liveScores, getContext(), new RecentMatchAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                // matchId holds the text used as the scorecard URL, and the live URL is derived by
                // replacement, e.g. "a/scorecard/7" becomes "a/live/7". Text without "scorecard"
                // leaves both URLs equal.
                String ds_url =liveScores.get(position).getMatchId();
                KeyLog.liveUrl=ds_url.replace("scorecard","live");
                KeyLog.scrCardUrl=ds_url;
                // DetailsScoreActivity is started without extras, so these static fields tell it
                // which match to show and that it isn't live.
                KeyLog.isLive = false;

                if(adsAfterClick!=0){

                    // The count goes up before the compare. With adsAfterClick 3, taps one and two
                    // go straight to details; tap three reaches 3 >= 3 and takes the ad path,
                    // which resets the count to 0.
                    increaseClickCount();
                    int clickInfo = mCricLivePref.getInt("ClickCount",0);

                    if(clickInfo>=adsAfterClick){

                        if(adType.equals("google")){

                            loadInterstitialAds();

                        }else if(adType.equals("facebook")) {

                            loadfbInterstitialAds();
                        }else {

                            // With an unknown ad type, neither ad method runs to reset the
                            // counter, so it is reset here.
                            cricLvEditor.putInt("ClickCount",0).apply();
                            goToScoreDetails();
                        }
                    }else {

                        goToScoreDetails();
                    }

                }else {

                    goToScoreDetails();
                }
            }
        });

        recentMatchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recentMatchRecyclerView.setAdapter(recentMatchAdapter);

        matchLiveScore(app_url,api_key);

    }




    //ADS ACTIVITY
    public static final String TAG2 = "G_ADS_INTERSTITIAL";

    /**
     * Loading is asynchronous: KeyLog.mInterstitialAd stays null until onAdLoaded fires, and a tap
     * in that window goes straight to details.
     */
    public void preloadGInterstitial(String interstitialAdsCode) {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), interstitialAdsCode, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        KeyLog.mInterstitialAd = interstitialAd;

                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        Log.i(TAG2, "PreLoad Error! "+loadAdError.getMessage());

                        KeyLog.mInterstitialAd = null;
                    }
                });


    }

    public void preloadfbInterstitial(String interstitialAdsCode) {

        // Stored before loading finishes, so a non-null KeyLog.fbInterstitialAd does not mean an
        // ad is ready.
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), interstitialAdsCode);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Runs only while this preload listener is still attached; showing an ad swaps in
                // a different listener.
                KeyLog.fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Clearing on error lets the next subContentView start a fresh preload.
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
        };

        KeyLog.fbInterstitialAd.loadAd(
                KeyLog.fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }



    public void loadInterstitialAds(){

        // Reset before the readiness check, so the count restarts whether or not an ad shows.
        cricLvEditor.putInt("ClickCount",0);
        cricLvEditor.apply();

        if(KeyLog.mInterstitialAd!=null){

            KeyLog.mInterstitialAd.show(getActivity());
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.

                    Log.d(TAG2, "The ad was dismissed.");
                    // Navigation waits for the ad to close, so the user sees the ad before the
                    // details screen.
                    goToScoreDetails();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.

                    Log.d(TAG2, "The ad failed to show.");
                    goToScoreDetails();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    KeyLog.mInterstitialAd = null;

                    // With the shown ad cleared just above, the next one is loaded now, so a later
                    // tap that reaches the threshold can have a fresh ad.
                    preloadGInterstitial(interstitialAdsCode);

                    Log.d(TAG2, "The ad was shown.");
                }
            });

        }else{

            // If the ad is not ready yet, go to the next activity.
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            goToScoreDetails();
        }


    }


    public void loadfbInterstitialAds(){

        cricLvEditor.putInt("ClickCount",0);
        cricLvEditor.apply();

        // Both checks are needed because preloadfbInterstitial stores the object before it has
        // loaded.
        if(KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()){

            KeyLog.fbInterstitialAd.show();


            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    // The preload puts a new object in KeyLog, while this listener stays on the
                    // shown ad and still reports the dismissal that navigates.
                    KeyLog.fbInterstitialAd = null;

                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    Log.d(TAG2, "The ad was dismissed.");
                    goToScoreDetails();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    Log.d(TAG2, "The ad was dismissed.");
                    goToScoreDetails();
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

            // Replaces the preload listener, so a dismissal now navigates instead of reloading.
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);



        }else {

            Log.d(TAG2, "The ad was dismissed.");
            goToScoreDetails();

        }
    }



    /**
     * Carries no extras; the match comes from the KeyLog fields set in the click handler.
     */
    private void goToScoreDetails() {
        Intent scrDetails = new Intent(getContext(), DetailsScoreActivity.class);
        startActivity(scrDetails);
    }

    private void increaseClickCount() {

        // A missing key counts as 0, so the first tap stores 1.
        int clickCount=mCricLivePref.getInt("ClickCount",0);

        clickCount++;

        cricLvEditor.putInt("ClickCount",clickCount);
        cricLvEditor.apply();
    }

    private void matchLiveScore(String app_url, String api_key) {

        kpHUD.show();

        // Cleared before the request so a reload doesn't duplicate rows; the adapter is told only
        // once the response arrives.
        liveScores.clear();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                HexKey.recentMatch(app_url),
                HexKey.commonKeyRq(api_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray scoreArray = response.getJSONArray("score");

                            // A missing key throws and ends the loop. Rows parsed before it stay
                            // and are shown by the catch block.
                            for (int i=0;i<scoreArray.length();i++){
                                JSONObject scoreObject = scoreArray.getJSONObject(i);

                                String series = scoreObject.getString("series");
                                String matchId  = scoreObject.getString("match-id");
                                String timestamp = scoreObject.getString("timestamp");
                                String status = scoreObject.getString("status");
                                String venue = scoreObject.getString("vanue");
                                String note = scoreObject.getString("note");

                                JSONObject t1Scr = scoreObject.getJSONObject("t1scr");

                                String t1Name = t1Scr.getString("t1Name");
                                String t1Img = t1Scr.getString("t1Img");
                                String t1Score = t1Scr.getString("score");
                                String t1Over = t1Scr.getString("over");

                                JSONObject t2Scr = scoreObject.getJSONObject("t2scr");

                                String t2Name = t2Scr.getString("t2Name");
                                String t2Img = t2Scr.getString("t2Img");
                                String t2Score = t2Scr.getString("score");
                                String t2Over = t2Scr.getString("over");

                                // The formatted time is what shows, and the raw timestamp is kept
                                // in the model as well.
                                String time = testingTime(timestamp);

                                liveScores.add(new HomeLiveScore(series,matchId,time,timestamp,status,venue,note,t1Name,t1Img,t1Score,t1Over,t2Name,t2Img,t2Score,t2Over));
                            }

                            if (liveScores.size()!=0){
                                noDataShowImg.setVisibility(View.GONE);
                            }else {
                                noDataShowImg.setVisibility(View.VISIBLE);
                            }

                            recentMatchAdapter.notifyDataSetChanged();

                            kpHUD.dismiss();


                        } catch (JSONException e) {

                            e.printStackTrace();
                            // Shows the empty image only if nothing parsed before the error, and
                            // shows any partial rows.
                            noDataShowImg.setVisibility(liveScores.isEmpty() ? View.VISIBLE : View.GONE);
                            recentMatchAdapter.notifyDataSetChanged();
                            kpHUD.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the HUD is dismissed; the empty-data image keeps its
                // earlier visibility.
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });

        requestQueue.add(jsonObjectRequest);

    }



    //Make an alert dialog for no internet
    private void noInternetConnection(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Finishes the host activity, the only way out since the dialog can't be
                // cancelled.
                getActivity().finish();
            }
        });
        builder.show();
    }

    //Format a unix timestamp (seconds) as e.g. "05'th Jan, 2022 - 03:30 PM"
    private String testingTime(String timestamp) {

        long seconds = Long.parseLong(timestamp);

        // The API gives seconds, while Date expects milliseconds.
        long newTime = seconds*1000;

        // The day is formatted in the same default time zone as the rest of the string, so suffix
        // and digits agree. Day 22 gives "22'nd ", and day 12 gives "12'th ".
        int date = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(newTime)));

        String suffix = getDayOfMonthSuffix(date);

        String time = new SimpleDateFormat("dd").format(new Date(newTime))+"'"+suffix+" ";

        // Uses the default locale and time zone. Timestamp 0 in UTC with an English locale yields
        // "01'st Jan, 1970 - 12:00 AM".
        time+=new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(newTime));

        return time;
    }
    //Create suffix
    private String getDayOfMonthSuffix(final int n) {
        // Throws IllegalArgumentException outside 1 to 31; a day read from a formatted date always
        // falls in that range.
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3, so they are checked before
        // the modulo.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // The last digit picks the suffix: 21 % 10 is 1 giving "st", 23 gives "rd", 30 gives "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }


}
