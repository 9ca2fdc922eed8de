/*
 * Shows women's all-rounder rankings for one of two formats, switched by two tab buttons, and
 * opens a profile screen when a row is tapped. onCreateView inflates mView first, then checks the
 * connection and SSL status; on success subContentView reads the stored url and key, binds the
 * views, creates the queue and the adapter, and loads "ODI". Every parseJson call fetches the
 * whole ranking set again. It takes the second "index" entry's serial_id as the boundary and keeps
 * only the rows on the requested side of it. A row tap hands the chosen player to
 * PlayerProfileActivity only through static KeyLog fields.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking.WomanPlayerAdapter;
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

public class WomanAllRoundersFragment extends Fragment {

    /**
     * Inflated layout kept so subContentView can find views in it before onCreateView returns it.
     */
    private View mView;
    private WomanPlayerAdapter rankingAdapter;
    private List<PlayerRanking> rankingList;
    private RecyclerView rvRanking;
    private RequestQueue requestQueue;
    private LinearLayout testBg,odiBg;
    private TextView errorTV,testTv,odiTV;
    private ConstraintLayout testBtnClick,odiBtnClick;
    public SharedPreferences mCricLivePref;
    private String app_url,api_key;
    /**
     * Filled from the first and second entries of the response's "index" array on every successful
     * response; odiSerial is the boundary that splits rows between the formats.
     */
    private String testSerial,odiSerial;
    private KProgressHUD kpHUD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_woman_all_rounders, container, false);
        // The checks run inside onCreateView; the dialog path returns mView with no adapter, queue
        // or HUD created.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView();
            }
        }else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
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
        // A missing key yields the literal text "null", which is then passed to every request.
        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url","null");
        api_key = mCricLivePref.getString("api_key","null");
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

        requestQueue = Volley.newRequestQueue(getActivity());
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        // The position indexes rankingList directly, so it must match the adapter's current rows;
        // parseJson empties both before refilling.
        rankingAdapter = new WomanPlayerAdapter(rankingList, getContext(), new WomanPlayerAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                PlayerRanking porRanking = rankingList.get(position);

                // The Intent below carries no extras; the tapped player's name, country, image and
                // details link reach the next screen only through these static fields, so they are
                // set before startActivity.
                KeyLog.playerName = porRanking.getName();
                KeyLog.playerCountry = porRanking.getCountry();
                KeyLog.playerImg = "https://www.cricbuzz.com/"+porRanking.getImg();
                KeyLog.playerDetailsProfileLink = "https://www.cricbuzz.com"+porRanking.getPlayerDetails();

                Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
                startActivity(intent);
            }
        });
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // testBtnClick loads the "T20" rows; each tab highlights its own label and dims the other
        // before fetching.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testTv.setTextColor(getResources().getColor(R.color.white));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                parseJson(app_url,api_key,"T20");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                parseJson(app_url,api_key,"ODI");
            }
        });
        // First load shows the "ODI" rows; label colors are not set here, so they come from the
        // layout until a tab is tapped.
        parseJson(app_url,api_key,"ODI");
    }

    /**
     * Shows the HUD and clears old state, then posts one request; formateType must be exactly
     * "ODI" or "T20", since any other value matches neither filter and leaves the list empty.
     */
    private void parseJson(String url_domain, String key, String formateType) {
        kpHUD.show();
        // An earlier request still pending is cancelled and the list and child views are emptied
        // before each request, so the old format never mixes with the new one.
        requestQueue.cancelAll(request -> true);
        this.rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, HexKey.womenRankingAllRounder(url_domain), HexKey.hexKeyStream(key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only entries 0 and 1 are stored, later ones are just logged; "index"
                            // must hold at least two entries whose serial_id is digits, because
                            // both stored values are parsed below.
                            JSONArray tittleArray = response.getJSONArray("index");
                            for (int a = 0; a < tittleArray.length(); a++) {
                                JSONObject getTittle = tittleArray.getJSONObject(a);
                                String serialId = getTittle.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS",serialId);
                                if (a == 0){
                                    testSerial = serialId;
                                }
                                if (a == 1){
                                    odiSerial = serialId;
                                }
                            }

                            int test_s = Integer.parseInt(testSerial);
                            int odi_s = Integer.parseInt(odiSerial);

                            JSONArray jsonArray = response.getJSONArray("all-rounder");
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject getTeams = jsonArray.getJSONObject(a);

                                // Each row goes to exactly one format because the two conditions
                                // are opposite. With odi_s 21, a row with serial_id 5 appears
                                // under "ODI", while serial_id 21 or 40 appears under "T20".
                                int t_id = Integer.parseInt(getTeams.getString("serial_id"));

                                if (formateType.equals("ODI") && t_id < odi_s){
                                    // The server's "id" field is used as the displayed rank.
                                    String rank = getTeams.getString("id"); //Serial_no
                                    String img = getTeams.getString("image");
                                    String country = getTeams.getString("country");
                                    String name = getTeams.getString("name");
                                    String link = getTeams.getString("link");
                                    String rating = getTeams.getString("rating");
                                    rankingList.add(new PlayerRanking(name,img,country,rating,rank,link));
                                }
                                if (formateType.equals("T20") && t_id >= odi_s){
                                    String rank = getTeams.getString("id"); //Serial_no
                                    String img = getTeams.getString("image");
                                    String country = getTeams.getString("country");
                                    String name = getTeams.getString("name");
                                    String link = getTeams.getString("link");
                                    String rating = getTeams.getString("rating");
                                    rankingList.add(new PlayerRanking(name,img,country,rating,rank,link));
                                }
                            }
                            // errorTV is hidden on success even when no rows matched the format.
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
                String errorMsg = null;
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                errorTV.setText(errorMsg);
            }
        }) {
            // Returns an empty map, so no extra headers are sent; the body is declared as UTF-8
            // JSON below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Cannot be dismissed by back or an outside tap; OK finishes the host activity, ending this
     * screen.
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

}
