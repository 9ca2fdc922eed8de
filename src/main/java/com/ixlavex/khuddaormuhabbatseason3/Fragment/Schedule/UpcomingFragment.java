/*
 * Fetches the list of upcoming matches from a server once and shows it in a RecyclerView, with an
 * image in its place when there are no rows. onViewCreated creates the Volley queue, then checks
 * the connection and SSLwin.checkSSLStatus(). If either check fails, a dialog is shown that can
 * only close the activity. Otherwise subContentView reads the stored app_url and api_key, builds
 * the HUD and the list, and calls matchLiveScore. That method sends one POST, appends a row per
 * array item to upcomingList (the list given to the adapter), and formats each start time with
 * testingTime.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.Schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.internal.Preconditions;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.UpcomingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.Upcoming;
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

public class UpcomingFragment extends Fragment {

    private RecyclerView upcomingMatchRecyclerView;
    private UpcomingAdapter upcomingAdapter;
    private List<Upcoming> upcomingList;
    private RequestQueue requestQueue;
    private ImageView noDataShowImg;
    public SharedPreferences mCricLivePref;
    /**
     * Read from shared preferences in subContentView; a missing key gives the literal text "null",
     * which is passed on unchanged.
     */
    private String app_url,api_key;
    private KProgressHUD kpHUD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upcoming, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The queue is created before the checks, so onDestroyView can call stop on it on every
        // path.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView(view);
            }
        }else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    private void subContentView(View view) {
        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url","null");
        api_key = mCricLivePref.getString("api_key","null");
        // The HUD is cancellable, so the user can close it while the request keeps running; either
        // callback dismisses it again.
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        noDataShowImg = view.findViewById(R.id.noDataShowImg);
        upcomingMatchRecyclerView = view.findViewById(R.id.upcomingMatchRecyclerView);
        // upcomingList must exist before the adapter is built from it and before matchLiveScore
        // clears and fills it.
        upcomingList=new ArrayList<>();
        upcomingAdapter = new UpcomingAdapter(upcomingList, getContext());
        upcomingMatchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        upcomingMatchRecyclerView.setAdapter(upcomingAdapter);

        matchLiveScore(app_url,api_key);
    }

    private void matchLiveScore(String urlDomain, String api_Key) {
        kpHUD.show();
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        this.upcomingList.clear();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.upcomingMatch(urlDomain), HexKey.commonKeyRq(api_Key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "upcoming" array or a missing field throws JSONException. The
                    // catch then shows the rows read so far, or noDataShowImg when there are
                    // none, and dismisses the HUD.
                    JSONArray jsonArray = response.getJSONArray("upcoming");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String status = object.getString("status"); // Match Status
                        String day = object.getString("day"); // Match Day
                        String venue = object.getString("vanue"); // Match Venue
                        String subTitle = object.getString("subtitle"); // Match Subtitle
                        String seriesName = object.getString("series_name"); // Match seriesName
                        String matchTime = object.getString("time"); // Match matchTime
                        String localTime = object.getString("localTime"); // Match localTime
                        String startAt = object.getString("startat"); // Match Timestamp
                        String team1Img = object.getString("image1"); // Team1 Img Link
                        String team1Name = object.getString("teamName1"); // Team1 Name
                        String team2Img = object.getString("image2"); // Team2 Img Link
                        String team2Name = object.getString("teamName2"); // Team2 name

                        // Only the start time is converted here; startat must be whole seconds
                        // since the epoch written as digits.
                        upcomingList.add(new Upcoming(status,day,venue,subTitle,seriesName,matchTime,localTime,testingTime(startAt),team1Img,team1Name,team2Img,team2Name));
                    }
                    if (upcomingList.size() == 0){
                        noDataShowImg.setVisibility(View.VISIBLE);
                    } else {
                        noDataShowImg.setVisibility(View.GONE);
                    }
                    // The adapter is told only once, after the loop, so the list redraws once per
                    // response.
                    upcomingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataShowImg.setVisibility(upcomingList.isEmpty() ? View.VISIBLE : View.GONE);
                    upcomingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network error the list stays empty from the clear above and noDataShowImg
                // keeps its previous visibility.
                kpHUD.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatch threads when the view goes, so it does no more work for this
        // fragment.
        requestQueue.stop();
    }

    /**
     * The dialog is not cancelable, so back or an outside tap does nothing; its only button
     * finishes the host activity.
     */
    private void noInternetConnection(String title, String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds, then formats in the device's default time
     * zone and locale. If the day of the month is 22, the result is "22'nd " followed by the short
     * month, year, 12-hour time and AM/PM marker.
     */
    private String testingTime(String startAt){
        long matchTime = Long.parseLong(startAt)*1000;
        int matchStartDate = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(matchTime)));
        String getDayPossessive = getDayOfMonthSuffix(matchStartDate);
        String scheduleDate = new SimpleDateFormat("dd").format(new Date(matchTime))+"'"+getDayPossessive+" ";
        return scheduleDate+new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(matchTime));
    }

    /**
     * Days 11, 12 and 13 take "th"; other days go by their last digit, so 21 gives "st", 22 gives
     * "nd", 23 gives "rd" and 24 gives "th". The check throws IllegalArgumentException outside 1
     * to 31, a range that a "dd" day always stays inside.
     */
    private String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

}
