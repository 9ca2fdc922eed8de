/*
 * Shows one point table screen, titled by the "name" extra, for the entry given by the "url"
 * extra. Once the connectivity and SSLwin checks pass, subContentView reads the app_url and
 * api_key that SplashActivity saved to shared preferences and binds the views and lists.
 * getPointTableView then posts one request, and the reply picks the layout: a ranked single table
 * when "value" is "1", otherwise a clickable group list that opens PointTableDetails2Activity. A
 * Google or Facebook banner is added to banner_container1 according to the stored
 * android_ads_type. The response and error listeners both dismiss the progress HUD that is shown
 * before the request.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable.TableDtlsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable.TableGroupAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.GroupList;
import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.PointTwo;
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

/**
 * Most fields are assigned in subContentView and its helpers, so they stay null when the startup
 * checks end in the dialog. onDestroy checks only the two banners for null.
 */
public class PointTableDetailsActivity extends AppCompatActivity {
    public SharedPreferences mCricLivePref;
    private String app_url, api_key, adType, ptbUrl, name;
    /**
     * Used only by the Google banner's load-failure log.
     */
    private static final String TAG = "ADS_BANNER_LOG";
    private LinearLayout banner_container1, m1LinearLayout;
    private ConstraintLayout groupLayoutView, detailsLayoutView;
    private AdView fbBanner;
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Filled by the response listener. groupList is read again in the click handler, so a clicked
     * position must index the same list the adapter shows.
     */
    private List<GroupList> groupList;
    private List<PointTwo> pointTwos;
    private RecyclerView detailsPointRecView, groupPointRcvView;
    private TableDtlsAdapter tableDtlsAdapter;
    private TableGroupAdapter tableGroupAdapter;
    private KProgressHUD kpHUD;
    private RequestQueue requestQueue;
    private TextView titleNameTv, noPointTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and shows it
        // blank on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_point_table_details);

        // Created before the connectivity checks, so onDestroy can always stop it. Only
        // getPointTableView sends on it, and that runs only through subContentView.
        requestQueue = Volley.newRequestQueue(this);

        // Only a connected device whose SSLwin.checkSSLStatus returns false goes on to load. The
        // other two cases show a dialog that closes the screen.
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
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // When a key is absent, the literal "null" is the default, and it is passed on to the
        // request unchanged.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // Cancellable, so the user can dismiss the spinner while the request is still pending.
        kpHUD = KProgressHUD.create(PointTableDetailsActivity.this)
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);

        // ptbUrl goes into the request body and is also copied into each GroupList, so the next
        // screen receives it.
        ptbUrl = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");

        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        groupLayoutView = findViewById(R.id.groupLayoutView);
        m1LinearLayout = findViewById(R.id.m1LinearLayout);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        groupPointRcvView = findViewById(R.id.groupPointRcvView);

        groupList = new ArrayList<>();
        pointTwos = new ArrayList<>();

        titleNameTv = findViewById(R.id.tvCategoryName);
        noPointTable = findViewById(R.id.noPointTable);

        titleNameTv.setText(name);

        // Must run after the views, kpHUD and both lists are assigned above, because
        // getPointTableView and its listeners use all of them.
        getPointTableView(app_url, api_key, ptbUrl);

        // Only the exact values "google" and "facebook" add a banner. Anything else, including the
        // "null" default, leaves the container empty.
        adType = mCricLivePref.getString("android_ads_type", "null");
        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")) {
            loadFbBanner();
        }
    }

    /**
     * The ad unit ID is set here, before loadGoogleBanner sets the size and calls loadAd; the
     * Google SDK needs both set before a load. An absent code gives an empty ID.
     */
    private void laodBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        String adsCode = mCricLivePref.getString("android_gbanner_ads_code", "");
        googleAdView.setAdUnitId(adsCode);
        banner_container1.addView(googleAdView);
        loadGoogleBanner();
    }

    private void loadGoogleBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        googleAdView.setAdSize(adSize);
        googleAdView.loadAd(adRequest);
        // Only a load failure does anything: it logs the message and error code under TAG. The
        // other callbacks are empty.
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "Ads error! " + loadAdError.getMessage() + "\n "
                        + loadAdError.getCode());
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

    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        String adsCode = mCricLivePref.getString("android_gbanner_ads_code", "");
        // Reads the same android_gbanner_ads_code key as the Google path and uses a fixed 50 dp
        // height rather than an adaptive size.
        fbBanner = new AdView(this, adsCode, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner_container1.addView(fbBanner);

        // Each callback only writes one error-level log line under the tag "TAG".
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "BanneronError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("TAG", "onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("TAG", "onLoggingImpression ");
            }
        };
        fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392 dp. The SDK then picks a banner height
     * for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Both layouts stay hidden until the reply decides which one to show, so neither is visible
     * while the HUD spins.
     */
    private void getPointTableView(String app_url, String api_key, String ptbUrl) {
        kpHUD.show();
        detailsLayoutView.setVisibility(View.GONE);
        groupLayoutView.setVisibility(View.GONE);

        // POSTs to the URL that HexKey.pointTableDetails builds from app_url. The JSON body is
        // built by HexKey.newsKeyRq from api_key and ptbUrl.
        JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, HexKey.pointTableDetails(app_url),
                HexKey.newsKeyRq(api_key, ptbUrl),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any value other than "1" takes the group branch, which then needs a
                            // "group" array or throws.
                            if (response.getString("value").equals("1")) {
                                JSONArray singleArray = response.getJSONArray("single");
                                // Ranks follow the server's array order, starting at 1, so the
                                // third object becomes rank "3". Every object needs all eight
                                // keys. If one is missing, the loop throws partway: the rows
                                // already added stay in pointTwos, but no adapter is set and both
                                // layouts remain hidden.
                                int rank = 1;
                                for (int y = 0; y < singleArray.length(); y++) {
                                    JSONObject object = singleArray.getJSONObject(y);
                                    String teamName, mat, won, lost, tied, nr;
                                    teamName = object.getString("teamName");
                                    mat = object.getString("mat");
                                    won = object.getString("won");
                                    lost = object.getString("lost");
                                    tied = object.getString("tied");
                                    nr = object.getString("nr");
                                    String points = object.getString("pts");
                                    String netRate = object.getString("nnr");

                                    pointTwos.add(new PointTwo(rank + "", teamName, mat, won, lost,
                                            tied, nr, points, netRate));
                                    rank++;
                                }
                                // An empty "single" array hides m1LinearLayout and shows the
                                // noPointTable text, but detailsLayoutView is still made visible
                                // below.
                                if (pointTwos.size() == 0) {
                                    m1LinearLayout.setVisibility(View.GONE);
                                    noPointTable.setVisibility(View.VISIBLE);
                                } else {
                                    m1LinearLayout.setVisibility(View.VISIBLE);
                                    noPointTable.setVisibility(View.GONE);
                                }

                                // The adapter is given pointTwos itself, so the parsed rows appear
                                // once it is attached here.
                                tableDtlsAdapter = new TableDtlsAdapter(getApplication(), pointTwos);
                                detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                detailsPointRecView.setAdapter(tableDtlsAdapter);
                                tableDtlsAdapter.notifyDataSetChanged();

                                kpHUD.dismiss();
                                // The details view is shown and the groups view hidden only after
                                // the HUD is dismissed.
                                detailsLayoutView.setVisibility(View.VISIBLE);
                                groupLayoutView.setVisibility(View.GONE);

                            } else {
                                JSONArray groupArray = response.getJSONArray("group");
                                // An empty "group" array leaves both layouts hidden and only
                                // dismisses the HUD.
                                if (groupArray.length() != 0) {
                                    for (int i = 0; i < groupArray.length(); i++) {
                                        JSONObject object = groupArray.getJSONObject(i);
                                        String id = object.getString("id");
                                        String name = object.getString("name");
                                        // Each group keeps the ptbUrl from this screen's intent,
                                        // not a value from the reply.
                                        groupList.add(new GroupList(id, name, ptbUrl));
                                    }

                                    // A click starts PointTableDetails2Activity with the group's
                                    // id, its url under the key "mUlr", and its name.
                                    tableGroupAdapter = new TableGroupAdapter(getApplication(), groupList, new TableGroupAdapter.RecyclerViewClickLister() {
                                        @Override
                                        public void onClick(View v, int position) {
                                            Intent intent = new Intent(PointTableDetailsActivity.this, PointTableDetails2Activity.class);
                                            intent.putExtra("id", groupList.get(position).getId());
                                            intent.putExtra("mUlr", groupList.get(position).getUrl());
                                            intent.putExtra("name", groupList.get(position).getName());
                                            startActivity(intent);
                                        }
                                    });
                                    groupPointRcvView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                    groupPointRcvView.setAdapter(tableGroupAdapter);
                                    tableGroupAdapter.notifyDataSetChanged();

                                    kpHUD.dismiss();
                                    groupLayoutView.setVisibility(View.VISIBLE);
                                    detailsLayoutView.setVisibility(View.GONE);
                                } else {
                                    kpHUD.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply only dismisses the HUD. Both layouts stay hidden
                            // and no message is shown.
                            e.printStackTrace();
                            kpHUD.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and HTTP errors are handled the same way: the stack trace is printed, the
            // HUD is dismissed and the layouts are left hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });
        requestQueue.add(mRequest);
    }

    /**
     * Not cancellable, so back or an outside tap cannot dismiss it. Its single OK button finishes
     * the activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PointTableDetailsActivity.this);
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

    /**
     * Destroys whichever banner was created. Both are null when the ads type matched neither value
     * or the startup checks stopped loading.
     */
    @Override
    protected void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick attribute
     * calls. It acts like the system back button.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
