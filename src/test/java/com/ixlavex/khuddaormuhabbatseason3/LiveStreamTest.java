/*
 * Exercises the live streams tab of MainActivity under Robolectric, against a local test backend
 * whose answers each test stores with backend.put before opening the tab. openTab seeds the
 * preferences, builds MainActivity and taps nav_match. openSources adds one match and taps its row
 * to get the sources popup, and playSource taps a source row and returns the Intent that the tap
 * started. Views are checked inside TestBackend.await conditions, so each check waits for the view
 * to reach the stated state before asserting on it. The After hook puts back System.out, which one
 * test redirects, and then stops the backend.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveStreamFragment;
import com.ixlavex.khuddaormuhabbatseason3.Player.OwnPlayerActivity;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/** The live streams tab (nav_match): its list, the sources popup, and the player it starts. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    private static final String MATCHES = "api/v1/live_matches/" + TestBackend.APP_KEY;
    /**
     * Ends in 11, the id carried by MATCH, so tapping that match's row requests this path.
     */
    private static final String SOURCES = "api/v1/streaming_sources/" + TestBackend.APP_KEY + "/11";
    /**
     * The {base} markers become the backend's base URL; the check on stream_url against
     * backend.base + "stream/index.m3u8" relies on this.
     */
    private static final String MATCH = "{\"id\":\"11\",\"match_title\":\"India vs Australia\",\"team_one_name\":\"India\","
            + "\"team_one_image\":\"{base}flag.png\",\"team_two_name\":\"Australia\",\"team_two_image\":\"{base}flag.png\","
            + "\"cover_image\":\"{base}cover.png\"}";

    private final TestBackend backend = new TestBackend();
    /**
     * Kept so stop() can restore the console after
     * aTapOnASourcePlaysItsUrlWithItsHeadersAndUserAgent points System.out at its buffer.
     */
    private final PrintStream stdout = System.out;
    private MainActivity main;

    @After
    public void stop() {
        System.setOut(stdout);
        backend.stop();
    }

    @Test
    public void listsTheLiveMatchesSaysWhenThereAreNoneAndPullToRefreshReloads() {
        View tab = openTab("google");
        TextView error = tab.findViewById(R.id.errorMatchTv);
        RecyclerView list = tab.findViewById(R.id.watchLiveRcView);
        // The error text is the sign that the first load has finished; only then is the empty
        // adapter meaningful.
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);    // no answer stored: 404
        assertEquals(0, list.getAdapter().getItemCount());

        // Stored before the pull, so the refresh request picks up the new answer.
        backend.put(MATCHES, "{\"data\":[" + MATCH + "]}");
        pullDown(tab);
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("India vs Australia", text(list.getChildAt(0), R.id.matchTypeTv));
        assertEquals("Australia", text(list.getChildAt(0), R.id.team2Name));
        assertEquals(View.GONE, error.getVisibility());
        // pullDown has already asserted that the spinner was running, so this proves a successful
        // load stops it.
        assertFalse(((SwipeRefreshLayout) tab).isRefreshing());

        // An empty data array must give the same error state as the earlier 404.
        backend.put(MATCHES, "{\"data\":[]}");
        pullDown(tab);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAMatchShowsItsSourcesAndCloseDismissesThem() {
        // The first source is restricted and carries its own User-Agent, the second is hls without
        // one; rows must keep the backend's order.
        backend.put(SOURCES, "{\"data\":[" + source("restricted", "Server 1", "\"User-Agent\":\"Agent/1\"") + ","
                + source("hls", "Server 2", null) + "]}");
        Dialog popup = openSources("google");
        RecyclerView sources = popup.findViewById(R.id.rvMediaSourceList);
        TestBackend.await(() -> sources.getChildCount() == 2);
        assertEquals("Server 1", text(sources.getChildAt(0), R.id.tvSourceTitle));
        assertEquals("Server 2", text(sources.getChildAt(1), R.id.tvSourceTitle));

        // lyt_action is the popup's close control.
        popup.findViewById(R.id.lyt_action).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aTapOnASourcePlaysItsUrlWithItsHeadersAndUserAgent() throws IOException {
        // Copies a playlist and its two segments into the backend's data directory under stream/,
        // which is the path that source() writes into stream_url.
        Files.createDirectories(backend.data.resolve("stream"));
        for (String file : new String[] {"index.m3u8", "seg0.ts", "seg1.ts"}) {
            Files.copy(Paths.get("stubs/data/stream/sample", file), backend.data.resolve("stream/" + file));
        }
        backend.put(SOURCES, "{\"data\":[" + source("restricted", "Server 1", "\"User-Agent\":\"Agent/1\"") + "]}");
        Intent play = playSource(openSources("google"), 0);
        assertEquals(OwnPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(backend.base + "stream/index.m3u8", play.getStringExtra("stream_url"));

        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Every request line is captured from here until stop() restores the console.
        System.setOut(new PrintStream(seen, true));    // the backend stand-in logs each request here
        ActivityController<OwnPlayerActivity> player = Robolectric.buildActivity(OwnPlayerActivity.class, play).setup();
        // The first segment is fetched only after the playlist, so once it shows up the playlist
        // request line is already in the buffer.
        TestBackend.await(() -> seen.toString().contains("GET /stream/seg0.ts"));
        // Lowercases the log and keeps the text after the playlist request up to the end of its
        // line, so header names compare without regard to case.
        String request = seen.toString().toLowerCase().split("get /stream/index.m3u8 ")[1].split("\n")[0];
        // The source's own User-Agent must come first, and both entries of its headers array must
        // follow.
        assertTrue(request, request.startsWith("user-agent=agent/1 "));
        assertTrue(request, request.contains(" referer=https://ref.test/") && request.contains(" x-token=t-11"));
        // Takes the player through pause, stop and destroy before the backend is stopped in the
        // After hook.
        player.pause().stop().destroy();
    }

    @Test
    public void restrictedSourcesDefaultTheUserAgentAndOthersSendNoHeaders() {
        // Neither source carries a User-Agent, so both rely on the default.
        backend.put(SOURCES, "{\"data\":[" + source("restricted", "Server 1", null) + "," + source("hls", "Server 2", null) + "]}");
        Dialog popup = openSources("facebook");

        Intent restricted = playSource(popup, 0);
        // A restricted source without its own agent gets "Exo-Media", and its headers are left in
        // the static KeyLog.headersArray in the order they came from the backend.
        assertEquals("Exo-Media", restricted.getStringExtra("user_agent"));
        assertEquals("[{\"Referer\":\"https:\\/\\/ref.test\\/\"},{\"X-Token\":\"t-11\"}]", KeyLog.headersArray.toString());

        Intent other = playSource(popup, 1);
        // The hls source also gets "Exo-Media", but the static array is emptied, so the previous
        // source's Referer and X-Token are not kept.
        assertEquals("Exo-Media", other.getStringExtra("user_agent"));
        assertEquals(0, KeyLog.headersArray.length());
    }

    @Test
    public void aFailedSourcesRequestShowsNoPopupAndStopsTheSpinner() {
        backend.put(MATCHES, "{\"data\":[" + MATCH + "]}");
        RecyclerView list = openTab("google").findViewById(R.id.watchLiveRcView);
        TestBackend.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();    // no sources stored: 404
        // The latest dialog right after the tap is the progress HUD shown while the sources load.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        TestBackend.await(() -> !hud.isShowing());
        // The HUD hides once the request fails, and no newer dialog replaces it.
        assertEquals(hud, ShadowDialog.getLatestDialog());
        assertNull(hud.findViewById(R.id.rvMediaSourceList));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndLeavesNoStaleRowToTap() {
        backend.put(MATCHES, "{\"data\":[" + MATCH + "]}");
        View tab = openTab("google");
        RecyclerView list = tab.findViewById(R.id.watchLiveRcView);
        TestBackend.await(() -> list.getChildCount() == 1);
        // Two answers that cannot be shown: a match lacking its fields, and a bare array where an
        // object is expected.
        for (String answer : new String[] {"{\"data\":[{\"id\":\"11\"}]}", "[]"}) {    // a match without its fields, no object
            backend.put(MATCHES, answer);
            pullDown(tab);
            // Both conditions must hold together: the spinner stops and the earlier row is gone.
            TestBackend.await(() -> !((SwipeRefreshLayout) tab).isRefreshing() && list.getChildCount() == 0);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.errorMatchTv).getVisibility());
        }
    }

    @Test
    public void withNoAdNetworkATapOnASourceStillPlaysIt() {
        backend.put(SOURCES, "{\"data\":[" + source("hls", "Server 1", null) + "]}");
        assertEquals(OwnPlayerActivity.class.getName(), playSource(openSources("none"), 0).getComponent().getClassName());
    }

    @Test
    public void sourcesThatAnswerAfterTheTabIsGoneOpenNothing() {
        // put returns the backend, so both answers are stored in one chain.
        backend.put(MATCHES, "{\"data\":[" + MATCH + "]}").put(SOURCES, "{\"data\":[" + source("hls", "Server 1", null) + "]}");
        RecyclerView list = openTab("google").findViewById(R.id.watchLiveRcView);
        TestBackend.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Fragment tab = FragmentManager.findFragment(list);
        // Removes the fragment right after the tap, before the sources answer arrives; commitNow
        // finishes the removal before the wait starts.
        tab.getParentFragmentManager().beginTransaction().remove(tab).commitNow();
        long until = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > until);    // the answer would be in by then
        // After a second of wall time the latest dialog must still not be the sources popup.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rvMediaSourceList));
    }

    /**
     * stream_type comes from type. userAgent is a raw JSON member that is appended when given and
     * omitted when null. Every source carries the same Referer and X-Token headers and a
     * stream_url under {base}.
     */
    private static String source(String type, String title, String userAgent) {
        return "{\"id\":\"1\",\"match_id\":\"11\",\"stream_title\":\"" + title + "\",\"stream_type\":\"" + type + "\","
                + "\"resulation\":\"720\",\"stream_url\":\"{base}stream/index.m3u8\",\"stream_key\":\"key\","
                + "\"headers\":[{\"Referer\":\"https://ref.test/\"},{\"X-Token\":\"t-11\"}]"
                + (userAgent == null ? "" : "," + userAgent) + "}";
    }

    /** MainActivity as the splash leaves it, switched to the live streams tab; returns the tab's view. */
    private View openTab(String adsType) {
        // Live version code 1, differing from version code 8, and publishing control off keep
        // nav_match in the menu; MainFrameTest shows that publishing control on, or live version
        // code 8, removes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE).edit()
                .putString("app_url", backend.base).putString("app_key", TestBackend.APP_KEY)
                .putString("api_key", TestBackend.API_KEY).putString("android_ads_type", adsType)
                .putString("android_app_publishing_control", "off").putString("android_live_version_code", "1")
                .putString("android_version_code", "8").putBoolean("rateShowControl", true).commit();
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_match).performClick();
        // The tab's fragment view exists only once the pager has created that page.
        TestBackend.await(() -> tabView() != null);
        return tabView();
    }

    private View tabView() {
        // Scans the activity's fragments by type, and returns null until the LiveStreamFragment
        // has a view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveStreamFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Opens the tab with one match and taps it; returns the sources popup. */
    private Dialog openSources(String adsType) {
        // A single match, so the row to tap is always child 0.
        backend.put(MATCHES, "{\"data\":[" + MATCH + "]}");
        RecyclerView list = openTab(adsType).findViewById(R.id.watchLiveRcView);
        TestBackend.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Waits past the progress HUD until the newest dialog is the one that holds the sources
        // list.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvMediaSourceList) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps source row i of the popup; returns the activity it started. */
    private Intent playSource(Dialog popup, int i) {
        RecyclerView sources = popup.findViewById(R.id.rvMediaSourceList);
        // Waits until row i has been laid out, since the rows arrive after the popup shows.
        TestBackend.await(() -> sources.getChildCount() > i);
        sources.getChildAt(i).performClick();
        // Robolectric records started activities rather than launching them; each call takes the
        // next recorded Intent, so repeated calls on one popup see each tap in turn.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A finger dragged down the tab, as a user pulls to refresh. Robolectric runs the spinner's
     * animation but never tells the view it ended, which is when SwipeRefreshLayout calls its
     * listener: that call is made here.
     */
    private static void pullDown(View tab) {
        // Every event shares one timestamp; the finger goes down at y 10 and moves to 600 in
        // 30-pixel steps, 20 moves in all.
        long now = SystemClock.uptimeMillis();
        float x = tab.getWidth() / 2f;
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 600, 0));
        // One second on the main looper lets the spinner's animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SwipeRefreshLayout) tab).isRefreshing());
        try {
            // Fetches the private spinner view of SwipeRefreshLayout and calls View's
            // onAnimationEnd on it, the call that runs the refresh listener; a renamed member
            // fails the test through the AssertionError.
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            animationEnd.setAccessible(true);
            animationEnd.invoke(circle.get(tab));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
