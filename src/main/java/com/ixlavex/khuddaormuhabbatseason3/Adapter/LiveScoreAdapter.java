/*
 * Binds HomeLiveScore records to live-score rows: series, team names, match date, team logos, each
 * team's score and overs, and a status line with a note under it. Score and over views are hidden
 * when their value is an empty string and shown again otherwise, so recycled rows don't carry
 * values across matches. The note chooses between two status layouts. One is a preview showing a
 * start time built from a seconds value. The other shows the record's own status and note, with an
 * empty or "null" note replaced by a fixed text. Taps reach the constructor's listener with the
 * row position.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Model.HomeLiveScore;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveScoreAdapter extends RecyclerView.Adapter<LiveScoreAdapter.ViewHolder> {

    private List<HomeLiveScore> homeLiveScores;
    private Context context;
    private RecyclerViewClickLister mListener;

    /**
     * The list is held by reference, and getItemCount and each bind read it as it stands.
     */
    public LiveScoreAdapter(List<HomeLiveScore> homeLiveScores, Context context, RecyclerViewClickLister mListener) {
        this.homeLiveScores = homeLiveScores;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_score_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        //Set Series Name
        String seriesName = homeLiveScores.get(position).getSeries();
        holder.seriesNameTv.setText(seriesName);

        //Set team 1 name
        String t1Name = homeLiveScores.get(position).getT1Name();
        holder.t1NameTv.setText(t1Name);

        //Set team 2 name
        String t2Name = homeLiveScores.get(position).getT2Name();
        holder.t2NameTv.setText(t2Name);

        //Set match day and time
        String matchdate = homeLiveScores.get(position).getTimestamp();
        // The timestamp string is shown exactly as received, with no parsing or formatting.
        holder.matchPlayDateTv.setText(matchdate);

        //Set Team 1 Name Logo
        String team1ImageUrl = homeLiveScores.get(position).getT1Img();
        Glide.with(context).load(team1ImageUrl).placeholder(R.drawable.flag).into(holder.team1Img);

        //Set Team 2 Name Logo
        String team2ImageUrl = homeLiveScores.get(position).getT2Img();
        Glide.with(context).load(team2ImageUrl).placeholder(R.drawable.flag).into(holder.team2Img);


        //Team 1 score
        String team1Score = homeLiveScores.get(position).getT1score();
        // equals is called on each score and over value, so these getters must return non-null
        // strings. An empty string sets the view to GONE so the row closes the gap. Any other text
        // sets it back to VISIBLE, which is needed because a recycled row may have hidden it for
        // an earlier match.
        if (team1Score.equals("")) {
            holder.t1ScoreTv.setVisibility(View.GONE);
        } else {
            holder.t1ScoreTv.setVisibility(View.VISIBLE);
            holder.t1ScoreTv.setText(team1Score);
        }

        // Team 1 Over
        String team1Over = homeLiveScores.get(position).getT1over();
        if (team1Over.equals("")) {
            holder.team1Over.setVisibility(View.GONE);
        } else {
            holder.team1Over.setVisibility(View.VISIBLE);
            holder.team1Over.setText(team1Over);
        }


        //Team 2 score
        String team2Score = homeLiveScores.get(position).getT2score();
        if (team2Score.equals("")) {
            holder.t2ScoreTv.setVisibility(View.GONE);
        } else {
            holder.t2ScoreTv.setVisibility(View.VISIBLE);
            holder.t2ScoreTv.setText(team2Score);
        }

        // Team 2 Over
        String team2Over = homeLiveScores.get(position).getT2over();
        if (team2Over.equals("")) {
            holder.team2Over.setVisibility(View.GONE);
        } else {
            holder.team2Over.setVisibility(View.VISIBLE);
            holder.team2Over.setText(team2Over);
        }


        // Like the scores, the note must be non-null because equals is called on it. startAt is
        // read on every bind but parsed only for a preview.
        String matchNote = homeLiveScores.get(position).getNote();
        String matchstatus = homeLiveScores.get(position).getStatus();
        String startTime = homeLiveScores.get(position).getStartAt();
        // Only the exact note "Starts Soon" counts as a preview, in green; any other match gets
        // the row's usual colour back, as rows are recycled.
        if (matchNote.equals("Starts Soon")) {
            holder.matchStatusTv.setText("Preview");
            holder.matchStatusTv.setTextColor(Color.parseColor("#009270"));
            // startAt is taken as whole seconds since the epoch and multiplied by 1000 for Date.
            // For example, "1700000000" becomes 1700000000000 ms. A value that isn't a plain
            // integer throws NumberFormatException out of the bind.
            long millisecond = Long.parseLong(startTime) * 1000;
            // Formats as a 12-hour clock with an AM/PM marker, e.g. "07:30 PM", using the default
            // time zone and locale. The date part is dropped.
            String dateString = new SimpleDateFormat("hh:mm aa").format(new Date(millisecond));
            holder.matchNoteStatusTv.setText("Starts at: " + dateString);
        } else {
            holder.matchStatusTv.setText(matchstatus);
            holder.matchStatusTv.setTextColor(context.getResources().getColor(R.color.textColor));
            // This note is provisional, because the check below writes the note view again for
            // every non-preview row.
            holder.matchNoteStatusTv.setText(matchNote);
        }


        // Past a preview, whose start time stays, an empty note, or the literal text "null", is
        // shown as "Match Recently Finished". Any other note is shown as is.
        if (!matchNote.equals("Starts Soon")) {
            if (!matchNote.isEmpty() && !matchNote.equals("null") && matchNote != null) {
                holder.matchNoteStatusTv.setText(matchNote);
            } else {
                holder.matchNoteStatusTv.setText("Match Recently Finished");
            }
        }
    }

    @Override
    public int getItemCount() {
        return homeLiveScores.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }


    /**
     * Holds every view of a row, found once when the row is created. The score and over views are
     * the ones the bind switches between GONE and VISIBLE.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView seriesNameTv, matchStatusTv, t1NameTv, t2NameTv, t1ScoreTv, t2ScoreTv, matchPlayDateTv, matchNoteStatusTv;
        TextView team1Over, team2Over;
        ImageView team1Img, team2Img;
        RecyclerViewClickLister mListener;

        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;

            seriesNameTv = itemView.findViewById(R.id.seriesNameTv);
            matchStatusTv = itemView.findViewById(R.id.matchStatusTv);
            team1Img = itemView.findViewById(R.id.team1Img);
            t1NameTv = itemView.findViewById(R.id.t1NameTv);
            t1ScoreTv = itemView.findViewById(R.id.t1ScoreTv);
            team1Over = itemView.findViewById(R.id.team1Over);

            team2Img = itemView.findViewById(R.id.team2Img);
            t2NameTv = itemView.findViewById(R.id.t2NameTv);
            t2ScoreTv = itemView.findViewById(R.id.t2ScoreTv);
            team2Over = itemView.findViewById(R.id.team2Over);

            matchPlayDateTv = itemView.findViewById(R.id.matchPlayDateTv);
            matchNoteStatusTv = itemView.findViewById(R.id.matchNoteStatusTv);

            itemView.setOnClickListener(this);
        }

        //Click on item
        @Override
        public void onClick(View v) {
            // Taps are ignored without a listener. Otherwise the listener gets the current
            // position, which is -1 if the row is being removed.
            if (mListener != null) {
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }

    //Item click listener interface
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }
}
