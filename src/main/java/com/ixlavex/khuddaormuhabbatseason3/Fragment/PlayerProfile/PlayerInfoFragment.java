/*
 * Shows one player's profile. The photo, name and country come straight from static fields in
 * KeyLog, and the rest comes from a single Volley POST whose JSON response fills the born, birth
 * place, role, batting, bowling, team and profile text views. onCreateView picks the path:
 * subContentView runs only when a connection exists and SSLwin.checkSSLStatus() returns false;
 * otherwise a blocking dialog ends the host activity. subContentView reads the base URL and key
 * from shared preferences, binds the views and then starts the request. The progress HUD is shown
 * when the request starts and dismissed in the success, parse-failure and network-error callbacks,
 * and the queue is stopped in onDestroyView.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment.PlayerProfile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.HexKey;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment {

    /**
     * Opened in subContentView from the preference file named by KeyLog.MY_PREFS_NAME and only
     * read here, for the base URL and key.
     */
    public SharedPreferences mCricLivePref;
    private CircleImageView civProfileImg;
    private TextView errorTV,tvPlayerName,tvCountryPlayer,tvPlayerInfoHeader,tvBorn,tvBarthPlace,
            tvRole,tvBattingStyle,tvBowllingStyle,tvProfile,tvTeams;

    private ImageView ivPlayerCoverImg;

    /**
     * app_url and api_key fall back to the literal string "null" when a key is absent, so they are
     * never Java null. playerId is copied from KeyLog.playerId, but the request body is built from
     * KeyLog.playerDetailsProfileLink.
     */
    private String app_url,api_key,playerId;
    private RequestQueue requestQueue;
    private List<String> teamPlayList;

    /**
     * Built in subContentView before any request is queued, so every callback can dismiss it.
     */
    private KProgressHUD kpHUD;
    private Bundle bundle;
    /**
     * Hidden on a network error, and made visible only after both JSON arrays parse without error.
     */
    private LinearLayout noDataLayoutGOn;


    public PlayerInfoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        // The dialog paths skip subContentView entirely, so the view fields stay null and no
        // request queue is made; the inflated view is returned either way.
        if (NoInternet.checkConnection(getContext())){
            if (SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView(view);
            }
        }else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
        return view;
    }



    private void subContentView(View view) {


        mCricLivePref = getContext().getSharedPreferences(KeyLog.MY_PREFS_NAME, Context.MODE_PRIVATE);
        app_url = mCricLivePref.getString("app_url","null");
        api_key = mCricLivePref.getString("api_key","null");

        kpHUD = KProgressHUD.create(getContext())
                .setBackgroundColor(getResources().getColor(R.color.purple_200))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        errorTV = view.findViewById(R.id.errorTV);
        noDataLayoutGOn = view.findViewById(R.id.noDataLayoutGOn);
        playerId=KeyLog.playerId;

        // A new queue for each created view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        teamPlayList = new ArrayList<>();

        //TOP
        ivPlayerCoverImg = view.findViewById(R.id.ivPlayerCoverImg);
        civProfileImg = view.findViewById(R.id.batTeamImg);

        // These header values come from KeyLog, not the network, so they appear before the request
        // returns, even if it later fails.
        Picasso.get().load(KeyLog.playerImg).into(civProfileImg);

        tvPlayerName = view.findViewById(R.id.tvPlayerName);
        tvPlayerName.setText(KeyLog.playerName);

        tvCountryPlayer = view.findViewById(R.id.tvCountryPlayer);
        tvCountryPlayer.setText(KeyLog.playerCountry);

        tvPlayerInfoHeader = view.findViewById(R.id.tvPlayerInfoHeader);

        //Bottom
        tvBorn = view.findViewById(R.id.tvBorn);
        tvBarthPlace = view.findViewById(R.id.tvBarthPlace);
        tvRole = view.findViewById(R.id.tvRole);
        tvBattingStyle = view.findViewById(R.id.tvBattingStyle);
        tvBowllingStyle = view.findViewById(R.id.tvBowllingStyle);
        tvProfile = view.findViewById(R.id.tvProfile);
        tvTeams = view.findViewById(R.id.tvTeams);

        //Parse json for player details
        parseFullPlayerDetails(app_url,api_key);

    }

    /**
     * The parameters shadow the fields of the same name and carry the values subContentView just
     * loaded.
     */
    private void parseFullPlayerDetails(String app_url, String api_key) {

        kpHUD.show();

        // POSTs to the URL HexKey builds from app_url, with the JSON body HexKey builds from the
        // key and KeyLog.playerDetailsProfileLink. Volley calls one of the two listeners below on
        // the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                HexKey.playerProfile(app_url),
                HexKey.hexPlayerProfile(api_key,KeyLog.playerDetailsProfileLink), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                   //Personal-info
                    JSONArray personalInfo = response.getJSONArray("personal-info");

                    // Each entry overwrites the same six views, so with several entries the last
                    // one shows; an empty array leaves the layout's own text. A missing key makes
                    // getString throw, which jumps to the catch with any earlier views already
                    // set.
                    for (int i =0 ;i<personalInfo.length();i++){

                        JSONObject personalInfoObject =personalInfo.getJSONObject(i);

                        String born = personalInfoObject.getString("born");
                        String barth_place = personalInfoObject.getString("birth_place");
                        String role = personalInfoObject.getString("role");
                        String batting_style = personalInfoObject.getString("batting_style");
                        String bowing_style = personalInfoObject.getString("bowing_style");
                        String team = personalInfoObject.getString("team");

                        tvBorn.setText(born);
                        tvBarthPlace.setText(barth_place);
                        tvRole.setText(role);
                        tvBattingStyle.setText(batting_style);
                        tvBowllingStyle.setText(bowing_style);
                        tvTeams.setText(team);
                    }
                //Personal-info

                //Full-profile
                    JSONArray fullProfile = response.getJSONArray("full-profile");
                    for (int i=0;i<fullProfile.length();i++){

                        JSONObject fullProfileObject = fullProfile.getJSONObject(i);
                        String full_profile = fullProfileObject.getString("full_profile");

                        // The profile arrives as HTML, so it is converted to styled text instead
                        // of showing raw tags.
                        Spanned profile = Html.fromHtml(full_profile);

                        tvProfile.setText(profile);

                }
                    // Reached only when both arrays parse. If "full-profile" is absent, the
                    // personal-info views are already filled, but this layout keeps its earlier
                    // visibility and errorTV is shown instead.
                    noDataLayoutGOn.setVisibility(View.VISIBLE);
                //Full-profile
                kpHUD.dismiss();

                } catch (JSONException e) {

                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    kpHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the content layout and shows the error text, the reverse
                // of the success path.
                error.printStackTrace();

                kpHUD.dismiss();
                noDataLayoutGOn.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
            }
        }){
            // No headers beyond Volley's defaults are added.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                return headers;
            }

            // Declares the POST body as UTF-8 JSON to match the JSONObject body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        requestQueue.add(jsonObjectRequest);
    }


    // The queue is made only when subContentView ran.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    //Make an alert dialog for no internet
    private void noInternetConnection(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancellable, so back or an outside tap can't dismiss it and OK is the only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("OK",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Finishes the host activity, not just the fragment, which leaves the whole
                // screen.
                getActivity().finish();
            }
        });
        builder.show();
    }
}
