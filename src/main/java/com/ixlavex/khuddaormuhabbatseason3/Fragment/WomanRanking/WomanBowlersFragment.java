/*
 * Fetches the women's bowling rankings and shows them in a list that can switch between the ODI
 * and T20 formats. onCreateView shows a blocking dialog if NoInternet.checkConnection fails or
 * SSLwin.checkSSLStatus returns true; otherwise subContentView builds the spinner, queue, list,
 * adapter and the two format buttons, then loads ODI. parseJson cancels any pending request,
 * empties the shared rankingList, and posts a new request. When the response arrives, it splits
 * the "bowling" array at a serial_id boundary taken from the response's "index" array and refills
 * that list for the adapter. Tapping a row copies that player into static KeyLog fields and opens
 * PlayerProfileActivity.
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

public class WomanBowlersFragment extends Fragment {

    private View mView;

    public SharedPreferences mCricLivePref;
    /**
     * Read once in subContentView and reused by every button click, so a change to the stored
     * values only applies when the view is created again.
     */
    private String app_url, api_key;

    private RecyclerView rvRanking;
    private WomanPlayerAdapter rankingAdapter;
    /**
     * The row click listener indexes this list by adapter position, so it must hold exactly the
     * rows the adapter shows, in the same order; parseJson clears and refills this one instance
     * rather than replacing it.
     */
    private List<PlayerRanking> rankingList;
    /**
     * Created only in subContentView, so it stays null when the blocking dialog path is taken.
     */
    private RequestQueue requestQueue;

    private KProgressHUD kpHUD;
    private TextView errorTV;

    private ConstraintLayout testBtnClick, odiBtnClick;
    private TextView testTv, odiTV;
    private LinearLayout testBg, odiBg;

    /**
     * Filled from the first and second entries of the response's "index" array. Because they are
     * fields, a value persists into the next load until a later response overwrites it.
     */
    private String testSerial, odiSerial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated before the checks so a view is returned even when only the dialog is shown.
        mView = inflater.inflate(R.layout.fragment_woman_bowlers, container, false);

        if (NoInternet.checkConnection(getContext())){
            // With a connection, a true result here still blocks the content and shows the
            // title1/message1 dialog; only a false result loads the rankings.
            if (SSLwin.checkSSLStatus()){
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

    /**
     * Must finish before the first parseJson call, because it creates the spinner, queue, list and
     * adapter that parseJson uses without null checks.
     */
    private void subContentView() {

        //GET APP URL & API KEY
        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Keys that were never stored fall back to the literal text "null" for both the base URL
        // and the key.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        //SET LOADING DIALOGUE
        kpHUD =  KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Hidden after a successful parse and shown with a message by the error listener.
        errorTV = mView.findViewById(R.id.errorTV);

        //INITIALIZE THE VALUES AND OBJECTS
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        // One queue per created view; onDestroyView cancels its requests and stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        //GET ALL ID AND SET
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();

        //CREATE A OBJECT OF ADAPTER
        rankingAdapter = new WomanPlayerAdapter(rankingList, getContext(), new WomanPlayerAdapter.RecyclerViewClickLister() {
            // pos indexes rankingList directly, which only holds while the list and the adapter's
            // rows stay in step.
            @Override
            public void onClick(View v, int pos) {

                //GET THE CLICKED PLAYER
                PlayerRanking tempPlayer = rankingList.get(pos);

                // The intent below carries no extras, so the chosen player reaches
                // PlayerProfileActivity only through these static fields, which each tap
                // overwrites. The image path is appended after the host and a slash, and the
                // details path straight after the host.
                KeyLog.playerName = tempPlayer.getName();
                KeyLog.playerCountry = tempPlayer.getCountry();
                KeyLog.playerImg = "https://www.cricbuzz.com/"+tempPlayer.getImg();
                KeyLog.playerDetailsProfileLink = "https://www.cricbuzz.com"+tempPlayer.getPlayerDetails();

                Intent tempIntent = new Intent(getActivity(), PlayerProfileActivity.class);
                startActivity(tempIntent);
            }
        });
        // A vertical linear layout, one ranking row per line.
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Despite its test naming, this button selects T20: it highlights testTv, greys odiTV and
        // reloads with category "T20".
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testTv.setTextColor(getResources().getColor(R.color.white));
                odiTV.setTextColor(getResources().getColor(R.color.rnkUnselect));

                parseJson(app_url, api_key, "T20");
            }
        });

        // Selects ODI, the same format the first load uses, so the highlight and the loaded data
        // agree.
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testTv.setTextColor(getResources().getColor(R.color.rnkUnselect));
                odiTV.setTextColor(getResources().getColor(R.color.white));
                parseJson(app_url, api_key, "ODI");
            }
        });

        //LOAD ODI RANKINGS BY DEFAULT
        parseJson(app_url,api_key, "ODI");
    }

    /**
     * Shows the spinner, drops stale rows and pending requests, then posts one request. The
     * response callbacks then fill rankingList, refresh the adapter and dismiss the spinner.
     * category must be exactly "ODI" or "T20"; any other value parses the response but adds no
     * rows.
     */
    private void parseJson(String url, String key, String category) {

        kpHUD.show();
        // Without this, an earlier response arriving late could mix the other format's bowlers
        // into the freshly cleared list.
        requestQueue.cancelAll(request -> true);
        // Emptied before sending, so the previous format's rows vanish while the spinner shows.
        rankingList.clear(); //TO CLEAR PREVIOUS RANKINGS
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews(); //TO CLEAR LIST VIEWS
        rvRanking.removeAllViewsInLayout(); //TO CLEAR LIST VIEWS

        // POSTs to the address HexKey.womenRankingBowling builds from the stored URL, with the
        // JSON body HexKey.hexKeyStream builds from the stored key. Volley runs both listeners on
        // the main thread, so they can change views and the list directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HexKey.womenRankingBowling(url), HexKey.hexKeyStream(key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            //FETCH SERIAL_IDS FROM THE INDEX TO FIND WHERE EACH FORMAT STARTS
                            JSONArray tempTeams = response.getJSONArray("index");

                            // Only entries 0 and 1 are kept; any later index entries are logged
                            // and ignored.
                            for (int i = 0; i<tempTeams.length(); i++){

                                JSONObject tempTeamsJSON = tempTeams.getJSONObject(i);
                                String tempSerialId = tempTeamsJSON.getString("serial_id");

                                Log.d("SERIAL_ID_TEAMS", tempSerialId);

                                if (i==0){
                                    testSerial = tempSerialId;
                                }
                                if (i==1){
                                    odiSerial = tempSerialId;
                                }
                            }
                            Integer.parseInt(testSerial);
                            //comparing with odi serial id
                            int y = Integer.parseInt(odiSerial);

                            //JSON ARRAY FOR BOWLING JSON
                            JSONArray tempBowlingArray = response.getJSONArray("bowling");

                            //NOW LOOP THROUGH THE RESPONSE
                            for (int i = 0; i<tempBowlingArray.length(); i++){

                                JSONObject tempJSONArray = tempBowlingArray.getJSONObject(i);
                                //FETCH SERIAL ID TO SEPARATE ODI AND T20 PLAYERS
                                String playerSerialId = tempJSONArray.getString("serial_id");
                                // Bowlers with serial_id below odiSerial count as ODI, the rest as
                                // T20. For example, with index serial_ids "1" and "101", y is 101,
                                // so serial 100 goes to ODI and serial 150 goes to T20.
                                int z = Integer.parseInt(playerSerialId);

                                // Each row satisfies at most one of the two independent category
                                // checks, so no bowler is added twice.
                                if (category.equals("ODI")){
                                    if (z<y){
                                        String playerId = tempJSONArray.getString("id");
                                        String playerImg = tempJSONArray.getString("image");
                                        String playerCountry = tempJSONArray.getString("country");
                                        String playerName = tempJSONArray.getString("name");
                                        String playerLink = tempJSONArray.getString("link");
                                        String playerRating = tempJSONArray.getString("rating");

                                        rankingList.add(new PlayerRanking(playerName, playerImg, playerCountry, playerRating, playerId, playerLink));
                                    }
                                }

                                if (category.equals("T20")){
                                    if (z>=y){
                                        String playerId = tempJSONArray.getString("id");
                                        String playerImg = tempJSONArray.getString("image");
                                        String playerCountry = tempJSONArray.getString("country");
                                        String playerName = tempJSONArray.getString("name");
                                        String playerLink = tempJSONArray.getString("link");
                                        String playerRating = tempJSONArray.getString("rating");

                                        rankingList.add(new PlayerRanking(playerName, playerImg, playerCountry, playerRating, playerId, playerLink));
                                    }
                                }

                            }

                            //NOTIFY ADAPTER
                            rankingAdapter.notifyDataSetChanged();
                            // Also hides an error message left by a previous failed load.
                            errorTV.setVisibility(View.GONE);

                            //DISMISS DIALOG ON SUCCESS
                            kpHUD.dismiss();

                        } catch (JSONException e) {
                            // errorTV is not touched here, so an earlier error message may still
                            // show above the partial rows.
                            e.printStackTrace();
                            //SHOW WHATEVER WAS PARSED BEFORE THE EXCEPTION
                            rankingAdapter.notifyDataSetChanged();

                            //DISMISS DIALOG
                            kpHUD.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs instead of onResponse on failure. rankingList was already cleared, so only
                // the message is shown.
                error.printStackTrace();

                //DISMISS DIALOG ON FAIL
                kpHUD.dismiss();

                //ON FAIL TEXTVIEW VISIBLE
                errorTV.setVisibility(View.VISIBLE);

                //Checking which type of error is occure
                String message = null;
                // Checked in order and the first match wins. If the error is none of these types,
                // message stays null and the text view shows nothing.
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
        }){
            // No extra headers are added; only the body and its content type are set.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public String getBodyContentType() {
                // Declares the POST body as UTF-8 JSON.
                return "application/json; charset=utf-8";
            }
        };
        // Each call queues a new request. An earlier call's request was cancelled above, so its
        // response can't add rows to the list.
        requestQueue.add(request);

    }

    //THIS WORK IF NO INTERNET CONNECTION AND SSL IS EXPIRE
    private void noInternetConnection(String title, String msg) {
        // The dialog cannot be dismissed by back or an outside touch; its single button finishes
        // the host activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        builder.show();
    }
}
