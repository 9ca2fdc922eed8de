/*
 * Builds the home screen: after a connectivity check it reads server and ad settings from shared
 * preferences, then sends up to three Volley POST requests whose responses fill a looping
 * promotion banner, a popular-series list and two news lists. Taps on any of these items share one
 * ClickCount counter stored in preferences; once it reaches adsAfterClick, an interstitial is
 * shown before the next screen opens, and the counter goes back to 0. Loaded interstitials live in
 * static KeyLog fields, so they outlast this fragment, and showing one starts loading the next. A
 * Timer posts a tick every five seconds to the main thread to move the banner on; dragging pauses
 * it and destroying the view stops it.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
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
import com.ixlavex.khuddaormuhabbatseason3.Adapter.HomeHeaderAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.KeySeriesAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.News.MoreNewsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.News.TopStoriesNewsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.BuildConfig;
import com.ixlavex.khuddaormuhabbatseason3.DetailsNewsActivity;
import com.ixlavex.khuddaormuhabbatseason3.KeySeriesDetailsActivity;
import com.ixlavex.khuddaormuhabbatseason3.Model.HeaderCover;
import com.ixlavex.khuddaormuhabbatseason3.Model.KeySeries;
import com.ixlavex.khuddaormuhabbatseason3.Model.MoreNews;
import com.ixlavex.khuddaormuhabbatseason3.Model.TopStoresNews;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.StreamActivity;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HomeFragment extends Fragment {
    private View mView;
    private SwipeRefreshLayout pullToRefresh;
    private RecyclerView headerCoverRcv, keySeriesRcv, topStoriesRecyclerView, moreNewsRecyclerView;
    private ScrollingPagerIndicator indicatorHeader;
    /**
     * Preference file named by KeyLog.MY_PREFS_NAME. It holds the server settings read in
     * subContentView and the ClickCount tap counter shared by all four item lists.
     */
    public SharedPreferences mCricLivePref;
    /**
     * Editor for mCricLivePref. Every write in this class goes through apply(), which updates the
     * in-memory values at once and writes to disk in the background.
     */
    public SharedPreferences.Editor cricLvEditor;
    /**
     * Settings read once per content build. A missing key gives the literal "null" for the first
     * four and an empty string for the rest, so an adType of "null" matches neither ad branch in
     * subContentView.
     */
    private String app_url, app_ids, api_key, adType, interstitialAdsCode, liveControl, appUpdateControl;
    private HomeHeaderAdapter homeLiveMatchAdapter;
    private KeySeriesAdapter keySeriesAdapter;
    private TopStoriesNewsAdapter topStoriesNewsAdapter;
    private MoreNewsAdapter moreNewsAdapter;
    private List<HeaderCover> headerCoverList;
    private List<KeySeries> keySeries;
    private List<TopStoresNews> topStoresNews;
    private List<MoreNews> moreNewsList;
    private LinearLayout popularSeriesView, topStoriesView,moreNewsView;
    private ConstraintLayout promotionSliderView;
    private KProgressHUD kpHUD;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position the banner timer scrolls to next. It starts at Integer.MAX_VALUE / 2 and is
     * re-read from the layout manager whenever scrolling settles or the timer is stopped.
     */
    private int indPosition;
    /**
     * Number of item taps between interstitials. A value of 0 turns the ad gate off: taps open
     * their screens directly and no interstitial is preloaded.
     */
    private int adsAfterClick;
    private RequestQueue requestQueue;
    /**
     * Timer and task behind the banner auto-scroll. When both are null the auto-scroll is stopped;
     * the start and stop methods test the two together.
     */
    private Timer timerTwo;
    private TimerTask timerTaskTwo;
    public static final String TAG2 = "G_ADS_INTERSTITIAL";

    /**
     * The content is built only when NoInternet.checkConnection is true and SSLwin.checkSSLStatus
     * is false. In either dialog case the views, lists and adapters are never set up, and only the
     * request queue exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // One request queue per fragment view; every fetch below adds to it, and onDestroyView
        // stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
                // Dialog text comes from KeyLog.title1 and KeyLog.message1; the dialog's OK button
                // finishes the host activity.
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer and the request queue go with the view.
        stopAutoScrollBannerTwo();
        // Stopping halts the queue's dispatcher threads, so requests still waiting in it are not
        // sent after the view is gone.
        requestQueue.stop();
    }

    /**
     * Wires up everything the home screen shows. It reads settings, preloads an interstitial if
     * none is cached, binds the views, sets up the banner slider, starts the first loads and
     * installs the pull-to-refresh handler. Every view lookup goes through mView, so this must run
     * after onCreateView has inflated it.
     */
    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        app_url = mCricLivePref.getString("app_url", "null");
        app_ids = mCricLivePref.getString("app_key", "null");
        api_key = mCricLivePref.getString("api_key", "null");
        adType = mCricLivePref.getString("android_ads_type", "null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code", "");
        adsAfterClick = mCricLivePref.getInt("adsAfterClick", 0);
        liveControl = mCricLivePref.getString("android_app_publishing_control", "");
        appUpdateControl = mCricLivePref.getString("android_live_version_code", "");

        // A preload happens only when the gate is on and no ad of the chosen type is already
        // cached in KeyLog. The same preference string serves as the ad unit id for both networks.
        // A Facebook ad that is still loading already counts as cached here, because
        // preloadfbInterstitial stores the object before the load finishes.
        if (adType.equals("google")) {
            if ((KeyLog.mInterstitialAd) == null && (adsAfterClick != 0)) {
                preloadGInterstitial(interstitialAdsCode);
            }
        } else if (adType.equals("facebook")) {
            if ((KeyLog.fbInterstitialAd) == null && (adsAfterClick != 0)) {
                preloadfbInterstitial(interstitialAdsCode);
            }
        }

        //progress Dialog
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        headerCoverRcv = mView.findViewById(R.id.headerCoverRcv);
        keySeriesRcv = mView.findViewById(R.id.keySeriesRcv);
        topStoriesRecyclerView = mView.findViewById(R.id.topStoriesRecyclerView);
        moreNewsRecyclerView = mView.findViewById(R.id.moreNewsRecyclerView);
        indicatorHeader = mView.findViewById(R.id.indicatorHeader);
        pullToRefresh = mView.findViewById(R.id.pullToRefresh);
        promotionSliderView = mView.findViewById(R.id.promotionSliderView);
        popularSeriesView = mView.findViewById(R.id.popularSeriesView);
        topStoriesView = mView.findViewById(R.id.topStoriesView);
        moreNewsView = mView.findViewById(R.id.moreNewsView);

        // The lists are created before the adapters that hold them. The fetch methods clear and
        // refill these same instances, which is how the banner adapter sees new items after
        // notifyDataSetChanged.
        topStoresNews = new ArrayList<>();
        keySeries = new ArrayList<>();
        moreNewsList = new ArrayList<>();
        headerCoverList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        headerCoverRcv.setLayoutManager(linearLayoutManager);
        // A banner tap counts toward the ad gate. When the counter reaches the limit, the Google
        // path is used whatever adType says, and StreamActivity opens once the ad closes or fails.
        // For example, with adsAfterClick 3 the first two taps open the stream directly, and the
        // third resets ClickCount to 0 and goes through the interstitial.
        homeLiveMatchAdapter = new HomeHeaderAdapter(headerCoverList, getContext(), new HomeHeaderAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                if (adsAfterClick != 0) {
                    increaseClickCount();
                    if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                        loadInterstitialAds("fromPromotion", "", "", "", "");
                    } else {
                        goToStmDetails();
                    }
                } else {
                    goToStmDetails();
                }
            }
        });
        homeLiveMatchAdapter.setHasStableIds(true);
        headerCoverRcv.setAdapter(homeLiveMatchAdapter);

        // start in the middle so the banner can scroll endlessly both ways
        if (homeLiveMatchAdapter != null) {
            // The timer counts up from this value, and when it reaches Integer.MAX_VALUE it jumps
            // back here.
            indPosition = Integer.MAX_VALUE / 2;
            linearLayoutManager.scrollToPosition(indPosition);
        }

        // The snap helper makes each fling settle on a single banner item. Auto-scroll starts only
        // from the idle callback below, so the banner advances on its own once some scroll, such
        // as this 5-pixel nudge, has come to rest.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(headerCoverRcv);
        headerCoverRcv.smoothScrollBy(5, 0);

        headerCoverRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag cancels the timer so ticks do not move the list under the finger. When
                // scrolling rests, the position is re-read and a new timer starts, which gives
                // another full five seconds before the next advance. If no item is fully visible,
                // the layout manager returns -1 (RecyclerView.NO_POSITION), so the next tick moves
                // to position 0.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopAutoScrollBannerTwo();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    indPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    runAutoScrollBannerTwo();
                }
            }
        });
        indicatorHeader.attachToRecyclerView(headerCoverRcv);
        // The banner is fetched only when publishing control is "off" and the live version code is
        // not this build's version code. Otherwise promotionSliderView keeps its layout default.
        if (liveControl.equals("off")) {
            if (!String.valueOf(BuildConfig.VERSION_CODE).equals(appUpdateControl)) {
                getHeaderCvrInfo(app_url, app_ids, api_key, "0");
            }
        }
        // News and series load on every content build. Pull-to-refresh below reloads news and the
        // banner but not the series list.
        getHomeNews(app_url, api_key, "0");
        getKeySeries(app_url, api_key, app_ids);

        // Refresh passes "1" for news, so getHomeNews dismisses the spinner instead of showing it
        // and the swipe indicator is left as the progress sign. The banner reload still passes
        // "0", so it shows the spinner. The news request clears the swipe indicator on every
        // outcome, while the banner request clears it only on success.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeNews(app_url, api_key, "1");
                if (liveControl.equals("off")) {
                    if (!String.valueOf(BuildConfig.VERSION_CODE).equals(appUpdateControl)) {
                        getHeaderCvrInfo(app_url, app_ids, api_key, "0");
                    }
                }
            }
        });

    }

    /**
     * Opens StreamActivity with no extras. Every banner item leads to the same screen, so the
     * tapped position is not used.
     */
    private void goToStmDetails() {
        Intent intent = new Intent(getContext(), StreamActivity.class);
        startActivity(intent);
    }

    /**
     * Loads a Google interstitial asynchronously into the static KeyLog.mInterstitialAd, where it
     * outlives this fragment and is picked up by loadInterstitialAds. A failed load leaves the
     * field null, so the next subContentView call with the gate on tries again.
     */
    public void preloadGInterstitial(String interstitialAdsCode) {

        AdRequest adRequest1 = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), interstitialAdsCode, adRequest1, new InterstitialAdLoadCallback() {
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

    /**
     * Stores the new ad object in KeyLog.fbInterstitialAd before it has loaded, so a non-null
     * field does not mean the ad is ready; loadfbInterstitialAds therefore also checks isAdLoaded.
     * A load error sets the field to null, and a dismissal starts a new load on whatever object
     * the field then holds.
     */
    public void preloadfbInterstitial(String interstitialAdsCode) {
        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), interstitialAdsCode);
        // Create listeners for the Interstitial Ad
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
     * Resets ClickCount to 0 first, so the gate counts afresh whether or not an ad shows. The from
     * tag chooses where to go once the ad is dismissed or fails to show, or at once when no ad is
     * cached; a tag other than the three known ones opens nothing. Arguments the chosen
     * destination does not use are passed as empty strings.
     */
    public void loadInterstitialAds(String from, String seriesName, String newsLink, String newsImg, String newsTitle) {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(getActivity());
            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG2, "The ad was dismissed.");
                    // The three tags are distinct strings, so at most one of these checks matches
                    // even though they are not chained with else.
                    if (from.equals("fromPromotion")) {
                        goToStmDetails();
                    }
                    if (from.equals("fromSerialDetails")) {
                        goTOSeriesDetails(seriesName);
                    }
                    if (from.equals("fromNewsDetailsHOME")) {
                        goToNewsDetails(newsLink, newsImg,newsTitle);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    if (from.equals("fromPromotion")) {
                        goToStmDetails();
                    }
                    if (from.equals("fromSerialDetails")) {
                        goTOSeriesDetails(seriesName);
                    }
                    if (from.equals("fromNewsDetailsHOME")) {
                        goToNewsDetails(newsLink, newsImg,newsTitle);
                    }
                }

                // Once shown, the cached ad is used up. The static field is cleared and a new load
                // starts, so a later gate hit can find a fresh ad.
                @Override
                public void onAdShowedFullScreenContent() {
                    KeyLog.mInterstitialAd = null;
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }
            });
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            if (from.equals("fromPromotion")) {
                goToStmDetails();
            }
            if (from.equals("fromSerialDetails")) {
                goTOSeriesDetails(seriesName);
            }
            if (from.equals("fromNewsDetailsHOME")) {
                goToNewsDetails(newsLink, newsImg,newsTitle);
            }
        }
    }

    /**
     * Facebook counterpart of loadInterstitialAds, reached only from series taps when adType is
     * "facebook". It shows the ad only when the cached object exists and has finished loading. The
     * listener set after show routes navigation on dismissal or error, and the else branch
     * navigates straight away.
     */
    public void loadfbInterstitialAds(String from, String seriesName, String newsLink, String newsImg, String newsTitle) {
        cricLvEditor.putInt("ClickCount", 0);
        cricLvEditor.apply();
        if (KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()) {
            KeyLog.fbInterstitialAd.show();
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // When the ad is displayed, the field is cleared, and preloadfbInterstitial
                    // creates and loads a new ad object for the next gate hit.
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG2, "The ad was dismissed.");
                    if (from.equals("fromPromotion")) {
                        goToStmDetails();
                    }
                    if (from.equals("fromSerialDetails")) {
                        goTOSeriesDetails(seriesName);
                    }
                    if (from.equals("fromNewsDetailsHOME")) {
                        goToNewsDetails(newsLink, newsImg,newsTitle);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    Log.d(TAG2, "The ad failed to show.");

                    if (from.equals("fromPromotion")) {
                        goToStmDetails();
                    }
                    if (from.equals("fromSerialDetails")) {
                        goTOSeriesDetails(seriesName);
                    }
                    if (from.equals("fromNewsDetailsHOME")) {
                        goToNewsDetails(newsLink, newsImg,newsTitle);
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
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);
        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            if (from.equals("fromPromotion")) {
                goToStmDetails();
            }
            if (from.equals("fromSerialDetails")) {
                goTOSeriesDetails(seriesName);
            }
            if (from.equals("fromNewsDetailsHOME")) {
                goToNewsDetails(newsLink, newsImg,newsTitle);
            }
        }

    }


    /**
     * Reads, increments and writes ClickCount. Since apply() updates the in-memory preferences
     * immediately, the getInt that follows in each click handler sees the new value. For example,
     * a stored 2 becomes 3, and with adsAfterClick 3 the caller then goes to the interstitial.
     */
    private void increaseClickCount() {
        int clickCount = mCricLivePref.getInt("ClickCount", 0);
        clickCount++;
        cricLvEditor.putInt("ClickCount", clickCount);
        cricLvEditor.apply();
    }

    /**
     * Reloads the promotion banner. It POSTs HexKey.commonKeyRq(api_key) to
     * HexKey.homeHeader(app_url, app_ids) and rebuilds headerCoverList from the response's "data"
     * array. A loadType of "0" shows the shared spinner and any other value dismisses it. The list
     * is cleared before the request is queued, so it holds no items until the response arrives.
     */
    private void getHeaderCvrInfo(String app_url, String app_ids, String api_key, String loadType) {
        if (loadType.equals("0")) {
            kpHUD.show();
        }else{
            kpHUD.dismiss();
        }
        headerCoverList.clear();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                HexKey.homeHeader(app_url, app_ids), HexKey.commonKeyRq(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String imageType = jsonObject.getString("image_type");
                        String image = jsonObject.getString("image");
                        // Only entries whose image_type is "image" get app_url put in front. For
                        // example, app_url "X/" and image "a.jpg" are stored as "X/a.jpg", while
                        // any other type keeps the value as sent.
                        if (imageType.equals("image")) {
                            image = app_url + image;
                        }
                        headerCoverList.add(new HeaderCover(title, description, image));
                    }
                    // An empty array hides the whole slider section, and one or more entries show
                    // it again.
                    if (headerCoverList.size() == 0) {
                        promotionSliderView.setVisibility(View.GONE);
                    } else {
                        promotionSliderView.setVisibility(View.VISIBLE);
                    }
                    homeLiveMatchAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads the popular-series list from HexKey.popularSeries(app_url, app_ids); its parameters
     * come in the order (app_url, api_key, app_ids), unlike getHeaderCvrInfo. Each successful
     * response builds a new adapter and layout manager, and no spinner is used. Every entry needs
     * id, title, description and action_url, or parsing stops at that entry.
     */
    private void getKeySeries(String app_url, String api_key, String app_ids) {
        keySeries.clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                HexKey.popularSeries(app_url, app_ids), HexKey.commonKeyRq(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String action_url = jsonObject.getString("action_url");

                        keySeries.add(new KeySeries(id, title, description, action_url));
                    }
                    if (keySeries.size() == 0) {
                        popularSeriesView.setVisibility(View.GONE);
                    } else {
                        popularSeriesView.setVisibility(View.VISIBLE);
                    }
                    keySeriesAdapter = new KeySeriesAdapter(keySeries, getContext(), new KeySeriesAdapter.RecyclerViewClickLister() {
                        @Override
                        public void onClick(View view, int position) {
                            // The getMlink() value is stored in static KeyLog.keySeriesUrl before
                            // the ad decision is made, and only getSeries() travels in the intent
                            // extra.
                            String seriesName = keySeries.get(position).getSeries();
                            KeyLog.keySeriesUrl = keySeries.get(position).getMlink();
                            if (adsAfterClick != 0) {
                                increaseClickCount();
                                if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                                    // Series taps are the only taps that pick the ad network from
                                    // adType; the banner and news taps always take the Google
                                    // path.
                                    if (adType.equals("google")) {
                                        loadInterstitialAds("fromSerialDetails", seriesName, "", "", "");
                                    } else if (adType.equals("facebook")) {
                                        loadfbInterstitialAds("fromSerialDetails", seriesName, "", "", "");
                                    } else {
                                        // Any other ad type goes on as the promotion and news taps do.
                                        loadInterstitialAds("fromSerialDetails", seriesName, "", "", "");
                                    }

                                } else {
                                    goTOSeriesDetails(seriesName);
                                }
                            } else {
                                goTOSeriesDetails(seriesName);
                            }

                        }

                    });
                    keySeriesRcv.setLayoutManager(new LinearLayoutManager(getContext()));
                    keySeriesRcv.setAdapter(keySeriesAdapter);
                    keySeriesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Opens the series details screen with the series name under the "name" extra.
     */
    private void goTOSeriesDetails(String series) {
        Intent intent = new Intent(getContext(), KeySeriesDetailsActivity.class);
        intent.putExtra("name", series);
        startActivity(intent);
    }

    /**
     * Loads both news sections from one POST to HexKey.homeNews(app_url). A loadType of "0" shows
     * the shared spinner and any other value dismisses it. Both lists are cleared before the
     * request is queued. If "topStores" or "more" is missing from the response, the JSONException
     * path ends the load with both lists empty.
     */
    private void getHomeNews(String app_url, String api_key, String loadType) {
        if (loadType.equals("0")) {
            kpHUD.show();
        }else{
            kpHUD.dismiss();
        }

        topStoresNews.clear();
        moreNewsList.clear();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                HexKey.homeNews(app_url), HexKey.commonKeyRq(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray topStores = response.getJSONArray("topStores");
                    JSONArray more = response.getJSONArray("more");

                    // Each entry must carry all eight keys; a missing one throws and skips the
                    // rest of the response.
                    for (int i = 0; i < topStores.length(); i++) {
                        JSONObject jsonObject = topStores.getJSONObject(i);
                        String sl_no = jsonObject.getString("sl_no");
                        String mIntro = jsonObject.getString("mIntro");
                        String link = jsonObject.getString("link");
                        String image = jsonObject.getString("image");
                        String title = jsonObject.getString("title");
                        String intr = jsonObject.getString("intr");
                        String date = jsonObject.getString("date");
                        String show = jsonObject.getString("show");

                        topStoresNews.add(new TopStoresNews(sl_no, mIntro, link, image, title, intr, date, show));
                    }
                    if (topStoresNews.size() == 0) {
                        topStoriesView.setVisibility(View.GONE);
                    } else {
                        topStoriesView.setVisibility(View.VISIBLE);
                    }
                    topStoriesNewsAdapter = new TopStoriesNewsAdapter(topStoresNews, getContext(), new TopStoriesNewsAdapter.RecyclerViewClickLister() {

                        @Override
                        public void onClick(View view, int position) {
                            String link = topStoresNews.get(position).getLink();
                            String image = topStoresNews.get(position).getImage();
                            String intr = topStoresNews.get(position).getIntr();
                            if (adsAfterClick != 0) {
                                increaseClickCount();
                                if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                                    loadInterstitialAds("fromNewsDetailsHOME", "", link, image,intr);
                                } else {
                                    goToNewsDetails(link, image,intr);
                                }
                            } else {
                                goToNewsDetails(link, image,intr);
                            }

                        }
                    });
                    topStoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    topStoriesRecyclerView.setAdapter(topStoriesNewsAdapter);
                    topStoriesNewsAdapter.notifyDataSetChanged();

                    // The "more" list is parsed after top stories are already bound, so a bad
                    // entry here leaves top stories showing and skips binding this section.
                    for (int i = 0; i < more.length(); i++) {
                        JSONObject jsonObject = more.getJSONObject(i);
                        String sl_no = jsonObject.getString("sl_no");
                        String mIntro = jsonObject.getString("mIntro");
                        String link = jsonObject.getString("link");
                        String image = jsonObject.getString("image");
                        String title = jsonObject.getString("title");
                        String intr = jsonObject.getString("intr");
                        String date = jsonObject.getString("date");
                        String show = jsonObject.getString("show");

                        moreNewsList.add(new MoreNews(sl_no, mIntro, link, image, title, intr, date, show));
                    }
                    if (moreNewsList.size() == 0) {
                        moreNewsView.setVisibility(View.GONE);
                    } else {
                        moreNewsView.setVisibility(View.VISIBLE);
                    }
                    moreNewsAdapter = new MoreNewsAdapter(moreNewsList, getContext(), new MoreNewsAdapter.RecyclerViewClickLister() {

                        @Override
                        public void onClick(View view, int position) {
                            String link = moreNewsList.get(position).getLink();
                            String image = moreNewsList.get(position).getImage();
                            String intr = moreNewsList.get(position).getIntr();
                            if (adsAfterClick != 0) {
                                increaseClickCount();
                                if (mCricLivePref.getInt("ClickCount", 0) >= adsAfterClick) {
                                    loadInterstitialAds("fromNewsDetailsHOME", "", link, image, intr);
                                } else {
                                    goToNewsDetails(link, image,intr);
                                }
                            } else {
                                goToNewsDetails(link, image,intr);
                            }

                        }
                    });
                    moreNewsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    moreNewsRecyclerView.setAdapter(moreNewsAdapter);
                    moreNewsAdapter.notifyDataSetChanged();

                    // The swipe indicator and the spinner are cleared on success, on a parse error
                    // and on a network error, so this request always ends a pull-to-refresh.
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pullToRefresh.setRefreshing(false);
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                pullToRefresh.setRefreshing(false);
                kpHUD.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Passes the tapped item's link, image and text, with type fixed to "HOME". The third
     * parameter is named title, but every caller passes the intr field.
     */
    private void goToNewsDetails(String link, String image,String title) {
        Intent intent = new Intent(getContext(), DetailsNewsActivity.class);
        intent.putExtra("type", "HOME");
        intent.putExtra("newsUrl", link);
        intent.putExtra("newsImage", image);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Non-cancelable dialog with a single OK button that finishes the host activity, so the user
     * cannot get past it to the home content.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Cancels the task and the timer and sets both to null so runAutoScrollBannerTwo can start
     * afresh. When the auto-scroll is already stopped it does nothing, which is why onDestroyView
     * can call it even when the content was never built and linearLayoutManager is null.
     */
    private void stopAutoScrollBannerTwo() {
        if (timerTwo != null && timerTaskTwo != null) {
            timerTaskTwo.cancel();
            timerTwo.cancel();
            timerTwo = null;
            timerTaskTwo = null;
            indPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
    }

    /**
     * A new timer is started only when neither part exists, so repeated idle callbacks never stack
     * timers.
     */
    private void runAutoScrollBannerTwo() {
        if (timerTwo == null && timerTaskTwo == null) {
            timerTwo = new Timer();
            timerTaskTwo = new TimerTask() {
                public void run() {
                    // The tick is handed to the main thread, which owns the list and indPosition.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // At Integer.MAX_VALUE the next increment would overflow, so the
                            // position jumps back to the middle and a small nudge starts a scroll
                            // from there.
                            if (indPosition == Integer.MAX_VALUE) {
                                indPosition = Integer.MAX_VALUE / 2;
                                headerCoverRcv.scrollToPosition(indPosition);
                                headerCoverRcv.smoothScrollBy(5, 0);
                            } else {
                                indPosition++;
                                headerCoverRcv.smoothScrollToPosition(indPosition);
                            }
                            // This matches only near the start of the range. For example, with
                            // three items and indPosition 2, the tick raises it to 3, which equals
                            // the list size, so the banner scrolls back to 0.
                            if (indPosition == headerCoverList.size()) {
                                indPosition = 0;
                                headerCoverRcv.smoothScrollToPosition(indPosition);
                            }
                        }
                    });
                }
            };
            // The first advance comes 5000 ms after the timer starts, then one every 5000 ms. For
            // example, 10 s after settling at 1073741823 the banner is at 1073741825. The Timer's
            // own thread only posts each tick to the main thread.
            timerTwo.schedule(timerTaskTwo, 5000, 5000);
        }
    }
}
