/*
 * Checks MainActivity's frame under Robolectric: the tabs the bottom bar shows, the update and
 * rate-us dialogs, sharing, banner ads, the interstitial tap gate on the More page and the push
 * topic subscription. Most tests go through start(), which stores settings on the backend, runs
 * SplashActivity until it finishes and then builds MainActivity from the Intent the splash
 * started. Other tests write straight into the same preferences file and build another activity to
 * see how it reads the changed value. settle() advances the main looper's clock so posted work and
 * pager callbacks run before anything is asserted.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** MainActivity's frame: tabs, review mode, update and rate-us dialogs, share, banners, the tap gate, the push topic. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private final TestBackend backend = new TestBackend();
    /**
     * The preferences file the tests read ClickCount from and write settings to; LiveStreamTest
     * seeds the same name.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE);
    private MainActivity main;

    @After
    public void stop() {
        backend.stop();
    }

    /** Splash with these settings from the backend, then the MainActivity it starts. */
    private MainActivity start(String... settings) {
        backend.settings(settings);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // By the time the splash finishes, the Intent it started has been recorded, and the next
        // line builds MainActivity from it.
        TestBackend.await(splash::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return main;
    }

    /** Runs the main looper with the clock moving, so layout passes (ViewPager2 page callbacks) happen. */
    private static void settle() {
        // Half a second of clock time on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Tells dialogs apart by a view unique to each layout, for example tvVersionTitle for the
     * update dialog and cbShowControl for rate-us; it returns null when no showing dialog has that
     * view.
     */
    private static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Consumes one recorded start and fails the test when none was recorded.
     */
    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void bottomBarSwitchesPagesAndTitles() {
        start();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        TextView title = main.findViewById(R.id.titleNameTv);
        // The three arrays are parallel: item i must give title i and page i; ending on nav_home
        // checks that page 0 comes back after the others.
        int[] items = {R.id.nav_match, R.id.nav_ranking, R.id.nav_news, R.id.nav_more, R.id.nav_home};
        String[] titles = {"LIVE MATCHES", "LIVE SCORES", "SCHEDULE", "MORE", "CRIC LIVE"};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            settle();
            assertEquals(titles[i], title.getText().toString());
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(items[i], nav.getSelectedItemId());
        }
    }

    @Test
    public void reviewModeHidesLiveMatches() {
        // Publishing control on leaves four items, without nav_match.
        start("android_app_publishing_control", "on");
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        assertNull(nav.getMenu().findItem(R.id.nav_match));
        assertEquals(4, nav.getMenu().size());

        // A fresh MainActivity, built without the splash, still hides the tab when publishing
        // control is off but live version code is 8.
        prefs.edit().putString("android_app_publishing_control", "off").putString("android_live_version_code", "8").commit();
        nav = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bottomNavigationView);
        assertNull(nav.getMenu().findItem(R.id.nav_match));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheAppUrl() {
        // Version code 9 with force update yes gives a dialog that has no cancel icon and ignores
        // back.
        start("android_version_code", "9", "android_force_update", "yes");
        Dialog update = dialogWith(R.id.tvVersionTitle);
        assertEquals("Download Required", ((TextView) update.findViewById(R.id.tvVersionTitle)).getText().toString());
        assertEquals("New version", ((TextView) update.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.ivCancle).getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());

        // The button opens the store URL with ACTION_VIEW, but the dialog stays up, and rate-us
        // never shows while it does.
        update.findViewById(R.id.btnCLose).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.test/app", store.getDataString());
        assertTrue(update.isShowing());
        assertNull(dialogWith(R.id.cbShowControl));
    }

    @Test
    public void optionalUpdateCloses() {
        // With force update no, the title changes and the cancel icon closes the dialog; rate-us
        // still does not appear.
        start("android_version_code", "9", "android_force_update", "no");
        Dialog update = dialogWith(R.id.tvVersionTitle);
        assertEquals("Update Required", ((TextView) update.findViewById(R.id.tvVersionTitle)).getText().toString());
        update.findViewById(R.id.ivCancle).performClick();
        assertFalse(update.isShowing());
        assertNull(dialogWith(R.id.cbShowControl));
    }

    @Test
    public void rateUsOpensTheStorePageWhereReviewFailsAndCanBeTurnedOff() {
        start();
        Dialog rate = dialogWith(R.id.cbShowControl);
        // Ticking cbShowControl before Rate Us turns the dialog off for later starts, which the
        // second half of the test checks.
        rate.findViewById(R.id.cbShowControl).performClick();
        rate.findViewById(R.id.btnRateUs).performClick();
        assertFalse(rate.isShowing());
        // The store Intent comes after the in-app review attempt, so the test waits for it.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.ixlavex.khuddaormuhabbatseason3", store.getDataString());

        // Clears the recorded dialogs so dialogWith only sees the ones from the new activity.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(dialogWith(R.id.cbShowControl));
    }

    @Test
    public void startsBeforeAnySettingsAreStored() {
        // Built without start(), so no backend settings or stored preferences exist, yet the
        // rate-us dialog still appears.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertNotNull(dialogWith(R.id.cbShowControl));
    }

    @Test
    public void shareControlSharesTheApp() {
        start();
        ViewGroup toolbar = (ViewGroup) main.findViewById(R.id.titleNameTv).getParent();
        // The share control is found by position, as the second child of the toolbar that holds
        // the title.
        toolbar.getChildAt(1).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND Intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.ixlavex.khuddaormuhabbatseason3"));
    }

    @Test
    public void bannersGoToBannerContainer() {
        // Facebook puts exactly one Facebook AdView into banner_container1.
        start("android_ads_type", "facebook");
        ViewGroup banner = main.findViewById(R.id.banner_container1);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        prefs.edit().putString("android_ads_type", "google").commit();
        // StreamActivity reads the changed ad type on its own start: google gives a Google AdView,
        // and none leaves the container empty.
        Activity detail = Robolectric.buildActivity(StreamActivity.class).setup().get();
        banner = detail.findViewById(R.id.banner_container1);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        prefs.edit().putString("android_ads_type", "none").commit();
        detail = Robolectric.buildActivity(StreamActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.banner_container1)).getChildCount());
    }

    private void openMore() {
        main.findViewById(R.id.bottomNavigationView).findViewById(R.id.nav_more).performClick();
        settle();
    }

    @Test
    public void everyThirdTapGoesThroughTheInterstitialAndStillOpensItsScreen() {
        // With click control 3, ClickCount reads 1, 2, 0, 1 after the taps: the third tap goes
        // through the interstitial and resets the count, yet every tap still starts
        // ICCRankingManActivity.
        start("android_click_control", "3");
        openMore();
        int[] countAfter = {1, 2, 0, 1};
        for (int expected : countAfter) {
            main.findViewById(R.id.iccManRankingClick).performClick();
            settle();
            assertEquals(ICCRankingManActivity.class.getName(), next().getComponent().getClassName());
            assertEquals(expected, prefs.getInt("ClickCount", -1));
        }
    }

    @Test
    public void withoutAdsAfterClickEveryTapGoesStraightThere() {
        start("android_click_control", "off");
        openMore();
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.iccManRankingClick).performClick();
            assertEquals(ICCRankingManActivity.class.getName(), next().getComponent().getClassName());
        }
        // With the gate off, no counter is ever written.
        assertFalse(prefs.contains("ClickCount"));
    }

    @Test
    public void firstStartSubscribesToThePushTopicOnce() {
        // Robolectric keeps library statics between tests: start Firebase Messaging afresh on this test's
        // application, so its topic queue is written to the preferences read here.
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.firebase.messaging.TopicsStore"), "topicsStoreWeakReference", null);
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The preferences Firebase Messaging writes its topic queue to, per the comment above.
        SharedPreferences topics = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        start();
        // Waits until the queue holds an entry for CricLivePush.
        TestBackend.await(() -> topics.getString("topic_operation_queue", "").contains("S!CricLivePush"));

        topics.edit().clear().commit();
        // With the queue cleared and firebaseSubscriptionFCM set to yes, a new MainActivity must
        // queue no subscription again.
        prefs.edit().putString("firebaseSubscriptionFCM", "yes").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertFalse(topics.contains("topic_operation_queue"));
    }
}
