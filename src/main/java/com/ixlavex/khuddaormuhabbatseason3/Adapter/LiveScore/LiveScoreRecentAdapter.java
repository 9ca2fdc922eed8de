/*
 * Shows a list of recent score entries in a RecyclerView, one row per LiveScoreRecent, with the
 * entry's text in a TextView and a background colour picked from that same text. RecyclerView
 * calls onCreateViewHolder to inflate a row and look up its two views once, then calls
 * onBindViewHolder for each visible position to fill them. getItemCount bounds those positions.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreRecent;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class LiveScoreRecentAdapter extends RecyclerView.Adapter<LiveScoreRecentAdapter.LiveScoreFragmentRecentViewHolder> {


    /**
     * Stored as passed, not copied, so every position indexes straight into the caller's list.
     */
    private ArrayList<LiveScoreRecent> liveScoreRecents;
    private Context context;

    public LiveScoreRecentAdapter(ArrayList<LiveScoreRecent> liveScoreRecents, Context context) {
        this.liveScoreRecents = liveScoreRecents;
        this.context = context;
    }

    /**
     * Static holder that caches both view lookups, so binding never repeats findViewById.
     */
    public static class LiveScoreFragmentRecentViewHolder extends RecyclerView.ViewHolder {

        TextView rcnt;
        LinearLayout linearLayoutColor;

        public LiveScoreFragmentRecentViewHolder(View itemView) {
            super(itemView);
            rcnt = itemView.findViewById(R.id.fragment_recyclerview_recent_rcnt);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_recent_color);
        }

    }

    @NonNull
    @Override
    public LiveScoreFragmentRecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's root layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_item_live_score, parent, false);
        return new LiveScoreRecentAdapter.LiveScoreFragmentRecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentRecentViewHolder holder, int position) {

        // position is always in the range 0 to getItemCount() minus one.
        LiveScoreRecent liveScoreRecent = liveScoreRecents.get(position);
        holder.rcnt.setText(liveScoreRecent.getRcnt());

        switch (liveScoreRecent.getRcnt()) {
            case "1":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#079992"));
                break;
            case "4":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#f39c12"));
                break;
            case "6":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#95a5a6"));
                break;
            case "3":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#d35400"));
                break;
            case "w":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#e74c3c"));
                break;
            case "NB":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#a29bfe"));
                break;
            // Matches only that single escaped character, not a plain full stop.
            case "\u00b7":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#6c5ce7"));
                break;
            case "5":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#16a085"));
                break;
            case "0":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#34495e"));
                break;

            // Every bind sets some colour, including black for unlisted values, so a recycled row
            // never keeps the previous row's background.
            default:
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000"));
                break;
        }


    }

    @Override
    public int getItemCount() {
        return liveScoreRecents.size();
    }
}
