/*
 * Robolectric tests that drive the More tab of MainActivity and the screens it opens (men's and
 * women's rankings, player profiles, point tables, AI predictions, cricket news, and the link
 * rows) against a TestBackend that answers registered routes with canned JSON. Each test registers
 * its answers with backend.put before any screen starts. It then captures the intent a click
 * starts and launches that intent in its own activity controller. TestBackend.await polls view
 * state until the expected rows show. The preferences written in @Before give every screen the
 * backend's base URL and keys, and the backend is stopped after each test.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void storeSettings() {
        // commit() writes synchronously, so the settings are in place before any activity in the
        // test reads them; the privacy link is built from the same base that
        // linksStartTheirIntents checks against.
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .putString("app_url", backend.base).putString("app_key", TestBackend.APP_KEY)
                .putString("api_key", TestBackend.API_KEY).putString("android_ads_type", "google")
                .putString("android_privacy_policy", backend.base + "privacy").putString("android_version_code", "8")
                .putBoolean("rateShowControl", true).commit();
    }

    @After
    public void stop() {
        // Runs after every test whether it passed or failed.
        backend.stop();
    }

    @Test
    public void menRankingsSwitchFormatsAndOpenAProfile() {
        for (String list : new String[]{"teams", "batting", "bowling", "all-rounder"}) {
            // Starts 1, 3 and 5 split serials 1..6 into three formats: TEST gets 1–2, ODI gets 3–4
            // and T20 gets 5–6.
            backend.put("cricket/ranking/men/" + list + ".php", ranking(list, 1, 3, 5));
        }
        backend.put("cricket/ranking/profile.php", profile("/profiles/3"));
        // The click only records the intent; start then builds and sets up the ranking activity
        // from it.
        Activity rankings = start(click(main(), R.id.iccManRankingClick));

        // Each format shows only its serial range: TEST below index[1], ODI from index[1] below index[2], T20 from index[2].
        int[] buttons = {R.id.testBtnClick, R.id.odiBtnClick, R.id.t20BtnClick};
        // The format loop runs from T20 down to TEST because the first load already shows N1, N2,
        // so clicking TEST first would pass without anything changing. Format f expects N(2f+1),
        // N(2f+2); for example, f = 1 (ODI) expects N3, N4.
        for (int tab = 0; tab < 4; tab++) {
            View page = loaded(page(rankings, tab), "N1", "N2");
            for (int format = 2; format >= 0; format--) {
                List<String> expected = Arrays.asList("N" + (2 * format + 1), "N" + (2 * format + 2));
                page.findViewById(buttons[format]).performClick();
                TestBackend.await(() -> rows(page).equals(expected));
            }
        }
        // Every page ends the loop on TEST, so page 1 shows N1, N2 again; switching it to ODI
        // makes the first row N3, whose link matches the profile route registered above.
        View batsmen = loaded(page(rankings, 1), "N1", "N2");
        batsmen.findViewById(R.id.odiBtnClick).performClick();
        loaded(batsmen, "N3", "N4");
        // Row 0 of the ODI list is N3, so the profile checks use 3.
        assertProfile(click(rankings, list(batsmen, R.id.rvCategory).getChildAt(0)), 3);
    }

    @Test
    public void womenRankingsSwitchFormatsAndOpenAProfile() {
        for (String list : new String[]{"teams", "batting", "bowling", "all-rounder"}) {
            // Starts 1 and 4 give ODI serials 1–3 and T20 serials 4–6.
            backend.put("cricket/ranking/women/" + list + ".php", ranking(list, 1, 4));
        }
        backend.put("cricket/ranking/profile.php", profile("/profiles/5"));
        Activity rankings = start(click(main(), R.id.iccWoManRankingClick));

        // ODI below index[1], T20 (the testBtnClick button) from index[1].
        for (int tab = 0; tab < 4; tab++) {
            // ODI is what each page shows on its first load, so the first three rows are N1..N3.
            View page = loaded(page(rankings, tab), "N1", "N2", "N3");
            page.findViewById(R.id.testBtnClick).performClick();
            loaded(page, "N4", "N5", "N6");
            page.findViewById(R.id.odiBtnClick).performClick();
            loaded(page, "N1", "N2", "N3");
        }
        View bowlers = loaded(page(rankings, 2), "N1", "N2", "N3");
        bowlers.findViewById(R.id.testBtnClick).performClick();
        loaded(bowlers, "N4", "N5", "N6");
        // Row 1 of the T20 list is N5, the player whose profile is registered above.
        assertProfile(click(rankings, list(bowlers, R.id.rvCategory).getChildAt(1)), 5);
    }

    @Test
    public void rankingTabsTappedQuicklyShowOnlyTheLastFormat() {
        for (String list : new String[]{"teams", "batting", "bowling", "all-rounder"}) {
            backend.put("cricket/ranking/men/" + list + ".php", ranking(list, 1, 3, 5));
            backend.put("cricket/ranking/women/" + list + ".php", ranking(list, 1, 4));
        }
        Context context = RuntimeEnvironment.getApplication();
        // Both ranking screens are started directly from explicit intents, without going through
        // MainActivity.
        Activity men = start(new Intent(context, ICCRankingManActivity.class));
        Activity women = start(new Intent(context, ICCRankingWomanActivity.class));
        // The second tap comes before the first tap's answer: only the second format's rows may show.
        for (int tab = 0; tab < 4; tab++) {
            View page = loaded(page(men, tab), "N1", "N2");
            page.findViewById(R.id.odiBtnClick).performClick();
            page.findViewById(R.id.t20BtnClick).performClick();
            // The ODI answer for the first tap may come after the T20 one. settle keeps checking
            // for half a second, so a late N3, N4 overwriting the rows fails the test.
            settle(page, "N5", "N6");
            page = loaded(page(women, tab), "N1", "N2", "N3");
            page.findViewById(R.id.testBtnClick).performClick();
            page.findViewById(R.id.odiBtnClick).performClick();
            // For women the second tap is ODI, so the rows must settle on N1..N3 and not on T20's
            // N4..N6.
            settle(page, "N1", "N2", "N3");
        }
    }

    @Test
    public void rankingAnswersAfterLeavingAreDropped() {
        for (String list : new String[]{"teams", "batting", "bowling", "all-rounder"}) {
            // An empty object has none of the expected arrays, which is the answer the bowlers
            // page would fail to parse.
            backend.put("cricket/ranking/men/" + list + ".php", "{}");
        }
        ActivityController<ICCRankingManActivity> rankings = Robolectric.buildActivity(ICCRankingManActivity.class).setup();
        // Selecting page 2 makes its request, which is still in flight when the activity is
        // destroyed just after.
        page(rankings.get(), 2);
        rankings.pause().stop().destroy();
        // A bowlers answer arriving now would toast its parse error with no activity.
        long end = System.currentTimeMillis() + 1000;
        // The wait only lets a second pass for the late answer to arrive. The test has no
        // assertion and fails only if something throws meanwhile.
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void pointTablesShowStandingsOrGroups() {
        backend.put("api/v1/cricket/point-table", "{\"point\":[{\"id\":\"1\",\"link\":\"https://t/flat\",\"title\":\"Flat Cup\"},"
                + "{\"id\":\"2\",\"link\":\"https://t/groups\",\"title\":\"Group Cup\"}]}");
        // The details route is keyed by series link: "value" "1" carries a flat "single" standings
        // list, and "2" carries a "group" list.
        backend.put("cricket/point-table/ptb-details.php", "{\"https://t/flat\":{\"value\":\"1\",\"single\":[" + team("A") + ","
                + team("B") + "]},\"https://t/groups\":{\"value\":\"2\",\"group\":[{\"id\":\"1\",\"name\":\"Group 1\"},"
                + "{\"id\":\"2\",\"name\":\"Group 2\"}]}}");
        // Group standings are keyed first by series link and then by group id, so only group "2"
        // has rows.
        backend.put("cricket/point-table/single-ptb.php", "{\"https://t/groups\":{\"2\":{\"single\":[" + team("C") + "]}}}");
        Activity tables = start(click(main(), R.id.pointTableClick));
        RecyclerView list = list(tables, R.id.ptbTableRecyclerView);
        TestBackend.await(() -> texts(list, R.id.seriesNameTv).equals(Arrays.asList("Flat Cup", "Group Cup")));

        Intent flat = click(tables, list.getChildAt(0));
        // A point-table row passes its series link as the "url" extra, which is the key the
        // details answer uses.
        assertEquals("https://t/flat", flat.getStringExtra("url"));
        Activity standings = start(flat);
        TestBackend.await(() -> texts(list(standings, R.id.detailsPointRecView), R.id.teamNameTv).equals(Arrays.asList("A", "B")));
        // The noTv column numbers teams from 1 in list order.
        assertEquals(Arrays.asList("1", "2"), texts(list(standings, R.id.detailsPointRecView), R.id.noTv));
        assertEquals("Flat Cup", text(standings, R.id.tvCategoryName));
        assertEquals(View.GONE, standings.findViewById(R.id.groupLayoutView).getVisibility());

        Activity groups = start(click(tables, list.getChildAt(1)));
        RecyclerView groupList = list(groups, R.id.groupPointRcvView);
        TestBackend.await(() -> texts(groupList, R.id.seriesNameTv).equals(Arrays.asList("Group 1", "Group 2")));
        // A group-type series shows its group list and hides the flat standings layout.
        assertEquals(View.GONE, groups.findViewById(R.id.detailsLayoutView).getVisibility());
        Intent group = click(groups, groupList.getChildAt(1));
        // The clicked group passes its id, which selects the "2" entry of the single-ptb answer.
        assertEquals("2", group.getStringExtra("id"));
        Activity groupTable = start(group);
        TestBackend.await(() -> texts(list(groupTable, R.id.detailsPointRecView), R.id.teamNameTv).equals(Arrays.asList("C")));
        assertEquals("Group 2", text(groupTable, R.id.titleNameTv));
    }

    @Test
    public void aiPredictionsRefreshAndOpenTheDetailsPage() {
        backend.put("api/v1/cricket/ai/predictions", predictions("India", "https://ai/1"));
        Activity predictions = start(click(main(), R.id.aiPredictionClick));
        RecyclerView list = list(predictions, R.id.aiPredictionsRcv);
        TestBackend.await(() -> texts(list, R.id.t1NameTv).equals(Arrays.asList("India")));
        assertEquals("Win 60%", texts(list, R.id.aiPe1Tv).get(0));

        // The route is replaced before the pull so that the refreshed row differs from the first
        // one.
        backend.put("api/v1/cricket/ai/predictions", predictions("Nepal", "https://ai/2"));
        SwipeRefreshLayout swipe = predictions.findViewById(R.id.pullToRefresh);
        pull(swipe);
        // The spinner must also be off, so a refresh that never clears it keeps this wait from
        // passing.
        TestBackend.await(() -> texts(list, R.id.t1NameTv).equals(Arrays.asList("Nepal")) && !swipe.isRefreshing());

        Intent details = click(predictions, list.getChildAt(0));
        assertEquals("https://ai/2", details.getStringExtra("piPrdUrl"));
        Activity page = start(details);
        WebView web = page.findViewById(R.id.aiPredictionWevView);
        // The details page loads the backend's own page with the readMore link appended unencoded
        // as the url query.
        assertEquals(backend.base + "cricket/ai-predictions/dtls-predc.php?url=https://ai/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cricketNewsOpensTheArticleParagraphs() {
        backend.put("api/v1/cricket/all-news", "{\"espn_news\":[{\"title\":\"Big win\",\"description\":\"Short text\","
                + "\"image\":\"" + backend.base + "n.png\",\"guid\":\"https://news/1\",\"pubdate\":\"Sun, 21 Mar 2021 15:30:00 +0000\"}]}");
        // Each desc is an HTML paragraph; the article list shows only its text, "First" and
        // "Second".
        backend.put("cricket/news/espn-details-news.php", "{\"https://news/1\":{\"details\":[{\"desc\":\"<p>First</p>\"},"
                + "{\"desc\":\"<p>Second</p>\"}]}}");
        Activity news = start(click(main(), R.id.cricketNewsClick));
        RecyclerView list = list(news, R.id.rvNews);
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Big win"), texts(list, R.id.hlineTv));
        assertEquals(Arrays.asList("Short text"), texts(list, R.id.introTv));
        assertEquals(Arrays.asList("Sun, 21 Mar 2021 15:30"), texts(list, R.id.timeTv));

        Intent open = click(news, list.getChildAt(0));
        assertEquals("Others", open.getStringExtra("type"));
        Activity article = start(open);
        RecyclerView paragraphs = list(article, R.id.espnNewsRcv);
        TestBackend.await(() -> texts(paragraphs, R.id.detailsNewsTv).equals(Arrays.asList("First", "Second")));
        assertEquals("Big win", text(article, R.id.espnNewIntroTv));
    }

    @Test
    public void linksStartTheirIntents() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers a handler for exactly this mailto intent, so the package manager reports an
        // app that can take the support click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        Activity main = main();

        Intent privacy = click(main, R.id.privacyPolicyContainer);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(backend.base + "privacy", privacy.getDataString());
        Intent support = click(main, R.id.supportUserClick);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("mailto:support@mail.example", support.getDataString());
        Intent rate = click(main, R.id.rateTheAppClick);
        // The rate link is built from the app's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.ixlavex.khuddaormuhabbatseason3", rate.getDataString());
        Intent share = click(main, R.id.shareAppClick);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A share click starts a chooser, and the actual ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixlavex.khuddaormuhabbatseason3"));
    }

    @Test
    public void everyBackButtonReturns() {
        Context context = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {ICCRankingManActivity.class, ICCRankingWomanActivity.class, PlayerProfileActivity.class,
                PointTableActivity.class, PointTableDetailsActivity.class, PointTableDetails2Activity.class,
                AIPredictionsActivity.class, AiPredictionDetailsActivity.class, CricketNewsActivity.class,
                DetailsNewsActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same "type" extra that DetailsNewsActivity is opened with
            // elsewhere in this class.
            Activity activity = start(new Intent(context, screen).putExtra("type", "Others"));
            // findText searches the whole window for a TextView reading exactly "Back"; if a
            // screen has none, the null result throws here.
            findText(activity.getWindow().getDecorView(), "Back").performClick();
            // The message is the screen's class name, so a failure names the screen that did not
            // finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void emptyAnswersShowTheirNoDataViews() {
        Context context = RuntimeEnvironment.getApplication();
        backend.put("api/v1/cricket/point-table", "{\"point\":[]}");
        // The series exists but its "single" list is empty, which must bring up noPointTable
        // instead of the standings.
        backend.put("cricket/point-table/ptb-details.php", "{\"https://t/empty\":{\"value\":\"1\",\"single\":[]}}");
        backend.put("cricket/news/espn-details-news.php", "{\"https://news/empty\":{\"details\":[]}}");

        Activity tables = start(new Intent(context, PointTableActivity.class));
        TestBackend.await(() -> tables.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tables.findViewById(R.id.ptbTableRecyclerView).getVisibility());

        Activity table = start(new Intent(context, PointTableDetailsActivity.class).putExtra("url", "https://t/empty"));
        TestBackend.await(() -> table.findViewById(R.id.noPointTable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, table.findViewById(R.id.m1LinearLayout).getVisibility());

        Activity article = start(new Intent(context, DetailsNewsActivity.class).putExtra("type", "Others")
                .putExtra("news_url", "https://news/empty"));
        TestBackend.await(() -> article.findViewById(R.id.errorMatchTv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, article.findViewById(R.id.allNewsShowView).getVisibility());
    }

    // ---- shared steps ----

    private Activity main() {
        // Opens MainActivity, switches the bottom navigation to the More tab and waits until that
        // tab's rows are in the view tree.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_more);
        TestBackend.await(() -> main.findViewById(R.id.iccManRankingClick) != null);
        return main;
    }

    private static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each click
        // must start exactly the activity the caller expects next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The intent needs an explicit component, or getComponent() returns null. The intent
            // itself is passed to buildActivity so its extras reach the new screen.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the pager page at position (FragmentPagerAdapter tags its fragments). */
    private static View page(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        TestBackend.await(() -> true);
        // The fragment exists only once the pager has created that position. Its view is read from
        // the Fragment directly, so a missing fragment throws here.
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return fragment.getView();
    }

    /** Waits until the ranking page shows its first load. */
    private static View loaded(View page, String... names) {
        // The comparison is exact, so extra, missing or reordered rows keep it waiting.
        TestBackend.await(() -> rows(page).equals(Arrays.asList(names)));
        return page;
    }

    /** Waits for the page's rows, then a while longer for answers still on their way, and checks the rows again. */
    private static void settle(View page, String... names) {
        loaded(page, names);
        // A half-second hold after the first match gives a slower, stale answer time to land
        // before the final check.
        long end = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > end);
        assertEquals(Arrays.asList(names), rows(page));
    }

    /** The names the ranking list shows. */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.rvCategory);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Team rows carry tvCountryName instead of tvPlayerName, so the name is read from
            // whichever view the row has.
            names.add(text(row, row.findViewById(R.id.tvPlayerName) != null ? R.id.tvPlayerName : R.id.tvCountryName));
        }
        return names;
    }

    /** The profile screen shows the clicked player n's header and the details from the profile route. */
    private static void assertProfile(Intent intent, int n) {
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        // Page 0 of the profile pager holds the personal info that the checks below read.
        View info = page(start(intent), 0);
        TestBackend.await(() -> text(info, R.id.tvBorn).equals("Born " + n));
        assertEquals("N" + n, text(info, R.id.tvPlayerName));
        assertEquals("C" + n, text(info, R.id.tvCountryPlayer));
        assertEquals("Team " + n, text(info, R.id.tvTeams));
        // The profile text comes from an HTML paragraph and is trimmed before it is compared.
        assertEquals("Profile " + n, text(info, R.id.tvProfile).trim());
        // The noDataLayoutGOn view is expected to be visible once the profile has loaded.
        assertEquals(View.VISIBLE, info.findViewById(R.id.noDataLayoutGOn).getVisibility());
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static RecyclerView list(View view, int id) {
        return view.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row the list shows. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each text is trimmed, so padding added by the row layouts or HTML does not affect
            // comparisons.
            texts.add(text(list.getChildAt(i), id).trim());
        }
        return texts;
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence directly. The search is depth-first, and the
        // first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What a pull does: the spinner shows and the layout calls its refresh listener (Robolectric doesn't run the
     * spinner animation at whose end SwipeRefreshLayout makes that call).
     */
    private static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        try {
            // The listener is read from SwipeRefreshLayout's private field; if the library renames
            // it, the reflective error surfaces as an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- data for the backend stand-in ----

    /** A ranking answer: "index" with the given start serials, rows with serials 1..6 named N1..N6. */
    private static String ranking(String array, int... starts) {
        // For example, ranking("teams", 1, 3, 5) gives an index of three serial_id entries (1, 3
        // and 5) and a "teams" array of six rows.
        StringBuilder json = new StringBuilder("{\"index\":[");
        for (int i = 0; i < starts.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"serial_id\":\"").append(starts[i]).append("\"}");
        }
        json.append("],\"").append(array).append("\":[");
        for (int s = 1; s <= 6; s++) {
            // Every field of row s is derived from s: for s = 3 the row has serial and id 3, name
            // N3, link /profiles/3, rating 300 and point 30.
            json.append(s == 1 ? "" : ",").append(String.format("{\"serial_id\":\"%1$d\",\"id\":\"%1$d\",\"name\":\"N%1$d\","
                    + "\"team\":\"N%1$d\",\"country\":\"C%1$d\",\"image\":\"img/%1$d.png\",\"link\":\"/profiles/%1$d\","
                    + "\"rating\":\"%1$d00\",\"point\":\"%1$d0\"}", s));
        }
        return json.append("]}").toString();
    }

    private static String team(String name) {
        // Every team has the same numbers; only the name tells rows apart.
        return "{\"teamName\":\"" + name + "\",\"mat\":\"3\",\"won\":\"2\",\"lost\":\"1\",\"tied\":\"0\",\"nr\":\"0\","
                + "\"pts\":\"4\",\"nnr\":\"+0.5\"}";
    }

    /**
     * The method is not static because the team images point at this test's backend base.
     */
    private String predictions(String team, String readMore) {
        return "{\"ai-predction\":[{\"m_date\":\"1 May\",\"m_time\":\"10:00\",\"matchType\":\"T20\",\"t1Name\":\"" + team
                + "\",\"t1Image\":\"" + backend.base + "1.png\",\"t2Name\":\"Oman\",\"t2Image\":\"" + backend.base
                + "2.png\",\"ai_pdt1\":\"Win 60%\",\"prediction\":\"" + team + " wins\",\"readMore\":\"" + readMore + "\"}]}";
    }

    private static String profile(String link) {
        // The player number is the last path segment, so "/profiles/3" gives "3".
        String n = link.substring(link.lastIndexOf('/') + 1);
        // The answer is keyed by a fixed site prefix joined to the link, and %2$s fills the number
        // into every field the assertions read.
        return String.format("{\"https://www.cricbuzz.com%s\":{\"personal-info\":[{\"born\":\"Born %2$s\","
                + "\"birth_place\":\"Place %2$s\",\"role\":\"Batter\",\"batting_style\":\"Right\",\"bowing_style\":\"Off\","
                + "\"team\":\"Team %2$s\"}],\"full-profile\":[{\"full_profile\":\"<p>Profile %2$s</p>\"}]}}", link, n);
    }

    // ---- a link never stored, an empty group table, a refresh that brings nothing ----

    @Test
    public void privacyRowWithoutAStoredLinkStartsNothing() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .remove("android_privacy_policy").commit();
        Activity main = main();
        // With activity checking on, Robolectric throws on a start that resolves to no activity
        // instead of recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.privacyPolicyContainer).performClick();
        // A null result means the click queued no intent at all.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyGroupTableTakesTheSpinnerDown() {
        // The value "2" selects the group layout, but the group list is empty.
        backend.put("cricket/point-table/ptb-details.php", "{\"https://t/none\":{\"value\":\"2\",\"group\":[]}}");
        start(new Intent(RuntimeEnvironment.getApplication(), PointTableDetailsActivity.class).putExtra("url", "https://t/none"));
        // The dialog shown while the table loads is the latest one, and the wait passes only once
        // it is dismissed.
        Dialog hud = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !hud.isShowing());
    }

    @Test
    public void aiPredictionsRefreshDropsTheRowsItNoLongerHolds() {
        backend.put("api/v1/cricket/ai/predictions", predictions("India", "https://ai/1"));
        Activity predictions = start(new Intent(RuntimeEnvironment.getApplication(), AIPredictionsActivity.class));
        RecyclerView list = list(predictions, R.id.aiPredictionsRcv);
        TestBackend.await(() -> list.getChildCount() == 1);

        // An empty array replaces the object the list expects, so the refresh brings no rows.
        backend.put("api/v1/cricket/ai/predictions", "[]");
        pull(predictions.findViewById(R.id.pullToRefresh));
        // A row still shown would be tapped into the emptied list.
        TestBackend.await(() -> list.getChildCount() == 0);
    }
}
