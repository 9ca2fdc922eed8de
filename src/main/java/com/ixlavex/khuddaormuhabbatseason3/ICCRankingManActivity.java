/*
 * Shows ranking pages as tabs: a ViewPager with pages from RankingTabLayoutAdapter and the
 * TabLayout with id tabs bound to it. The tabs are built only when NoInternet.checkConnection
 * returns true and SSLwin.checkSSLStatus returns false. Otherwise a non-cancelable dialog is shown
 * whose OK button closes the screen.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter.RankingTabLayoutAdapter;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

@SuppressWarnings({"all"})
public class ICCRankingManActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RankingTabLayoutAdapter tabLayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_c_c_ranking_man);
        if (NoInternet.checkConnection(this)) {
            if (SSLwin.checkSSLStatus()) {
                noInternetConnection(KeyLog.title1, KeyLog.message1);
            } else {
                setCreateViewContent();
            }
        } else {
            noInternetConnection(KeyLog.title3, KeyLog.message3);
        }
    }

    // The adapter is set before setupWithViewPager so the tabs are created from its pages.
    private void setCreateViewContent() {
        viewPager = findViewById(R.id.viewPager);
        //Adapter
        tabLayoutAdapter = new RankingTabLayoutAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabLayoutAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    // Public with a View parameter so a layout onClick attribute can call it.
    public void backPress(View view) {
        onBackPressed();
    }

    // Only the OK button leaves the dialog, and it finishes the activity.
    private void noInternetConnection(String tt, String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(tt);
        builder1.setMessage(msg);
        builder1.setCancelable(false);

        builder1.setNegativeButton(
                "OK",
                (dialog, id) -> {
                    finish();
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
