/*
 * Lists recent and current matches from HomeLiveScore items, one card per item with series, team
 * names, images, scores, overs, status and a note line. onCreateViewHolder inflates a card and
 * gives each ViewHolder the click callback, and onBindViewHolder then fills every view for the
 * item at that position. Cards are recycled, so each bind sets visibility and text color on both
 * branches and state from a previous row does not carry over. Taps go from the ViewHolder to the
 * callback with the adapter position.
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

public class RecentMatchAdapter extends RecyclerView.Adapter<RecentMatchAdapter.ViewHolder> {
    private Context context;
    private List<HomeLiveScore> homeLiveScores;
    private RecyclerViewClickLister mListener;

    /**
     * The argument order differs from LiveStreamAdapter: list first, then context. The list is
     * read on each bind and count, and a null listener only disables taps.
     */
    public RecentMatchAdapter(List<HomeLiveScore> homeLiveScores, Context context, RecyclerViewClickLister mListener) {
        this.homeLiveScores = homeLiveScores;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public RecentMatchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // this is to inflate the recent match item view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_match_item_view, parent, false);
        // From here on, Glide loads use the parent's context instead of the one passed to the
        // constructor.
        context = parent.getContext();
        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final RecentMatchAdapter.ViewHolder holder, int position) {
        //Series name
        String series = homeLiveScores.get(position).getSeries();
        holder.seriesNameTv.setText(series);

        //Team 1 name
        String t1Name = homeLiveScores.get(position).getT1Name();
        holder.t1NameTv.setText(t1Name);

        //Team 2 name
        String t2Name = homeLiveScores.get(position).getT2Name();
        holder.t2NameTv.setText(t2Name);

        //Match play date
        String matchPlay = homeLiveScores.get(position).getTimestamp();
        // The timestamp string is shown as given, with no date formatting.
        holder.matchPlayDateTv.setText(matchPlay);

        //Team 1 image
        String t1image = homeLiveScores.get(position).getT1Img();
        Glide.with(context)
                .load(t1image)
                .placeholder(R.drawable.flag)
                .into(holder.team1Img);

        //Team 2 image
        String t2image = homeLiveScores.get(position).getT2Img();
        Glide.with(context)
                .load(t2image)
                .placeholder(R.drawable.flag)
                .into(holder.team2Img);

        //Team 1 score
        String t1score = homeLiveScores.get(position).getT1score();
        // An empty score hides its view with GONE, so it takes no space. Any other value shows the
        // view and sets the text. The VISIBLE branch is needed because an earlier row may have
        // hidden this recycled view. The same pattern follows for the overs and for team 2.
        if (t1score.equals("")) {
            holder.t1ScoreTv.setVisibility(View.GONE);
        } else {
            holder.t1ScoreTv.setVisibility(View.VISIBLE);
            holder.t1ScoreTv.setText(t1score);
        }

        //Team 1 over
        String t1over = homeLiveScores.get(position).getT1over();
        if (t1over.equals("")) {
            holder.team1Over.setVisibility(View.GONE);
        } else {
            holder.team1Over.setVisibility(View.VISIBLE);
            holder.team1Over.setText(t1over);
        }

        //Team 2 score
        String t2score = homeLiveScores.get(position).getT2score();
        if (t2score.equals("")) {
            holder.t2ScoreTv.setVisibility(View.GONE);
        } else {
            holder.t2ScoreTv.setVisibility(View.VISIBLE);
            holder.t2ScoreTv.setText(t2score);

        }

        //Team 2 over
        String t2over = homeLiveScores.get(position).getT2over();
        if (t2over.equals("")) {
            holder.team2Over.setVisibility(View.GONE);
        } else {
            holder.team2Over.setVisibility(View.VISIBLE);
            holder.team2Over.setText(t2over);
        }

        //Match note and status
        String note = homeLiveScores.get(position).getNote();
        String status = homeLiveScores.get(position).getStatus();
        // startAt is read only in the Starts Soon branch below, where it must be a whole number of
        // seconds.
        String startAt = homeLiveScores.get(position).getStartAt();

        // The comparison is exact and case-sensitive, so only "Scheduled" gets the schedule color;
        // any other status gets the row's usual color back, as rows are recycled.
        if (status.equals("Scheduled")) {
            holder.matchStatusTv.setTextColor(context.getResources().getColor(R.color.scheduleColor));
        } else {
            holder.matchStatusTv.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        holder.matchStatusTv.setText(status);

        // This color is set after the status color above, so a Starts Soon note replaces it with a
        // fixed green whatever the status is.
        if (note.equals("Starts Soon")) {
            holder.matchStatusTv.setTextColor(Color.parseColor("#009270"));
            // startAt is in seconds and Date takes milliseconds, so it is scaled by 1000: "90"
            // becomes 90000 ms. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            long timestamp = Long.parseLong(startAt) * 1000;
            // The pattern gives a 12-hour clock with an AM/PM marker, in the device's default time
            // zone and locale.
            holder.matchNoteStatusTv.setText("Starts at: " + new SimpleDateFormat("hh:mm aa").format(new Date(timestamp)));
        } else {
            // For any note other than Starts Soon, the block below replaces this text right away.
            holder.matchNoteStatusTv.setText(note);
        }

        // Past a "Starts Soon" match, whose start time stays, the row shows the note when it is
        // non-empty and not the literal string "null", and otherwise "Match Recently Finished".
        if (!note.equals("Starts Soon")) {
            if (!note.isEmpty() && !note.equals("null") && note != null) {
                holder.matchNoteStatusTv.setText(note);
            } else {
                holder.matchNoteStatusTv.setText("Match Recently Finished");
            }
        }
    }

    @Override
    public int getItemCount() {
        //this method is to return the number of elements in the list
        return homeLiveScores.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are list indexes, so they move with positions when items are added or removed.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The four score and over views are the ones whose visibility is toggled on each bind.
         */
        TextView seriesNameTv, t1NameTv, t2NameTv, matchPlayDateTv, matchNoteStatusTv, t1ScoreTv, t2ScoreTv,team1Over,team2Over,matchStatusTv;
        ImageView team1Img, team2Img;
        private RecyclerViewClickLister mListener;

        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            seriesNameTv = itemView.findViewById(R.id.seriesNameTv);
            matchStatusTv = itemView.findViewById(R.id.matchStatusTv);
            team1Img = itemView.findViewById(R.id.team1Img);
            team1Over = itemView.findViewById(R.id.team1Over);
            t1NameTv = itemView.findViewById(R.id.t1NameTv);
            t1ScoreTv = itemView.findViewById(R.id.t1ScoreTv);
            team2Img = itemView.findViewById(R.id.team2Img);
            t2NameTv = itemView.findViewById(R.id.t2NameTv);
            t2ScoreTv = itemView.findViewById(R.id.t2ScoreTv);
            team2Over = itemView.findViewById(R.id.team2Over);
            matchPlayDateTv = itemView.findViewById(R.id.matchPlayDateTv);
            matchNoteStatusTv = itemView.findViewById(R.id.matchNoteStatusTv);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) while the item is being
                // removed, so the callback should check it.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Nested type, distinct from the interfaces of the same name in the other adapters.
     */
    public interface RecyclerViewClickLister {
        public void onClick(View view, int position);
    }
}
