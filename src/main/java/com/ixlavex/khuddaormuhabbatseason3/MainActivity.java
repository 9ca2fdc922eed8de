/*
 * Builds the app's main screen once the device passes two gatekeeping checks: a connection check
 * through NoInternet and a check through SSLwin. If either check fails, a dialog that cannot be
 * cancelled closes the activity. Otherwise setContentView() reads its settings from the
 * KeyLog.MY_PREFS_NAME preferences. It links a five-page ViewPager2 to the bottom navigation bar
 * and may hide the match tab. It loads a Google or Facebook banner, shows either the update dialog
 * or the rate-us dialog, and subscribes to an FCM topic once. Banner views made during setup are
 * released in onDestroy.
 */
package com.ixlavex.khuddaormuhabbatseason3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlavex.khuddaormuhabbatseason3.Adapter.ViewPager2Adapter;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.HomeFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveStreamFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.MatchFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.MoreFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.ScheduleFragment;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class MainActivity extends AppCompatActivity {

    @SuppressLint("StaticFieldLeak")
    private ViewPager2 myViewPager2;
    private BottomNavigationView bottomNavigationView;

    @SuppressLint("StaticFieldLeak")
    private TextView titleNameTv;

    //Banner SDKs and Layout
    private LinearLayout banner_container1;
    /**
     * Created only when "android_ads_type" is "google"; otherwise it stays null, which onDestroy
     * checks for.
     */
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Created only when "android_ads_type" is "facebook"; otherwise it stays null for onDestroy.
     */
    private AdView fbBanner;

    /**
     * Used only by the Google banner failure log; the Facebook callbacks log under the literal tag
     * "TAG".
     */
    private static final String TAG = "ADS_BANNER_LOG";

    // Apis And Ads
    private String api_key, app_unique_key, adType, appUpdateControl, liveControl;

    // SharedPreferences
    public SharedPreferences mCricLivePref;
    /**
     * One editor is shared by the FCM completion callback and the rate-us checkbox listener, and
     * each write is followed by apply().
     */
    public SharedPreferences.Editor cricLvEditor;

    // Fragments
    HomeFragment homeFragment;
    /**
     * These fragment fields are filled in setupViewPager, and their order there fixes the page
     * index of each one.
     */
    LiveStreamFragment liveStreamFragment;
    MatchFragment matchFragment;
    ScheduleFragment scheduleFragment;
    MoreFragment moreFragment;

    // In App Review
    ReviewManager manager;
    ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Force Stop Screen Capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The layout is inflated before the checks, so the error dialog appears over it, and every
        // findViewById in the no-argument setContentView() relies on it.
        setContentView(R.layout.activity_main);

        Firebase.setAndroidContext(this);

        //Check Internet Connection
        boolean con = NoInternet.checkConnection(MainActivity.this);

        // SSLwin is consulted only when a connection exists; a true result from it blocks the
        // screen just as a missing connection does.
        if (con) {

            boolean ssl = SSLwin.checkSSLStatus();

            if (ssl) {
                showErrorDialog(KeyLog.title1, KeyLog.message1);
            } else {
                // This is the private no-argument overload below, not
                // Activity.setContentView(int); it runs only when both checks allow it.
                setContentView();
            }

        } else {
            // With no connection none of the setup runs, so the pager, banners and preference
            // fields stay unset.
            showErrorDialog(KeyLog.title3, KeyLog.message3);
        }
    }

    private void setContentView() {

        // The completion listener is empty, so the banner load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        //Initialize Shared Pref
        mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();

        // Get api_key
        api_key = mCricLivePref.getString("api_key","null");
        // Missing keys come back as the literal string "null", not as a Java null.
        app_unique_key = mCricLivePref.getString("app_unique_key","null");

        //Init TitleName TV
        titleNameTv = findViewById(R.id.titleNameTv);

        //Init Volley
        requestQueue = Volley.newRequestQueue(MainActivity.this);

        // bottomNav with ViewPage2
        bottomNavWithViewPager2();

        // Publishing Control
        liveControl = mCricLivePref.getString("android_app_publishing_control","");
        // Both default to "", so when neither key is stored the checks below fail and the match
        // tab stays.
        appUpdateControl = mCricLivePref.getString("android_live_version_code","");

        // The match tab is hidden when publishing control is "on". It is also hidden when the live
        // version code equals this build's version code. Page 1 stays in the pager; it just has no
        // menu item to reach it.
        if (liveControl.equals("on")) {
            bottomNavigationView.getMenu().removeItem(R.id.nav_match);
        }else {
            // The version code is compared as text: with version code 12, a stored "12" hides the
            // tab, but a stored "12.0" does not.
            if (String.valueOf(BuildConfig.VERSION_CODE).equals(appUpdateControl)) {
                bottomNavigationView.getMenu().removeItem(R.id.nav_match);
            }
        }

        // Load Banner
        adType = mCricLivePref.getString("android_ads_type","null");

        // adType defaults to "null", and any value other than "google" or "facebook" loads no
        // banner and leaves the container empty.
        if (adType.equals("google")) {
            laodBanner();
        } else if (adType.equals("facebook")){
            loadFbBanner();
        }

        // Control App Version
        appVersionControl();

        //Subscribe FCM
        String firebaseSubscriptionFCM = mCricLivePref.getString("firebaseSubscriptionFCM", "null");
        // The flag stays "null" until a subscription succeeds, so a failed attempt is retried on
        // the next launch.
        if (firebaseSubscriptionFCM.equals("null")) {
            firebaseSubscribe();
        }
    }

    private void firebaseSubscribe() {
        // The subscription runs asynchronously, and its result arrives in the listener after setup
        // has returned.
        FirebaseMessaging.getInstance().subscribeToTopic("CricLivePush")
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()){
                        // Storing "yes" makes the check in setContentView skip this call on later
                        // launches.
                        cricLvEditor.putString("firebaseSubscriptionFCM","yes");
                        cricLvEditor.apply();
                    } else {
                        // On failure a toast shows the exception message and the flag is left
                        // unset.
                        Toast.makeText(MainActivity.this,""+task.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Compares this build's version code with the stored android_version_code. For example, with
     * version code 8, stored "9" gives 8 < 9, so the update dialog shows. Stored "8" or lower, or
     * no stored value (read as "0"), offers the rate-us dialog instead, unless the user opted out.
     */
    private void appVersionControl() {
        // The version code is held as a double so it compares directly with the parsed stored
        // value.
        double versionCode = BuildConfig.VERSION_CODE;

        // Double.parseDouble throws NumberFormatException if the stored text is not numeric; an
        // absent key becomes "0", which never triggers an update.
        double updateVersionCode = Double.parseDouble(mCricLivePref.getString("android_version_code","0"));

        String force_update = mCricLivePref.getString("android_force_update","NO");

        String description = mCricLivePref.getString("android_description","NO");   // Description

        String appUrl = mCricLivePref.getString("android_app_url","NO");            // App url

        String button = mCricLivePref.getString("android_button_text","NO");         // Button text

        if (versionCode < updateVersionCode){
            versionControlDailog(appUrl,force_update,description,button);
        } else {
            // The flag stays false until the user ticks the checkbox in the rate-us dialog.
            boolean rateShowControl = mCricLivePref.getBoolean("rateShowControl", false);
            if (!rateShowControl) {
                showRateUs();
            }
        }
    }

    /**
     * Shows the update dialog that appVersionControl opens when a newer version code is stored.
     * Its texts come from preferences, and its button opens appUrl.
     */
    private void versionControlDailog(String appUrl, String force_update, String description, String button) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancelable flag set here is replaced below once force_update is known.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.version_control);

        // The params are copied from the dialog window so that only the width and height change,
        // both to WRAP_CONTENT.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView ivCancle = dialog.findViewById(R.id.ivCancle);
        TextView tvVersionTitle = dialog.findViewById(R.id.tvVersionTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        TextView tvButton = dialog.findViewById(R.id.tvButton);
        LinearLayout btnCLose = dialog.findViewById(R.id.btnCLose);

        tvDesc.setText(description);
        tvButton.setText(button);

        // Only the exact string "yes" forces the update; the default "NO" or any other text, such
        // as "YES", gives the dismissible form.
        if (force_update.equals("yes")) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            tvVersionTitle.setText("Download Required");
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift,
            // while leaving the download button as the only action.
            ivCancle.setVisibility(View.INVISIBLE);

        }else {
            tvVersionTitle.setText("Update Required");

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        btnCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the app URL is launched. If the key was never
                // stored, appUrl is the default "NO".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                startActivity(intent);
            }
        });

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        // The WRAP_CONTENT size is applied after show(), once the dialog window is in place.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Offers a rating. The Rate button tries the in-app review flow and falls back to the store
     * page; the checkbox stores whether future launches should skip this dialog.
     */
    private void showRateUs() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_us_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LinearLayout btnCLose = dialog.findViewById(R.id.btnCLose);
        LinearLayout btnRateUs = dialog.findViewById(R.id.btnRateUs);
        CheckBox cbShowControl = dialog.findViewById(R.id.cbShowControl);

        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so the review sheet or store page is not covered
                // by it.
                dialog.dismiss();
                //In App Review
                manager = ReviewManagerFactory.create(MainActivity.this);
                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo result = task.getResult();
                        StartInAppReview(MainActivity.this, result);
                    } else {
                        //If in App Rating Failed
                        appRatting();
                    }
                });
            }
        });

        btnCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cbShowControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the checkbox stores true, so appVersionControl skips this dialog on
                // later launches; unticking stores false again.
                cricLvEditor.putBoolean("rateShowControl",isChecked);
                cricLvEditor.apply();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Launches the review sheet with the ReviewInfo just obtained. Its completion is ignored, and
     * Play decides whether the sheet actually appears.
     */
    private void StartInAppReview(MainActivity mainActivity, ReviewInfo reviewInfo) {
        manager.launchReviewFlow(mainActivity, reviewInfo).addOnCompleteListener(task -> {

        });
    }

    public void appRatting() {
        // The store URL is built from the application ID, so it follows the package of the
        // installed build.
        Intent ratting = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
        startActivity(ratting);
    }

    //volley
    private RequestQueue requestQueue;

    /**
     * Creates the Google banner in code, places it in banner_container1, then starts the load.
     */
    private void laodBanner() {
        // Create an ad view.
        banner_container1 = findViewById(R.id.banner_container1);
        googleAdView = new com.google.android.gms.ads.AdView(this);
        String adUnitId = mCricLivePref.getString("android_gbanner_ads_code","");
        // The ad unit comes from preferences and is "" when not stored.
        googleAdView.setAdUnitId(adUnitId);
        banner_container1.addView(googleAdView);
        loadGoogleBanner();
    }

    /**
     * Sizes the banner to the screen width and requests an ad; only a failure is logged, under
     * TAG.
     */
    private void loadGoogleBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        // The ad size must be set before loadAd, or the Google Mobile Ads SDK rejects the load.
        googleAdView.setAdSize(adSize);
        googleAdView.loadAd(adRequest);

        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "Ads error! " + adError.getMessage() + "\n " + adError.getCode());
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Builds a Facebook banner of fixed 50dp height in the same container and loads it with a
     * listener that only logs events.
     */
    private void loadFbBanner() {
        banner_container1 = findViewById(R.id.banner_container1);
        // This reads "android_gbanner_ads_code", the same key the Google path uses.
        String adUnitId = mCricLivePref.getString("android_gbanner_ads_code","");
        fbBanner = new AdView(this, adUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        banner_container1.addView(fbBanner);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "BanneronError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("TAG", "onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("TAG", "onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("TAG", "onLoggingImpression ");
            }
        };
        // The listener is attached through the load config rather than set on the view.
        fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    protected void onDestroy() {
        // The null checks cover activities where setup never ran or where the other ad type was
        // chosen.
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive anchored banner. For example,
     * 1080 px at density 2.625 gives 411.43, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //This Method used to Bottom Navigation View with ViewPage2
    private void bottomNavWithViewPager2() {
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        myViewPager2 = findViewById(R.id.view_pager);
        // Swiping is turned off, so pages change only through the bottom navigation.
        myViewPager2.setUserInputEnabled(false);
        // Each menu item jumps straight to its page index (smooth scroll off) and sets the title
        // text shown above the pager.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        myViewPager2.setCurrentItem(0,false);
                        titleNameTv.setText("CRIC LIVE");
                        break;

                    case R.id.nav_match:
                        // Page 1 is LiveStreamFragment, given the order in setupViewPager.
                        myViewPager2.setCurrentItem(1,false);
                        titleNameTv.setText("LIVE MATCHES");
                        break;

                    case R.id.nav_ranking:
                        myViewPager2.setCurrentItem(2,false);
                        titleNameTv.setText("LIVE SCORES");
                        break;

                    case R.id.nav_news:
                        myViewPager2.setCurrentItem(3,false);
                        titleNameTv.setText("SCHEDULE");
                        break;

                    case R.id.nav_more:
                        myViewPager2.setCurrentItem(4,false);
                        titleNameTv.setText("MORE");
                        break;

                }
                // Returning false means the bar does not mark the tapped item itself; the page
                // callback below sets the checked item instead.
                return false;
            }
        });

        // Keeps the checked menu item matched to the current page index, 0 to 4.
        myViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                switch (position) {
                    case 0:
                        bottomNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);
                        break;

                    case 1:
                        bottomNavigationView.getMenu().findItem(R.id.nav_match).setChecked(true);
                        break;

                    case 2:
                        bottomNavigationView.getMenu().findItem(R.id.nav_ranking).setChecked(true);
                        break;

                    case 3:
                        bottomNavigationView.getMenu().findItem(R.id.nav_news).setChecked(true);
                        break;

                    case 4:
                        bottomNavigationView.getMenu().findItem(R.id.nav_more).setChecked(true);
                        break;
                }
            }
        });

        // The adapter is attached last, after both listeners are registered.
        setupViewPager(myViewPager2);
    }

    /**
     * Adds the fragments in a fixed order that gives the indices used above: 0 home, 1 live
     * stream, 2 match, 3 schedule, 4 more.
     */
    private void setupViewPager(ViewPager2 myViewPager2) {
        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(),getLifecycle());
        homeFragment = new HomeFragment();
        liveStreamFragment = new LiveStreamFragment();
        matchFragment = new MatchFragment();
        scheduleFragment = new ScheduleFragment();
        moreFragment = new MoreFragment();

        adapter.addFragment(homeFragment);
        adapter.addFragment(liveStreamFragment);
        adapter.addFragment(matchFragment);
        adapter.addFragment(scheduleFragment);
        adapter.addFragment(moreFragment);

        myViewPager2.setAdapter(adapter);
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so OK is the only way out, and
     * it finishes the activity.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Handle Close Button
                finish();
            }
        });
        builder.show();
    }

    /**
     * Opens a share chooser with a plain-text message and the store link; any exception while
     * building or starting it is discarded.
     */
    public void shareAppClick(View view) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"CricLive");
            String shareMessages = "\nThis is the best app on google play store for Cricket Sports's Information and Watching every match Live. " +
                    "You Can enjoy every match (Cricket, Football, NBA) LIVE on this app. " +
                    "Download the app now from the below link.\n\n";
            // The link uses BuildConfig.APPLICATION_ID, like appRatting.
            shareMessages += "https://play.google.com/store/apps/details?id="+BuildConfig.APPLICATION_ID;
            shareIntent.putExtra(Intent.EXTRA_TEXT,shareMessages);
            startActivity(Intent.createChooser(shareIntent,"Share with"));
        } catch (Exception e){

        }
    }
}
