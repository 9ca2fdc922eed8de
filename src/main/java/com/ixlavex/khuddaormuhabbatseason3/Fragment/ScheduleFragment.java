/*
 * Shows a two-tab schedule screen that swaps between upcoming and recent match lists. It runs the
 * same start-up checks as the other menu screens: a failed connection or a true SSLwin result
 * shows a blocking dialog that finishes the activity. Otherwise subContentView opens the upcoming
 * list first and wires both tabs. Each tap recolours the two labels and replaces the shown list
 * with a new fragment instance.
 */
package com.ixlavex.khuddaormuhabbatseason3.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.Schedule.RecentFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.Schedule.UpcomingFragment;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.ixlavex.khuddaormuhabbatseason3.Support.KeyLog;
import com.ixlavex.khuddaormuhabbatseason3.Support.NoInternet;
import com.ixlavex.khuddaormuhabbatseason3.Support.SSLwin;

public class ScheduleFragment extends Fragment {

    private LinearLayout upComingClick,completeClick;
    private TextView upcomingTv, completeTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // As on the other screens, the secure flag is set on the activity window before either
        // check, so it applies even while the dialog is showing.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        if(NoInternet.checkConnection(getContext())){
            if(SSLwin.checkSSLStatus()){
                noInternetConnection(KeyLog.title1,KeyLog.message1);
            }else {
                subContentView(view);
            }
        }else {
            noInternetConnection(KeyLog.title3,KeyLog.message3);
        }
    }

    private void subContentView(View view){
        upComingClick = view.findViewById(R.id.upComingClick);
        completeClick = view.findViewById(R.id.completeClick);
        upcomingTv = view.findViewById(R.id.upcomingTv);
        completeTv = view.findViewById(R.id.completeTv);

        // The upcoming list is placed at once, so a list is visible before either tab is tapped.
        mChangeFragment(new UpcomingFragment());
        upComingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected label gets the upcoming colour and the other label the complete
                // colour; the tap below does the same with the roles reversed.
                upcomingTv.setTextColor(getContext().getResources().getColor(R.color.upcoming));
                completeTv.setTextColor(getContext().getResources().getColor(R.color.complete));
                UpcomingFragment upcomingFragment = new UpcomingFragment();
                mChangeFragment(upcomingFragment);
            }
        });

        completeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completeTv.setTextColor(getContext().getResources().getColor(R.color.upcoming));
                upcomingTv.setTextColor(getContext().getResources().getColor(R.color.complete));
                RecentFragment recentFragment = new RecentFragment();
                mChangeFragment(recentFragment);
            }
        });

    }

    /**
     * Uses the activity's fragment manager, so main_fragment_container is looked up in the
     * activity's layout. Without addToBackStack, Back does not return to the previous tab. The
     * commit is asynchronous, so the swap happens after this method returns.
     */
    private void mChangeFragment(Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the host activity.
     */
    private void noInternetConnection(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }
}
