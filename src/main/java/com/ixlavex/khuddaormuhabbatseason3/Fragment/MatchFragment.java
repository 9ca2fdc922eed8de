/*
 * Loads a list of live matches from a remote JSON endpoint into a RecyclerView and opens a details
 * screen when a row is tapped, showing an interstitial ad every few taps. onViewCreated first
 * checks connectivity and an SSL status; only when both pass does subContentView read settings
 * from SharedPreferences, preload an ad, wire the adapter and start the first fetch. Tapped match
 * URLs go into static KeyLog fields that DetailsScoreActivity reads. The tap counter lives in
 * SharedPreferences under "ClickCount", so it persists across fragment and app restarts. Loaded
 * ads are kept in static KeyLog fields, so they outlive this fragment.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment;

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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScoreAdapter;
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

/**
 * Fragment whose setup happens in onViewCreated, after the layout from onCreateView exists,
 * because subContentView looks up views inside it.
 */
public class MatchFragment extends Fragment {
    private RequestQueue requestQueue;
    private KProgressHUD kpHUD;
    private RecyclerView homeScoreRecyclerView;
    private LiveScoreAdapter liveScoreAdapter;
    /**
     * Created once in subContentView and shared by reference with the adapter; it is cleared and
     * refilled in place so the adapter always sees the current rows.
     */
    private List<HomeLiveScore> liveScores;
    private String app_url, api_key;
    private SwipeRefreshLayout pullToRefresh;

    /**
     * Backing store for the server settings read in subContentView and for the persisted
     * "ClickCount" tap counter.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    private String interstitialAdsCode;
    public static final String TAG2 = "G_ADS_INTERSTITIAL";
    private TextView errorMatchTv;
    /**
     * Number of taps between ads; 0 turns ads off completely, so nothing is preloaded and taps are
     * not counted.
     */
    private int adsAfterClick;
    /**
     * Only "google" and "facebook" select an ad path; any other value, including the "null"
     * default, skips ads.
     */
    private String adType;

    public MatchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new Volley queue is made each time the view is created; matchLiveScore adds its
        // requests to it.
        requestQueue= Volley.newRequestQueue(getContext());
        // FLAG_SECURE is set on the host activity's window, so it covers the whole activity and
        // not only this fragment's views.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The list is built only when there is a connection and the SSL check returns false;
        // otherwise a dialog that finishes the activity is shown and subContentView never runs.
        if(NoInternet.checkConnection(getContext())){
            if(SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else{
                subContentView(view);
            }
        }else{
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    private void subContentView(View view){
        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // A missing key yields the literal text "null", which is then passed into the request as
        // it is.
        app_url = mCricLivePref.getString("app_url","null");
        api_key = mCricLivePref.getString("api_key","null");
        adType = mCricLivePref.getString("android_ads_type", "null");
        // Both ad types read their unit id from this same key.
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code", "");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick", 0);
        // An ad already held in the static KeyLog field is reused, so returning to this fragment
        // does not load another one.
        if (adType.equals("google")) {
            if (KeyLog.mInterstitialAd == null) {
                if (adsAfterClick!=0){
                    preloadGInterstitial(interstitialAdsCode);
                }
            }
        } else if (adType.equals("facebook")) {
            if (KeyLog.fbInterstitialAd == null) {
                if (adsAfterClick!=0){
                    preloadfbInterstitial(interstitialAdsCode);
                }
            }
        }

        // Indeterminate spinner for the first load; it is cancellable, so the user can dismiss it
        // before the response arrives.
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        errorMatchTv = view.findViewById(R.id.errorMatchTv);
        homeScoreRecyclerView = view.findViewById(R.id.homeScoreRecyclerView);
        liveScores = new ArrayList<>();
        liveScoreAdapter = new LiveScoreAdapter(liveScores, getContext(), new LiveScoreAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View v, int position) {
                // String.replace swaps every "live" in the value. For example, ".../live/9"
                // becomes ".../scorecard/9".
                String matchUrl = liveScores.get(position).getMatchId();
                String scoreCard = matchUrl.replace("live","scorecard");
                // The details screen gets its data from these static fields, not from Intent
                // extras, so they are set before any path that ends in goToScoreDetails, including
                // paths that first show an ad.
                KeyLog.liveUrl= matchUrl;
                KeyLog.scrCardUrl= scoreCard;
                KeyLog.isLive = true;
                if (adsAfterClick!=0){
                    increaseClickCount();
                    // The ad fires once the stored count reaches adsAfterClick, and
                    // both show methods reset it to 0. With adsAfterClick = 3, clicks 1 and 2 open
                    // the details screen directly, and click 3 goes through the ad path. With no
                    // known ad type, click 3 resets the count and opens the details screen too.
                    if (mCricLivePref.getInt("ClickCount", 0)>=adsAfterClick){
                        if (adType.equals("google")){
                            loadInterstitialAds();
                        }else if (adType.equals("facebook")){
                            loadfbInterstitialAds();
                        }else{
                            cricLvEditor.putInt("ClickCount", 0).apply();
                            goToScoreDetails();
                        }
                    }else{
                        goToScoreDetails();
                    }
                }else{
                    goToScoreDetails();
                }
            }
        });
        homeScoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        homeScoreRecyclerView.setAdapter(liveScoreAdapter);

        // "0" marks the first load, which shows the HUD; the swipe handler passes "1" because
        // SwipeRefreshLayout already shows its own spinner.
        matchLiveScore(app_url, api_key,"0");

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                matchLiveScore(app_url, api_key,"1");
            }
        });
    }
    private void goToScoreDetails(){
        Intent startDetails = new Intent(getContext(),DetailsScoreActivity.class);
        startActivity(startDetails);
    }

    /**
     * Loads in the background and stores the result in KeyLog.mInterstitialAd. On failure the
     * field is nulled, so later taps skip the ad and the next subContentView call tries again.
     */
    public void preloadGInterstitial(String interstitialUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                KeyLog.mInterstitialAd = interstitialAd;
                Log.i(TAG2, "Google Interstitial ads preloaded!");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG2, "PreLoad Error! " + loadAdError.getMessage());
                KeyLog.mInterstitialAd = null;
            }
        });
    }

    public void preloadfbInterstitial(String interstitialUnitId) {
        // The ad object is stored before it finishes loading, so a non-null field does not mean it
        // is ready; loadfbInterstitialAds also checks isAdLoaded for this reason.
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), interstitialUnitId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
                // The same ad object is reloaded after dismissal so it can be shown on a later
                // cycle. An ad shown from loadfbInterstitialAds has that method's listener instead.
                KeyLog.fbInterstitialAd.loadAd();
            }
        };
        // The listener is attached through the load config, so it handles this load's results and
        // a dismissal when the ad is shown by another path.
        KeyLog.fbInterstitialAd.loadAd(
                KeyLog.fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * The counter is reset before the ad check, so a cycle restarts even when no ad is ready and
     * the user goes straight to details.
     */
    public void loadInterstitialAds() {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(getActivity());
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG2, "The ad was dismissed.");
                    // Navigation waits until the ad is closed, so the details screen opens behind
                    // nothing.
                    goToScoreDetails();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    goToScoreDetails();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The shown ad cannot be reused, so the field is cleared and a new one is
                    // requested; taps made while that load is pending find null and go straight to
                    // details.
                    KeyLog.mInterstitialAd = null;
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            goToScoreDetails();
        }

    }
    /**
     * Works like loadInterstitialAds: it resets the counter, shows the ad only if it has loaded,
     * and otherwise opens details at once.
     */
    public void loadfbInterstitialAds() {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()) {
            KeyLog.fbInterstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Clearing the field and preloading replaces the shown ad with a new object,
                    // which gets its own listener in preloadfbInterstitial.
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG2, "The ad failed to show.");
                    // Opening details when the ad is closed keeps the tap's navigation from being
                    // lost.
                    goToScoreDetails();
                }
            };
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);

        } else {
            Log.d(TAG2, "The ad was dismissed.");
            goToScoreDetails();
        }

    }
    /**
     * apply updates the in-memory preferences at once, so the getInt in the click handler sees the
     * new count straight away, even though the disk write happens later.
     */
    private void increaseClickCount() {
        int currentCount = mCricLivePref.getInt("ClickCount", 0);
        int newCount = currentCount + 1; // increase the count
        cricLvEditor.putInt("ClickCount", newCount);
        cricLvEditor.apply();

    }

    /**
     * Sends the fetch, clears the list first, then fills it from the response; the reload flag
     * only chooses whether the HUD is shown or dismissed.
     */
    private void matchLiveScore(String app_url, String api_key, String reload){
        if(reload.equals("0")){
            kpHUD.show();
        }else{
            kpHUD.dismiss();
        }
        // Clearing first makes a refresh replace the rows instead of appending to them. The
        // adapter is told at once, so no row is drawn or clicked from the cleared list.
        liveScores.clear();
        liveScoreAdapter.notifyDataSetChanged();
        // Both the endpoint URL and the POST body come from HexKey helpers built from the stored
        // app_url and api_key.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.homeLiveScore(app_url),
                HexKey.commonKeyRq(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getString and getJSONObject throw on a missing key, so a single malformed
                    // entry sends the whole loop into the catch, which shows the rows read so far.
                    JSONArray jsonScoreArray = jsonObject.getJSONArray("score");
                    for (int i = 0; i < jsonScoreArray.length(); i++) {
                        JSONObject jsonScore = jsonScoreArray.getJSONObject(i);
                        String series = jsonScore.getString("series");
                        String matchId = jsonScore.getString("match-id");
                        String timeStamp = jsonScore.getString("timestamp");
                        String status = jsonScore.getString("status");
                        String place = jsonScore.getString("vanue");
                        String runningCount = jsonScore.getString("note");
                        JSONObject jsonT1Score = jsonScore.getJSONObject("t1scr");
                        String t1Name = jsonT1Score.getString("t1Name");
                        String t1img = jsonT1Score.getString("t1Img");
                        String t1Sc = jsonT1Score.getString("score");
                        String t1Ov = jsonT1Score.getString("over");
                        JSONObject jsonT2Score = jsonScore.getJSONObject("t2scr");
                        String t2Name = jsonT2Score.getString("t2Name");
                        String t2img = jsonT2Score.getString("t2Img");
                        String t2Sc = jsonT2Score.getString("score");
                        String t2Ov = jsonT2Score.getString("over");
                        // The formatted time is used for display, and the raw seconds value is
                        // kept alongside it.
                        HomeLiveScore homeLiveScore = new HomeLiveScore(series,matchId,testingTime(timeStamp),timeStamp,status,place,runningCount,
                                t1Name,t1img,t1Sc,t1Ov,t2Name,t2img,t2Sc,t2Ov);
                        liveScores.add(homeLiveScore);
                    }
                    // The empty-state text shows when the server returned an empty "score" array.
                    if(liveScores.size()!=0){
                        errorMatchTv.setVisibility(View.GONE);
                    }else{
                        errorMatchTv.setVisibility(View.VISIBLE);
                    }
                    liveScoreAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMatchTv.setVisibility(liveScores.isEmpty() ? View.VISIBLE : View.GONE);
                    liveScoreAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // The list was cleared when the request was sent, so the empty message shows.
                errorMatchTv.setVisibility(View.VISIBLE);
                pullToRefresh.setRefreshing(false);
                kpHUD.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the host activity
     * and leaves no screen without content.
     */
    private void noInternetConnection(String title , String message) {
        AlertDialog.Builder builderConnection = new AlertDialog.Builder(getContext());
        builderConnection.setTitle(title);
        builderConnection.setMessage(message);
        builderConnection.setCancelable(false);
        builderConnection.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builderConnection.show();
    }


    /**
     * Treats the value as seconds since the epoch and multiplies it by 1000 for Date. Output is
     * the two-digit day, an apostrophe and an ordinal suffix, then "MMM, yyyy - hh:mm aa", all in
     * the device's default time zone and locale. For example, day 22 gives "22'nd" followed by the
     * month, year and 12-hour time.
     */
    private String testingTime(String startTimeSeconds){

        long yourmilliseconds = Long.parseLong(startTimeSeconds);
        yourmilliseconds = yourmilliseconds*1000L;
        // The day is parsed back to an int only to choose the suffix; the same "dd" pattern is
        // then formatted again to build the text.
        int dateNum = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(yourmilliseconds)));
        String nameOfSuffix = getDayOfMonthSuffix(dateNum);
        SimpleDateFormat date_time = new SimpleDateFormat("dd");
        String date = date_time.format(new Date(yourmilliseconds)) + "'" + nameOfSuffix;
        SimpleDateFormat simpleDateTime = new SimpleDateFormat("MMM, yyyy - hh:mm aa");
        String time = simpleDateTime.format(new Date(yourmilliseconds));
        return date+" "+time;
    }
    /**
     * Returns the English ordinal suffix for a day of the month. 11, 12 and 13 are checked first
     * because their last digits would otherwise give st, nd and rd. For example, 21 gives "st", 12
     * gives "th" and 23 gives "rd". Values outside 1 to 31 fail the precondition, which the "dd"
     * parse never produces.
     */
    private String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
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
