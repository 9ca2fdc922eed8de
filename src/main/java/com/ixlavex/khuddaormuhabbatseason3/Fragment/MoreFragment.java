/*
 * Shows a menu of tiles that open other activities (rankings, predictions, point table, news),
 * plus rate, share, support-mail and privacy-policy actions. When the view is created, the
 * fragment first checks the connection and SSLwin; either check can replace the content with a
 * blocking dialog. Otherwise subContentView reads ad settings from shared preferences and preloads
 * one Google or Facebook interstitial into static fields on KeyLog, which outlive this fragment.
 * Each tile tap raises a ClickCount kept in the same preferences. Once the count reaches the
 * stored interval, an ad is shown and the tile's screen opens only after the ad closes or fails;
 * if no ad is ready, the screen opens at once.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixlavex.khuddaormuhabbatseason3.AIPredictionsActivity;
import com.ixlavex.khuddaormuhabbatseason3.BuildConfig;
import com.ixlavex.khuddaormuhabbatseason3.CricketNewsActivity;
import com.ixlavex.khuddaormuhabbatseason3.ICCRankingManActivity;
import com.ixlavex.khuddaormuhabbatseason3.ICCRankingWomanActivity;
import com.ixlavex.khuddaormuhabbatseason3.PointTableActivity;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class MoreFragment extends Fragment {

    private View view;
    /**
     * Tile containers found in subContentView; they are only set, and only get listeners, when
     * both start-up checks pass.
     */
    private ConstraintLayout iccManRankingClick,iccWoManRankingClick,aiPredictionClick,pointTableClick,cricketNewsClick,rateTheAppClick,shareAppClick,supportUserClick,privacyPolicyContainer;
    /**
     * Opened in subContentView from the KeyLog.MY_PREFS_NAME file; increaseClickCount and both ad
     * methods read and write ClickCount through it and cricLvEditor.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    /**
     * Values are read once per view creation, so changes stored elsewhere take effect only when
     * the view is next created.
     */
    private String adType,interstitialAdsCode,ppLink;
    /**
     * Number of counted tile taps between interstitials; 0, the default when unset, turns counting
     * and ads off entirely.
     */
    private int adsAfterClick;
    /**
     * Log tag for every ad message in this class.
     */
    public static final String TAG2 = "G_ADS_INTERSTITIAL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it stays on
        // the host activity's window after this fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Connection is checked first. If SSLwin.checkSSLStatus returns true, the title1/message1
        // dialog is shown; with no connection, the title3/message3 pair is used. In both cases
        // subContentView never runs, so no tile gets a listener.
        if(NoInternet.checkConnection(getContext())){
            if(SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView(view);
            }
        }else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    private void subContentView(View view){
        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME,Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        // The "null" default matches neither branch below, so nothing is preloaded; taps with a
        // nonzero interval still reach loadInterstitialAds and open their screen directly.
        adType = mCricLivePref.getString("android_ads_type","null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code","");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick",0);
        ppLink = mCricLivePref.getString("android_privacy_policy","");

        if(adType.equals("google")) {
            // Preload only when the static slot is empty, so recreating the fragment while an ad
            // is held does not start a second load.
            if (KeyLog.mInterstitialAd == null) {
                if(adsAfterClick!=0) {
                    preloadGInterstitial(interstitialAdsCode);
                }
            }
        }else if(adType.equals("facebook")) {
            if (KeyLog.fbInterstitialAd == null) {
                if(adsAfterClick!=0) {
                    preloadfbInterstitial(interstitialAdsCode);
                }
            }
        }



        iccManRankingClick = view.findViewById(R.id.iccManRankingClick);
        iccWoManRankingClick = view.findViewById(R.id.iccWoManRankingClick);
        aiPredictionClick = view.findViewById(R.id.aiPredictionClick);
        pointTableClick = view.findViewById(R.id.pointTableClick);
        cricketNewsClick = view.findViewById(R.id.cricketNewsClick);
        rateTheAppClick = view.findViewById(R.id.rateTheAppClick);
        shareAppClick = view.findViewById(R.id.shareAppClick);
        supportUserClick = view.findViewById(R.id.supportUserClick);
        privacyPolicyContainer = view.findViewById(R.id.privacyPolicyContainer);

        iccManRankingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with adsAfterClick 3: taps one and two store counts 1 and 2 and open the
                // screen directly; tap three stores 3, reaches the interval, and takes the ad
                // path.
                if(adsAfterClick!=0) {
                    increaseClickCount();
                    int clickCount = mCricLivePref.getInt("ClickCount", 0);
                    // At or above the interval, not a modulo, fires the ad, so a count kept from a
                    // larger earlier interval still fires it. The ad path resets the count.
                    if (clickCount >= adsAfterClick) {
                        // Only this tile picks the handler by adType; any type other than
                        // "facebook" falls back to the Google path.
                        if(adType.equals("google")) {
                            loadInterstitialAds("rankingMAM");
                        }else if(adType.equals("facebook")) {
                            loadfbInterstitialAds("rankingMAM");
                        }else {
                            loadInterstitialAds("rankingMAM");
                        }
                    }else {
                        goToRankingMan();
                    }
                }else {
                    goToRankingMan();
                }
            }
        });

        iccWoManRankingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever adType is, this tile goes through loadInterstitialAds, which shows only
                // a Google ad held in KeyLog.mInterstitialAd and otherwise opens the screen at
                // once. The same holds for the three tiles below.
                if(adsAfterClick!=0) {
                    increaseClickCount();
                    int clickCount = mCricLivePref.getInt("ClickCount", 0);
                    if (clickCount >= adsAfterClick) {
                        loadInterstitialAds("rankingWOMAM");
                    }else {
                        goToRankingWoman();
                    }
                }else {
                    goToRankingWoman();
                }
            }
        });

        aiPredictionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adsAfterClick!=0) {
                    increaseClickCount();
                    int clickCount = mCricLivePref.getInt("ClickCount", 0);
                    if (clickCount >= adsAfterClick) {
                        loadInterstitialAds("AIprediction");
                    }else {
                        goToAIprediction();
                    }
                }else {
                    goToAIprediction();
                }
            }
        });

        pointTableClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adsAfterClick!=0 ) {
                    increaseClickCount();
                    int clickCount = mCricLivePref.getInt("ClickCount", 0);
                    if (clickCount >= adsAfterClick) {
                        loadInterstitialAds("PointTable");
                    }else {
                        goToPointTable();
                    }
                }else {
                    goToPointTable();
                }
            }
        });

        cricketNewsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adsAfterClick!=0) {
                    increaseClickCount();
                    int clickCount = mCricLivePref.getInt("ClickCount", 0);
                    if (clickCount >= adsAfterClick) {
                        loadInterstitialAds("news");
                    }else {
                        goToNews();
                    }
                }else {
                    goToNews();
                }
            }
        });

        rateTheAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate, share, support and privacy taps open outside apps and never touch
                // ClickCount.
                appRatting();
            }
        });

        shareAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        supportUserClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportTeam();
            }
        });

        privacyPolicyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ppLink defaults to "" when the pref was never stored; no app opens an empty
                // address, so the tap then does nothing.
                if (!ppLink.isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ppLink));
                    startActivity(browserIntent);
                }
            }
        });

    }

    /**
     * Each goTo helper starts one activity with no extras. They are the last step of every tile
     * path, called either directly or from an ad callback.
     */
    private void goToNews(){
        Intent intent = new Intent(getContext(), CricketNewsActivity.class);
        startActivity(intent);
    }

    private void goToPointTable(){
        Intent intent = new Intent(getContext(), PointTableActivity.class);
        startActivity(intent);
    }

    private void goToAIprediction(){
        Intent intent = new Intent(getContext(), AIPredictionsActivity.class);
        startActivity(intent);
    }

    private void goToRankingWoman(){
        Intent intent = new Intent(getContext(), ICCRankingWomanActivity.class);
        startActivity(intent);
    }

    private void goToRankingMan(){
        Intent intent = new Intent(getContext(), ICCRankingManActivity.class);
        startActivity(intent);
    }

    /**
     * The load is asynchronous and the ad is stored in KeyLog.mInterstitialAd only on success. A
     * failure leaves the slot null, so the next subContentView call or shown ad tries again.
     */
    public void preloadGInterstitial(String interstitialAdsCode){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(),interstitialAdsCode, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd_local) {
                        KeyLog.mInterstitialAd = mInterstitialAd_local;
                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG2, "PreLoad Error! " + loadAdError.getMessage());
                        KeyLog.mInterstitialAd = null;
                    }
                });
    }

    /**
     * The ad object is stored in KeyLog before it has loaded, so the slot is non-null while
     * loading; loadfbInterstitialAds therefore also checks isAdLoaded. On error the slot is
     * cleared; after a dismissal, the same object is loaded again.
     */
    public void preloadfbInterstitial(String interstitialAdsCode){
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), interstitialAdsCode);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                KeyLog.fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                KeyLog.fbInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reassigns the slot to the loaded instance the listener reports.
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

    /**
     * ClickCount is reset before checking whether an ad is ready, so a missing ad skips this round
     * instead of making every later tap retry. The from key picks the screen to open and must be
     * one of "rankingMAM", "rankingWOMAM", "AIprediction", "PointTable" or "news"; any other key
     * opens nothing.
     */
    public void loadInterstitialAds(String from){
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if(KeyLog.mInterstitialAd!=null){
            KeyLog.mInterstitialAd.show(getActivity());
            // Navigation waits for this callback, so the target screen opens only after the ad is
            // closed or fails to show.
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG2,"The ad was dismissed.");
                    if(from.equals("rankingMAM")) {
                        goToRankingMan();
                    }
                    if(from.equals("rankingWOMAM")) {
                        goToRankingWoman();
                    }
                    if(from.equals("AIprediction")) {
                        goToAIprediction();
                    }
                    if(from.equals("PointTable")) {
                        goToPointTable();
                    }
                    if(from.equals("news")) {
                        goToNews();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d(TAG2,"The ad failed to show.");
                    if(from.equals("rankingMAM")) {
                        goToRankingMan();
                    }
                    if(from.equals("rankingWOMAM")) {
                        goToRankingWoman();
                    }
                    if(from.equals("AIprediction")) {
                        goToAIprediction();
                    }
                    if(from.equals("PointTable")) {
                        goToPointTable();
                    }
                    if(from.equals("news")) {
                        goToNews();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // A Google interstitial can be shown only once, so the slot is cleared and the
                    // next one preloaded; a later tap that reaches the interval can then find a
                    // ready ad.
                    KeyLog.mInterstitialAd = null;
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2,"The ad was shown.");
                }
            });
        }else {
            // No ad is ready, so the screen opens immediately. Example with interval 3: if tap
            // three finds no ad, the count is already 0, so the next ad chance comes at tap six.
            Log.d(TAG2,"The interstitial ad wasn't ready yet.");
            if(from.equals("rankingMAM")) {
                goToRankingMan();
            }
            if(from.equals("rankingWOMAM")) {
                goToRankingWoman();
            }
            if(from.equals("AIprediction")) {
                goToAIprediction();
            }
            if(from.equals("PointTable")) {
                goToPointTable();
            }
            if(from.equals("news")) {
                goToNews();
            }

        }
    }

    /**
     * Facebook counterpart of loadInterstitialAds with the same reset-first rule. An ad is shown
     * only when the object exists and has finished loading.
     */
    public void loadfbInterstitialAds(String from){
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if(KeyLog.fbInterstitialAd!=null && KeyLog.fbInterstitialAd.isAdLoaded()){
            KeyLog.fbInterstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // After display, the used object is dropped and a fresh one is created and
                    // loaded by preloadfbInterstitial.
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2,"The ad was shown.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad)
                {
                    Log.d(TAG2,"The ad was dismissed.");
                    if(from.equals("rankingMAM")) {
                        goToRankingMan();
                    }
                    if(from.equals("rankingWOMAM")) {
                        goToRankingWoman();
                    }
                    if(from.equals("AIprediction")) {
                        goToAIprediction();
                    }
                    if(from.equals("PointTable")) {
                        goToPointTable();
                    }
                    if(from.equals("news")) {
                        goToNews();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG2,"The ad was dismissed.");
                    if(from.equals("rankingMAM")) {
                        goToRankingMan();
                    }
                    if(from.equals("rankingWOMAM")) {
                        goToRankingWoman();
                    }
                    if(from.equals("AIprediction")) {
                        goToAIprediction();
                    }
                    if(from.equals("PointTable")) {
                        goToPointTable();
                    }
                    if(from.equals("news")) {
                        goToNews();
                    }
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

            // This listener replaces the one set in preloadfbInterstitial, so the dismissal now
            // opens the tile's screen instead of reloading the same object.
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);
        }else {
            Log.d(TAG2,"The ad was dismissed.");
            if(from.equals("rankingMAM")) {
                goToRankingMan();
            }
            if(from.equals("rankingWOMAM")) {
                goToRankingWoman();
            }
            if(from.equals("AIprediction")) {
                goToAIprediction();
            }
            if(from.equals("PointTable")) {
                goToPointTable();
            }
            if(from.equals("news")) {
                goToNews();
            }
        }
    }

    /**
     * This is a read-modify-write through preferences. apply() writes to disk in the background
     * but updates the in-memory values at once, so the getInt that follows in each tile listener
     * already sees the new count.
     */
    private void increaseClickCount(){
        int clickCount = mCricLivePref.getInt("ClickCount", 0);
        clickCount++;
        cricLvEditor.putInt("ClickCount", clickCount);
        cricLvEditor.apply();
    }

    /**
     * ACTION_SENDTO with a mailto URI is matched only by mail apps. When resolveActivity finds
     * none, the tap does nothing rather than starting an activity no app can handle.
     */
    private void supportTeam(){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * The chooser lets the user pick any app that takes plain text. The store link is built from
     * the app's own package id, and any exception is swallowed, so a failure leaves the screen
     * unchanged.
     */
    private void shareApp() {
        try
        {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CricLive- Best Sports Streaming app ever!");
            String sAux = "\nThis is the best app on google play store for Cricket Sports's Information and Watching every match Live. You Can enjoy every match (Cricket, Football, NBA) LIVE on this app. Download the app now from the below link.\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        }
        catch(Exception e)
        {
        }
    }

    public void appRatting(){
        // Opens the store page for this package id with ACTION_VIEW, which a store app or a
        // browser can handle.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK finishes the whole host
     * activity, not just this fragment.
     */
    private void noInternetConnection(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

}
