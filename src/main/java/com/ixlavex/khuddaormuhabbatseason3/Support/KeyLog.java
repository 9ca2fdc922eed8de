/*
 * Holds process-wide state in public static fields: two interstitial ad handles, dialog texts, the
 * selected player and link values, and shared settings. Any class can overwrite them, and the
 * values last only as long as the process.
 */
package com.ixlavex.khuddaormuhabbatseason3.Support;

import com.facebook.ads.InterstitialAd;

import org.json.JSONArray;

public class KeyLog {




    //AdMob and Facebook interstitials
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public static InterstitialAd fbInterstitialAd;
    public static String title1 = "Please!";
    public static String message1 = "Stop Packet Capturing!";
    public static String title3 = "No Internet Connection!";
    public static String message3 = "You need to have Mobile Data or wifi to use this application!";
    //--------------------

    public static String playerId = "", playerName = "", playerCountry = "", playerImg = "", playerDetailsProfileLink = "";
    public static boolean isLive = false;
    public static String keySeriesUrl = "", scrCardUrl = "";
    public static final String MY_PREFS_NAME = "CRIC-LIVE-APP-EM-WIN";
    /**
     * Starts null; nothing here assigns it.
     */
    public static JSONArray headersArray;

    public static String liveUrl="";

}
