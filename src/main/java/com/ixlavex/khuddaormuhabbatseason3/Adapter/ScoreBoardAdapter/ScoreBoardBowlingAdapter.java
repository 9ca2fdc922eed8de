/*
 * Bowling counterpart of ScoreBoardBattingAdapter, showing one row per BowlingT1Item in the
 * scorecard_bowling_item layout. Each row has the HTML-decoded player name and five figures. It
 * follows the same flow: the list is held by reference, a holder is built once per inflated row,
 * and every view is set on each bind. It takes no clicks, and there is no dismissal column.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.ScoreBoardAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard.BowlingT1Item;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class ScoreBoardBowlingAdapter extends RecyclerView.Adapter<ScoreBoardBowlingAdapter.ScoreBoardFragmentBattingViewHolder>{
    private ArrayList<BowlingT1Item> bowlingT1ItemArrayList;
    private Context context;

    public ScoreBoardBowlingAdapter(ArrayList<BowlingT1Item> bowlingT1ItemArrayList, Context context) {
        this.bowlingT1ItemArrayList = bowlingT1ItemArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_bowling_item,parent,false);
        return new ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreBoardFragmentBattingViewHolder holder, int position) {
        BowlingT1Item currentItem = bowlingT1ItemArrayList.get(position);
        // The name passes through the HTML parser and comes back as plain text. The other figures
        // are displayed unchanged.
        String fName = String.valueOf(Html.fromHtml(currentItem.getPlayerName()));
        holder.textView1.setText(fName);
        // The views are reached through ids named after batting columns. getO goes into the _r
        // view, getM into _b, getR into _4s, getW into _6s and getEcon into _sr. The bowling
        // layout must define all six of those ids.
        holder.textView2.setText(currentItem.getO());
        holder.textView3.setText(currentItem.getM());
        holder.textView4.setText(currentItem.getR());
        holder.textView5.setText(currentItem.getW());
        holder.textView6.setText(currentItem.getEcon());
    }

    @Override
    public int getItemCount() {
        return bowlingT1ItemArrayList.size();
    }

    /**
     * Shares its class name and view ids with the batting holder but is a separate class. It finds
     * six views and has no how_out field.
     */
    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textView2, textView3, textView4, textView5, textView6;
        public ScoreBoardFragmentBattingViewHolder(@NonNull View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
        }
    }
}
