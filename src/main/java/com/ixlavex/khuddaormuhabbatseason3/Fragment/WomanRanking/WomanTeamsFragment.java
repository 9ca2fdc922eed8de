/*
 * Shows team rankings in a list with two tabs, loading them by a POST request to an address built
 * from the stored app_url and api_key. onCreateView first checks the connection and SSLwin; if
 * either check fails it shows a blocking dialog and nothing else is built. Otherwise
 * subContentView sets up the views, the Volley queue and the adapter, then loads the "ODI" set.
 * Each tab click and the first load go through parseJson, which empties the shared rankingList and
 * refills it from the "teams" array. onDestroyView cancels and stops the queue.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class WomanTeamsFragment extends Fragment {

    private View mView;
    /**
     * Tab areas: the one named test loads the "T20" set and the other the "ODI" set, and each
     * click recolours both tabs so only the chosen one carries the textColor background.
     */
    private ConstraintLayout testBtnClick,odiBtnClick;
    /**
     * Read only in subContentView, for the two keys that build every request.
     */
    public SharedPreferences mCricLivePref;
    private TextView testTv,odiTV,errorTV;
    private LinearLayout testBg,odiBg;
    private RecyclerView rvRanking;
    private KProgressHUD kpHUD;
    private TeamRankingAdapter rankingAdapter;
    /**
     * Set on each response from the first and second entries of the "index" array; only odiSerial
     * takes part in splitting the teams.
     */
    private String testSerial,odiSerial;
    /**
     * The same list instance handed to the adapter; parseJson clears and refills it in place, so
     * each change is followed by notifyDataSetChanged.
     */
    private List<TeamRanking> rankingList;
    /**
     * Created in subContentView, so it stays null on the dialog paths, which is why onDestroyView
     * checks it.
     */
    private RequestQueue requestQueue;
    /**
     * Hold the literal text "null" when the preference keys are absent; they are passed as they
     * are into every request.
     */
    private String app_url,api_key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_woman_teams, container, false);

        // With no connection the title3 dialog is shown; with a connection but checkSSLStatus()
        // returning true the title1 dialog is shown; only when neither applies is subContentView
        // called.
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
        // Both values are read once here, so a change to the stored preferences takes effect only
        // when the view is built again.
        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // Cancellable HUD: the user can dismiss it while a request is running, and a later
        // response still fills the list and calls dismiss again.
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);

        // One queue per view, stopped in onDestroyView; parseJson relies on it to cancel the
        // request of the previous tab.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter starts with the empty list, and the rows appear only after a response is
        // parsed.
        rankingAdapter = new TeamRankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);


        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(getResources().getColor(R.color.textColor));
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                // This tab loads the "T20" set, even though its fields are named test.
                parseJson(app_url,api_key,"T20");


            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(getResources().getColor(R.color.textColor));
                odiTV.setTextColor(getResources().getColor(R.color.white));


               parseJson(app_url,api_key,"ODI");

            }
        });

        // The first load fetches the "ODI" set without changing the tab colours from their layout
        // values.
        parseJson(app_url,api_key,"ODI");


    }

    /**
     * The parameters shadow the fields of the same names, and type must be exactly "ODI" or "T20",
     * since any other value matches neither branch and leaves the list empty.
     */
    private void parseJson(String app_url,String api_key,String type) {
        kpHUD.show();

        // Pending requests are cancelled before the list is cleared; without this, a slower answer
        // for the previous tab could append its rows after the new tab's rows were cleared.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.womenRankingAllTeams(app_url), HexKey.hexKeyStream(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    JSONArray serialList = response.getJSONArray("index");
                    // Entry 0 sets testSerial and entry 1 sets odiSerial, and any further entries
                    // are only logged.
                    for (int i=0;i<serialList.length();i++){
                        JSONObject obj = serialList.getJSONObject(i);
                        String serial = obj.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS",serial);
                        if (i ==0)testSerial = serial;
                        if (i==1) odiSerial = serial;
                    }

                    int test = Integer.parseInt(testSerial);
                    // odi is the serial_id that marks where one set ends and the other begins in
                    // the "teams" array.
                    int odi = Integer.parseInt(odiSerial);
                    JSONArray jsonArray = response.getJSONArray("teams");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject recData = jsonArray.getJSONObject(i);

                        int dataSerial = Integer.parseInt(recData.getString("serial_id"));


                        // With odi = 11, teams whose serial_id is 1 to 10 go to "ODI" and those
                        // from 11 up go to "T20"; because < and >= cover every value, each team
                        // falls in exactly one set.
                        if (type.equals("ODI") && dataSerial<odi){
                            String odi_team_name = recData.getString("team");
                            String odi_team_id = recData.getString("id");
                            String odi_team_rating = recData.getString("rating");
                            String odi_team_point = recData.getString("point");
                            Log.d("TEST_TEAM_NAME",odi_team_name);
                            rankingList.add(new TeamRanking(odi_team_id, odi_team_name, odi_team_rating, odi_team_point));

                        }
                        if (type.equals("T20") && dataSerial>=odi){
                            String t20_team_name = recData.getString("team");
                            String t20_team_id = recData.getString("id");
                            String t20_team_rating = recData.getString("rating");
                            String t20_team_point = recData.getString("point");
                            rankingList.add(new TeamRanking(t20_team_id, t20_team_name, t20_team_rating, t20_team_point));
                            Log.d("ODI_TEAM_NAME",t20_team_name);

                        }



                    }
                    // Runs only when the whole array parsed, so the error text is hidden only
                    // after a full success.
                    rankingAdapter.notifyDataSetChanged();
                    errorTV.setVisibility(View.GONE);
                    kpHUD.dismiss();


                } catch (JSONException e) {
                    e.printStackTrace();
                    rankingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                kpHUD.dismiss();
                errorTV.setVisibility(View.VISIBLE);
                // message stays null when the error matches none of the listed types, and errorTV
                // is still made visible.
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(message);

            }
        }) {
            // No extra headers are sent; the body from HexKey.hexKeyStream is sent with the JSON
            // content type below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };


        requestQueue.add(objectRequest);
    }
    // No internet connection Dialogue Start here

    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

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
    // No internet connection Dialogue end here

}
