/*
 * Shows a list of live matches fetched from a server whose address and keys come from shared
 * preferences. Tapping a match fetches its stream sources into a pop-up list, and picking a source
 * starts OwnPlayerActivity, sometimes after a Google or Facebook interstitial chosen by the stored
 * ad type. Preloaded ads and the player's headers live in static KeyLog fields, so they outlive
 * this fragment and are shared with other screens. subContentView must run before any fetch,
 * because it creates the queue, progress HUD, lists and adapter those fetches use. It runs only
 * when both checks in onViewCreated pass.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveStreamAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.StreamSourcesAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv.Sources;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv.Stream;
import com.ixlavex.khuddaormuhabbatseason3.Player.OwnPlayerActivity;
import com.ixlavex.khuddaormuhabbatseason3.R;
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
 * Every field below except TAG2 is set in subContentView, so they all stay null when onViewCreated
 * takes a dialog path instead.
 */
public class LiveStreamFragment extends Fragment {


    private SwipeRefreshLayout pullToRefresh;
    private RecyclerView watchLiveRcView;


    /**
     * Read from preferences keys "app_url", "app_key" and "api_key", falling back to the text
     * "null", and handed to HexKey to build each request's URL and body.
     */
    private String api_key,app_url,app_ids;


    private RequestQueue requestQueue;
    private KProgressHUD kpHUD;


    private LiveStreamAdapter liveStreamAdapter;
    /**
     * Backs liveStreamAdapter; getStreamData clears and refills this same list object, so the
     * adapter only needs a notify call to see new rows.
     */
    private List<Stream> streamList;
    private TextView liveMatchYesOrNo;
    /**
     * Reused for every match: cleared before each source fetch and again when the sources dialog
     * is closed.
     */
    private List<Sources> sourcesList;

    /**
     * Chooses the ad network: "google" and "facebook" have their own paths; any other value plays
     * without an ad.
     */
    private String adType;
    private String interstitialAdsCode;
    /**
     * The editor is only used here to reset "ClickCount" to 0 before an ad attempt.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;

    public static final String TAG2 = "G_ADS_INTERSTITIAL";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stream_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Marks the host activity's window secure, blocking screenshots and screen capture of it;
        // nothing in this file clears the flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Without a connection, the KeyLog.title3 dialog appears; with one, a true
        // SSLwin.checkSSLStatus() shows the title1 dialog. Content is built only when both checks
        // pass, and either dialog's OK button finishes the activity.
        if (NoInternet.checkConnection(getContext())) {

            if (SSLwin.checkSSLStatus()) noInternetConnection(KeyLog.title1,KeyLog.message1);
            else subContentView(view);

        } else noInternetConnection(KeyLog.title3,KeyLog.message3);
    }


    private void subContentView(View view) {

        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        // A new Volley queue is created each time the view is built; both fetch methods post to
        // this queue, and onDestroyView cancels and stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        // Cancellable, so the user can dismiss the spinner with back while a request is still
        // running; the request itself keeps going.
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME,Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        // The "null" default matches neither branch below, so no ad is preloaded and source clicks
        // go straight to the player.
        adType = mCricLivePref.getString("android_ads_type","null");
        interstitialAdsCode = mCricLivePref.getString("android_ginterstitial_ads_code","");

        if (adType.equals("google")){
            // Preloads only when the static slot is empty; because KeyLog fields are static, an ad
            // loaded by an earlier fragment instance is reused rather than fetched again.
            if (KeyLog.mInterstitialAd == null){
                preloadGInterstitial(interstitialAdsCode);
            }
        }else if (adType.equals("facebook")){
            if (KeyLog.fbInterstitialAd == null){
                preloadfbInterstitial(interstitialAdsCode);
            }
        }

        app_url = mCricLivePref.getString("app_url","null");
        app_ids = mCricLivePref.getString("app_key","null");
        api_key = mCricLivePref.getString("api_key","null");


        sourcesList = new ArrayList<>();
        streamList = new ArrayList<>();
        watchLiveRcView = view.findViewById(R.id.watchLiveRcView);
        // The match id is read from streamList at click time, so it always matches the rows
        // currently shown.
        liveStreamAdapter = new LiveStreamAdapter(getContext(), streamList, new LiveStreamAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                String matchId = streamList.get(position).getId();
                getStreamSourceData(app_url,app_ids,api_key,matchId);
            }
        });
        watchLiveRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        watchLiveRcView.setAdapter(liveStreamAdapter);
        liveMatchYesOrNo = view.findViewById(R.id.errorMatchTv);
        // "0" makes getStreamData show the HUD for the first load; pull-to-refresh passes "1"
        // because the swipe indicator already shows progress.
        getStreamData(app_url,app_ids,api_key,"0");

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStreamData(app_url,app_ids,api_key,"1");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled request delivers nothing, so no answer reaches a fragment that has left.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            // Stopping the queue ends its dispatch threads; a fresh queue is made the next time
            // the view is built.
            requestQueue.stop();
        }
    }

    /**
     * Loads asynchronously; a loaded ad is stored in the static KeyLog.mInterstitialAd for
     * loadInterstitialAds to show. A failure leaves the slot null, so the next source click plays
     * without an ad.
     */
    public void preloadGInterstitial(String interstitial_Ad_Id) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), interstitial_Ad_Id, adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        KeyLog.mInterstitialAd = interstitialAd;
                        Log.i(TAG2, "Google Interstitial ads preloaded!");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG2, "PreLoad Error! "+loadAdError.getMessage());
                        KeyLog.mInterstitialAd = null;
                    }
                });
    }

    /**
     * The new ad object goes into the static slot at once, before it has loaded, which is why
     * loadfbInterstitialAds also checks isAdLoaded. Its listener only stores the loaded ad and
     * calls loadAd again once it is dismissed.
     */
    public void preloadfbInterstitial(String Ad_Id){

        KeyLog.fbInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), Ad_Id);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {KeyLog.fbInterstitialAd.loadAd();}

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {}

            @Override
            public void onAdLoaded (Ad ad) {KeyLog.fbInterstitialAd = (com.facebook.ads.InterstitialAd)ad;}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        KeyLog.fbInterstitialAd.loadAd(KeyLog.fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }


    /**
     * Resets "ClickCount" to 0, then shows the preloaded Google ad if there is one. Playback
     * starts from the callbacks: after dismissal or a failure to show, or at once when no ad is
     * ready. Sources with stream_type "web" never start the player on any of these paths.
     */
    public void loadInterstitialAds(String stream_type, String stream_url, String stream_key, JSONArray headersArray, String user_agent) {

        cricLvEditor.putInt("ClickCount",0);
        cricLvEditor.apply();

        if (KeyLog.mInterstitialAd != null) {
            KeyLog.mInterstitialAd.show(getActivity());

            KeyLog.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clears the slot while the ad is on screen so the same ad is never shown
                    // twice, and starts loading the next one straight away.
                    KeyLog.mInterstitialAd = null;
                    preloadGInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG2, "The ad was dismissed.");
                    if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);
                }

            });

        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);
        }
    }

    /**
     * Same flow as the Google version, but its listener is attached to the Facebook ad after show
     * is called, and playback starts on dismissal or error.
     */
    public void loadfbInterstitialAds(String stream_type, String stream_url, String stream_key, JSONArray headersArray, String user_agent) {

        cricLvEditor.putInt("ClickCount",0);
        cricLvEditor.apply();

        // Both checks are needed: preloadfbInterstitial fills the slot before loading completes,
        // so a non-null slot alone does not mean the ad is ready.
        if (KeyLog.fbInterstitialAd != null && KeyLog.fbInterstitialAd.isAdLoaded()) {

            KeyLog.fbInterstitialAd.show();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Nulls the slot and builds a new ad object in its place; the ad on screen
                    // keeps this listener, so dismissal still reaches goPartyPlayer.
                    KeyLog.fbInterstitialAd = null;
                    preloadfbInterstitial(interstitialAdsCode);
                    Log.d(TAG2, "The ad was shown.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG2, "The ad was dismissed.");
                    if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);

                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    Log.d(TAG2, "The ad failed to show.");
                    if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);

                }

                @Override
                public void onAdLoaded(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            };
            KeyLog.fbInterstitialAd.setAdListener(interstitialAdListener);

        } else {
            Log.d(TAG2, "The interstitial ad wasn't ready yet.");
            if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);
        }
    }




    /**
     * Clears the list and notifies the adapter before the request, so old matches disappear at
     * once. It then posts and reads each "data" element's seven string fields into a Stream. A
     * missing field throws JSONException, and the catch shows the empty-state text.
     */
    private void getStreamData(String app_url, String appKey, String api_key,String maintainStatus) {
        // On a refresh, the HUD is dismissed instead, in case the first-load spinner is still up.
        if (maintainStatus.equals("0")) kpHUD.show();
        else kpHUD.dismiss();
        streamList.clear();
        liveStreamAdapter.notifyDataSetChanged();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HexKey.HexKeyLiveTv(app_url,appKey), HexKey.hexKeyStream(api_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray array = response.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                String id = object.getString("id");
                                String match_title = object.getString("match_title");
                                String team_one_name = object.getString("team_one_name");
                                String team_one_image = object.getString("team_one_image");
                                String team_two_name = object.getString("team_two_name");
                                String team_two_image = object.getString("team_two_image");
                                String cover_image = object.getString("cover_image");

                                streamList.add(new Stream(id, match_title, team_one_name, team_one_image, team_two_name, team_two_image, cover_image));
                            }

                            // For example, {"data":[]} leaves the list at size 0, so errorMatchTv
                            // is shown; one or more matches hide it.
                            if (streamList.size() == 0) liveMatchYesOrNo.setVisibility(View.VISIBLE);
                            else liveMatchYesOrNo.setVisibility(View.GONE);

                            liveStreamAdapter.notifyDataSetChanged();
                            // The swipe indicator and the HUD are both cleared on success, error
                            // and parse failure, whichever one started the load.
                            pullToRefresh.setRefreshing(false);
                            kpHUD.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pullToRefresh.setRefreshing(false);
                            kpHUD.dismiss();
                            liveMatchYesOrNo.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                pullToRefresh.setRefreshing(false);
                kpHUD.dismiss();
                liveMatchYesOrNo.setVisibility(View.VISIBLE);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Shows the HUD, empties sourcesList, and posts for one match's sources. On success it opens
     * the choice dialog; a network error or parse failure only dismisses the HUD and shows no
     * message.
     */
    private void getStreamSourceData(String app_url,String appKey,String api_key,String matchId) {
        kpHUD.show();
        sourcesList.clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HexKey.HexKeyLiveTvSource(app_url,appKey,matchId), HexKey.hexKeyStream(api_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray array = response.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                String id = object.getString("id");
                                String match_id = object.getString("match_id");
                                String stream_title = object.getString("stream_title");
                                String stream_type = object.getString("stream_type");
                                String resulation = object.getString("resulation");
                                String stream_url = object.getString("stream_url");
                                String stream_key = object.getString("stream_key");
                                // For example, resulation "720" gives app_url +
                                // "public/football/video-qty/720.png", so app_url must end with a
                                // slash for the path to join.
                                String streamIconUrl = app_url+"public/football/video-qty/"+resulation+".png";

                                // "restricted" sources must carry a "headers" array, or
                                // JSONException aborts the whole parse and no dialog opens. They
                                // may also carry "User-Agent", which replaces the "Exo-Media"
                                // default. Other types get an empty header array and the default
                                // agent.
                                if (stream_type.equals("restricted")){
                                    JSONArray headers = object.getJSONArray("headers");
                                    String user_agent = "Exo-Media";
                                    if (object.has("User-Agent")){
                                        user_agent = object.getString("User-Agent");
                                    }
                                    sourcesList.add(new Sources(id, match_id, stream_title, stream_type,streamIconUrl, stream_url,stream_key,headers,user_agent));

                                }else {
                                    JSONArray headers = new JSONArray();
                                    String user_agent = "Exo-Media";
                                    sourcesList.add(new Sources(id, match_id, stream_title, stream_type,streamIconUrl, stream_url,stream_key,headers,user_agent));
                                }


                            }
                            // Reached only when every element parsed, so the dialog never shows a
                            // partial list.
                            showMediaSources(sourcesList);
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
     * The dialog cannot be cancelled, so lyt_action is its only close control, and closing also
     * clears the shared sourcesList. Picking a source leaves the dialog open while the ad or
     * player runs.
     */
    private void showMediaSources(List<Sources> sourcesList) {

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);//set cancelable to false
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sources_popup_layout);//your custom view.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final RecyclerView rvMediaSourceList = dialog.findViewById(R.id.rvMediaSourceList);
        LinearLayout lyt_action = dialog.findViewById(R.id.lyt_action);

        StreamSourcesAdapter streamSourcesAdapter = new StreamSourcesAdapter(sourcesList, getContext(), new StreamSourcesAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                // All five values are copied before the ad starts, so the callbacks that launch
                // the player later do not depend on the list.
                String stream_type = sourcesList.get(position).getStream_type();
                String stream_url = sourcesList.get(position).getStream_url();
                String stream_key = sourcesList.get(position).getStream_key();
                String user_agent = sourcesList.get(position).getUser_agent();
                JSONArray headersArray = sourcesList.get(position).getHeadersArray();

                // Any adType other than "google" or "facebook" (including the "null" default)
                // starts the player without an ad, as the ad paths do when no ad is ready.
                if (adType.equals("google")){
                    loadInterstitialAds(stream_type, stream_url, stream_key, headersArray, user_agent);
                }
                else if (adType.equals("facebook")){
                    loadfbInterstitialAds(stream_type, stream_url, stream_key, headersArray, user_agent);
                }
                else if (!stream_type.equals("web")) goPartyPlayer(stream_type, stream_url, stream_key, headersArray, user_agent);

            }
        });
        rvMediaSourceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMediaSourceList.setAdapter(streamSourcesAdapter);
        streamSourcesAdapter.notifyDataSetChanged();
        lyt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourcesList.clear();
                dialog.dismiss();
            }
        });

        dialog.show();
        // The wrap-content size copied above is applied after show, once the dialog's window is in
        // place.
        dialog.getWindow().setAttributes(layoutParams);
    }




    /**
     * String values travel as intent extras, but the header array is passed through the static
     * KeyLog.headersArray instead, and each launch overwrites it.
     */
    private void goPartyPlayer(String stream_type, String stream_url, String stream_key, JSONArray headersArray, String user_agent) {
        Intent intent = new Intent(getContext(), OwnPlayerActivity.class);
        intent.putExtra("stream_type", stream_type);
        intent.putExtra("stream_url", stream_url);
        intent.putExtra("stream_key", stream_key);
        intent.putExtra("user_agent", user_agent);
        KeyLog.headersArray = new JSONArray();
        KeyLog.headersArray = headersArray;
        startActivity(intent);
    }


    /**
     * The dialog cannot be cancelled, so its only exit is OK, which finishes the host activity
     * rather than just this fragment.
     */
    private void noInternetConnection(String title, String msg){

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getContext());
        alertDialog2.setTitle(title);
        alertDialog2.setMessage(msg);
        alertDialog2.setCancelable(false);

        alertDialog2.setNegativeButton("OK",
                        (dialog, which) -> {
                            getActivity().finish();
                        });

        alertDialog2.show();

    }

}
