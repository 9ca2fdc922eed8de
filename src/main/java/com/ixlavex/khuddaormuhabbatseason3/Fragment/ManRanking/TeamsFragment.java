/*
 * Shows team rankings with TEST, ODI and T20 tabs, each filled from one POST endpoint that returns
 * every format at once. onCreateView runs the connectivity and SSLwin checks and calls
 * subContentView only when both pass. subContentView reads the saved URL and key, wires the tabs
 * and loads TEST through parseTeamsRankingType. Each load cancels pending requests, empties the
 * list shared with the adapter, then keeps the response rows whose serial_id falls in the tab's
 * band. Unlike the bowler list, rows here have no click handling, and a parse failure only logs.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking.TeamRankingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.TeamRanking;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsFragment extends Fragment {

    private View mView;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    private TextView testTv, odiTV, t20TV, errorTV;
    private LinearLayout testBg, odiBg, t20bg;
    private RecyclerView rvRanking;
    /**
     * Handed to the adapter at construction; loads only clear and add to this same instance before
     * calling notifyDataSetChanged.
     */
    private List<TeamRanking> rankingList;
    private TeamRankingAdapter rankingAdapter;
    private RequestQueue requestQueue;
    /**
     * app_url and api_key are read once; the serials are rewritten from each response's index
     * array.
     */
    private String app_url, api_key, testSerial, odiSerial, t20Serial;
    private KProgressHUD kpHUD;

    //SHARED PREF
    public SharedPreferences mCricLivePref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teams, container, false);

        // When checkSSLStatus returns true, the title1 dialog replaces the content, so the queue
        // and view fields stay null.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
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
        // Answers still on their way are dropped with the view, and the queue's threads end. The
        // queue is null when only the no-connection dialog was shown.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    private void subContentView() {

        mCricLivePref = this.getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields the text "null" rather than a Java null.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // One HUD, reused by every load. Because it is cancellable, the user can close it while a
        // request is still running.
        kpHUD = KProgressHUD.create(getContext()).setBackgroundColor(getResources().getColor(R.color.purple_200)).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(.5f);

        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);

        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        // Created only here; onDestroyView checks for null because this step is skipped when a
        // dialog is shown.
        requestQueue = Volley.newRequestQueue(getActivity());

        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter gets only the list, with no click listener, so tapping a team opens nothing.
        rankingAdapter = new TeamRankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Only the text colours mark the selected tab, and each tap reloads from the network even
        // when that tab is already showing.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseTeamsRankingType(app_url, api_key, "TEST");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseTeamsRankingType(app_url, api_key, "ODI");
            }
        });

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.white));

                parseTeamsRankingType(app_url, api_key, "T20");
            }
        });

        // The first load is always TEST.
        parseTeamsRankingType(app_url, api_key, "TEST");

    }

    private void parseTeamsRankingType(String app_url, String api_key, String ranking_type) {
        // A cancelled request calls neither listener, so the HUD stays shown until the replacement
        // request finishes.
        kpHUD.show();

        // A request still pending from an earlier tab is cancelled and the old rows are dropped
        // before the request is sent; the adapter is refreshed now and when a reply or parse
        // failure arrives.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // The same endpoint serves all three tabs; filtering by tab happens in onResponse.
        String jsonParseUrl = HexKey.manRankingAllTeams(app_url);

        // ranking_type is not part of the body, so every format comes back on each call.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonParseUrl, HexKey.hexKeyStream(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Serials are taken by position: entry 0 for TEST, 1 for ODI and 2 for T20.
                    JSONArray index = response.getJSONArray("index");

                    for (int i = 0; i < index.length(); i++) {

                        JSONObject object = index.getJSONObject(i);
                        String serial_no = object.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_no);

                        if (i == 0) testSerial = serial_no;
                        if (i == 1) odiSerial = serial_no;
                        if (i == 2) t20Serial = serial_no;
                    }

                    // test is parsed, but the bands below only use ods and t20s. As a result TEST
                    // takes every row under the ODI serial.
                    int test = Integer.parseInt(testSerial);
                    int ods = Integer.parseInt(odiSerial);
                    int t20s = Integer.parseInt(t20Serial);

                    JSONArray teams = response.getJSONArray("teams");

                    for (int x = 0; x < teams.length(); x++) {
                        JSONObject jsonObject2 = teams.getJSONObject(x);

                        // Example with ODI serial 11 and T20 serial 21: sno 3 is a TEST team, 11
                        // through 20 are ODI teams, and 21 or more are T20 teams. The three checks
                        // are exclusive, so a team lands in at most one tab.
                        int sno = Integer.parseInt(jsonObject2.getString("serial_id"));

                        if (ranking_type.equals("TEST")) {
                            if (sno < ods) {
                                String name = jsonObject2.getString("team");
                                String id = jsonObject2.getString("id");
                                String rating = jsonObject2.getString("rating");
                                String point = jsonObject2.getString("point");

                                Log.d("TEST_TEAM_NAME", name);
                                // Argument order is id, name, rating, point; the name comes from
                                // the "team" key.
                                rankingList.add(new TeamRanking(id, name, rating, point));

                            }
                        }

                        if (ranking_type.equals("ODI")) {
                            if ((sno < t20s) && (sno >= ods)) {
                                String name = jsonObject2.getString("team");
                                String id = jsonObject2.getString("id");
                                String rating = jsonObject2.getString("rating");
                                String point = jsonObject2.getString("point");
                                rankingList.add(new TeamRanking(id, name, rating, point));

                                Log.d("ODI_TEAM_NAME", name);
                            }
                        }

                        if (ranking_type.equals("T20")) {
                            if (sno >= t20s) {
                                String name = jsonObject2.getString("team");
                                String id = jsonObject2.getString("id");
                                String rating = jsonObject2.getString("rating");
                                String point = jsonObject2.getString("point");
                                rankingList.add(new TeamRanking(id, name, rating, point));

                                Log.d("T20_TEAM_NAME", name);
                            }
                        }


                    }

                    // errorTV is hidden only when the whole response parsed.
                    rankingAdapter.notifyDataSetChanged();
                    errorTV.setVisibility(View.GONE);

                    kpHUD.dismiss();

                } catch (JSONException e) {
                    // Unlike the bowler list, no toast is shown. Rows added before the failing
                    // entry stay in the list and are displayed.
                    e.printStackTrace();
                    rankingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The list was already cleared before sending, so only the error text remains
                // visible.
                kpHUD.dismiss();
                // The error view stays visible until a later load succeeds.
                errorTV.setVisibility(View.VISIBLE);

                // A VolleyError type not listed here leaves null, which TextView shows as empty.
                String volleyError = null;

                if (error instanceof NetworkError) {
                    volleyError = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    volleyError = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    volleyError = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    volleyError = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    volleyError = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    volleyError = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns an empty map, so only the headers Volley sets itself are sent.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Volley runs the listeners on the main thread, where the view updates above belong.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * The first argument is used as the title and the second as the message. The dialog ignores
     * the back button, and OK finishes the host activity.
     */
    private void noInternetConnection(String message1, String message2) {
        //Alert Dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(message1);
        alertDialog.setMessage(message2);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Finish
                getActivity().finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


}
