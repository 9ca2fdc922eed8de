/*
 * Shows one batting line per BattingT1Item in the scorecard_batsman_item layout: the player name,
 * the dismissal text and five figure columns, all as strings. The item list is held by reference
 * and read on every bind, so the adapter must be notified after the caller changes it. Each holder
 * resolves its seven views once when created. Binding then copies the item's fields into them.
 * There is no click handling here.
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

import com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard.BattingT1Item;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class ScoreBoardBattingAdapter extends RecyclerView.Adapter<ScoreBoardBattingAdapter.ScoreBoardFragmentBattingViewHolder>{
    private ArrayList<BattingT1Item> battingT1ItemArrayList;
    private Context context;

    public ScoreBoardBattingAdapter(ArrayList<BattingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_batsman_item,parent,false);
        return new ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreBoardFragmentBattingViewHolder holder, int position) {
        // Holders are recycled, so every view is set on each bind. Skipping one would leave an
        // earlier player's value in that row.
        BattingT1Item currentItem = battingT1ItemArrayList.get(position);
        // Player names may carry HTML entities or tags. fromHtml decodes them and String.valueOf
        // keeps only the text, dropping any styling. For example, "A &amp; B" becomes "A & B".
        String fName = String.valueOf(Html.fromHtml(currentItem.getPlayerName()));
        holder.textView1.setText(fName);
        // The dismissal text is shown exactly as supplied, without the HTML decoding applied to
        // the name.
        holder.textViewExtra.setText(currentItem.getHowOut());
        holder.textView2.setText(currentItem.getR());
        holder.textView3.setText(currentItem.getB());
        // These two getters fill the views with the 4s and 6s ids.
        holder.textView4.setText(currentItem.getJsonMember4s());
        holder.textView5.setText(currentItem.getJsonMember6s());
        holder.textView6.setText(currentItem.getSr());
    }

    @Override
    public int getItemCount() {
        return battingT1ItemArrayList.size();
    }

    /**
     * Being a static nested class, the holder keeps no reference to the adapter. textViewExtra is
     * the view with the how_out id, even though it is declared between the numbered fields.
     */
    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textView2, textView3, textViewExtra, textView4, textView5, textView6;
        public ScoreBoardFragmentBattingViewHolder(@NonNull View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
            textViewExtra = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_how_out);
        }
    }
}
