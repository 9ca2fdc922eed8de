/*
 * Shows the women's ranking screen. onCreate first checks connectivity with NoInternet and then
 * calls SSLwin.checkSSLStatus. Only when a connection exists and checkSSLStatus returns false does
 * it attach a WomanRankingTabLayoutAdapter to the ViewPager and link the TabLayout to it. In
 * either failing case a non-cancelable dialog appears whose OK button finishes the activity, so
 * the pager is never set up.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter.WomanRankingTabLayoutAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class ICCRankingWomanActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private WomanRankingTabLayoutAdapter tabLayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_c_c_ranking_woman);

        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                // Views are looked up only on this path, so viewPager, tabLayout and
                // tabLayoutAdapter stay null whenever a dialog is shown instead.
                setCreateViewContent();
            }

        } else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    private void setCreateViewContent() {
        viewPager = findViewById(R.id.viewPager);
        tabLayoutAdapter = new WomanRankingTabLayoutAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabLayoutAdapter);

        tabLayout = findViewById(R.id.tabs);
        // Builds the tabs from the pager's adapter and keeps tab selection and page swipes in sync
        // both ways.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside taps cannot dismiss the dialog; OK is the only way out, and it
        // closes the screen.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Public with a View parameter so it can serve as a click handler; it defers to the default
     * back handling.
     */
    public void backPress(View view) {
        onBackPressed();
    }
}
