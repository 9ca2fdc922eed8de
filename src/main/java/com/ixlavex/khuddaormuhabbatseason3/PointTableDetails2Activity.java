/*
 * Shows the full standings table for one entry. It reads "id", "mUlr" and "name" from the
 * launching intent, posts api_key, url and count to the address built by
 * HexKey.pointTableDetails2Single, and fills a RecyclerView with one PointTwo per returned row. As
 * in the list screen, the work runs only when NoInternet.checkConnection returns true and
 * SSLwin.checkSSLStatus returns false; otherwise a dialog finishes the activity. The content
 * layout stays hidden while loading and becomes visible only after the whole response parses.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable.TableDtlsAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.PointTwo;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTableDetails2Activity extends AppCompatActivity {

    private TextView titleNameTv;
    private ConstraintLayout detailsLayoutView;
    private RecyclerView detailsPointRecView;
    private KProgressHUD kpHUD;
    private TableDtlsAdapter tableDtlsAdapter;

    //Preference
    public SharedPreferences mCricLivePref;


    //Key-Data
    private String app_url, api_key;
    /**
     * Intent extras; each is null when the launching intent does not supply it.
     */
    private String rexId, Url, name;
    private RequestQueue requestQueue;
    /**
     * Filled only by the response handler, in response order.
     */
    private List<PointTwo> pointTwos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Prevent-Screenshot
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_point_table_details2);

        //initializing
        requestQueue = Volley.newRequestQueue(PointTableDetails2Activity.this);

        //No internet Dialog
        if (NoInternet.checkConnection(PointTableDetails2Activity.this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    private void subContentView() {
        //init
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        // Server settings written to the same preferences file, with the text "null" as the
        // fallback.
        app_url = mCricLivePref.getString("app_url", "null");
        api_key = mCricLivePref.getString("api_key", "null");

        //Intent Getter
        rexId = getIntent().getStringExtra("id");
        // Read from the "mUlr" extra and sent under the body key "url".
        Url = getIntent().getStringExtra("mUlr");
        name = getIntent().getStringExtra("name");

        //Progress Dialog
        kpHUD = KProgressHUD.create(PointTableDetails2Activity.this)
                .setBackgroundColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        titleNameTv = findViewById(R.id.titleNameTv);
        // A null name leaves the title view empty.
        titleNameTv.setText(name);

        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);

        //Init
        pointTwos = new ArrayList<>();

        //Start Loading View
        getPointTableView(app_url, api_key, Url, rexId);
    }

    private void getPointTableView(String app_url, String api_key, String url, String rexId) {
        kpHUD.show();
        // Hidden until parsing succeeds, so a failed load leaves only the empty screen.
        detailsLayoutView.setVisibility(View.GONE);
        //JSON Object
        JSONObject obj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing extra is left out
            // of the body rather than sent as null.
            obj.put("api_key", api_key);
            obj.put("url", url);
            obj.put("count", rexId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest objectRequesst;
        //Setup URL
        String url2 = HexKey.pointTableDetails2Single(app_url);
        objectRequesst = new JsonObjectRequest(Request.Method.POST, url2, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //Get-Response
                int s_no = 1;
                try {
                    // A missing "single" array or any missing field throws JSONException. The
                    // adapter is then never attached and the layout stays hidden, even for rows
                    // already added.
                    JSONArray single = response.getJSONArray("single");
                    for (int i = 0; i < single.length(); i++) {
                        JSONObject object = single.getJSONObject(i);
                        String teamName = object.getString("teamName");
                        String mat = object.getString("mat");
                        String won = object.getString("won");
                        String lost = object.getString("lost");
                        String tied = object.getString("tied");
                        String nr = object.getString("nr");
                        String pts = object.getString("pts");
                        String nnr = object.getString("nnr");


                        //Adding
                        PointTwo pointTwo = new PointTwo("" + s_no, teamName, mat, won, lost, tied, nr, pts, nnr);
                        pointTwos.add(pointTwo);

                        s_no++;
                    }

                    //Adapter Set
                    tableDtlsAdapter = new TableDtlsAdapter(getApplication(), pointTwos);
                    detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                    detailsPointRecView.setAdapter(tableDtlsAdapter);
                    tableDtlsAdapter.notifyDataSetChanged();


                    kpHUD.dismiss();
                    // Shown only here, after the adapter is attached, so a partial table is never
                    // displayed.
                    detailsLayoutView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the HUD is dismissed; the layout stays hidden.
                error.printStackTrace();
                kpHUD.dismiss();
            }
        });
        requestQueue.add(objectRequesst);

    }

    /**
     * A dialog that cannot be cancelled; OK finishes the activity.
     */
    private void noInternetConnection(String n1, String n2) {
        AlertDialog.Builder alert = new AlertDialog.Builder(PointTableDetails2Activity.this);
        alert.setTitle(n1);
        alert.setMessage(n2);
        alert.setCancelable(false);
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queue processing once the activity is destroyed.
        requestQueue.stop();
    }

    public void backPress(View view) {
        // Calls the superclass back handling directly, skipping any onBackPressed override in this
        // class.
        super.onBackPressed();
    }
}
