/*
 * Shows the finished matches of one series as a list, and opens a detail screen for the match the
 * user taps. When the view is created it checks the connection and an SSL status. Only if both
 * pass does it read the server URL and key from shared preferences, set up the progress spinner
 * and the adapter, and POST a request for the series named in KeyLog.keySeriesUrl. The response's
 * "score" array fills the list shared with the adapter, and the empty-state text shows when no
 * rows arrive. A tap stores the match URLs and a not-live flag in KeyLog static fields, then
 * starts DetailsScoreActivity.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.KeySeries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class KeyCompleteFragment extends Fragment {

  public KeyCompleteFragment() {
  }

  private RecyclerView keyCompleteRcvView;

  private TextView errorTV;

  private List<HomeLiveScore> liveScores;
  private RecentMatchAdapter recentMatchAdapter;

  private RequestQueue requestQueue;
  private KProgressHUD kpHUD;

  private String app_url, api_key;
  public SharedPreferences mCricLivePref;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_key_complete, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The queue is created before the checks, so it exists even when a dialog is shown in place of
    // loading.
    requestQueue = Volley.newRequestQueue(getContext());
    if (NoInternet.checkConnection(getContext())) {
      // A true result here blocks loading and shows the title1/message1 dialog; only a false
      // result goes on to load content.
      if (SSLwin.checkSSLStatus())
        noInternetConnection(KeyLog.title1, KeyLog.message1);
      else
        subContentView(view);
    } else
      noInternetConnection(KeyLog.title3, KeyLog.message3);
  }

  private void subContentView(View view) {
    mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
    // A missing preference falls back to the literal text "null", which is passed on to HexKey
    // unchanged.
    app_url = mCricLivePref.getString("app_url", "null");
    api_key = mCricLivePref.getString("api_key", "null");

    // The spinner is cancellable, so the user can dismiss it while the request keeps running in
    // the queue.
    kpHUD = KProgressHUD.create(getContext())
        .setBackgroundColor(getResources().getColor(R.color.purple_200))
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(true)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f);

    errorTV = view.findViewById(R.id.errorTV);
    keyCompleteRcvView = view.findViewById(R.id.keyCompleteRcvView);

    // The adapter keeps this same list instance; matchCompleteDataGet clears and refills it in
    // place and then notifies, so the list must not be replaced by a new one.
    liveScores = new ArrayList<>();
    recentMatchAdapter = new RecentMatchAdapter(liveScores, getContext(), new RecentMatchAdapter.RecyclerViewClickLister() {
      @Override
      public void onClick(View view, int position) {
        String scrUrl = liveScores.get(position).getMatchId();
        // Every "scorecard" in the match URL becomes "live", e.g. ".../scorecard/123" gives
        // ".../live/123"; a URL without "scorecard" comes back unchanged.
        String liveUrl = scrUrl.replace("scorecard", "live");
        // These statics are written before startActivity, so they are set by the time the detail
        // screen is created.
        KeyLog.liveUrl = liveUrl;
        KeyLog.scrCardUrl = scrUrl;
        KeyLog.isLive = false;
        Intent intent = new Intent(getContext(), DetailsScoreActivity.class);
        startActivity(intent);
      }
    });
    keyCompleteRcvView.setLayoutManager(new LinearLayoutManager(getContext()));
    keyCompleteRcvView.setAdapter(recentMatchAdapter);

    matchCompleteDataGet(app_url, api_key);
  }

  private void matchCompleteDataGet(String app_url, String api_key) {
    kpHUD.show();
    // Old rows are cleared before the request is sent, but the adapter only hears of it once a
    // response parses.
    liveScores.clear();
    // KeyLog.keySeriesUrl is read when the request is built, so it must already hold the chosen
    // series.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.keySeriesComplete(app_url), HexKey.keySeriesRequest(api_key, KeyLog.keySeriesUrl), new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          // Every key is read with getString or getJSONObject, which throw when a key is missing.
          // That ends the loop; the rows added so far stay in the list, but the adapter is not
          // notified and errorTV is left as it was.
          JSONArray array = response.getJSONArray("score");
          for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String series = object.getString("series");
            String match_id = object.getString("match-id");
            String timestamp = object.getString("timestamp");
            String status = object.getString("status");
            String vanue = object.getString("vanue");
            String note = object.getString("note");

            JSONObject t1scr = object.getJSONObject("t1scr");
            String t1Name = t1scr.getString("t1Name");
            String t1Img = t1scr.getString("t1Img");
            String t1Score = t1scr.getString("score");
            String t1Over = t1scr.getString("over");

            JSONObject t2scr = object.getJSONObject("t2scr");
            String t2Name = t2scr.getString("t2Name");
            String t2Img = t2scr.getString("t2Img");
            String t2Score = t2scr.getString("score");
            String t2Over = t2scr.getString("over");

            // The timestamp is passed twice, once formatted by testingTime for display and once
            // raw.
            liveScores.add(new HomeLiveScore(series, match_id, testingTime(timestamp), timestamp, status, vanue, note,
                t1Name, t1Img, t1Score, t1Over, t2Name, t2Img, t2Score, t2Over
            ));
          }

          // errorTV is shown only when the array gave zero rows.
          if (liveScores.size() != 0)
            errorTV.setVisibility(View.GONE);
          else
            errorTV.setVisibility(View.VISIBLE);

          recentMatchAdapter.notifyDataSetChanged();
          kpHUD.dismiss();
        } catch (JSONException e) {
          e.printStackTrace();
          kpHUD.dismiss();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // On a network or HTTP error only the spinner is dismissed; the list stays cleared and
        // errorTV keeps its current state.
        error.printStackTrace();
        kpHUD.dismiss();
      }
    });
    requestQueue.add(jsonObjectRequest);
  }

  private void noInternetConnection(String title, String message) {
    // The dialog can't be cancelled, and its only button finishes the host activity.
    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
    alert.setTitle(title);
    alert.setMessage(message);
    alert.setCancelable(false);
    alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        getActivity().finish();
      }
    });
    alert.show();
  }

  // Formats a Unix timestamp in seconds as e.g. "21'st Mar, 2021 - 03:30 PM"
  private String testingTime(String timeStamp) {
    String date;
    // Seconds become milliseconds for Date. A value that is not a number throws
    // NumberFormatException, which the response's JSONException handler does not catch.
    long timestamp = Long.parseLong(timeStamp) * 1000L;
    // The day comes from the device's default time zone and locale; e.g. "03" parses to 3, which
    // gives the suffix "rd" and the output "03'rd ...".
    int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(timestamp)));
    String suffix = getDayOfMonthSuffix(day);
    date = new SimpleDateFormat("dd").format(new Date(timestamp)) + "'" + suffix + " ";
    date += new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(timestamp));
    return date;
  }

  private String getDayOfMonthSuffix(final int n) {
    // A formatted day is always 1 to 31; any other value makes this throw
    // IllegalArgumentException.
    Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
    // 11, 12 and 13 take "th" whatever their last digit; past this check 21 gives "st", 22 "nd",
    // 23 "rd" and 24 "th".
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
