/*
 * Runs at app start: it counts launches, checks connectivity, then chains three asynchronous
 * steps. getCredentials reads app_url, app_key and api_key once from the "cric-live-tv" node of
 * Firebase Realtime Database and saves them. appSettingData posts to the settings URL built from
 * those values and saves each field of the reply's "data" object, and startApp then opens
 * MainActivity and closes the splash. All writes go through the one shared cricLvEditor, into the
 * preferences that PointTableDetailsActivity later reads. Each failure along the way ends in
 * showErrorDialog, whose OK finishes the activity.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * cricLvEditor is taken once in onCreate and reused by both callbacks. Each batch of puts is
     * committed by its own apply.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    private DatabaseReference mDatabase;
    private String isRegister, haveCredentials;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash);

        requestQueue = Volley.newRequestQueue(this);
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // RateUsControl counts how often onCreate runs, starting from 0: the first run stores 1
        // and the fifth stores 5. It is raised before the connectivity check, so runs that end in
        // an error dialog count too.
        int rateUsControl = mCricLivePref.getInt("RateUsControl", 0);
        isRegister = mCricLivePref.getString("isRegister", "NO");
        cricLvEditor.putInt("RateUsControl", rateUsControl + 1);
        cricLvEditor.apply();

        haveCredentials = mCricLivePref.getString("CRIC-LIVE-APP-EM-WIN", "null");

        // Same gate as PointTableDetailsActivity: only a connected device with a false SSLwin
        // result goes on to Firebase.
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                showErrorDialog(KeyLog.title1, KeyLog.message1);
            } else {
                getCredentials();
            }
        } else {
            showErrorDialog(KeyLog.title3, KeyLog.message3);
        }
    }

    private void getCredentials() {
        // addListenerForSingleValueEvent fires once with the current data and is then removed, so
        // a later change under "cric-live-tv" does not rerun the settings request and startApp.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("cric-live-tv");
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each value is cast to String, so a non-string value under these children throws
                // ClassCastException. A missing child gives null, and putString with null removes
                // that key, so readers fall back to their own default, such as "null".
                String appUrl = (String) snapshot.child("app_url").getValue();
                String appKey = (String) snapshot.child("app_key").getValue();
                String apiKey = (String) snapshot.child("api_key").getValue();

                cricLvEditor.putString("app_url", appUrl);
                cricLvEditor.putString("app_key", appKey);
                cricLvEditor.putString("api_key", apiKey);
                cricLvEditor.apply();

                // The arguments go in url, api key, app key order to match the parameters, which
                // differs from the order the values were stored in.
                appSettingData(appUrl, apiKey, appKey);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d("Firebase_Database_ERROR", error.getMessage());
                showErrorDialog("Error", error.getMessage());
            }
        };
        mDatabase.addListenerForSingleValueEvent(eventListener);
    }

    /**
     * Takes the three credentials straight from the Firebase snapshot rather than reading them
     * back from preferences.
     */
    private void appSettingData(String app_url, String api_key, String app_key) {
        // The URL is built by HexKey.appSettings from app_url and app_key, and the JSON body by
        // HexKey.appSettingsObj from api_key.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.appSettings(app_url, app_key), HexKey.appSettingsObj(api_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every field is required. One missing key throws before anything is
                            // stored, startApp is not called, and the splash shows an error dialog.
                            JSONObject object = response.getJSONObject("data");

                            String android_privacy_policy = object.getString("android_privacy_policy");
                            String android_app_share_link = object.getString("android_app_share_link");
                            String android_default_page = object.getString("android_default_page");
                            String android_app_publishing_control = object.getString("android_app_publishing_control");
                            String android_live_version_code = object.getString("android_live_version_code");
                            String android_ads_type = object.getString("android_ads_type");
                            String android_gapp_id = object.getString("android_gapp_id");
                            String android_gbanner_ads_code = object.getString("android_gbanner_ads_code");
                            String android_ginterstitial_ads_code = object.getString("android_ginterstitial_ads_code");
                            String android_gnative_ads_code = object.getString("android_gnative_ads_code");
                            String android_version_name = object.getString("android_version_name");
                            String android_version_code = object.getString("android_version_code");
                            String android_force_update = object.getString("android_force_update");
                            String android_app_url = object.getString("android_app_url");
                            String android_button_text = object.getString("android_button_text");
                            String android_description = object.getString("android_description");
                            String android_click_control = object.getString("android_click_control");
                            int adsAfterClick;

                            // "off" maps to 0. Any other value must be integer text, for example
                            // "3" gives 3; else the error dialog shows, as for a missing key.
                            if (android_click_control.equals("off")) {
                                adsAfterClick = 0;
                            } else {
                                adsAfterClick = Integer.parseInt(android_click_control);
                            }

                            // Nothing is written until every field has been read and
                            // android_click_control parsed, so a bad reply leaves earlier stored
                            // settings as they were.
                            cricLvEditor.putString("android_privacy_policy", android_privacy_policy);
                            cricLvEditor.putString("android_app_share_link", android_app_share_link);
                            cricLvEditor.putString("android_default_page", android_default_page);
                            cricLvEditor.putString("android_app_publishing_control", android_app_publishing_control);
                            cricLvEditor.putString("android_live_version_code", android_live_version_code);
                            cricLvEditor.putString("android_ads_type", android_ads_type);
                            cricLvEditor.putString("android_gapp_id", android_gapp_id);
                            cricLvEditor.putString("android_gbanner_ads_code", android_gbanner_ads_code);
                            cricLvEditor.putString("android_ginterstitial_ads_code", android_ginterstitial_ads_code);
                            cricLvEditor.putString("android_gnative_ads_code", android_gnative_ads_code);
                            cricLvEditor.putString("android_version_name", android_version_name);
                            cricLvEditor.putString("android_version_code", android_version_code);
                            cricLvEditor.putString("android_force_update", android_force_update);
                            cricLvEditor.putString("android_app_url", android_app_url);
                            cricLvEditor.putString("android_button_text", android_button_text);
                            cricLvEditor.putString("android_description", android_description);
                            // android_click_control is stored both as its raw text here and as the
                            // parsed adsAfterClick int.
                            cricLvEditor.putString("android_click_control", android_click_control);
                            cricLvEditor.putInt("adsAfterClick", adsAfterClick); // click count control

                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so MainActivity, started next, already sees these
                            // values.
                            cricLvEditor.apply();
                            startApp();

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            showErrorDialog("Error", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the splash shows the no-connection dialog; its OK closes it.
                error.printStackTrace();
                showErrorDialog(KeyLog.title3, KeyLog.message3);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Not cancellable. Its neutral OK button finishes the splash, so there is no way past this
     * screen after any failure.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A settings answer that arrives after the splash is gone is dropped.
        requestQueue.cancelAll(request -> true);
        // Runs after cancelAll, so the queued requests are already cancelled when the dispatchers
        // halt.
        requestQueue.stop();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the task,
     * and finish removes the splash so back does not return to it. In this file it is called only
     * after the settings reply has been stored.
     */
    public void startApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
