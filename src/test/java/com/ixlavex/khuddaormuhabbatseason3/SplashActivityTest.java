/*
 * Checks SplashActivity's start-up under Robolectric against a local TestBackend. Each test sets
 * up what the activity will meet: a settings answer with overrides, a stopped server, or no active
 * network. It then builds the activity and runs the main looper through TestBackend.await until
 * the activity finishes or a dialog shows. Last, it reads the "CRIC-LIVE-APP-EM-WIN" preferences,
 * the next started activity or the latest alert dialog.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server on a free port
     * and its own database file.
     */
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void storesTheSettingsAndOpensMain() {
        // The string "3" for the click control is expected back as the int 3 under
        // "adsAfterClick", while the ads type is stored as given.
        backend.settings("android_click_control", "3", "android_ads_type", "facebook");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The settings answer arrives on another thread, so nothing is read until the activity has
        // finished.
        TestBackend.await(splash::isFinishing);

        SharedPreferences prefs = splash.getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE);
        assertEquals(backend.base, prefs.getString("app_url", null));
        assertEquals(TestBackend.API_KEY, prefs.getString("api_key", null));
        assertEquals("facebook", prefs.getString("android_ads_type", null));
        assertEquals(3, prefs.getInt("adsAfterClick", -1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheDialogAndOkCloses() {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // The dialog is read right after setup without awaiting, so it must already be showing
        // when setup returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection!", shadowOf(dialog).getTitle().toString());
        // The neutral button is the one expected to close the activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestBackend.await(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aMissingSettingKeepsTheSplashOpen() {
        // A null value makes settings leave this key out of the JSON.
        backend.settings("android_force_update", null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences prefs = controller.get().getSharedPreferences("CRIC-LIVE-APP-EM-WIN", Context.MODE_PRIVATE);
        // The app_url value comes from the database tree, so it is in the preferences before the
        // checks run.
        TestBackend.await(() -> prefs.contains("app_url"));
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            TestBackend.await(() -> true);
        }
        assertFalse(controller.get().isFinishing());
        assertNull(prefs.getString("android_ads_type", null));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aFailedSettingsRequestShowsTheDialog() {
        // With the server down before setup, the settings request cannot connect.
        backend.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Internet Connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aClickControlThatIsNoNumberShowsTheDialog() {
        // Unlike "3" above, a value that is not a number is expected to stop the activity from
        // finishing.
        backend.settings("android_click_control", "on");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(splash.isFinishing());
    }
}
