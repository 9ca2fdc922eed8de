/*
 * Shows a ranked list of all-rounders for one of three match formats, chosen with three tab
 * buttons. onCreateView checks the connection through NoInternet and SSLwin. On a failed check it
 * shows a blocking dialog that finishes the activity; otherwise subContentView builds the screen,
 * wires the list and tabs, and loads the TEST tab first. Each parseJson call posts one request,
 * splits the returned "all-rounder" rows by format using boundary serials from the "index" array,
 * and refills the shared rankingList that the adapter reads. Tapping a row copies that player's
 * fields into static KeyLog fields before PlayerProfileActivity starts.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking;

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

public class AllRoundersFragment extends Fragment {

    private View mView;

    private TextView errorTV, testTv, odiTV, t20TV;
    private RequestQueue requestQueue;
    /**
     * The adapter is built over this same list object, so it is cleared and refilled in place
     * rather than replaced. Row positions from the adapter index straight into it.
     */
    private List<PlayerRanking> rankingList;
    private RecyclerView rvRanking;
    private RankingAdapter rankingAdapter;

    private KProgressHUD kpHUD;
    /**
     * Boundary serials taken from the first three "index" entries. They are rewritten on every
     * successful response, before any rows are filtered.
     */
    private String testSerial, odiSerial, t20Serial;

    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    private LinearLayout testBg, odiBg, t20bg;

    // Pref
    public SharedPreferences mCricLivePref;
    /**
     * Read once in subContentView. A missing key yields the literal string "null", which is passed
     * on unchanged to HexKey.
     */
    private String app_url, api_key;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_all_rounders, container, false);

        // A true result leads on to the SSLwin check; false shows the dialog built from title3 and
        // message3.
        if (NoInternet.checkConnection(getContext())) {

            // When checkSSLStatus returns true, the screen is never built and requestQueue stays
            // null, which is why onDestroyView checks it.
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

        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // Built once and reused by every parseJson call. Because it is cancellable, the user can
        // dismiss the spinner while the request keeps running.
        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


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


        // The queue exists only from this point on, so parseJson may run only after this line. The
        // first call at the end of this method keeps that order.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new RankingAdapter(rankingList, getContext(), new RankingAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                // The position refers to the currently filtered list, so the row opened always
                // belongs to the tab last loaded.
                PlayerRanking ranking = rankingList.get(position);
                KeyLog.playerName = ranking.getName();
                KeyLog.playerCountry = ranking.getCountry();
                // The image path is joined to a fixed site prefix with a trailing slash, and the
                // profile link without one, using the server values as they are.
                KeyLog.playerImg ="https://www.cricbuzz.com/"+ ranking.getImg();
                KeyLog.playerDetailsProfileLink ="https://www.cricbuzz.com"+ ranking.getPlayerDetails();

                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                startActivity(intent);

            }
        });

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);


        // Button Click Listener
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testTv.setTextColor(getResources().getColor(R.color.white));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseJson(app_url, api_key, "TEST");
            }
        });
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                t20TV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseJson(app_url, api_key, "ODI");
            }
        });
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));
                t20TV.setTextColor(getResources().getColor(R.color.white));

                parseJson(app_url, api_key, "T20");
            }
        });

        // The initial load requests TEST data without setting any label colours, so the labels
        // keep whatever colours the layout defines.
        parseJson(app_url, api_key, "TEST");

    }

    private void parseJson(String app_url, String api_key, String MANRANKING_VALUE) {

        // The spinner is shown before the old request is cancelled. Both the success and the error
        // listener dismiss it.
        kpHUD.show();
        // An earlier request still pending is cancelled and the list is emptied before the request
        // is sent, so each tab switch shows only the rows of the format just requested.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // Every format comes back in one response and the filtering happens on the device, so each
        // tab switch downloads the same data again. The URL and body come from HexKey, built from
        // the stored app_url and api_key.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.manRankingAllRounder(app_url), HexKey.hexKeyStream(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {


                    JSONArray teamsArray = response.getJSONArray("index");

                    for (int i = 0; i < teamsArray.length(); i++) {

                        JSONObject teamObject = teamsArray.getJSONObject(i);

                        String serial_id = teamObject.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_id);

                        // Only the first three entries count, read as the start serials of TEST,
                        // ODI and T20 in that order. Any later entries are logged and ignored.
                        if (i == 0) {
                            testSerial = serial_id;
                        }
                        if (i == 1) {
                            odiSerial = serial_id;
                        }
                        if (i == 2) {
                            t20Serial = serial_id;
                        }
                    }


                    // Converting String To Integer
                    int test = Integer.parseInt(testSerial);
                    int odi = Integer.parseInt(odiSerial);
                    int t20 = Integer.parseInt(t20Serial);

                    JSONArray jsonArray = response.getJSONArray("all-rounder");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        // A row's serial decides its format by comparing it with the boundaries.
                        // For example, with index serials 1, 11 and 21, a row with serial 5 goes
                        // to TEST, 11 goes to ODI, and 21 or higher goes to T20.
                        int serialStringToId = Integer.parseInt(object.getString("serial_id"));
                        if (MANRANKING_VALUE.equals("TEST")) {
                            // The TEST check uses only the ODI boundary, so rows with serials
                            // below the first index serial are also counted as TEST.
                            if (serialStringToId < odi) {

                                String id = object.getString("id");
                                String img = object.getString("image");
                                String country = object.getString("country");
                                String name = object.getString("name");
                                String playerProfile = object.getString("link");
                                String rating = object.getString("rating");

                                // The constructor takes name, image, country, rating, id and link,
                                // which is not the order the fields were read in.
                                rankingList.add(new PlayerRanking(name, img, country, rating, id,playerProfile));

                            }
                        }
                        if (MANRANKING_VALUE.equals("ODI")) {
                            if (serialStringToId < t20 && serialStringToId >= odi) {

                                String id = object.getString("id");
                                String img = object.getString("image");
                                String country = object.getString("country");
                                String name = object.getString("name");
                                String playerProfile = object.getString("link");
                                String rating = object.getString("rating");

                                rankingList.add(new PlayerRanking(name, img, country, rating, id,playerProfile));

                            }
                        }
                        if (MANRANKING_VALUE.equals("T20")) {
                            if (serialStringToId >= t20) {

                                String id = object.getString("id");
                                String img = object.getString("image");
                                String country = object.getString("country");
                                String name = object.getString("name");
                                String playerProfile = object.getString("link");
                                String rating = object.getString("rating");

                                rankingList.add(new PlayerRanking(name, img, country, rating, id,playerProfile));

                            }
                        }


                    }

                    rankingAdapter.notifyDataSetChanged();
                    // Hides any error text left over from an earlier failed request on this
                    // screen.
                    errorTV.setVisibility(View.GONE);
                    kpHUD.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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
                // Error Details
                String errorMsg = null;
                // The error is checked in this order and the first matching type sets the message.
                // An error that matches none of them leaves errorMsg null, and the error view then
                // shows no text.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // No extra headers are sent beyond Volley's own.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public String getBodyContentType() {
                // Declares the POST body as JSON, matching the JSONObject that HexKey.hexKeyStream
                // supplies.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(objectRequest);
    }

    private void noInternetConnection(String title, String msg) {
        // Uses getContext, so this must run while the fragment is attached, as it is when called
        // from onCreateView.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        // Because the dialog can't be cancelled, the OK button is its only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        builder.show();
    }
}
