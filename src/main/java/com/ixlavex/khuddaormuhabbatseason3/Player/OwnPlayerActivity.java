/*
 * Plays a stream in a full-screen player activity. onCreate checks for a network and calls
 * SSLwin.checkSSLStatus; if either check fails, it shows a blocking dialog that finishes the
 * activity, and otherwise it reads the stream URL and user agent from the intent. onStart builds a
 * SimpleExoPlayer whose HTTP loading sends the entries of KeyLog.headersArray with every request,
 * and onStop releases that player. Start-up, onStart and onStop share the fields playerView,
 * player, streamUrl and userAgent.
 */
package com.ixlavex.khuddaormuhabbatseason3.Player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plays the stream_url extra with ExoPlayer. The request headers come from KeyLog.headersArray
 * (each element is a JSON object whose key/value pairs are headers) and the user agent from the
 * user_agent extra. HLS is picked by DefaultMediaSourceFactory from the ".m3u8" extension.
 */
public class OwnPlayerActivity extends AppCompatActivity {

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private String streamUrl, userAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before setContentView, so the window content is kept out of
        // screenshots and non-secure displays from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_own_player);

        // With no network the title3 dialog is shown. With a network, a true from checkSSLStatus
        // shows the title1 dialog and the player is never set up. subContentView runs only when
        // both checks pass.
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            } else{
                subContentView();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    private void subContentView() {
        playerView = findViewById(R.id.playerView);
        // The extras are read once here and reused by every onStart, so the same URL plays again
        // after the activity comes back from the background.
        streamUrl = getIntent().getStringExtra("stream_url");
        userAgent = getIntent().getStringExtra("user_agent");
    }

    /**
     * The player is built in onStart and released in onStop, so it plays again when the user
     * comes back. playerView stays null when the start-up check failed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playerView != null) initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing and nulling the player frees its decoders and connections; the next onStart
        // builds a new instance instead of resuming this one.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initializePlayer() {
        // Flattens every element of KeyLog.headersArray into one map. A key repeated in a later
        // element overwrites the earlier value: [{"A":"1"},{"A":"2"}] yields A=2.
        Map<String, String> headers = new HashMap<>();
        if (KeyLog.headersArray != null) {
            for (int i = 0; i < KeyLog.headersArray.length(); i++) {
                JSONObject header = KeyLog.headersArray.optJSONObject(i);
                Iterator<String> keys = header.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns a non-string value into its string form, so a numeric header
                    // value 5 is sent as "5".
                    headers.put(key, header.optString(key));
                }
            }
        }

        // The user agent and header map apply to every request opened through this factory, not
        // only the first one.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(headers);

        // Wrapping the custom factory in DefaultMediaSourceFactory keeps automatic format
        // detection while routing all loading through the header-carrying source.
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        playerView.setPlayer(player);
        // prepare starts loading, and setPlayWhenReady(true) starts playback as soon as enough
        // media is buffered.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(streamUrl)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void noInternetConnection(String Tilter,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Tilter);
        builder.setMessage(message);
        // The dialog cannot be cancelled and its only button finishes the activity, so the user
        // never stays on a screen without a player.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OwnPlayerActivity.this.finish();
            }
        });
        builder.show();
    }
}
