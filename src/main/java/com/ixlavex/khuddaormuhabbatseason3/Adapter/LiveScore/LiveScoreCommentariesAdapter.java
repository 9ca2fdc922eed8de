/*
 * Shows ball-by-ball commentary entries in a RecyclerView and tints each row's colour strip
 * according to the entry's score string. Each holder finds its views once. onBindViewHolder sets
 * the score, ovb and text strings, then chooses the strip's background colour with a switch on
 * that same score. The switch is an exact, case-sensitive string match, so only the listed values
 * get a colour of their own, and every other value shares the default.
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

import com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore.LiveScoreCommentaries;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.ArrayList;

public class LiveScoreCommentariesAdapter extends RecyclerView.Adapter<LiveScoreCommentariesAdapter.LiveScoreFragmentCommentariesViewHolder> {
    private ArrayList<LiveScoreCommentaries> liveScoreCommentaries;
    private Context context;

    /**
     * The list is stored by reference and must be non-null. Changes to it appear only after the
     * caller notifies the adapter.
     */
    public LiveScoreCommentariesAdapter(ArrayList<LiveScoreCommentaries> liveScoreCommentaries, Context context) {
        this.liveScoreCommentaries = liveScoreCommentaries;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentCommentariesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commentaries_item_live_score, parent, false);
        return new LiveScoreFragmentCommentariesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentCommentariesViewHolder holder, int position) {
        LiveScoreCommentaries liveScoreCommentaries1 = liveScoreCommentaries.get(position);

        holder.score.setText(liveScoreCommentaries1.getScore());
        holder.ovb.setText(liveScoreCommentaries1.getOvb());
        holder.text.setText(liveScoreCommentaries1.getText());

        // The score is read again for the switch. A null score throws a NullPointerException at
        // the switch, after the three texts have already been set.
        String score = liveScoreCommentaries1.getScore();

        // Every branch, default included, sets a colour, so a recycled holder never keeps the
        // strip colour of the entry it showed before.
        switch (score) {

            // Only a lowercase "w" matches here. A score of "W" matches none of the cases and
            // falls through to default.
            case "w":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#e74c3c")); // red
                break;
            case ".":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#6c5ce7")); // purple
                break;
            // Each of "0" to "6" has its own colour. A score of "4" stops at case "4", while "7"
            // or "4lb" matches nothing and reaches default.
            case "0":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#34495e"));
                break;

            case "1":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#0c2461"));
                break;
            case "3":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#d35400"));
                break;
            case "4":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#f39c12"));
                break;
            case "5":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#16a085"));
                break;
            case "6":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#95a5a6"));
                break;
            // Only the exact uppercase string "NB" matches. "nb" or "NB1" goes to default.
            case "NB":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#a29bfe")); // no ball
                break;

            // Any score not listed above, such as "wd", ends here. Because this branch comes last,
            // it needs no break.
            default:
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return liveScoreCommentaries.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. Its views are reused across
     * binds, and only their text and the strip colour change.
     */
    public static class LiveScoreFragmentCommentariesViewHolder extends RecyclerView.ViewHolder {

        TextView ovb, score, text;
        LinearLayout linearLayoutColor;

        /**
         * The four view references are found once per holder. The colour strip must be a
         * LinearLayout, or creating the holder fails.
         */
        public LiveScoreFragmentCommentariesViewHolder(@NonNull View itemView) {
            super(itemView);

            ovb = itemView.findViewById(R.id.fragment_recyclerview_commentaries_ovb);
            score = itemView.findViewById(R.id.fragment_recyclerview_commentaries_score);
            text = itemView.findViewById(R.id.fragment_recyclerview_commentaries_text);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_commentaries_color);

        }
    }
}
