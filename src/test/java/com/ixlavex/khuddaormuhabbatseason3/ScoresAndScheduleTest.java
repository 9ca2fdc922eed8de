package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.TimeZone;

/** Live scores tab, schedule tab and the score details screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoresAndScheduleTest {
    private static final String LIVE = "https://scores.test/live/1/ind-vs-aus";
    private static final String CARD = "https://scores.test/scorecard/1/ind-vs-aus";

    private final TestBackend backend = new TestBackend();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void prefs() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // What the splash stores, plus the settings that keep MainActivity's dialogs and push subscription away.
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .putString("app_url", backend.base).putString("app_key", TestBackend.APP_KEY)
                .putString("api_key", TestBackend.API_KEY).putString("android_version_code", "8")
                .putBoolean("rateShowControl", true).putString("firebaseSubscriptionFCM", "yes").commit();
    }

    @After
    public void stop() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    /** JSON written with ' for ". */
    private static String j(String text) {
        return text.replace('\'', '"');
    }

    private static String match(String url, String status, String note, String t1, String s1, String t2, String s2) {
        return j("{'series':'Test Series','match-id':'" + url + "','timestamp':'1734134400','status':'" + status
                + "','vanue':'Gabba','note':'" + note + "','t1scr':{'t1Name':'" + t1 + "','t1Img':'','score':'" + s1
                + "','over':'" + (s1.isEmpty() ? "" : "(52.3 ov)") + "'},'t2scr':{'t2Name':'" + t2
                + "','t2Img':'','score':'" + s2 + "','over':''}}");
    }

    private static String upcoming(String status, String team1, String team2) {
        return j("{'status':'" + status + "','day':'Sat','vanue':'Lord\\u0027s','subtitle':'1st ODI','series_name':'Tour',"
                + "'time':'10:30 AM','localTime':'09:00 AM GMT','startat':'1767258000','image1':'','teamName1':'"
                + team1 + "','image2':'','teamName2':'" + team2 + "'}");
    }

    private static String live(String status, String batting, String bowling) {
        return j("{'" + LIVE + "':{'scorecard':{'status':'" + status + "','image1':'','shortName1':'IND',"
                + "'teamScore1':'<b>185/4</b> (52.3 ov)','image2':'','shortName2':'AUS','teamScore2':'445',"
                + "'status_note':'India trail by 260 runs','seriesName':'<b>Test Series</b>, Gabba'},"
                + "'batting':[" + batting + "],'bowlerling':[" + bowling + "],"
                + "'basic_info':{'current_partnership':'67(98)','crr':'3.52'},"
                + "'commentaries_info':[{'score':'4','ovb':'52.2','text':'FOUR! Driven.'}],"
                + "'recent_info':[{'rcnt':'4'},{'rcnt':'w'}]}}");
    }

    private static String innings(String n, String name, String shortName, String score, String batter) {
        String batting = batter.isEmpty() ? "" : "{'playerName':'<b>" + batter + "</b>','how_out':'not out','r':'85',"
                + "'b':'130','4s':'10','6s':'1','sr':'65.38'}";
        String bowling = batter.isEmpty() ? "" : "{'playerName':'Bowler " + n + "','o':'20','m':'5','r':'55','w':'3',"
                + "'econ':'2.75'}";
        String extras = batter.isEmpty() ? "" : "{'Extra':'12 (b 4, lb 8)'},{'Total':'" + score.trim() + "'}";
        return "'team_" + n + "_fn':'" + name + "','team_" + n + "_sn':'" + shortName + "','team_" + n + "_score':'"
                + score + "','batting_t" + (n.equals("one") ? 1 : 2) + "':[" + batting + "],'extra_t"
                + (n.equals("one") ? 1 : 2) + "':[" + extras + "],'bowling_t" + (n.equals("one") ? 1 : 2) + "':["
                + bowling + "],'" + (n.equals("one") ? "Fall-of-wickets-1" : "fallofwktsTwo") + "':'"
                + (batter.isEmpty() ? "" : "<b>1-45</b> (" + batter + ", 15.2 ov)") + "'";
    }

    private void scorecard(String one, String two) {
        backend.put("cricket/score-details/scorecard.php", j("{'" + CARD + "':{" + one + "," + two + "}}"));
    }

    private MainActivity openTab(int item, int list) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        TestBackend.await(() -> rows(main, list) != null && rows(main, list).getAdapter() != null
                && rows(main, list).getAdapter().getItemCount() > 0 || visible(main, R.id.errorMatchTv)
                || visible(main, R.id.noDataShowImg));
        return main;
    }

    private static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What the swipe gesture does: shows the spinner, then hands the refresh to the listener. */
    private static SwipeRefreshLayout refresh(Activity activity, int id) throws Exception {
        SwipeRefreshLayout pull = activity.findViewById(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        return pull;
    }

    private static DetailsScoreActivity openDetails() {
        DetailsScoreActivity details = Robolectric.buildActivity(DetailsScoreActivity.class).setup().get();
        TestBackend.await(() -> visible(details, R.id.fragment_live_score_refresh)
                && (visible(details, R.id.fragment_score_card_nested_scrollview)
                || visible(details, R.id.fragment_score_card_no_data)));
        return details;
    }

    @Test
    public void liveScoresListRefreshesAndOpensTheDetails() throws Exception {
        backend.put("api/v1/cricket/live-match", j("{'score':[" + match(LIVE, "Live", "India trail by 260 runs",
                "IND", "185/4", "AUS", "445") + "]}"));
        MainActivity main = openTab(R.id.nav_ranking, R.id.homeScoreRecyclerView);

        View row = rows(main, R.id.homeScoreRecyclerView).getChildAt(0);
        assertEquals("Test Series", text(row, R.id.seriesNameTv));
        assertEquals("Live", text(row, R.id.matchStatusTv));
        assertEquals("IND", text(row, R.id.t1NameTv));
        assertEquals("185/4", text(row, R.id.t1ScoreTv));
        assertEquals("(52.3 ov)", text(row, R.id.team1Over));
        assertEquals("AUS", text(row, R.id.t2NameTv));
        assertEquals("445", text(row, R.id.t2ScoreTv));
        assertEquals("14'th Dec, 2024 - 12:00 AM", text(row, R.id.matchPlayDateTv));
        assertEquals("India trail by 260 runs", text(row, R.id.matchNoteStatusTv));
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.team1Img)).getDrawable());

        // Pull to refresh: what the swipe gesture hands to the fragment's listener.
        backend.put("api/v1/cricket/live-match", j("{'score':[" + match(LIVE, "Live", "x", "IND", "190/4", "AUS", "445")
                + "," + match("https://scores.test/live/2/eng-vs-nz", "Stumps", "x", "ENG", "90/1", "NZ", "") + "]}"));
        SwipeRefreshLayout pull = main.findViewById(R.id.pullToRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        TestBackend.await(() -> rows(main, R.id.homeScoreRecyclerView).getChildCount() == 2);
        assertEquals("190/4", text(rows(main, R.id.homeScoreRecyclerView).getChildAt(0), R.id.t1ScoreTv));
        assertEquals("ENG", text(rows(main, R.id.homeScoreRecyclerView).getChildAt(1), R.id.t1NameTv));

        rows(main, R.id.homeScoreRecyclerView).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LIVE, KeyLog.liveUrl);
        assertEquals(CARD, KeyLog.scrCardUrl);
    }

    @Test
    public void liveTabShowsTheMatchFromTheLiveRoute() {
        backend.put("cricket/score-details/live.php", live("Live",
                j("{'batsmen':'<b>Batter One</b>','r':'78','b':'112','4s':'9','6s':'1','sr':'69.64'}"),
                j("{'bowlerName':'Bowler One','o':'14.3','m':'3','r':'41','w':'2','econ':'2.83'}")));
        scorecard(innings("one", "India", "IND", "185/4", "Opener"), innings("two", "Australia", "AUS", "445", "Keeper"));
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        DetailsScoreActivity details = openDetails();

        TabLayout tabs = details.findViewById(R.id.tabLayout);
        assertEquals("Live", tabs.getTabAt(0).getText().toString());
        assertEquals("Scorecard", tabs.getTabAt(1).getText().toString());
        View page = details.findViewById(R.id.fragment_live_score_main);
        assertEquals("Test Series, Gabba", text(page, R.id.fragment_live_score_series_name));
        assertEquals("IND", text(page, R.id.fragment_live_score_teamName1));
        assertEquals("185/4 (52.3 ov)", text(page, R.id.fragment_live_score_teamScore1));
        assertEquals("AUS", text(page, R.id.fragment_live_score_teamName2));
        assertEquals("445", text(page, R.id.fragment_live_score_teamScore2));
        assertEquals("India trail by 260 runs", text(page, R.id.fragment_live_score_status_note));
        View batter = rows(details, R.id.fragment_live_score_batsmen_recyclerview).getChildAt(0);
        assertEquals("Batter One", text(batter, R.id.fragment_recyclerview_liveScore_batsmen));
        assertEquals("69.64", text(batter, R.id.fragment_recyclerview_liveScore_sr));
        View bowler = rows(details, R.id.fragment_live_score_bowlering_recyclerview).getChildAt(0);
        assertEquals("Bowler One", text(bowler, R.id.fragment_recyclerview_liveScore_bowlering));
        assertEquals("2", text(bowler, R.id.fragment_recyclerview_liveScore_w));
        assertEquals("67(98)", text(page, R.id.fragment_live_score_current_partnership));
        assertEquals("3.52", text(page, R.id.fragment_live_score_crr));
        View ball = rows(details, R.id.fragment_live_score_commentaries_recyclerview).getChildAt(0);
        assertEquals("52.2", text(ball, R.id.fragment_recyclerview_commentaries_ovb));
        assertEquals("FOUR! Driven.", text(ball, R.id.fragment_recyclerview_commentaries_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_live_score_commentaries_text).getVisibility());
        RecyclerView recent = rows(details, R.id.fragment_live_score_recent_recyclerview);
        assertEquals(2, recent.getChildCount());
        assertEquals("w", text(recent.getChildAt(1), R.id.fragment_recyclerview_recent_rcnt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_live_score_recent_text).getVisibility());
    }

    @Test
    public void scorecardTabShowsBothInningsAndTheHeaderFoldsThem() {
        backend.put("cricket/score-details/live.php", live("Live", "", ""));
        scorecard(innings("one", "India", "IND", " 185/4 (52.3 ov) \n", "Opener"),
                innings("two", "Australia", "AUS", "445", "Keeper"));
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        DetailsScoreActivity details = openDetails();
        ((TabLayout) details.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();

        View card = details.findViewById(R.id.fragment_score_card_nested_scrollview);
        assertEquals("IND", text(card, R.id.fragment_score_card_batsman_s_name_team_one));
        assertEquals("185/4 (52.3 ov)", text(card, R.id.fragment_score_batsman_card_score_team_one));
        View batter = rows(details, R.id.fragment_score_card_recyclerview_batsman_team_one).getChildAt(0);
        assertEquals("Opener", text(batter, R.id.fragment_recyclerview_scoreBoard_playerName));
        assertEquals("not out", text(batter, R.id.fragment_recyclerview_scoreBoard_how_out));
        assertEquals("85", text(batter, R.id.fragment_recyclerview_scoreBoard_r));
        assertEquals("12 (b 4, lb 8)", text(card, R.id.fragment_score_card_extra_batsman_team_one));
        assertEquals("185/4 (52.3 ov)", text(card, R.id.fragment_score_card_total_batsman_team_one));
        View bowler = rows(details, R.id.fragment_score_card_recyclerview_bowling_team_one).getChildAt(0);
        assertEquals("Bowler one", text(bowler, R.id.fragment_recyclerview_scoreBoard_playerName));
        assertEquals("20", text(bowler, R.id.fragment_recyclerview_scoreBoard_r));
        assertEquals("1-45 (Opener, 15.2 ov)", text(card, R.id.fragment_score_card_bowling_fall_of_wickets_team_one));
        assertEquals("AUS", text(card, R.id.fragment_score_card_batsman_s_name_team_two));
        assertEquals("445", text(card, R.id.fragment_score_card_total_batsman_team_two));
        assertEquals("Keeper", text(rows(details, R.id.fragment_score_card_recyclerview_batsman_team_two).getChildAt(0),
                R.id.fragment_recyclerview_scoreBoard_playerName));
        assertEquals("1-45 (Keeper, 15.2 ov)", text(card, R.id.fragment_score_card_bowling_fall_of_wickets_team_two));

        View header = details.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        View body = details.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        header.performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.fragment_score_card_batsman_parent_team_two).getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
    }

    @Test
    public void scheduleListsUpcomingThenResultsAndAResultOpensItsScorecard() {
        backend.put("api/v1/cricket/upcoming/match", j("{'upcoming':[" + upcoming("Upcoming", "England", "New Zealand")
                + "]}"));
        backend.put("api/v1/cricket/recent/match", j("{'score':[" + match(CARD, "Complete", "India won by 7 wkts",
                "IND", "210/3", "AUS", "206/5") + "]}"));
        MainActivity main = openTab(R.id.nav_news, R.id.upcomingMatchRecyclerView);

        View next = rows(main, R.id.upcomingMatchRecyclerView).getChildAt(0);
        assertEquals("Tour \u2022 1st ODI", text(next, R.id.seriesNameTv));
        assertEquals("England", text(next, R.id.t1NameTv));
        assertEquals("New Zealand", text(next, R.id.t2NameTv));
        assertEquals("01'st Jan, 2026 - 09:00 AM", text(next, R.id.matchPlayDateTv));
        assertEquals("Lord's", text(next, R.id.matchNoteStatusTv));

        main.findViewById(R.id.completeClick).performClick();
        TestBackend.await(() -> rows(main, R.id.recentMatchRecyclerView) != null
                && rows(main, R.id.recentMatchRecyclerView).getChildCount() == 1);
        View result = rows(main, R.id.recentMatchRecyclerView).getChildAt(0);
        assertEquals("Complete", text(result, R.id.matchStatusTv));
        assertEquals("210/3", text(result, R.id.t1ScoreTv));
        assertEquals("India won by 7 wkts", text(result, R.id.matchNoteStatusTv));

        result.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsScoreActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(CARD, KeyLog.scrCardUrl);
        assertEquals(LIVE, KeyLog.liveUrl);
    }

    @Test
    public void emptyListsShowTheNoDataViews() {
        backend.put("api/v1/cricket/live-match", "{\"score\":[]}");
        backend.put("api/v1/cricket/upcoming/match", "{\"upcoming\":[]}");
        backend.put("api/v1/cricket/recent/match", "{\"score\":[]}");
        MainActivity main = openTab(R.id.nav_ranking, R.id.homeScoreRecyclerView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorMatchTv).getVisibility());

        main.findViewById(R.id.nav_news).performClick();
        TestBackend.await(() -> visible(main, R.id.noDataShowImg));
        main.findViewById(R.id.completeClick).performClick();
        TestBackend.await(() -> rows(main, R.id.recentMatchRecyclerView) != null && ((View) rows(main,
                R.id.recentMatchRecyclerView).getParent()).findViewById(R.id.noDataShowImg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void liveAndOtherStatusesInTheLists() {
        backend.put("api/v1/cricket/live-match", j("{'score':[" + match(LIVE, "Live", "", "IND", "185/4", "AUS", "445")
                + "," + match(LIVE, "Upcoming", "Starts Soon", "ENG", "", "NZ", "") + "]}"));
        backend.put("api/v1/cricket/upcoming/match", j("{'upcoming':[" + upcoming("Live", "India", "Australia") + ","
                + upcoming("Upcoming", "England", "New Zealand") + "]}"));
        MainActivity main = openTab(R.id.nav_ranking, R.id.homeScoreRecyclerView);
        RecyclerView list = rows(main, R.id.homeScoreRecyclerView);
        assertEquals("Live", text(list.getChildAt(0), R.id.matchStatusTv));
        assertEquals("Match Recently Finished", text(list.getChildAt(0), R.id.matchNoteStatusTv));
        assertEquals("Preview", text(list.getChildAt(1), R.id.matchStatusTv));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.t1ScoreTv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.team1Over).getVisibility());

        main.findViewById(R.id.nav_news).performClick();
        TestBackend.await(() -> rows(main, R.id.upcomingMatchRecyclerView) != null
                && rows(main, R.id.upcomingMatchRecyclerView).getChildCount() == 2);
        assertEquals("live", text(rows(main, R.id.upcomingMatchRecyclerView).getChildAt(0), R.id.matchStatusTv));
        assertEquals("upcoming", text(rows(main, R.id.upcomingMatchRecyclerView).getChildAt(1), R.id.matchStatusTv));
    }

    @Test
    public void liveTabMarksOnlyALiveMatch() {
        String batter = j("{'batsmen':'A','r':'1','b':'2','4s':'0','6s':'0','sr':'50'}");
        scorecard(innings("one", "India", "IND", "185/4", "Opener"), innings("two", "Australia", "AUS", "445", "Keeper"));
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        backend.put("cricket/score-details/live.php", live("Live", batter, ""));
        DetailsScoreActivity live = openDetails();
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveStatusView).getVisibility());
        assertEquals("", text(live.findViewById(R.id.fragment_live_score_main), R.id.fragment_live_score_series_no_live));

        backend.put("cricket/score-details/live.php", live("Stumps", batter, ""));
        DetailsScoreActivity stumps = openDetails();
        assertEquals(View.GONE, stumps.findViewById(R.id.liveStatusView).getVisibility());
        assertEquals("Stumps", text(stumps.findViewById(R.id.fragment_live_score_main),
                R.id.fragment_live_score_series_no_live));

        // No batsmen and no bowlers yet: one zero "Player" row each, and no live mark.
        backend.put("cricket/score-details/live.php", live("Live", "", ""));
        DetailsScoreActivity empty = openDetails();
        assertEquals("Player", text(rows(empty, R.id.fragment_live_score_batsmen_recyclerview).getChildAt(0),
                R.id.fragment_recyclerview_liveScore_batsmen));
        assertEquals("0", text(rows(empty, R.id.fragment_live_score_bowlering_recyclerview).getChildAt(0),
                R.id.fragment_recyclerview_liveScore_w));
        assertEquals(View.GONE, empty.findViewById(R.id.liveStatusView).getVisibility());
    }

    @Test
    public void anInningsWithNoTeamIsHidden() {
        backend.put("cricket/score-details/live.php", live("Live", "", ""));
        scorecard(innings("one", "India", "IND", "185/4", "Opener"), innings("two", "", "", "", ""));
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        DetailsScoreActivity details = openDetails();
        assertEquals(View.GONE, details.findViewById(R.id.fragment_constraintLayoutClickTeamTwo).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.fragment_score_card_batsman_parent_team_two).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.fragment_constraintLayoutClickTeamOne).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility());

        // Neither innings has a team or a row: the message instead of the scorecard.
        scorecard(innings("one", "", "", "", ""), innings("two", "", "", "", ""));
        DetailsScoreActivity none = openDetails();
        assertEquals(View.GONE, none.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility());
        assertEquals("This Match Scorecard List \n Not Available!", text(none.findViewById(android.R.id.content),
                R.id.fragment_score_card_no_data));
    }

    @Test
    public void aMatchStartingSoonShowsItsStartTime() {
        String soon = match(LIVE, "Upcoming", "Starts Soon", "ENG", "", "NZ", "");
        backend.put("api/v1/cricket/live-match", j("{'score':[" + soon + "]}"));
        backend.put("api/v1/cricket/upcoming/match", "{\"upcoming\":[]}");
        backend.put("api/v1/cricket/recent/match", j("{'score':[" + soon + "]}"));
        MainActivity main = openTab(R.id.nav_ranking, R.id.homeScoreRecyclerView);
        assertEquals("Starts at: 12:00 AM", text(rows(main, R.id.homeScoreRecyclerView).getChildAt(0),
                R.id.matchNoteStatusTv));

        main.findViewById(R.id.nav_news).performClick();
        TestBackend.await(() -> visible(main, R.id.noDataShowImg));
        main.findViewById(R.id.completeClick).performClick();
        TestBackend.await(() -> rows(main, R.id.recentMatchRecyclerView) != null
                && rows(main, R.id.recentMatchRecyclerView).getChildCount() == 1);
        assertEquals("Starts at: 12:00 AM", text(rows(main, R.id.recentMatchRecyclerView).getChildAt(0),
                R.id.matchNoteStatusTv));
    }

    @Test
    public void aFailedRefreshOfTheMatchListLeavesNoStaleRowAndStopsTheSpinner() throws Exception {
        backend.put("api/v1/cricket/live-match", j("{'score':[" + match(LIVE, "Live", "x", "IND", "1/0", "AUS", "")
                + "]}"));
        MainActivity main = openTab(R.id.nav_ranking, R.id.homeScoreRecyclerView);
        Files.delete(backend.data.resolve("api/v1/cricket/live-match.json"));
        SwipeRefreshLayout pull = refresh(main, R.id.pullToRefresh);
        // The list was emptied for the refresh: no row is left to tap.
        assertEquals(0, rows(main, R.id.homeScoreRecyclerView).getChildCount());
        TestBackend.await(() -> visible(main, R.id.errorMatchTv));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aFailedScorecardRefreshStopsItsSpinner() throws Exception {
        backend.put("cricket/score-details/live.php", live("Live", "", ""));
        scorecard(innings("one", "India", "IND", "185/4", "Opener"), innings("two", "Australia", "AUS", "445", "Keeper"));
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        DetailsScoreActivity details = openDetails();
        Files.delete(backend.data.resolve("cricket/score-details/scorecard.php.json"));
        SwipeRefreshLayout pull = refresh(details, R.id.fragment_score_card__swipe_refresh);
        TestBackend.await(() -> visible(details, R.id.fragment_score_card_no_data));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aFailureAfterTheLiveScreenIsClosedIsDropped() throws Exception {
        KeyLog.liveUrl = LIVE;
        KeyLog.scrCardUrl = CARD;
        int toasts = ShadowToast.shownToastCount();
        // A server that takes the requests and answers none, then goes away once the screen is closed.
        try (ServerSocket silent = new ServerSocket(0)) {
            RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE)
                    .edit().putString("app_url", "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            Robolectric.buildActivity(DetailsScoreActivity.class).setup().pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 1500;
        TestBackend.await(() -> System.currentTimeMillis() > end);
        // The failure's toast would need the context the closed screen no longer has.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
