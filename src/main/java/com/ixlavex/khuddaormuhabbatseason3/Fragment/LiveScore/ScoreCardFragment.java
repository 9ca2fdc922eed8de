/*
 * Shows a cricket match scorecard for two teams, loaded with a single Volley POST and reloaded by
 * swiping down. onCreateView looks up the views, creates the four row lists with their adapters
 * and a request queue, then calls getAllData, which the swipe listener also calls. getAllData
 * empties the lists, sends the request and, in the response listener, fills team one's header,
 * batting table, extras, bowling table and fall-of-wickets text, then does the same for team two.
 * The collapse flags and isRefreshed are fields, so they outlive each reload and decide what is
 * visible when new data arrives. onDestroyView stops the queue.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveScore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.ixlavex.khuddaormuhabbatseason3.Adapter.ScoreBoardAdapter.ScoreBoardBattingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.ScoreBoardAdapter.ScoreBoardBowlingAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard.BattingT1Item;
import com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard.BowlingT1Item;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardFragment extends Fragment {


    private View view;

    /**
     * Each team header is tapped to show or hide the LinearLayout below it, which holds that
     * team's tables.
     */
    private ConstraintLayout constraintLayoutClickTeamOne,constraintLayoutClickTeamTwo;
    private LinearLayout linearLayoutCollapseOrExpandTeamOne,linearLayoutCollapseOrExpandTeamTwo;
    private ProgressBar progressBar;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewNoData;
    private ImageView imageViewTopBarTeamOne,imageViewTopBarTeamTwo;
    private TextView textViewShortNameTeamOne,textViewShortNameTeamTwo,textViewScoreTeamOne,textViewScoreTeamTwo;
    private RecyclerView recyclerViewBatsmanTeamOne,recyclerViewBatsmanTeamTwo,recyclerViewBowlingTeamOne, recyclerViewBowlingTeamTwo;
    private TextView textViewExtraTeamOne, textViewTotalTeamOne,textViewFallOfWicketsTeamOne,textViewExtraTeamTwo, textViewTotalTeamTwo,textViewFallOfWicketsTeamTwo;

    /**
     * True means the user has collapsed that team's section. The response listener reads these
     * flags, so a reload keeps a collapsed section collapsed.
     */
    private boolean  isClickedTeamOne = false,isClickedTeamTwo = false;

    /**
     * Team two's rows use the same item types as team one's and are built from the same JSON keys.
     */
    private ArrayList<BattingT1Item> battingT1ItemArrayListTeamOne,battingT1ItemArrayListTeamTwo;
    private ArrayList<BowlingT1Item> bowlingT1ItemArrayListTeamOne,bowlingT1ItemArrayListTeamTwo;
    private ScoreBoardBattingAdapter scoreBoardFragmentBattingAdapterTeamOne,scoreBoardFragmentBattingAdapterTeamTwo;
    private ScoreBoardBowlingAdapter scoreBoardFragmentBowlingAdapterTeamOne,scoreBoardFragmentBowlingAdapterTeamTwo;

    RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;

    private String app_url,api_key,totalUrl;

    /**
     * Becomes true only after a response has been fully parsed, and is never set back to false, so
     * only loads before the first success show the full-screen progress bar.
     */
    private boolean isRefreshed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_score_card, container, false);

        mCricLivePref = getActivity().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The preferences are read once per view creation. A missing key yields the literal text
        // "null", which is passed on to the request builders unchanged.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");
        // Order matters: the view fields must be set before the layout managers are attached, and
        // the lists and adapters must exist before getAllData clears them and notifies the
        // adapters, or those calls hit null fields.
        findViewByID(view);
        declareAdaptersAndArrayLists();
        getAllData(app_url,api_key);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh repeats the same request with the values read at creation, so
                // the preferences are not read again.
                getAllData(app_url,api_key);
            }
        });

        return view;
    }


    /**
     * Clears all four lists in place instead of creating new ones, and tells each adapter. The
     * adapters were built around these exact list objects, so a new list would leave each adapter
     * pointing at the old data. The first load hides the content behind the progress bar. Once a
     * load has succeeded (isRefreshed), the old content, all but the emptied tables, stays visible
     * while the swipe indicator runs.
     */
    private  void getAllData(String app_url, String api_key){

        battingT1ItemArrayListTeamOne.clear();
        battingT1ItemArrayListTeamTwo.clear();
        bowlingT1ItemArrayListTeamOne.clear();
        bowlingT1ItemArrayListTeamTwo.clear();
        scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();
        scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();
        scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();
        scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

        if (isRefreshed){
            nestedScrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textViewNoData.setVisibility(View.GONE);

        }else{
            nestedScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            textViewNoData.setVisibility(View.GONE);
        }

        // A detached fragment stops here, after the lists and views have been reset, and sends no
        // request.
        if (getActivity() == null){
            return;
        }

        // The URL comes from HexKey.liveScoreCardDetails with the stored base, and the POST body
        // comes from HexKey.liveScoreRequest with the key and KeyLog.scrCardUrl. Volley calls both
        // listeners on the main thread, so they may update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.liveScoreCardDetails(app_url), HexKey.liveScoreRequest(api_key,KeyLog.scrCardUrl),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing key or a value of the wrong type throws JSONException and
                        // skips every later step. Rows already added to the lists stay there, and
                        // the catch block shows the no-data message.
                        try {

                            String team_one_full_name = response.getString("team_one_fn");
                            String team_one_short_name = response.getString("team_one_sn");
                            // Strips leading and trailing whitespace, so "  120/3 (20) " becomes
                            // "120/3 (20)".
                            String team_one_score = response.getString("team_one_score").replaceAll("^\\s+", "").replaceAll("\\s+$", "");

                            // A non-empty full name shows the team header, and its body unless the
                            // user has collapsed it. An empty name hides the whole section for
                            // that team.
                            if (!team_one_full_name.equals("") && !team_one_full_name.isEmpty() && team_one_full_name != null ){
                                constraintLayoutClickTeamOne.setVisibility(View.VISIBLE);
                                // The section is expanded unless the user collapsed it before this
                                // reload.
                                linearLayoutCollapseOrExpandTeamOne.setVisibility(isClickedTeamOne ? View.GONE : View.VISIBLE);
                            }else{
                                constraintLayoutClickTeamOne.setVisibility(View.GONE);
                                linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                            }

                            textViewShortNameTeamOne.setText(team_one_short_name);
                            textViewScoreTeamOne.setText(team_one_score);

                            // Every response sets a new listener, which replaces the old one. A
                            // tap flips isClickedTeamOne and the arrow: the down arrow with the
                            // body shown, the up arrow with it hidden. The arrow only changes
                            // here, not on reload.
                            constraintLayoutClickTeamOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                       if (isClickedTeamOne){
                                           linearLayoutCollapseOrExpandTeamOne.setVisibility(View.VISIBLE);
                                           imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_down);
                                           isClickedTeamOne = false;
                                       }else{
                                           linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                                           imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_up);
                                           isClickedTeamOne = true;
                                       }


                                }
                            });


                            // Every element must have all seven keys, each read as a string.
                            // Numbers in the JSON are turned into their text form.
                            JSONArray battingT1Array = response.getJSONArray("batting_t1");
                            for(int i = 0; i < battingT1Array.length(); i++){
                                JSONObject scoreCardObjectBatting = battingT1Array.getJSONObject(i);

                                String player_name =  scoreCardObjectBatting.getString("playerName");
                                String how_out =  scoreCardObjectBatting.getString("how_out");
                                String r = scoreCardObjectBatting.getString("r");
                                String b = scoreCardObjectBatting.getString("b");
                                String fours = scoreCardObjectBatting.getString("4s");
                                String sixes = scoreCardObjectBatting.getString("6s");
                                String s_r = scoreCardObjectBatting.getString("sr");

                                // The constructor takes its arguments in a different order from
                                // the reads above (runs, balls, how out, name, sixes, fours,
                                // strike rate), so any change must keep the positions matched.
                                battingT1ItemArrayListTeamOne.add(new BattingT1Item(r,b,  how_out, player_name ,sixes, fours,s_r));
                            }

                            if (battingT1Array.length() == 0){
                                // An empty innings still shows one row, with "Player" as the name
                                // and "0" in every other column, so the table is never blank.
                                battingT1ItemArrayListTeamOne.add(new BattingT1Item("0","0"  , "0", "Player" ,"0", "0","0"));
                            }

                            // The same adapter is set again on every response, so the view rebinds
                            // to the list that has just been filled.
                            recyclerViewBatsmanTeamOne.setAdapter(scoreBoardFragmentBattingAdapterTeamOne);
                            scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();


                            JSONArray extraT1Array = response.getJSONArray("extra_t1");
                            // Index 0 must hold "Extra" and index 1 must hold "Total". When the
                            // array is empty, the two text views keep whatever they showed before.
                            if (extraT1Array.length() !=0){
                                JSONObject scoreCardObjectExtra = extraT1Array.getJSONObject(0);
                                JSONObject scoreCardObjectTotal = extraT1Array.getJSONObject(1);
                                String extras = scoreCardObjectExtra.getString("Extra");
                                String totals = scoreCardObjectTotal.getString("Total");
                                textViewExtraTeamOne.setText(extras);
                                textViewTotalTeamOne.setText(totals);
                            }

                            JSONArray bowlingT1Array = response.getJSONArray("bowling_t1");
                            for(int i = 0; i < bowlingT1Array.length(); i++){
                                JSONObject scoreCardObjectBowling = bowlingT1Array.getJSONObject(i);

                                String player_name =  scoreCardObjectBowling.getString("playerName");
                                String over =  scoreCardObjectBowling.getString("o");
                                String maidens = scoreCardObjectBowling.getString("m");
                                String r_b = scoreCardObjectBowling.getString("r");
                                String wikets_b = scoreCardObjectBowling.getString("w");
                                String econ_b = scoreCardObjectBowling.getString("econ");


                                // Argument order is runs, economy, name, wickets, maidens, overs,
                                // unlike the read order above.
                                bowlingT1ItemArrayListTeamOne.add(new BowlingT1Item(r_b, econ_b, player_name ,wikets_b, maidens,over));
                            }


                            if (bowlingT1Array.length() == 0){
                                // Placeholder bowling row, for the same reason as the batting
                                // placeholder.
                                bowlingT1ItemArrayListTeamOne.add(new BowlingT1Item("0","0"  , "Player", "0" ,"0", "0"));
                            }

                            recyclerViewBowlingTeamOne.setAdapter(scoreBoardFragmentBowlingAdapterTeamOne);
                            scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();

                            // Html.fromHtml turns the markup into styled text, and String.valueOf
                            // keeps only its plain characters, so any tags such as line breaks
                            // become plain text before display.
                            String fallOfOneST1 =  String.valueOf(Html.fromHtml(response.getString("Fall-of-wickets-1")));
                            textViewFallOfWicketsTeamOne.setText(fallOfOneST1);


                            //for second team

                            String team_two_full_name = response.getString("team_two_fn");
                            String team_two_short_name = response.getString("team_two_sn");
                            String team_two_score = response.getString("team_two_score");


                            // Team two follows the same show and hide rules as team one, using
                            // isClickedTeamTwo.
                            if (!team_two_full_name.equals("") && !team_two_full_name.isEmpty() && team_two_full_name != null ){
                                constraintLayoutClickTeamTwo.setVisibility(View.VISIBLE);
                                linearLayoutCollapseOrExpandTeamTwo.setVisibility(isClickedTeamTwo ? View.GONE : View.VISIBLE);
                            }else{
                                constraintLayoutClickTeamTwo.setVisibility(View.GONE);
                                linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                            }

                            textViewShortNameTeamTwo.setText(team_two_short_name);
                            textViewScoreTeamTwo.setText(team_two_score);

                            // Toggle for team two. It mirrors team one's and uses its own flag and
                            // arrow.
                            constraintLayoutClickTeamTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isClickedTeamTwo){
                                        linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.VISIBLE);
                                        imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_down);
                                        isClickedTeamTwo = false;
                                    }else{
                                        linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                                        imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_up);
                                        isClickedTeamTwo = true;
                                    }


                                }
                            });

                            // Team two's batting, read with the same seven keys as team one's.
                            JSONArray battingT2Array = response.getJSONArray("batting_t2");
                            for(int i = 0; i < battingT2Array.length(); i++){
                                JSONObject scoreCardObjectBattingT2 = battingT2Array.getJSONObject(i);

                                String playerName =  scoreCardObjectBattingT2.getString("playerName");
                                String how_out =  scoreCardObjectBattingT2.getString("how_out");
                                String r = scoreCardObjectBattingT2.getString("r");
                                String b = scoreCardObjectBattingT2.getString("b");
                                String fours = scoreCardObjectBattingT2.getString("4s");
                                String sixes = scoreCardObjectBattingT2.getString("6s");
                                String s_r = scoreCardObjectBattingT2.getString("sr");

                                battingT1ItemArrayListTeamTwo.add(new BattingT1Item(r,b,  how_out, playerName ,sixes, fours,s_r));
                            }

                            // Team two placeholder row when its batting array is empty.
                            if (battingT2Array.length() == 0){
                                battingT1ItemArrayListTeamTwo.add(new BattingT1Item("0","0"  , "0", "Player" ,"0", "0","0"));
                            }

                            recyclerViewBatsmanTeamTwo.setAdapter(scoreBoardFragmentBattingAdapterTeamTwo);
                            scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();

                            // Same layout as team one's extras array: "Extra" at index 0, "Total"
                            // at index 1.
                            JSONArray extraT2Array = response.getJSONArray("extra_t2");
                            if (extraT2Array.length() !=0){
                                JSONObject scoreCardObjectExtra_T2 = extraT2Array.getJSONObject(0);
                                JSONObject scoreCardObjectTotal_T2 = extraT2Array.getJSONObject(1);
                                String extras_T2 = scoreCardObjectExtra_T2.getString("Extra");
                                String totals_T2 = scoreCardObjectTotal_T2.getString("Total");
                                textViewExtraTeamTwo.setText(extras_T2);
                                textViewTotalTeamTwo.setText(totals_T2);
                            }

                            // Team two's bowling, read with the same six keys as team one's.
                            JSONArray bowlingT2Array = response.getJSONArray("bowling_t2");
                            for(int i = 0; i < bowlingT2Array.length(); i++){
                                JSONObject scoreCardObjectBowlingT2 = bowlingT2Array.getJSONObject(i);

                                String playerNameB_T2 =  scoreCardObjectBowlingT2.getString("playerName");
                                String over_T2 =  scoreCardObjectBowlingT2.getString("o");
                                String maidensT2 = scoreCardObjectBowlingT2.getString("m");
                                String r_T2 = scoreCardObjectBowlingT2.getString("r");
                                String wikets_T2 = scoreCardObjectBowlingT2.getString("w");
                                String econ_T2 = scoreCardObjectBowlingT2.getString("econ");


                                bowlingT1ItemArrayListTeamTwo.add(new BowlingT1Item(r_T2, econ_T2, playerNameB_T2 ,wikets_T2, maidensT2,over_T2));
                            }


                            // Team two placeholder bowling row.
                            if (bowlingT2Array.length() == 0){
                                bowlingT1ItemArrayListTeamTwo.add(new BowlingT1Item("0","0"  , "Player", "0" ,"0", "0"));
                            }

                            recyclerViewBowlingTeamTwo.setAdapter(scoreBoardFragmentBowlingAdapterTeamTwo);
                            scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

                            // The fall-of-wickets key for team two is "fallofwktsTwo", not a
                            // mirror of team one's "Fall-of-wickets-1".
                            String fallOfTwoST2 =  String.valueOf(Html.fromHtml(response.getString("fallofwktsTwo")));
                            textViewFallOfWicketsTeamTwo.setText(fallOfTwoST2);

                            // The test uses the JSON array lengths, not the list sizes, because
                            // the placeholders always leave one row in each list. For example,
                            // four empty arrays give four placeholder rows, yet the no-data
                            // message still replaces the whole card.
                            if (battingT1Array.length() == 0 && battingT2Array.length() == 0  && bowlingT1Array.length() == 0 && bowlingT2Array.length() == 0){
                                nestedScrollView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textViewNoData.setVisibility(View.VISIBLE);
                                textViewNoData.setText("This Match Scorecard List \n Not Available!");
                            }else{
                                textViewNoData.setVisibility(View.GONE);
                                nestedScrollView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                            // Marks the first complete parse, so later reloads keep the card on
                            // screen instead of showing the progress bar.
                            isRefreshed = true;
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e) {
                            // A parse failure ends the swipe indicator and progress bar and shows
                            // the same message as an empty scorecard.
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            textViewNoData.setVisibility(View.VISIBLE);
                            textViewNoData.setText("This Match Scorecard List \n Not Available!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are handled the same way as a parse failure.
                error.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                textViewNoData.setVisibility(View.VISIBLE);
                textViewNoData.setText("This Match Scorecard List \n Not Available!");
            }
        });

        // The request is sent asynchronously. getAllData returns at once, and the views change
        // only when a listener runs.
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue built in declareAdaptersAndArrayLists. The next onCreateView builds a
        // new one.
        requestQueue.stop();
    }

    /**
     * Needs the recycler view fields from findViewByID and must run before getAllData.
     */
    private void declareAdaptersAndArrayLists(){

        // Each call to onCreateView builds a new queue, stopped in onDestroyView, and all requests
        // from this fragment go through it.
        requestQueue = Volley.newRequestQueue(getContext());

        // These list objects are kept for the life of the view. Loads only clear and refill them.
        battingT1ItemArrayListTeamOne = new ArrayList<>();
        battingT1ItemArrayListTeamTwo = new ArrayList<>();
        bowlingT1ItemArrayListTeamOne = new ArrayList<>();
        bowlingT1ItemArrayListTeamTwo = new ArrayList<>();

        scoreBoardFragmentBattingAdapterTeamOne = new ScoreBoardBattingAdapter(battingT1ItemArrayListTeamOne, getContext());
        scoreBoardFragmentBattingAdapterTeamTwo = new ScoreBoardBattingAdapter(battingT1ItemArrayListTeamTwo, getContext());

        scoreBoardFragmentBowlingAdapterTeamOne = new ScoreBoardBowlingAdapter(bowlingT1ItemArrayListTeamOne, getContext());
        scoreBoardFragmentBowlingAdapterTeamTwo = new ScoreBoardBowlingAdapter(bowlingT1ItemArrayListTeamTwo, getContext());

        // A vertical list per table. setHasFixedSize tells RecyclerView that adapter changes do
        // not alter the view's own size, so it can skip a full relayout when rows change.
        recyclerViewBatsmanTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBatsmanTeamOne.setHasFixedSize(true);

        recyclerViewBatsmanTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBatsmanTeamTwo.setHasFixedSize(true);

        recyclerViewBowlingTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamOne.setHasFixedSize(true);

        recyclerViewBowlingTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamTwo.setHasFixedSize(true);
    }


    /**
     * Reads every view from the inflated fragment_score_card layout into the fields. It has to run
     * before any other method touches those fields.
     */
    private void findViewByID(View view){
        constraintLayoutClickTeamOne = view.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        constraintLayoutClickTeamTwo = view.findViewById(R.id.fragment_constraintLayoutClickTeamTwo);
        linearLayoutCollapseOrExpandTeamOne = view.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        linearLayoutCollapseOrExpandTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_parent_team_two);
        progressBar = view.findViewById(R.id.progressBar);
        nestedScrollView = view.findViewById(R.id.fragment_score_card_nested_scrollview);
        textViewNoData = view.findViewById(R.id.fragment_score_card_no_data);
        swipeRefreshLayout = view.findViewById(R.id.fragment_score_card__swipe_refresh);

        imageViewTopBarTeamOne = view.findViewById(R.id.fragment_score_card_batsman_arrow_team_one);
        textViewShortNameTeamOne = view.findViewById(R.id.fragment_score_card_batsman_s_name_team_one);
        textViewScoreTeamOne = view.findViewById(R.id.fragment_score_batsman_card_score_team_one);

        imageViewTopBarTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_arrow_team_two);
        textViewShortNameTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_s_name_team_two);
        textViewScoreTeamTwo = view.findViewById(R.id.fragment_score_batsman_card_score_team_two);

        recyclerViewBatsmanTeamOne = view.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one);
        recyclerViewBatsmanTeamTwo = view.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);
        recyclerViewBowlingTeamOne = view.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one);
        recyclerViewBowlingTeamTwo = view.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_two);

        textViewExtraTeamOne = view.findViewById(R.id.fragment_score_card_extra_batsman_team_one);
        textViewTotalTeamOne = view.findViewById(R.id.fragment_score_card_total_batsman_team_one);
        textViewFallOfWicketsTeamOne = view.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_one);

        textViewExtraTeamTwo = view.findViewById(R.id.fragment_score_card_extra_batsman_team_two);
        textViewTotalTeamTwo = view.findViewById(R.id.fragment_score_card_total_batsman_team_two);
        textViewFallOfWicketsTeamTwo = view.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_two);

    }

}
