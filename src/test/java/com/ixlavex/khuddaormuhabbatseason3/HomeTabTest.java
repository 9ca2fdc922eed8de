/*
 * Robolectric tests that drive MainActivity's home fragment against a TestBackend serving canned
 * JSON, then follow taps into the screens the home tab opens. setUp stores splash-style
 * preferences plus default promotions, popular series and news responses. Each test may overwrite
 * a response with backend.put before the app asks for it, and the backend is stopped after every
 * test. Asynchronous loading is waited on through TestBackend.await, which polls a condition
 * instead of using fixed sleeps. startHome finds the home page by the pager's "f0" tag.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.HomeFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveStreamFragment;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;

/** The home tab as MainActivity shows it: promotions, popular series, news, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Action URL of the second popular series. The schedule and complete responses are keyed by
     * this string, so it must match the action_url served in setUp.
     */
    private static final String SERIES_URL = "https://scores.test/series/2";
    /**
     * JUnit builds a new test instance for each test, so every test gets its own backend and
     * responses put by one test never reach another.
     */
    private final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Live version code 1 keeps promotions on; the test that sets it to 8 expects them hidden.
        prefs("android_live_version_code", "1");
        // Two promotions, one with image_type image and a relative path and one with image_type
        // url and a full URL, so the slider should show two rows.
        backend.put("api/v1/promotions/" + TestBackend.APP_KEY, "{\"data\":[" + promo("image", "public/p1.png") + ","
                + promo("url", "https://cdn.test/p2.png") + "]}");
        // Two series; the tests tap the second one, whose action_url is SERIES_URL.
        backend.put("api/v1/popular_series/" + TestBackend.APP_KEY, "{\"data\":[{\"id\":\"1\",\"title\":\"Series One\","
                + "\"description\":\"d1\",\"action_url\":\"https://scores.test/series/1\"},{\"id\":\"2\",\"title\":\"Series Two\","
                + "\"description\":\"d2\",\"action_url\":\"" + SERIES_URL + "\"}]}");
        // One top story and one more story, each in its own list.
        news("Top story", "More story");
    }

    @After
    public void stop() {
        // Shuts the backend down after each test, whether it passed or failed.
        backend.stop();
    }

    @Test
    public void promotionOpensTheLiveMatchesWithABackButton() {
        HomeFragment home = startHome();
        RecyclerView slider = home.getView().findViewById(R.id.headerCoverRcv);
        // Two rows mean both kinds of promotion image were accepted by the slider.
        TestBackend.await(() -> slider.getChildCount() == 2);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.promotionSliderView).getVisibility());

        // Tapping a promotion must open StreamActivity. The intent is only recorded by
        // Robolectric, so the activity is built by hand below.
        slider.getChildAt(1).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), intent.getComponent().getClassName());

        // The live match list is served only now, just before StreamActivity is built, because
        // nothing asks for it earlier.
        backend.put("api/v1/live_matches/" + TestBackend.APP_KEY, "{\"data\":[{\"id\":\"7\",\"match_title\":\"IND v AUS\","
                + "\"team_one_name\":\"India\",\"team_one_image\":\"x\",\"team_two_name\":\"Australia\",\"team_two_image\":\"x\","
                + "\"cover_image\":\"x\"}]}");
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
        Fragment live = stream.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(live instanceof LiveStreamFragment);
        RecyclerView matches = live.getView().findViewById(R.id.watchLiveRcView);
        TestBackend.await(() -> matches.getChildCount() == 1);
        assertEquals("India", text(matches.getChildAt(0), R.id.team1NameTv));

        // The Back control is found by its visible text, so renaming that label breaks this test.
        clickText(stream.getWindow().getDecorView(), "Back");
        assertTrue(stream.isFinishing());
    }

    @Test
    public void popularSeriesOpensScheduleResultsAndScoreDetails() {
        // Responses are JSON objects keyed by series URL; only the entry under SERIES_URL belongs
        // to the tapped series.
        backend.put("cricket/key-series/schedule.php", "{\"" + SERIES_URL + "\":{\"upcoming\":[{\"status\":\"Upcoming\","
                + "\"day\":\"Fri\",\"vanue\":\"MCG\",\"subtitle\":\"4th Test\",\"series_name\":\"Series Two\",\"time\":\"t\","
                + "\"localTime\":\"l\",\"startat\":\"1766707200\",\"image1\":\"x\",\"teamName1\":\"Australia\",\"image2\":\"x\","
                + "\"teamName2\":\"India\"}]}}");
        // The match-id given here is the URL the test later expects in KeyLog.scrCardUrl.
        backend.put("cricket/key-series/complete.php", "{\"" + SERIES_URL + "\":{\"score\":[{\"series\":\"Series Two\","
                + "\"match-id\":\"https://scores.test/scorecard/9/a\",\"timestamp\":\"1733441400\",\"status\":\"Complete\","
                + "\"vanue\":\"Adelaide\",\"note\":\"AUS won\",\"t1scr\":{\"t1Name\":\"AUS\",\"t1Img\":\"x\",\"score\":\"337\","
                + "\"over\":\"(87 ov)\"},\"t2scr\":{\"t2Name\":\"IND\",\"t2Img\":\"x\",\"score\":\"180\",\"over\":\"(80 ov)\"}}]}}");
        HomeFragment home = startHome();
        RecyclerView series = home.getView().findViewById(R.id.keySeriesRcv);
        TestBackend.await(() -> series.getChildCount() == 2);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.popularSeriesView).getVisibility());

        series.getChildAt(1).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(KeySeriesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped series' title travels as the name extra and becomes the heading of the
        // details screen.
        assertEquals("Series Two", intent.getStringExtra("name"));

        KeySeriesDetailsActivity details = Robolectric.buildActivity(KeySeriesDetailsActivity.class, intent).setup().get();
        assertEquals("Series Two", ((TextView) details.findViewById(R.id.titleNameTv)).getText().toString());
        RecyclerView schedule = details.findViewById(R.id.keyScheduleRcvView);
        TestBackend.await(() -> schedule.getChildCount() == 1);
        assertEquals("Australia", text(schedule.getChildAt(0), R.id.t1NameTv));
        // For an upcoming match, matchNoteStatusTv shows the venue, sent in the feed under the key
        // vanue.
        assertEquals("MCG", text(schedule.getChildAt(0), R.id.matchNoteStatusTv));

        // The complete list only appears after this tab is clicked, so the wait also covers the
        // view not existing yet.
        details.findViewById(R.id.completesClick).performClick();
        TestBackend.await(() -> details.findViewById(R.id.keyCompleteRcvView) != null
                && ((RecyclerView) details.findViewById(R.id.keyCompleteRcvView)).getChildCount() == 1);
        View result = ((RecyclerView) details.findViewById(R.id.keyCompleteRcvView)).getChildAt(0);
        assertEquals("AUS won", text(result, R.id.matchNoteStatusTv));
        result.performClick();
        assertEquals(DetailsScoreActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The result's match-id is stored as is, and the live URL is the same path with scorecard
        // replaced by live: .../scorecard/9/a becomes .../live/9/a.
        assertEquals("https://scores.test/scorecard/9/a", KeyLog.scrCardUrl);
        assertEquals("https://scores.test/live/9/a", KeyLog.liveUrl);
    }

    @Test
    public void newsOpenTheArticleWithTitleCoverAndParagraphs() throws Exception {
        // Copies a real PNG into the backend's data folder so the cover served as {base}cover.png
        // can be decoded into a drawable.
        Files.copy(Paths.get("stubs/data/public/images/cover.png"), backend.data.resolve("cover.png"));
        HomeFragment home = startHome();
        RecyclerView top = home.getView().findViewById(R.id.topStoriesRecyclerView);
        RecyclerView more = home.getView().findViewById(R.id.moreNewsRecyclerView);
        TestBackend.await(() -> top.getChildCount() == 1 && more.getChildCount() == 1);
        assertEquals("Top story", text(top.getChildAt(0), R.id.hlineTv));
        assertEquals("More story", text(more.getChildAt(0), R.id.hlineTv));

        top.getChildAt(0).performClick();
        assertEquals("https://news.test/Top story", shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("newsUrl"));
        more.getChildAt(0).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(DetailsNewsActivity.class.getName(), intent.getComponent().getClassName());
        // A more-news tap opens DetailsNewsActivity with type HOME; its paragraphs are then looked
        // up in home-details-news.php under the article link.
        assertEquals("HOME", intent.getStringExtra("type"));

        backend.put("cricket/news/home-details-news.php", "{\"https://news.test/More story\":{\"big-image\":\"{base}cover.png\","
                + "\"details\":[{\"desc\":\"<p>First <b>paragraph</b></p>\"},{\"desc\":\"<p>Second</p>\"}]}}");
        DetailsNewsActivity article = Robolectric.buildActivity(DetailsNewsActivity.class, intent).setup().get();
        // The intro is the tapped story's intr value, "intro of More story", shown before any
        // details load.
        assertEquals("intro of More story", ((TextView) article.findViewById(R.id.newsIntro)).getText().toString());
        RecyclerView paragraphs = article.findViewById(R.id.newsDataLoadRcv);
        TestBackend.await(() -> paragraphs.getChildCount() == 2);
        assertEquals(View.VISIBLE, article.findViewById(R.id.homeDetailsNewsView).getVisibility());
        // HTML in desc is rendered, so <p>First <b>paragraph</b></p> shows as First paragraph. The
        // trim removes the line breaks that paragraph rendering can add.
        assertEquals("First paragraph", text(paragraphs.getChildAt(0), R.id.detailsNewsTv).trim());
        ImageView cover = article.findViewById(R.id.coverImage);
        TestBackend.await(() -> cover.getDrawable() != null);
    }

    @Test
    public void pullToRefreshReloadsTheNewsAndAnEmptyListHidesItsSection() {
        HomeFragment home = startHome();
        View view = home.getView();
        RecyclerView top = view.findViewById(R.id.topStoriesRecyclerView);
        TestBackend.await(() -> top.getChildCount() == 1 && view.findViewById(R.id.promotionSliderView).getVisibility() == View.VISIBLE);

        // The second news response has no more stories, because story(null) yields an empty more
        // list.
        news("Fresh story", null);
        backend.put("api/v1/promotions/" + TestBackend.APP_KEY, "{\"data\":[]}");
        // One pull reloads every section; the waits below check that both the new news and the
        // emptied promotions were applied.
        pull(view.findViewById(R.id.pullToRefresh));
        TestBackend.await(() -> top.getChildCount() == 1 && "Fresh story".equals(text(top.getChildAt(0), R.id.hlineTv)));
        TestBackend.await(() -> view.findViewById(R.id.promotionSliderView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.topStoriesView).getVisibility());
        // An empty list hides its whole section, while a non-empty one stays visible.
        assertEquals(View.GONE, view.findViewById(R.id.moreNewsView).getVisibility());
    }

    @Test
    public void versionCodeEightHidesThePromotionsAndFailedRequestsLeaveNoSpinner() {
        // Promotions are switched off, and the other responses are made unusable: a bare array
        // where news expects an object, and a series entry with only an id.
        prefs("android_live_version_code", "8");
        backend.put("api/v1/cricket/home-news", "[]");
        backend.put("api/v1/popular_series/" + TestBackend.APP_KEY, "{\"data\":[{\"id\":\"1\"}]}");
        HomeFragment home = startHome();
        View view = home.getView();
        // The loading dialog is the latest dialog shown, and it must close even though every
        // request fails.
        Dialog spinner = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !spinner.isShowing());
        // Waits a full second so any late response would have arrived before the checks below.
        long until = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > until);
        // The slider keeps an adapter, but it holds no items because promotions were never
        // fetched.
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.headerCoverRcv)).getAdapter().getItemCount());
        for (int id : new int[]{R.id.promotionSliderView, R.id.popularSeriesView, R.id.topStoriesView, R.id.moreNewsView}) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }

        // An article URL with no entry in the details feed: the screen must still show, keep the
        // passed title as its intro and leave the paragraph list without an adapter.
        Intent intent = new Intent(home.getContext(), DetailsNewsActivity.class).putExtra("type", "HOME")
                .putExtra("newsUrl", "https://news.test/missing").putExtra("title", "Kept title");
        DetailsNewsActivity article = Robolectric.buildActivity(DetailsNewsActivity.class, intent).setup().get();
        TestBackend.await(() -> article.findViewById(R.id.homeDetailsNewsView).getVisibility() == View.VISIBLE);
        assertEquals("Kept title", ((TextView) article.findViewById(R.id.newsIntro)).getText().toString());
        assertNull(((RecyclerView) article.findViewById(R.id.newsDataLoadRcv)).getAdapter());
    }

    @Test
    public void theSliderAdvancesOnTheMainThreadAndItsTimerEndsWithTheView() {
        // Threads alive before the fragment starts, so the slider's new java.util.Timer thread,
        // named Timer-N, can be told apart from them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        HomeFragment home = startHome();
        Thread[] timer = new Thread[1];
        TestBackend.await(() -> (timer[0] = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().orElse(null)) != null);
        // Records the thread each smooth scroll is requested on. The layout manager swapped in
        // below catches the slider's advance instead of performing it.
        Thread[] scrolledOn = new Thread[1];
        ((RecyclerView) home.getView().findViewById(R.id.headerCoverRcv)).setLayoutManager(new LinearLayoutManager(home.getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrolledOn[0] = Thread.currentThread();
            }
        });
        TestBackend.await(() -> scrolledOn[0] != null);    // the first advance comes 5 s after the slider settles
        assertEquals(Looper.getMainLooper().getThread(), scrolledOn[0]);

        // Removing the fragment destroys its view, and that must cancel the timer so its thread
        // ends.
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        TestBackend.await(() -> !timer[0].isAlive());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerWhenOnlyTheNewsAreAskedFor() {
        // With publishing control on, no promotions request is made, so a refresh asks only for
        // the news.
        prefs("android_app_publishing_control", "on");    // no promotions request
        HomeFragment home = startHome();
        TestBackend.await(() -> ((RecyclerView) home.getView().findViewById(R.id.topStoriesRecyclerView)).getChildCount() == 1);
        // The refreshed news cannot be parsed, and the spinner must still stop.
        backend.put("api/v1/cricket/home-news", "[]");
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.pullToRefresh);
        pull(swipe);
        // The pull alone puts the layout into the refreshing state before any response arrives.
        assertTrue(swipe.isRefreshing());
        TestBackend.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void withNoAdNetworkASeriesTapAtTheAdCountStillOpensTheSeries() {
        // No ad network, with the stored click counter at 1, so the first series tap lands on the
        // ad count yet must still open the series.
        prefs("android_ads_type", "none");
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .putInt("adsAfterClick", 1).commit();
        HomeFragment home = startHome();
        RecyclerView series = home.getView().findViewById(R.id.keySeriesRcv);
        TestBackend.await(() -> series.getChildCount() == 2);
        series.getChildAt(0).performClick();
        assertEquals(KeySeriesDetailsActivity.class.getName(),
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    // What the splash would have stored, with one setting given.
    private void prefs(String key, String value) {
        // Writes the preferences the app reads at start: backend address, keys, publishing off,
        // google ads, version 8 and rating shown. The given key is put last, so within this editor
        // it overrides any default set above.
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .putString("app_url", backend.base).putString("app_key", TestBackend.APP_KEY)
                .putString("api_key", TestBackend.API_KEY).putString("android_app_publishing_control", "off")
                .putString("android_ads_type", "google").putString("android_version_code", "8")
                .putBoolean("rateShowControl", true).putString(key, value).commit();
    }

    /**
     * image_type tells the slider whether image holds a path or a full URL.
     */
    private static String promo(String type, String image) {
        return "{\"title\":\"t\",\"description\":\"d\",\"image_type\":\"" + type + "\",\"image\":\"" + image + "\"}";
    }

    private void news(String top, String more) {
        // Both lists are wrapped in one object; an empty story string gives an empty array.
        backend.put("api/v1/cricket/home-news", "{\"topStores\":[" + story(top) + "],\"more\":[" + story(more) + "]}");
    }

    private static String story(String title) {
        return title == null ? "" : "{\"sl_no\":\"1\",\"mIntro\":\"m\",\"link\":\"https://news.test/" + title + "\",\"image\":\"x\","
                + "\"title\":\"" + title + "\",\"intr\":\"intro of " + title + "\",\"date\":\"Dec 16\",\"show\":\"1\"}";
    }

    private static HomeFragment startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ViewPager2's fragment adapter tags each page "f" followed by its item id, so f0 is the
        // first page. Waiting for its view as well ensures onCreateView has run.
        TestBackend.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null
                && main.getSupportFragmentManager().findFragmentByTag("f0").getView() != null);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first matching view; if no view shows the text, get(0) throws and the test
        // fails.
        found.get(0).performClick();
    }

    // A finger pulls the list down from the top and lets go.
    private static void pull(View layout) {
        // All events share the down time t, and the moves step 20 px from y 20 to 400 with event
        // times t+y, so the drag is long enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 400, 0));
        // Robolectric draws no frames, so the spinner's settle animation never ends by itself: end it as the
        // frame would, which hands the pull on to the layout's OnRefreshListener.
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only children with an attached animation are ended. Reflection is needed because
            // View.onAnimationEnd is protected.
            if (child.getAnimation() != null) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    // A missing or failing method fails the test at once instead of leaving a
                    // later await to time out.
                    throw new AssertionError(e);
                }
            }
        }
    }
}
