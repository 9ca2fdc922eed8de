/*
 * Shows the bowlers of a live score in a RecyclerView, one row per LiveScoreBowlering, each
 * inflated from bowling_item_live_score. Holders look up their six text views once when they are
 * created. onBindViewHolder then only writes the bowler's name and five statistic strings from the
 * record at the given position. The name passes through an HTML parse before display, while the
 * other values go to their views unchanged.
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

import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreBowlering;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class LiveScoreBowlingAdapter extends RecyclerView.Adapter<LiveScoreBowlingAdapter.LiveScoreFragmentBowleringViewHolder> {
    private ArrayList<LiveScoreBowlering> liveScoreBowling;
    private Context context;

    /**
     * The list is stored as given, not copied. It must be non-null, because getItemCount reads its
     * size without a check.
     */
    public LiveScoreBowlingAdapter(ArrayList<LiveScoreBowlering> liveScoreBowling, Context context) {
        this.liveScoreBowling = liveScoreBowling;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentBowleringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bowling_item_live_score, parent, false);
        return new LiveScoreFragmentBowleringViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBowleringViewHolder holder, int position) {
        LiveScoreBowlering liveScoreBowlering = liveScoreBowling.get(position);
        // The name is parsed as HTML and then reduced to plain text by String.valueOf, so any tags
        // are removed. For example, "<b>Name</b>" displays as "Name".
        String player = String.valueOf(Html.fromHtml(liveScoreBowlering.getBowlerName()));

        holder.player.setText(player);
        // The five statistics go to txt1 to txt5 as O, M, R_bowler, W and Econ. Reordering either
        // this list or the ids in the holder's constructor would put values in the wrong columns.
        holder.txt1.setText(liveScoreBowlering.getO());
        holder.txt2.setText(liveScoreBowlering.getM());
        holder.txt3.setText(liveScoreBowlering.getR_bowler());
        holder.txt4.setText(liveScoreBowlering.getW());
        holder.txt5.setText(liveScoreBowlering.getEcon());
    }

    @Override
    public int getItemCount() {
        return liveScoreBowling.size();
    }

    /**
     * A static holder keeps no reference to the adapter. It looks up its views once here, and
     * every later bind only changes their text.
     */
    public static class LiveScoreFragmentBowleringViewHolder extends RecyclerView.ViewHolder {

        TextView player, txt1, txt2, txt3, txt4, txt5;

        public LiveScoreFragmentBowleringViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_bowlering);
            txt1 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_o);
            txt2 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_m);
            txt3 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r_bowl);
            txt4 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_w);
            txt5 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_econ);

        }
    }
}
