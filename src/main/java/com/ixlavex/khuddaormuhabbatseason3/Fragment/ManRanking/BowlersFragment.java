/*
 * Shows a bowler ranking list with TEST, ODI and T20 tabs, each of which reloads the list from one
 * POST endpoint. onCreateView first checks connectivity and the SSLwin status. Only when both pass
 * does subContentView read the saved URL and key, wire the views and load the TEST tab. Every load
 * goes through parseJson, which cancels pending requests, empties the shared list, then refills it
 * with the response rows whose serial_id falls in the chosen tab's band. Tapping a row copies that
 * player's fields into static KeyLog fields and opens PlayerProfileActivity, and onDestroyView
 * cancels and stops the queue.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking.RankingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.PlayerRanking;
import com.ixlavex.khuddaormuhabbatseason3.PlayerProfileActivity;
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

public class BowlersFragment extends Fragment {

    private View mView;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    private TextView testTv, odiTV, t20TV, errorTV;
    private LinearLayout testBg, odiBg, t20bg;
    private RecyclerView rvRanking;
    /**
     * Handed to the adapter at construction; parseJson only clears and adds to this one instance,
     * then calls notifyDataSetChanged.
     */
    private List<PlayerRanking> rankingList;
    private RankingAdapter rankingAdapter;
    /**
     * Created in subContentView, so it stays null when a dialog replaces the content.
     */
    private RequestQueue requestQueue;
    /**
     * app_url and api_key are read once from preferences; the three serials are rewritten from the
     * index array of each response and set the bounds of the tab bands.
     */
    private String app_url, api_key, testSerial, odiSerial, t20Serial;
    private KProgressHUD kpHUD;

    //SHARED PREF
    public SharedPreferences mCricLivePref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bowlers, container, false);

        // A live network is not enough: when checkSSLStatus returns true the title1 dialog is
        // shown instead, subContentView never runs, and every view field and the queue stay null.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }

        // Returned in all three cases; any dialog is shown over it.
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

        // A missing key yields the four-letter text "null" rather than a Java null, so the HexKey
        // calls always receive a non-null string.
        mCricLivePref = this.getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // Built once and reused by every load. It is cancellable, so the user can close it before
        // a load ends while the request itself keeps running.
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

        // Tied to the host activity; onDestroyView cancels its requests and stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new RankingAdapter(rankingList, getContext(), new RankingAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                // position is used as an index into rankingList, so it relies on the adapter
                // showing this list in the same order.
                PlayerRanking playerRanking = rankingList.get(position);
                // The intent carries no extras; the chosen player's data reaches the next screen
                // only through these static KeyLog fields, so they are set before startActivity.
                KeyLog.playerName = playerRanking.getName();
                KeyLog.playerCountry = playerRanking.getCountry();
                // The image path is appended after a host that ends in a slash, while the profile
                // path is appended to the bare host, so that path must begin with its own slash.
                KeyLog.playerImg = "https://www.cricbuzz.com/" + playerRanking.getImg();
                KeyLog.playerDetailsProfileLink = "https://www.cricbuzz.com" + playerRanking.getPlayerDetails();

                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                startActivity(intent);

            }
        });

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Only the text colours mark the selected tab. Each tap starts a fresh network load, even
        // a repeat tap on the tab already shown.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseJson(app_url, api_key, "TEST");

            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseJson(app_url, api_key, "ODI");
            }
        });

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.white));

                parseJson(app_url, api_key, "T20");
            }
        });

        // The first load after setup is always the TEST tab.
        parseJson(app_url, api_key, "TEST");

    }

    /**
     * Fetches all bowling rows and keeps those whose serial_id falls in the range for
     * ranking_type. The adapter is refreshed when the list is cleared and again once the response
     * or a parse failure arrives.
     */
    private void parseJson(String app_url, String api_key, String ranking_type) {
        // Either listener dismisses the HUD. A cancelled request calls neither listener, so the
        // HUD stays up until the new request finishes.
        kpHUD.show();

        // Clearing now means the previous tab's rows are dropped before the new request is even
        // sent. A request still pending from an earlier tab is cancelled, so its rows can't join.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        // Child views are also removed directly, so no old row stays drawn while the new request
        // is pending.
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // All three tabs hit the same endpoint; the tab only changes the filtering done on the
        // device.
        String jsonParseUrl = HexKey.manRankingBowling(app_url);

        // POST with a JSON body built from the key; ranking_type is not sent, so the server
        // returns every format each time.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonParseUrl, HexKey.hexKeyStream(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // The index entries are read by position: entry 0 gives the TEST serial, 1 the
                    // ODI serial and 2 the T20 serial. Any later entries only overwrite nothing.
                    JSONArray index = response.getJSONArray("index");

                    for (int i = 0; i < index.length(); i++) {

                        JSONObject object = index.getJSONObject(i);
                        String serial_no = object.getString("serial_id");

                        if (i == 0) testSerial = serial_no;
                        if (i == 1) odiSerial = serial_no;
                        if (i == 2) t20Serial = serial_no;
                    }

                    // testSerial is not parsed, so the TEST band has no lower bound; it takes
                    // every row below the ODI serial.
                    int ods = Integer.parseInt(odiSerial);
                    int t20s = Integer.parseInt(t20Serial);

                    // One array holds rows for all three formats, and each row's serial_id decides
                    // its band.
                    JSONArray players = response.getJSONArray("bowling");

                    for (int x = 0; x < players.length(); x++) {
                        JSONObject jsonObject2 = players.getJSONObject(x);

                        int sno = Integer.parseInt(jsonObject2.getString("serial_id"));

                        // Example with ODI serial 51 and T20 serial 101: sno 12 goes to TEST, 51
                        // and 100 go to ODI because its lower bound is inclusive, and 101 goes to
                        // T20. The three checks are exclusive, so a row joins at most one tab.
                        if (ranking_type.equals("TEST")) {
                            if (sno < ods) {
                                String id = jsonObject2.getString("id");
                                String img = jsonObject2.getString("image");
                                String country = jsonObject2.getString("country");
                                String name = jsonObject2.getString("name");
                                String link = jsonObject2.getString("link");
                                String rating = jsonObject2.getString("rating");

                                // The constructor takes name, img, country, rating, id, link,
                                // which is not the order the fields are read in.
                                rankingList.add(new PlayerRanking(name, img, country, rating, id, link));
                            }
                        }

                        if (ranking_type.equals("ODI")) {
                            if ((sno < t20s) && (sno >= ods)) {
                                String id = jsonObject2.getString("id");
                                String img = jsonObject2.getString("image");
                                String country = jsonObject2.getString("country");
                                String name = jsonObject2.getString("name");
                                String link = jsonObject2.getString("link");
                                String rating = jsonObject2.getString("rating");

                                rankingList.add(new PlayerRanking(name, img, country, rating, id, link));
                            }
                        }

                        if (ranking_type.equals("T20")) {
                            if (sno >= t20s) {
                                String id = jsonObject2.getString("id");
                                String img = jsonObject2.getString("image");
                                String country = jsonObject2.getString("country");
                                String name = jsonObject2.getString("name");
                                String link = jsonObject2.getString("link");
                                String rating = jsonObject2.getString("rating");

                                rankingList.add(new PlayerRanking(name, img, country, rating, id, link));
                            }
                        }

                    }

                    // errorTV is hidden only on this full-success path.
                    rankingAdapter.notifyDataSetChanged();
                    errorTV.setVisibility(View.GONE);

                    kpHUD.dismiss();

                } catch (JSONException e) {
                    // A JSONException stops the loop part way through; rows added before it stay
                    // in the list and are shown. A null message is shown as the text "null".
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is still empty from the clear done before sending, so the error text is
                // the only content.
                error.printStackTrace();
                kpHUD.dismiss();
                // The error view stays visible until a later load succeeds.
                errorTV.setVisibility(View.VISIBLE);

                // Any VolleyError type not listed leaves this null, which TextView shows as empty
                // text.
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
                // No headers are added on top of the ones Volley sets itself.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * The first argument becomes the title and the second the message. The dialog cannot be
     * dismissed by the back button; its only button finishes the host activity.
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
