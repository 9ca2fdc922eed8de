/*
 * Shows one cricket match's scorecard fetched from a server: team names, flags and scores, batting
 * and bowling tables, run rate, commentary and a strip of recent balls. onCreateView either shows
 * a blocking dialog or calls subContentView, which reads the server address and key from shared
 * preferences, creates a Volley queue, binds the views, builds the list and adapter pairs, then
 * posts the first request. A swipe-to-refresh repeats the same request, and the response listener
 * refills the four lists the adapters share and switches section visibility. onDestroyView cancels
 * whatever is still queued.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveScore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore.LiveScoreBatsmenAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore.LiveScoreBowlingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore.LiveScoreCommentariesAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore.LiveScoreRecentAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreBatsMen;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreBowlering;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreCommentaries;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreRecent;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreFragment extends Fragment {

    /**
     * Root of the inflated layout. Every view lookup goes through it, so no helper below may run
     * before onCreateView has assigned it.
     */
    private View mView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewStatus;
    private TextView textViewTeamName1;
    private TextView textViewteamScore1;
    private TextView textViewTeamName2;
    private TextView textViewteamScore2;
    private TextView textViewstatusNote;
    private ImageView imageView1;
    private ImageView imageView2;
    private RecyclerView recyclerViewBatting;
    private RecyclerView recyclerViewBowlering;
    private RecyclerView recyclerViewRecent;
    private RecyclerView recyclerViewCommentaires;
    private TextView textViewCurrentPartnership;
    private TextView textViewCRR;
    private ProgressBar progressBar;
    private NestedScrollView mainScrollView;
    /**
     * The four lists are handed to their adapters by reference in declareArrayListsAndAdapters.
     * Every refresh later empties and refills these same instances rather than creating new ones.
     */
    private ArrayList<LiveScoreBatsMen> batsMenItems;
    private ArrayList<LiveScoreBowlering> bowlerItems;
    private ArrayList<LiveScoreRecent> recentItems;
    private ArrayList<LiveScoreCommentaries> commentariesItems;
    private LiveScoreBatsmenAdapter liveScoreBatsmenAdapter;
    private LiveScoreBowlingAdapter liveScoreBowlerAdapter;
    private LiveScoreRecentAdapter liveScoreRecentAdapter;
    private LiveScoreCommentariesAdapter liveScoreCommentariesAdapter;
    private TextView textViewSeries;
    private TextView textViewWithoutLive;
    private LinearLayout testingLinear;
    private LinearLayout liveStatusView;
    private TextView recent;
    private TextView commentaries;

    public SharedPreferences mCricLivePref;
    private String app_url;
    private String api_key;
    /**
     * Assigned only on the content path in subContentView, so it can still be null when the view
     * is destroyed.
     */
    private RequestQueue requestQueue;

    private boolean firstTimer = false;
    final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_live_score, container, false);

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

    /**
     * The order inside matters: findViewById must fill the view fields before
     * declareArrayListsAndAdapters calls setHasFixedSize on the recyclers, and both must finish
     * before the first request clears lists and touches the progress bar.
     */
    private void subContentView() {
        // A missing key yields the literal string "null", which is still passed on to the request.
        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        liveStatusView = mView.findViewById(R.id.liveStatusView);

        // One queue per created view. Both the first load and every swipe refresh post into it.
        requestQueue = Volley.newRequestQueue(getContext());
        findViewById();
        declareArrayListsAndAdapters();

        //Calling API and response service.
        newLiveMatchRefresh(app_url, api_key, "0");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing "1" keeps the centre progress bar hidden, because the swipe spinner is
                // already showing.
                newLiveMatchRefresh(app_url, api_key, "1");
            }
        });
    }


    /**
     * Builds each adapter over its list but attaches none of them. The adapters are attached in
     * the response listener, so the recyclers stay empty until the first response is parsed.
     */
    private void declareArrayListsAndAdapters() {

        Context context = getContext();

        //ArrayList, Recyclerview and Adapter
        batsMenItems = new ArrayList<>();
        bowlerItems = new ArrayList<>();
        recentItems = new ArrayList<>();
        commentariesItems = new ArrayList<>();
        liveScoreBatsmenAdapter = new LiveScoreBatsmenAdapter(batsMenItems, context);
        liveScoreBowlerAdapter = new LiveScoreBowlingAdapter(bowlerItems, context);
        liveScoreRecentAdapter = new LiveScoreRecentAdapter(recentItems, context);
        liveScoreCommentariesAdapter = new LiveScoreCommentariesAdapter(commentariesItems, context);
        recyclerViewBatting.setHasFixedSize(true);
        recyclerViewBowlering.setHasFixedSize(true);
        recyclerViewRecent.setHasFixedSize(true);
        recyclerViewCommentaires.setHasFixedSize(true);
        recyclerViewBatting.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewBowlering.setLayoutManager(new LinearLayoutManager(context));
        // Recent balls scroll sideways as a single row, while the other three lists stack
        // vertically.
        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCommentaires.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Pulls every widget from the inflated fragment_live_score layout into fields. It reads mView,
     * so it is valid only after inflation.
     */
    private void findViewById() {
        textViewStatus = mView.findViewById(R.id.fragment_live_score_status);
        textViewTeamName1 = mView.findViewById(R.id.fragment_live_score_teamName1);
        textViewteamScore1 = mView.findViewById(R.id.fragment_live_score_teamScore1);
        textViewTeamName2 = mView.findViewById(R.id.fragment_live_score_teamName2);
        textViewteamScore2 = mView.findViewById(R.id.fragment_live_score_teamScore2);
        textViewstatusNote = mView.findViewById(R.id.fragment_live_score_status_note);
        imageView1 = mView.findViewById(R.id.fragment_live_score_image1);
        imageView2 = mView.findViewById(R.id.fragment_live_score_image2);
        recyclerViewBatting = mView.findViewById(R.id.fragment_live_score_batsmen_recyclerview);
        recyclerViewBowlering = mView.findViewById(R.id.fragment_live_score_bowlering_recyclerview);
        recyclerViewRecent = mView.findViewById(R.id.fragment_live_score_recent_recyclerview);
        recyclerViewCommentaires = mView.findViewById(R.id.fragment_live_score_commentaries_recyclerview);
        textViewCurrentPartnership = mView.findViewById(R.id.fragment_live_score_current_partnership);
        textViewCRR = mView.findViewById(R.id.fragment_live_score_crr);
        progressBar = mView.findViewById(R.id.progressBar);
        mainScrollView = mView.findViewById(R.id.fragment_live_score_main);
        textViewSeries = mView.findViewById(R.id.fragment_live_score_series_name);
        textViewWithoutLive = mView.findViewById(R.id.fragment_live_score_series_no_live);
        testingLinear = mView.findViewById(R.id.testingLinear);
        swipeRefreshLayout = mView.findViewById(R.id.fragment_live_score_refresh);
        recent = mView.findViewById(R.id.fragment_live_score_recent_text);
        commentaries = mView.findViewById(R.id.fragment_live_score_commentaries_text);

    }


    /**
     * Only the exact string "0" shows the centre progress bar; any other value hides it. The
     * initial load passes "0", so the spinner shows, and a swipe passes "1", so it stays hidden.
     * The batting, bowling and commentary lists are emptied before the request goes out.
     */
    private void newLiveMatchRefresh(String url, String key, String firstRefresh) {

        if (firstRefresh.equals("0"))
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);

        // The lists are cleared in place, not reassigned, because the adapters were built with
        // these same instances, and each adapter is told so no stale row is bound. The recent
        // list is left alone until a response arrives.
        batsMenItems.clear();
        bowlerItems.clear();
        commentariesItems.clear();
        liveScoreBatsmenAdapter.notifyDataSetChanged();
        liveScoreBowlerAdapter.notifyDataSetChanged();
        liveScoreCommentariesAdapter.notifyDataSetChanged();

        // POSTs to the address HexKey.liveScoreDetails builds from the stored URL, with the body
        // HexKey.liveScoreRequest builds from the stored key and KeyLog.liveUrl. Volley delivers
        // both callbacks on the main thread, so views can be set directly inside them.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.liveScoreDetails(url), HexKey.liveScoreRequest(key, KeyLog.liveUrl), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Unlike the other three lists, this one is emptied only once a response is in
                    // hand. Until then the previous recent balls stay on screen.
                    recentItems.clear();
                    liveScoreRecentAdapter.notifyDataSetChanged();

                    // Each getJSONObject or getString throws JSONException when its key is absent,
                    // which jumps to the catch. Views already set by then keep their new values
                    // and every later section keeps whatever it showed before.
                    JSONObject jsonObject = response.getJSONObject("scorecard");
                    String status = jsonObject.getString("status");
                    String image1 = jsonObject.getString("image1");
                    String shortName1 = jsonObject.getString("shortName1");
                    // Html.fromHtml turns markup and entities in the score into styled text, and
                    // String.valueOf flattens that back to plain characters for setText.
                    String teamScore1 = String.valueOf(Html.fromHtml(jsonObject.getString("teamScore1")));
                    String image2 = jsonObject.getString("image2");
                    String shortName2 = jsonObject.getString("shortName2");
                    String teamScore2 = String.valueOf(Html.fromHtml(jsonObject.getString("teamScore2")));
                    String statusNote = jsonObject.getString("status_note");
                    String seriesName = String.valueOf(Html.fromHtml(jsonObject.getString("seriesName")));


                    textViewTeamName1.setText(shortName1);
                    textViewTeamName2.setText(shortName2);
                    textViewSeries.setText(seriesName);
                    textViewStatus.setText(status);
                    // The names, series and status are already on screen when this check runs.
                    // When the fragment is detached, the rest of the response is dropped and the
                    // progress bar and swipe spinner are left as they were. The check sits before
                    // the Glide calls, which take getContext().
                    if (getActivity() == null) {
                        return;
                    }
                    Glide.with(getContext()).load(image1).placeholder(R.drawable.flag).into(imageView1);
                    Glide.with(getContext()).load(image2).placeholder(R.drawable.flag).into(imageView2);
                    textViewteamScore1.setText(teamScore1);
                    textViewteamScore2.setText(teamScore2);
                    textViewstatusNote.setText(statusNote);

                    // Setting the selected state is what lets a TextView with marquee ellipsizing
                    // scroll its text.
                    textViewSeries.setSelected(true);

                    // A case-sensitive exact match. Any other status, such as "live" or "Live ",
                    // hides the live indicator and shows the raw status text instead.
                    if (status.equals("Live")) {
                        liveStatusView.setVisibility(View.VISIBLE);
                        textViewWithoutLive.setText("");
                    } else {
                        liveStatusView.setVisibility(View.GONE);
                        textViewWithoutLive.setText(status);
                    }

                    JSONArray jsonArray1 = response.getJSONArray("batting");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object1 = jsonArray1.getJSONObject(i);
                        String batsmen = object1.getString("batsmen");
                        String r = object1.getString("r");
                        String b = object1.getString("b");
                        String four = object1.getString("4s");
                        String six = object1.getString("6s");
                        String sr = object1.getString("sr");

                        LiveScoreBatsMen batsMen = new LiveScoreBatsMen(batsmen, r, b, four, six, sr);
                        batsMenItems.add(batsMen);
                    }
                    // An empty batting array still yields one row, so the table never renders
                    // blank. For example, an empty array gives the single row Player, 0, 0, 0, 0,
                    // 0.
                    if (jsonArray1.length() == 0) {
                        LiveScoreBatsMen batsMen = new LiveScoreBatsMen("Player", "0", "0", "0", "0", "0");
                        batsMenItems.add(batsMen);
                    }
                    // Re-attaching the same adapter on every response is harmless, and the first
                    // response is where it gets attached at all.
                    recyclerViewBatting.setAdapter(liveScoreBatsmenAdapter);
                    liveScoreBatsmenAdapter.notifyDataSetChanged();

                    JSONArray jsonArray2 = response.getJSONArray("bowlerling");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject object2 = jsonArray2.getJSONObject(i);
                        String bowlerName = object2.getString("bowlerName");
                        String o = object2.getString("o");
                        String m = object2.getString("m");
                        String r = object2.getString("r");
                        String w = object2.getString("w");
                        String econ = object2.getString("econ");


                        LiveScoreBowlering bowlering = new LiveScoreBowlering(bowlerName, o, m, r, w, econ);
                        bowlerItems.add(bowlering);

                    }
                    // Same single placeholder row as batting, used when the bowling array is
                    // empty.
                    if (jsonArray2.length() == 0) {
                        LiveScoreBowlering bowlering = new LiveScoreBowlering("Player", "0", "0", "0", "0", "0");
                        bowlerItems.add(bowlering);
                    }
                    recyclerViewBowlering.setAdapter(liveScoreBowlerAdapter);
                    liveScoreBowlerAdapter.notifyDataSetChanged();

                    // When both arrays come back empty, the live indicator and the status text are
                    // both hidden, overriding the block above. Otherwise the status text is shown
                    // again and the same Live/not-Live choice is applied again.
                    if (jsonArray1.length() == 0 && jsonArray2.length() == 0) {
                        liveStatusView.setVisibility(View.GONE);
                        textViewWithoutLive.setVisibility(View.GONE);
                    } else {
                        textViewWithoutLive.setVisibility(View.VISIBLE);
                        if (status.equals("Live")) {
                            liveStatusView.setVisibility(View.VISIBLE);
                            textViewWithoutLive.setText("");
                        } else {
                            liveStatusView.setVisibility(View.GONE);
                            textViewWithoutLive.setText(status);
                        }
                    }

                    JSONObject object3 = response.getJSONObject("basic_info");
                    String current_partnership = object3.getString("current_partnership");
                    String crr = object3.getString("crr");

                    // org.json returns a JSON null from getString as the text "null", so the first
                    // test catches that case. When the run rate is null or empty, the partnership
                    // is blanked too, even if it had a value: crr "" with a partnership of
                    // "25(18)" leaves both fields empty.
                    if (crr.equals("null") || crr.isEmpty() || crr == null) {
                        textViewCurrentPartnership.setText("");
                        textViewCRR.setText("");
                    } else {
                        textViewCurrentPartnership.setText(current_partnership);
                        textViewCRR.setText(crr);
                    }

                    // Commentary gets no placeholder row. An empty array leaves the list empty,
                    // and the header text below is hidden instead.
                    JSONArray jsonArray3 = response.getJSONArray("commentaries_info");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject object4 = jsonArray3.getJSONObject(i);
                        String score = object4.getString("score");
                        String ovb = object4.getString("ovb");
                        String text = object4.getString("text");

                        LiveScoreCommentaries commentaries = new LiveScoreCommentaries(score, ovb, text);
                        commentariesItems.add(commentaries);
                    }
                    recyclerViewCommentaires.setAdapter(liveScoreCommentariesAdapter);
                    liveScoreCommentariesAdapter.notifyDataSetChanged();

                    // The header visibility follows the refilled list. The list was emptied before
                    // the request, so an empty array here means no commentary for this response.
                    if (commentariesItems.size() == 0) {
                        commentaries.setVisibility(View.GONE);
                    } else {
                        commentaries.setVisibility(View.VISIBLE);
                    }

                    // Each entry holds only an rcnt value. These fill the horizontal strip in
                    // array order.
                    JSONArray jsonArray4 = response.getJSONArray("recent_info");
                    for (int i = 0; i < jsonArray4.length(); i++) {
                        JSONObject object5 = jsonArray4.getJSONObject(i);
                        String rcnt = object5.getString("rcnt");

                        LiveScoreRecent recent = new LiveScoreRecent(rcnt);
                        recentItems.add(recent);
                    }
                    recyclerViewRecent.setAdapter(liveScoreRecentAdapter);
                    liveScoreRecentAdapter.notifyDataSetChanged();

                    // Hides the Recent header when the response carried no recent balls, so no
                    // empty section shows.
                    if (recentItems.size() == 0) {
                        recent.setVisibility(View.GONE);
                    } else {
                        recent.setVisibility(View.VISIBLE);
                    }

                    // A fully parsed response stops the swipe spinner and makes the swipe layout
                    // visible again.
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A parse failure hides the progress bar and stops the swipe spinner.
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure shows a toast and triggers a back press when an
                // activity is attached. The whole swipe layout is then hidden, so swiping cannot
                // retry from this fragment.
                error.printStackTrace();
                Toast.makeText(getContext(), "Please try again. Thank you.", Toast.LENGTH_LONG).show();
                if (getActivity() != null)
                    getActivity().onBackPressed();
                swipeRefreshLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

        requestQueue.add(objectRequest);

    }

    @Override
    public void onDestroyView() {
        // Volley's cancelAll takes a filter, and a filter that accepts every request clears all
        // queued and in-flight work for this queue.
        super.onDestroyView();
        // Nothing pending is delivered once the view is gone, and the queue's threads end. The
        // queue is null when a dialog was shown instead of the content.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * Shows a dialog that can't be cancelled. Its only button finishes the hosting activity, so
     * the user cannot stay on this screen once it appears.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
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
