/*
 * Shows the full text of one news item, with a "HOME" or other layout chosen by the "type" intent
 * extra. onCreate reads app_url and api_key from shared preferences, builds kpHUD, errorMatchTv
 * and transformation1, and then starts either homeContentView → getHomeNewsDetails or
 * otherContentView → othersAllNewsDetails. Both loaders POST a body from HexKey.newsKeyRq to an
 * address built by HexKey, and turn each "desc" of the response's "details" array into a
 * HomeDetailsNews row shown through an HmDetailsNewsAdapter. After the load starts, a banner from
 * one of two ad SDKs goes into banner_container1, chosen by the "android_ads_type" preference.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.News.HmDetailsNewsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.HomeDetailsNews;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"all"})
public class DetailsNewsActivity extends AppCompatActivity {

    // Source of app_url, api_key, ad type and ad unit code; it is assigned only when both checks
    // in onCreate pass.
    public SharedPreferences mCricLivePref;
    // Spinner shown when a request starts; each response path, success or failure, dismisses it.
    private KProgressHUD kpHUD;
    private RequestQueue requestQueue;
    // app_url and api_key hold the literal "null" when the preference is missing; nType is the
    // "type" extra that picks the layout.
    private String app_url, api_key, nType;

    //HomeNewsDetails Add
    private Transformation transformation1;
    // Paragraph rows for the home layout, filled by getHomeNewsDetails and shown in
    // newsDataLoadRcv.
    private List<HomeDetailsNews> homeDetailsNews;
    private RecyclerView newsDataLoadRcv;
    private HmDetailsNewsAdapter hmDetailsNewsAdapter;

    // Container for the home layout; it is hidden when the response produced no rows.
    private NestedScrollView homeDetailsNewsView;
    // Values read from the "newsUrl", "newsImage" and "title" intent extras; newsImage is the
    // fallback cover when the server sends no large image.
    private String newsUrl, newsImage, title;
    private ImageView coverImage;
    // errorMatchTv is shared by both layouts and is shown when no paragraphs were parsed.
    private TextView newsIntro, espnNewIntroTv, espnNewsDateTv, errorMatchTv;

    //ESPN News Add
    private String news_url, image, date, intro;
    private ImageView espnCoverImage;
    private RecyclerView espnNewsRcv;
    // Paragraph rows for the non-home layout, filled by othersAllNewsDetails and shown in
    // espnNewsRcv.
    private List<HomeDetailsNews> detailsNews;
    private HmDetailsNewsAdapter detailsNewsAdapter;
    private NestedScrollView allNewsShowView;

    //Ad
    private com.google.android.gms.ads.AdView googleAdView;
    // Holds whichever single banner, Google or Facebook, the preference selects.
    private LinearLayout banner_container1;
    private com.facebook.ads.AdView fbBanner;
    private static final String TAG = "ADS_BANNER_LOG";
    private String adType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById below depends on it.
        setContentView(R.layout.activity_details_news);
        requestQueue = Volley.newRequestQueue(this);
        // Content loads only when checkConnection returns true and checkSSLStatus returns false;
        // either other result shows a blocking dialog that closes the screen.
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
                app_url = mCricLivePref.getString("app_url", "null");
                api_key = mCricLivePref.getString("api_key", "null");

                // errorMatchTv, kpHUD and transformation1 must exist before either content path
                // runs, since the loaders call kpHUD.show() at once and their callbacks use the
                // other two.
                errorMatchTv = findViewById(R.id.errorMatchTv);
                //KProgressHUD
                kpHUD = KProgressHUD.create(this).setBackgroundColor(getResources().getColor(R.color.purple_200))
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);

                //Image Border
                transformation1 = new RoundedTransformationBuilder().borderColor(Color.WHITE)
                        .borderWidthDp(1).cornerRadiusDp(6).oval(false).build();

                // The comparison is case-sensitive: only the exact value "HOME" selects the home
                // layout, and any other value goes to otherContentView.
                nType = getIntent().getStringExtra("type");
                if (nType.equals("HOME")) {
                    homeContentView();
                } else {
                    otherContentView();
                }

                // Any value other than "google" or "facebook", including the "null" default,
                // leaves the screen without a banner.
                adType = mCricLivePref.getString("android_ads_type", "null");
                if (adType.equals("google")) {
                    laodBanner();
                } else if (adType.equals("facebook")) {
                    loadFbBanner();
                }
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    // Each banner field stays null unless its loader ran, which happens for at most one network
    // and only when both checks passed; the null checks cover those cases.
    @Override
    protected void onDestroy() {
        // The banners are released with the screen, so they hold it no longer.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
    }

    // Fills the header directly from the "image", "date" and "intro" extras, then fetches the body
    // paragraphs for "news_url".
    private void otherContentView() {
        news_url = getIntent().getStringExtra("news_url");
        image = getIntent().getStringExtra("image");
        date = getIntent().getStringExtra("date");
        intro = getIntent().getStringExtra("intro");

        espnCoverImage = findViewById(R.id.espnCoverImage);
        Picasso.get().load(image).fit().transform(transformation1).into(espnCoverImage);

        espnNewIntroTv = findViewById(R.id.espnNewIntroTv);
        espnNewIntroTv.setText(intro);

        espnNewsDateTv = findViewById(R.id.espnNewsDateTv);
        espnNewsDateTv.setText(date);

        // The list is created before the request so the response callback appends into an empty
        // list.
        detailsNews = new ArrayList<>();
        espnNewsRcv = findViewById(R.id.espnNewsRcv);
        allNewsShowView = findViewById(R.id.allNewsShowView);
        othersAllNewsDetails(app_url, news_url, api_key);
    }

    // Builds the Google banner in code: the unit id comes from "android_gbanner_ads_code" (an
    // empty string if missing) and is set before the view is attached and loaded.
    private void laodBanner() {

        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        String addId = mCricLivePref.getString("android_gbanner_ads_code", "");
        googleAdView.setAdUnitId(addId);
        banner_container1.addView(googleAdView);
        loadGoogleBanner();

    }

    // Sizes the banner with getAdSize before loadAd; the listener only logs failures with their
    // message and code.
    private void loadGoogleBanner() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        googleAdView.setAdSize(adSize);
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
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    // Uses the same "android_gbanner_ads_code" preference as the placement ID for a fixed
    // 50dp-high Facebook banner; its listener only logs events.
    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        String placementID = mCricLivePref.getString("android_gbanner_ads_code", "");
        fbBanner = new com.facebook.ads.AdView(this, placementID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner_container1.addView(fbBanner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "BanneronError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("TAG", "onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("TAG", "onLoggingImpression ");
            }
        };
        // The listener travels inside the load config, so it is attached when the load request is
        // made.
        fbBanner.loadAd(fbBanner.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    // Converts the screen width from pixels to dp for the adaptive banner, truncating the
    // fraction: 1080 px at density 2.75 gives 392.7, so 392 dp.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // The title appears at once, but the cover image waits for the response, because the server
    // may supply a larger image that replaces newsImage.
    private void homeContentView() {
        newsUrl = getIntent().getStringExtra("newsUrl");
        newsImage = getIntent().getStringExtra("newsImage");
        title = getIntent().getStringExtra("title");

        coverImage = findViewById(R.id.coverImage);
        homeDetailsNewsView = findViewById(R.id.homeDetailsNewsView);

        newsIntro = findViewById(R.id.newsIntro);
        newsIntro.setText(title);

        //Recycler
        newsDataLoadRcv = findViewById(R.id.newsDataLoadRcv);
        homeDetailsNews = new ArrayList<>();
        // newsImage is passed along so the response handler can fall back to it.
        getHomeNewsDetails(app_url, newsUrl, api_key, newsImage);
    }

    // The response must carry "big-image" and "details". A missing key throws JSONException, and
    // the catch only dismisses the spinner and leaves the layout as inflated.
    private void getHomeNewsDetails(String app_url, String newsUrl, String api_key, String newsImage) {
        kpHUD.show();
        String url = HexKey.homeDetailsNews(app_url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                HexKey.newsKeyRq(api_key, newsUrl),
                jsonObject -> {
                    try {

                        String bigImage = jsonObject.getString("big-image");

                        // An empty "big-image" string falls back to the intent's newsImage;
                        // otherwise the server's image is loaded into the same view with the same
                        // rounding.
                        if (bigImage.isEmpty()) {
                            Picasso.get().load(newsImage).fit().transform(transformation1)
                                    .into(coverImage);
                        } else {
                            Picasso.get().load(bigImage).fit().transform(transformation1)
                                    .into(coverImage);
                        }


                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        // An empty "details" array skips the row setup and only dismisses the
                        // spinner, so no adapter is attached.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String details = object.getString("desc");
                                homeDetailsNews.add(new HomeDetailsNews(details));
                            }

                            if (homeDetailsNews.size() == 0) {
                                errorMatchTv.setVisibility(View.VISIBLE);
                                homeDetailsNewsView.setVisibility(View.GONE);
                            } else {
                                errorMatchTv.setVisibility(View.GONE);
                                homeDetailsNewsView.setVisibility(View.VISIBLE);
                            }

                            // The adapter and layout manager are rebuilt on each response and
                            // receive the filled list.
                            hmDetailsNewsAdapter = new HmDetailsNewsAdapter(homeDetailsNews, DetailsNewsActivity.this);
                            newsDataLoadRcv.setLayoutManager(new LinearLayoutManager(DetailsNewsActivity.this));
                            newsDataLoadRcv.setAdapter(hmDetailsNewsAdapter);
                            hmDetailsNewsAdapter.notifyDataSetChanged();
                            kpHUD.dismiss();
                        } else {
                            kpHUD.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        kpHUD.dismiss();
                    }
                },
                error -> {
                    // On a network or server error the home container is made visible with only
                    // what the intent supplied, and errorMatchTv is left unchanged.
                    kpHUD.dismiss();
                    homeDetailsNewsView.setVisibility(View.VISIBLE);
                }) {
            // Declares the POST body as UTF-8 JSON.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    // Unlike the home path, this one has no length guard, so an empty "details" array reaches the
    // size check and shows errorMatchTv.
    private void othersAllNewsDetails(String app_url, String news_url, String api_key) {
        kpHUD.show();
        String url = HexKey.allNewsDetailsKey(app_url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                HexKey.newsKeyRq(api_key, news_url),
                jsonObject -> {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String details = object.getString("desc");
                            detailsNews.add(new HomeDetailsNews(details));
                        }

                        // Example: "details": [] adds no rows, so errorMatchTv becomes visible and
                        // allNewsShowView is hidden.
                        if (detailsNews.size() == 0) {
                            errorMatchTv.setVisibility(View.VISIBLE);
                            allNewsShowView.setVisibility(View.GONE);
                        } else {
                            errorMatchTv.setVisibility(View.GONE);
                            allNewsShowView.setVisibility(View.VISIBLE);
                        }

                        detailsNewsAdapter = new HmDetailsNewsAdapter(detailsNews, DetailsNewsActivity.this);
                        espnNewsRcv.setLayoutManager(new LinearLayoutManager(DetailsNewsActivity.this));
                        espnNewsRcv.setAdapter(detailsNewsAdapter);
                        detailsNewsAdapter.notifyDataSetChanged();
                        kpHUD.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        kpHUD.dismiss();
                    }
                },
                error -> {
                    // On a request error the container is shown with the header filled from the
                    // intent and no paragraphs.
                    kpHUD.dismiss();
                    allNewsShowView.setVisibility(View.VISIBLE);
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);

    }

    // Public with a View parameter so a layout onClick attribute can call it.
    public void backPress(View view) {
        onBackPressed();
    }

    //No Internet Alert Msg
    private void noInternetConnection(String tt, String msg) {
        // Used for both failed checks: the dialog cannot be dismissed by back or an outside tap,
        // and its only button closes the activity.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(tt);
        builder1.setMessage(msg);
        builder1.setCancelable(false);

        builder1.setNegativeButton(
                "OK",
                (dialog, id) -> {
                    finish();
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
