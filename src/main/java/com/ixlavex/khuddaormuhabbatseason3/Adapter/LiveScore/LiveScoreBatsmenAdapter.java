/*
 * Shows the batsmen of a live score in a RecyclerView, one row per LiveScoreBatsMen, each inflated
 * from batsmen_item_live_score. Each holder finds its six text views once, when it is created, and
 * onBindViewHolder only sets their texts from the record at the given position. The player name is
 * parsed as HTML first. The five statistic strings are shown exactly as the model returns them.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.LiveScore;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreBatsMen;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class LiveScoreBatsmenAdapter extends RecyclerView.Adapter<LiveScoreBatsmenAdapter.LiveScoreFragmentBatsmenViewHolder> {
    private ArrayList<LiveScoreBatsMen> liveScoreBatsMen;
    private Context context;

    /**
     * The adapter keeps the caller's list rather than a copy. The list must be non-null, and
     * changes to it appear only after the caller notifies the adapter.
     */
    public LiveScoreBatsmenAdapter(ArrayList<LiveScoreBatsMen> liveScoreBatsMen, Context context) {
        this.liveScoreBatsMen = liveScoreBatsMen;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentBatsmenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.batsmen_item_live_score, parent, false);
        return new LiveScoreFragmentBatsmenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBatsmenViewHolder holder, int position) {
        LiveScoreBatsMen liveScoreBatsMen1 = liveScoreBatsMen.get(position);
        // Html.fromHtml parses the name, and String.valueOf keeps only its plain text, so markup
        // is dropped. For example, "<i>Name</i>" is shown as "Name".
        String player = String.valueOf(Html.fromHtml(liveScoreBatsMen1.getBatsmen()));

        holder.player.setText(player);
        // txt1 to txt5 take R_batsmen, B, Fours, Sixs and Sr in that order, matching the ids found
        // in the holder's constructor.
        holder.txt1.setText(liveScoreBatsMen1.getR_batsmen());
        holder.txt2.setText(liveScoreBatsMen1.getB());
        holder.txt3.setText(liveScoreBatsMen1.getFours());
        holder.txt4.setText(liveScoreBatsMen1.getSixs());
        holder.txt5.setText(liveScoreBatsMen1.getSr());
    }

    @Override
    public int getItemCount() {
        return liveScoreBatsMen.size();
    }


    /**
     * The holder is static, so it keeps no reference to the adapter. Its views are found once here
     * and reused each time the holder is rebound.
     */
    public static class LiveScoreFragmentBatsmenViewHolder extends RecyclerView.ViewHolder {

        TextView player, txt1, txt2, txt3, txt4, txt5;

        public LiveScoreFragmentBatsmenViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_batsmen);
            txt1 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r);
            txt2 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_b);
            txt3 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_4s);
            txt4 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_6s);
            txt5 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_sr);
        }
    }

}
