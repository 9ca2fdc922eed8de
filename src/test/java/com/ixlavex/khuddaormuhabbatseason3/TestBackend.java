package com.ixlavex.khuddaormuhabbatseason3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManagerGlobal;



import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in on a free port with the data a test puts in, and the database tree that points at it. */
public class TestBackend {
    public static final String API_KEY = "test-api-key";
    public static final String APP_KEY = "test-app";

    public final Path data;
    public final String base;
    private final BackendServer server;

    public TestBackend() {
        this(null, API_KEY, APP_KEY);
    }

    /** Serves dataDir (a new empty folder when null) and points the database tree at it. */
    public TestBackend(Path dataDir, String apiKey, String appKey) {
        try {
            data = dataDir != null ? dataDir : Files.createTempDirectory("backend");
            server = new BackendServer(data, apiKey);
            base = "http://127.0.0.1:" + server.start(0) + "/";
            Path tree = Files.createTempFile("database", ".json");
            Files.write(tree, ("{\"cric-live-tv\":{\"app_url\":\"" + base + "\",\"app_key\":\"" + appKey
                    + "\",\"api_key\":\"" + apiKey + "\"}}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.database.file", tree.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // What Android does through the manifest's content providers, which Robolectric doesn't start.
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores the answer for route path (as HexKey builds it, without the base). */
    public TestBackend put(String path, String json) {
        try {
            Path file = data.resolve(path + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** The settings answer, with the given "key", "value" pairs in place of the defaults. */
    public TestBackend settings(String... overrides) {
        String[] fields = {"android_privacy_policy", base + "privacy", "android_app_share_link", "https://share.test/app",
                "android_default_page", "home", "android_app_publishing_control", "off", "android_live_version_code", "1",
                "android_ads_type", "google", "android_gapp_id", "app", "android_gbanner_ads_code", "banner",
                "android_ginterstitial_ads_code", "interstitial", "android_gnative_ads_code", "native",
                "android_version_name", "1.0.8", "android_version_code", "8", "android_force_update", "no",
                "android_app_url", "https://store.test/app", "android_button_text", "Update",
                "android_description", "New version", "android_click_control", "off"};
        StringBuilder json = new StringBuilder("{\"data\":{");
        for (int i = 0; i < fields.length; i += 2) {
            String value = fields[i + 1];
            for (int j = 0; j < overrides.length; j += 2) {
                if (overrides[j].equals(fields[i])) {
                    value = overrides[j + 1];
                }
            }
            if (value != null) {
                json.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"").append(value).append('"');
            }
        }
        return put("api/v1/settings/" + APP_KEY + "/android", json.append("}}").toString());
    }

    public void stop() {
        server.stop();
        // Takes the test's windows down: the tests destroy no activity, so HomeFragment's slider timer goes on
        // advancing its list, and on a window left up its ticks would reach the next test's frames.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Runs the main looper, its clock going on in steps of 10 ms, until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
