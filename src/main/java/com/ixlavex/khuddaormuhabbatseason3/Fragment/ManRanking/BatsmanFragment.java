/*
 * Shows batting rankings for three formats (Test, ODI, T20), fetched from a server and listed in a
 * RecyclerView, with tabs to switch between them. When the view is created, the code checks the
 * connection and then SSLwin; only if both checks pass does subContentView read the stored address
 * and key, wire up the views and load the Test list. Each tab click calls parseJson. It cancels
 * pending requests, empties the shared rankingList and sends one request whose answer holds every
 * format, then keeps only the rows in the chosen format's serial range. Tapping a row passes that
 * player's details to PlayerProfileActivity through static KeyLog fields. A failed start shows a
 * blocking dialog that closes the activity.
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

public class BatsmanFragment extends Fragment {

    /**
     * Root of the inflated layout; every findViewById in subContentView searches under it.
     */
    private View mView;
    public SharedPreferences mCricLivePref;
    private String app_url, api_key;
    private KProgressHUD kpHUD;
    private TextView testTv, odiTV, t20TV, errorTV;
    /**
     * Tab click targets; each one's handler recolours the three labels and reloads the list for
     * its format.
     */
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    private RecyclerView rvRanking;
    /**
     * This one list instance is shared with rankingAdapter and the row click listener, so
     * parseJson clears and refills it in place and never replaces it.
     */
    private List<PlayerRanking> rankingList;
    private RankingAdapter rankingAdapter;
    private RequestQueue requestQueue;

    /**
     * Starting serials for each format, taken from the first three entries of the response's
     * "index" array; they are rewritten on every response and stay in these fields between calls.
     */
    private String testSerial,odiSerial,t20Serial;

    private LinearLayout testBg, odiBg, t20bg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_batsman, container, false);

        // The connection is checked first (title3/message3 dialog when it is absent), then SSLwin;
        // a true SSLwin result shows the title1 dialog instead, and subContentView never runs.
        if (NoInternet.checkConnection(getContext())) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            }
            else {
                subContentView();
            }
        }
        else {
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

    /**
     * Creates everything parseJson depends on (kpHUD, requestQueue, rankingList, rankingAdapter,
     * errorTV), so it must run before any parseJson call.
     */
    private void subContentView() {

        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);

        // A missing preference yields the literal text "null", not a null reference, so these
        // fields are never null.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        // KPHUD
        kpHUD = KProgressHUD.create(getContext()).
                setBackgroundColor(getResources().getColor(R.color.purple_200)).
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).
                setCancellable(true).
                setAnimationSpeed(2).
                setDimAmount(0.5f);

        // Text View Defining
        errorTV = mView.findViewById(R.id.errorTV);

        // ConstraintLayout Defining
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        // TextView Defining
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);

        // Linear Layout Defining
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        // Volly
        requestQueue = Volley.newRequestQueue(getActivity());

        // RecyclerView Bond
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // The listener reads rankingList by adapter position, so it relies on the adapter showing
        // this same list.
        rankingAdapter = new RankingAdapter(rankingList, getContext(), new RankingAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                PlayerRanking list = rankingList.get(position);

                // The chosen player's data travels only through these static KeyLog fields; the
                // intent below carries no extras. The image path is joined to a prefix that ends
                // in a slash, while the details link is joined to one that does not.
                KeyLog.playerName = list.getName();
                KeyLog.playerCountry = list.getCountry();
                KeyLog.playerImg = "https://www.cricbuzz.com/" + list.getImg();
                KeyLog.playerDetailsProfileLink = "https://www.cricbuzz.com" + list.getPlayerDetails();

                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                startActivity(intent);

            }
        });

        // RecyclerView
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvRanking.setAdapter(rankingAdapter);

        // Each of the three tab handlers paints its own label white and the other two rnkUnselect,
        // then reloads. They differ only in which label is highlighted and which format string is
        // passed.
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

        // First Call on Init
        parseJson(app_url, api_key,"TEST");

    }

    /**
     * formatName must be exactly "TEST", "ODI" or "T20"; any other value matches no filter branch
     * and leaves the list empty. The app_url and api_key parameters shadow the fields of the same
     * name.
     */
    private void parseJson(String app_url, String api_key, String formatName) {

        kpHUD.show();
        // Cancelling earlier requests stops a slower answer for a previous tab from adding its
        // rows to the list that is cleared next.
        requestQueue.cancelAll(request -> true);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        // Besides the adapter notification, the recycler's row views are removed directly so the
        // old rows disappear while the HUD is showing.
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        // POSTs to the address from HexKey.manRankingBatting(app_url), with a JSON body from
        // HexKey.hexKeyStream(api_key). The same request serves every format, because the
        // filtering happens here on the device.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.manRankingBatting(app_url), HexKey.hexKeyStream(api_key), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("index");

                    // Entry 0 gives the Test start serial, entry 1 the ODI start and entry 2 the
                    // T20 start; any later entries are read but not stored.
                    for (int i=0; i<jsonArray.length(); i++) {

                        final JSONObject jObject = jsonArray.getJSONObject(i);

                        final String serialId = jObject.getString("serial_id");

                        if (i == 0) {
                            testSerial = serialId;
                        }
                        if (i == 1) {
                            odiSerial = serialId;
                        }
                        if (i == 2) {
                            t20Serial = serialId;
                        }

                    }

                    // Serials arrive as strings and are compared as ints, so "100" counts as
                    // greater than "99", which a text comparison would not give.
                    int testSerialInt = Integer.parseInt(testSerial);
                    int odiSerialInt = Integer.parseInt(odiSerial);
                    int t20SerialInt = Integer.parseInt(t20Serial);

                    JSONArray jsonArray1 = response.getJSONArray("batting");

                    // Worked example: index serials 1, 101 and 201, and a batting row with serial
                    // 150. Test needs less than 101, so no; ODI needs at least 101 and less than
                    // 201, so yes; T20 needs at least 201, so no. The row lands only in ODI. The
                    // ranges do not overlap, so each row joins at most one format and keeps its
                    // response order.
                    for (int i=0; i< jsonArray1.length(); i++) {

                        JSONObject jObject = jsonArray1.getJSONObject(i);

                        String currentSerail = jObject.getString("serial_id");
                        int currentSerailInt = Integer.parseInt(currentSerail);

                        if (formatName.equals("TEST") && currentSerailInt < odiSerialInt) {

                            final String id = jObject.getString("id");
                            final String img = jObject.getString("image");
                            final String country = jObject.getString("country");
                            final String name = jObject.getString("name");
                            final String playerDetails = jObject.getString("link");
                            final String rating = jObject.getString("rating");

                            rankingList.add(new PlayerRanking(name, img, country, rating, id, playerDetails));
                        }
                        if (formatName.equals("ODI") && currentSerailInt < t20SerialInt && currentSerailInt >= odiSerialInt) {

                            final String id = jObject.getString("id");
                            final String img = jObject.getString("image");
                            final String country = jObject.getString("country");
                            final String name = jObject.getString("name");
                            final String playerDetails = jObject.getString("link");
                            final String rating = jObject.getString("rating");

                            rankingList.add(new PlayerRanking(name, img, country, rating, id, playerDetails));
                        }

                        if (formatName.equals("T20") && currentSerailInt >= t20SerialInt) {
                            final String id = jObject.getString("id");
                            final String img = jObject.getString("image");
                            final String country = jObject.getString("country");
                            final String name = jObject.getString("name");
                            final String playerDetails = jObject.getString("link");
                            final String rating = jObject.getString("rating");

                            rankingList.add(new PlayerRanking(name, img, country, rating, id, playerDetails));
                        }

                    }

                    // On success, any error text left from an earlier failure is hidden, and the
                    // HUD closes once the list is told to redraw.
                    rankingAdapter.notifyDataSetChanged();
                    errorTV.setVisibility(View.GONE);
                    kpHUD.dismiss();

                } catch (JSONException e) {
                    // After a missing key or a bad value, rows added before the failure stay in
                    // the list and are shown; errorTV keeps its current state.
                    e.printStackTrace();

                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    kpHUD.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley error hides the HUD and shows errorTV. The message is chosen by the
                // error's type, and the first matching instanceof branch wins. If no branch
                // matches, message stays null.
                error.printStackTrace();
                kpHUD.dismiss();
                errorTV.setVisibility(View.VISIBLE);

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
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();

            }
        }) {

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

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its only button finishes the
     * hosting activity, so the user never stays on a screen whose setup was skipped.
     */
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
}
