/*
 * Builds the endpoint URLs and JSON request bodies the app uses to talk to its cricket data
 * server. Each URL method appends a fixed path, plus any id arguments, to the caller's domainName.
 * No separator is added, so the domain must already end in '/'; for example homeLiveScore("D/")
 * returns "D/api/v1/cricket/live-match". The JSONObject methods put the caller's key under
 * "api_key", some also add a "url" or "platform" field, and each returns its object even when a
 * put fails. Nothing is cached: every call builds a new string or object.
 */
package com.ixlavex.khuddaormuhabbatseason3.Support;

import org.json.JSONException;
import org.json.JSONObject;

public class HexKey {

    /**
     * Public and mutable, so one flag is shared by every class in the process; nothing in this
     * class reads or writes it, and it starts false.
     */
    public static boolean mExoPlayerFullscreen = false;

//1. APP LANDING PAGE SCORE API
    public static String homeLiveScore(String domainName) {
        // Reassigning the parameter only changes the local copy, and the caller's string is
        // untouched. A null domainName is concatenated as the text "null", giving
        // "nullapi/v1/cricket/live-match" rather than an exception.
        domainName = domainName + "api/v1/cricket/live-match";
        return domainName;
    }

    //*----------------------------*
    //*   1. APP LANDING PAGE NEWS   *
    //*----------------------------*
// Main Home News API
    public static String homeNews(String domainName) {
        domainName = domainName + "api/v1/cricket/home-news";
        return domainName;
    }

    //*---------------------*
    //*   1. APP LANDING PAGE HEADER IMAGE   *
    //*---------------------*
// Header iMAGE AND URL API
    public static String homeHeader(String domainName, String promoId) {
        // promoId is inserted as a path segment exactly as given, without URL encoding, so
        // homeHeader("D/", "5") gives "D/api/v1/promotions/5".
        domainName = domainName + "api/v1/promotions/" + promoId;
        return domainName;
    }

    //*-----------------------------------------*
    //*   2.POPULAR SERIES API                  *
    //*-----------------------------------------*
    public static String popularSeries(String domainName, String seriesID) {
        // Same pattern as homeHeader: seriesID becomes the last path segment, unencoded.
        domainName = domainName + "api/v1/popular_series/" + seriesID;
        return domainName;
    }

    //*-----------------------*
    //*   3.RECENT MATCH API  *
    //*-----------------------*
// RECENT MATCH API
    public static String recentMatch(String domainName) {
        domainName = domainName + "api/v1/cricket/recent/match";
        return domainName;
    }

    //*-------------------------*
    //*   4.UPCOMING MATCH API  *
    //*-------------------------*
// Upcoming MATCH API
    public static String upcomingMatch(String domainName) {
        domainName = domainName + "api/v1/cricket/upcoming/match";
        return domainName;
    }

//*-------------------------*
//*   1.HOME NEWS DETAILS   *
//*-------------------------*

    public static String homeDetailsNews(String domainName) {
        // Unlike the api/v1 endpoints, the .php routes in this class take no id argument. The
        // target link can be supplied only through the "url" field of the JSON builders below, or
        // in aiPrdDetails' query string.
        domainName = domainName + "cricket/news/home-details-news.php";
        return domainName;
    }

    /**
     * Builds {"api_key": hexKey}; appSettingsObj produces the same shape.
     */
    public static JSONObject commonKeyRq(String hexKey) {
        JSONObject jRequest = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key instead of storing it,
            // so a null hexKey yields an empty object {}.
            jRequest.put("api_key", hexKey);
        } catch (JSONException e) {
            // The failure is only logged; the method still returns the object with whatever was
            // put before the exception.
            e.printStackTrace();
        }
        return jRequest;
    }

//*-------------------------*
//*  2.HOME NEWS DETAILS    *
//*-------------------------*

    public static JSONObject newsKeyRq(String hexKey, String url) {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("api_key", hexKey);
            // Two-field body {"api_key", "url"}; hexPlayerProfile, keySeriesRequest and
            // liveScoreRequest build exactly the same shape.
            jRequest.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jRequest;
    }


    //*----------------------*
    //*  4.ALL NEWS          *
    //*----------------------*
    public static String allNewsKey(String domainName) {
        domainName = domainName + "api/v1/cricket/all-news";
        return domainName;
    }

    //*-------------------------*
    //*   5.ALL NEWS DETAILS    *
    //*-------------------------*
    public static String allNewsDetailsKey(String domainName) {
        domainName = domainName + "cricket/news/espn-details-news.php";
        return domainName;
    }


    public static String appSettings(String domainName, String applicationId) {
        // applicationId sits between fixed segments: appSettings("D/", "app.id") gives
        // "D/api/v1/settings/app.id/android".
        domainName = domainName + "api/v1/settings/" + applicationId + "/android";
        return domainName;
    }

    public static JSONObject appSettingsObj(String hexKey) {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("api_key", hexKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jRequest;
    }

    public static String pointTableList(String domainName) {
        domainName = domainName + "api/v1/cricket/point-table";
        return domainName;
    }

    public static String pointTableDetails(String domainName) {
        domainName = domainName + "cricket/point-table/ptb-details.php";
        return domainName;
    }

    public static String pointTableDetails2Single(String domainName) {
        domainName = domainName + "cricket/point-table/single-ptb.php";
        return domainName;
    }

    public static String aiPredictions(String domainName) {
        domainName = domainName + "api/v1/cricket/ai/predictions";
        return domainName;
    }

    //********** AI PREDICTION DETAILS *************
    public static String aiPrdDetails(String domainName, String url) {
        // This is the only URL method that puts a caller value in the query string, appended as
        // given and not encoded. For example, aiPrdDetails("D/", "x") gives
        // "D/cricket/ai-predictions/dtls-predc.php?url=x".
        domainName = domainName + "cricket/ai-predictions/dtls-predc.php?url=" + url;
        return domainName;
    }

    // LIVE TV PLAYER URL
    public static String HexKeyLiveTv(String domainName, String channelId) {
        domainName = domainName + "api/v1/live_matches/" + channelId;
        return domainName;
    }


    // LIVE TV SOURCE  BY SOURCEID
    public static String HexKeyLiveTvSource(String domainName, String channelId, String sourceId) {
        // Argument order matters: channelId comes before sourceId, so HexKeyLiveTvSource("D/",
        // "7", "2") gives "D/api/v1/streaming_sources/7/2".
        domainName = domainName + "api/v1/streaming_sources/" + channelId + "/" + sourceId;
        return domainName;
    }


    //**********************************
    public static JSONObject hexKeyStream(String hexKey) {
        JSONObject jRequest = new JSONObject();
        try {

            jRequest.put("api_key", hexKey);
            // The platform value is fixed, so every body from this method says android regardless
            // of caller input.
            jRequest.put("platform", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jRequest;
    }

//MEN'S RANKING BATTING KEY URL
    public static String manRankingBatting(String domainName) {
        // The eight ranking methods share the layout
        // cricket/ranking/<men|women>/<batting|bowling|all-rounder|teams>.php and differ only in
        // those two segments.
        domainName = domainName + "cricket/ranking/men/batting.php";
        return domainName;
    }

    //MEN'S RANKING BOWLING KEY URL
    public static String manRankingBowling(String domainName) {
        domainName = domainName + "cricket/ranking/men/bowling.php";
        return domainName;
    }
//-------------------------------

    //MEN'S RANKING ALL ROUNDER KEY URL
    public static String manRankingAllRounder(String domainName) {
        domainName = domainName + "cricket/ranking/men/all-rounder.php";
        return domainName;
    }
//------------------------------------

    //MEN'S RANKING ALLTEAMS KEY URL
    public static String manRankingAllTeams(String domainName) {
        domainName = domainName + "cricket/ranking/men/teams.php";
        return domainName;
    }

//------------------------------------

//WOMEN'S RANKING BATTING KEY URL
    public static String womenRankingBatting(String domainName) {
        domainName = domainName + "cricket/ranking/women/batting.php";
        return domainName;
    }
//------------------------------------
//WOMEN'S RANKING BOWLING KEY URL

    public static String womenRankingBowling(String domainName) {
        domainName = domainName + "cricket/ranking/women/bowling.php";
        return domainName;
    }
//------------------------------------
//WOMEN'S RANKING ALL ROUNDER KEY URL

    public static String womenRankingAllRounder(String domainName) {
        domainName = domainName + "cricket/ranking/women/all-rounder.php";
        return domainName;
    }
//------------------------------------
//WOMEN'S RANKING ALLTEAMS KEY URL

    public static String womenRankingAllTeams(String domainName) {
        domainName = domainName + "cricket/ranking/women/teams.php";
        return domainName;
    }

//------------------------------------

//PLAYERS PROFILE OPEN FROM RANKING SCREEN INTENT
    public static String playerProfile(String domainName) {
        domainName = domainName + "cricket/ranking/profile.php";
        return domainName;
    }

//------------------------------------

//PLAYERS PROFILE DETAILS REQUEST
    public static JSONObject hexPlayerProfile(String hexKey, String purl) {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("api_key", hexKey);
            jRequest.put("url", purl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jRequest;
    }

//------------------------------------

//KEY SERIES SCHEDULE KEY URL

    public static String keySeriesSchedule(String domainName) {
        // Schedule and complete are sibling scripts under cricket/key-series/; keySeriesRequest
        // builds an api_key-plus-url body.
        domainName = domainName + "cricket/key-series/schedule.php";
        return domainName;
    }

//------------------------------------
//KEY SERIES COMPLETE KEY URL
    public static String keySeriesComplete(String domainName) {
        domainName = domainName + "cricket/key-series/complete.php";
        return domainName;
    }

//------------------------------------
//KEY SERIES KEY API
public static JSONObject keySeriesRequest(String hexKey, String urlLink) {
    JSONObject jRequest = new JSONObject();
    try {
        jRequest.put("api_key", hexKey);
        jRequest.put("url", urlLink);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return jRequest;
}

//************************************SCR AND SUMMARY KEY URL**********************************
public static String liveScoreDetails(String domainName) {
    // liveScoreDetails and liveScoreCardDetails share the cricket/score-details/ folder and differ
    // only in the script name.
    domainName = domainName + "cricket/score-details/live.php";
    return domainName;
}
//************************************

//SCR AND SUMMARY KEY API
public static JSONObject liveScoreRequest(String hexKey, String urlLink) {
    JSONObject jRequest = new JSONObject();
    try {
        jRequest.put("api_key", hexKey);
        // A null urlLink removes the "url" key under Android's org.json, leaving only api_key in
        // the body.
        jRequest.put("url", urlLink);


    } catch (JSONException e) {
        e.printStackTrace();
    }
    return jRequest;
}
//************************************

//SCR CARD KEY URL
public static String liveScoreCardDetails(String domainName) {
    domainName = domainName + "cricket/score-details/scorecard.php";
    return domainName;
}

}
