/*
 * Shows the upcoming matches of one series as a list. When the view is created it checks the
 * connection and an SSL status, and only if both pass does it read the server URL and key from
 * shared preferences. It then sets up the spinner and the adapter and POSTs a request for the
 * series in KeyLog.keySeriesUrl. Each entry of the response's "upcoming" array becomes an Upcoming
 * row in the list shared with the adapter. Only the start time is reformatted, and rows have no
 * tap handling.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.KeySeries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class KeyScheduleFragment extends Fragment {

  public KeyScheduleFragment() {
  }

  private RecyclerView keyScheduleRcvView;

  private TextView errorTV;

  private List<Upcoming> upcomingList;
  private UpcomingAdapter upcomingAdapter;

  private RequestQueue requestQueue;
  private KProgressHUD kpHUD;

  private String app_url;
  private String api_key;
  public SharedPreferences mCricLivePref;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_key_schedule, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The queue is created before the checks, even when a dialog is shown in place of loading.
    requestQueue = Volley.newRequestQueue(getContext());
    if (NoInternet.checkConnection(getContext())) {
      // A true SSL status blocks loading with the title1/message1 dialog; only false leads to
      // subContentView.
      if (SSLwin.checkSSLStatus())
        noInternetConnection(KeyLog.title1, KeyLog.message1);
      else
        subContentView(view);
    } else
      noInternetConnection(KeyLog.title3, KeyLog.message3);
  }

  private void subContentView(View view) {
    mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
    // Missing preferences fall back to the literal text "null", which is passed to HexKey as is.
    app_url = mCricLivePref.getString("app_url", "null");
    api_key = mCricLivePref.getString("api_key", "null");

    // The spinner is cancellable, so dismissing it does not stop the queued request.
    kpHUD = KProgressHUD.create(getContext())
        .setBackgroundColor(getResources().getColor(R.color.purple_200))
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(true)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f);

    errorTV = view.findViewById(R.id.errorTV);
    keyScheduleRcvView = view.findViewById(R.id.keyScheduleRcvView);

    // The adapter holds this list instance, which matchScheduleDataGet clears and refills in place
    // before notifying.
    upcomingList = new ArrayList<>();
    upcomingAdapter = new UpcomingAdapter(upcomingList, getContext());
    keyScheduleRcvView.setLayoutManager(new LinearLayoutManager(getContext()));
    keyScheduleRcvView.setAdapter(upcomingAdapter);

    matchScheduleDataGet(app_url, api_key);
  }

  private void matchScheduleDataGet(String app_url, String api_key) {
    kpHUD.show();
    // Rows are cleared up front, but the adapter is notified only after a successful parse.
    upcomingList.clear();
    // KeyLog.keySeriesUrl is read as the request is built, so it must already name the series.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.keySeriesSchedule(app_url), HexKey.keySeriesRequest(api_key, KeyLog.keySeriesUrl), new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          // Every field is required: a missing key throws JSONException, which stops the loop and
          // skips the notify and errorTV update, leaving any rows added so far unseen.
          JSONArray array = response.getJSONArray("upcoming");
          for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String status = object.getString("status");
            String day = object.getString("day");
            String vanue = object.getString("vanue");
            String subtitle = object.getString("subtitle");
            String series_name = object.getString("series_name");
            String time = object.getString("time");
            String localTime = object.getString("localTime");
            String startat = object.getString("startat");
            String image1 = object.getString("image1");
            String teamName1 = object.getString("teamName1");
            String image2 = object.getString("image2");
            String teamName2 = object.getString("teamName2");

            // Only startat goes through testingTime; time and localTime are kept exactly as the
            // server sent them.
            upcomingList.add(new Upcoming(status, day, vanue, subtitle, series_name, time, localTime, testingTime(startat), image1, teamName1, image2, teamName2));
          }
          // errorTV is visible only for an empty "upcoming" array.
          if (upcomingList.size() != 0)
            errorTV.setVisibility(View.GONE);
          else
            errorTV.setVisibility(View.VISIBLE);

          upcomingAdapter.notifyDataSetChanged();
          kpHUD.dismiss();
        } catch (JSONException e) {
          e.printStackTrace();
          kpHUD.dismiss();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // On a request failure only the spinner is dismissed; the cleared list and errorTV are
        // left as they are.
        error.printStackTrace();
        kpHUD.dismiss();
      }
    });
    requestQueue.add(jsonObjectRequest);
  }

  private void noInternetConnection(String title, String message) {
    // The dialog can't be cancelled, and OK is the only way out, which finishes the host activity.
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
    // The startat seconds are multiplied into milliseconds; a value that is not a number throws
    // NumberFormatException, which the JSONException handler does not catch.
    long timestamp = Long.parseLong(timeStamp) * 1000L;
    // The day is read in the device's default zone, e.g. "12" parses to 12 and yields "12'th ...".
    int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(timestamp)));
    String suffix = getDayOfMonthSuffix(day);
    date = new SimpleDateFormat("dd").format(new Date(timestamp)) + "'" + suffix + " ";
    date += new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(timestamp));
    return date;
  }

  private String getDayOfMonthSuffix(final int n) {
    // Any day outside 1 to 31 throws IllegalArgumentException; a formatted day always passes.
    Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
    // The teens 11 to 13 take "th"; otherwise the last digit decides, so 1, 21 and 31 take "st"
    // and 2 and 22 take "nd".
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
