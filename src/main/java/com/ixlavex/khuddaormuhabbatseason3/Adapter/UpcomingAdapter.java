/*
 * Lists upcoming and live matches from Upcoming items, one card per item with the series and
 * subtitle, team names and images, start time, venue and a status label. onCreateViewHolder
 * inflates a card and onBindViewHolder fills it from the item at that position. Unlike the other
 * adapters, it takes no click callback and sets no click listener on its cards.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Model.Upcoming;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.ViewHolder> {
    private Context context;
    private List<Upcoming> upcomingList;

    /**
     * The list is kept by reference and read on each bind and count, so it must not be null.
     */
    public UpcomingAdapter(List<Upcoming> upcomingList, Context context) {
        this.upcomingList = upcomingList;
        this.context = context;
    }

    @Override
    public UpcomingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //this is to inflate the upcoming item view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_item_view, parent, false);
        // From here on, Glide loads and color lookups use the parent's context.
        context = parent.getContext();
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final UpcomingAdapter.ViewHolder holder, int position) {
        //Series name and format
        String series_name = upcomingList.get(position).getSeries_name();
        String subtitle = upcomingList.get(position).getSubtitle();
        // Joins series and subtitle with a bullet, so "Cup" and "Final" show as "Cup • Final". A
        // null part is printed as the word null.
        holder.seriesNameTv.setText(series_name + " " + "\u2022" + " " + subtitle);

        //Team 1 Name
        String team_name1 = upcomingList.get(position).getTeamName1();
        holder.t1NameTv.setText(team_name1);

        //Team 2 Name
        String team_name2 = upcomingList.get(position).getTeamName2();
        holder.t2NameTv.setText(team_name2);

        //Match play date
        String matchStartTime = upcomingList.get(position).getStartat();
        // The start value is shown as given, with no date formatting.
        holder.matchPlayDateTv.setText(matchStartTime);

        //Stadium name
        String venue = upcomingList.get(position).getVanue();
        // On this card the note view holds the venue.
        holder.matchNoteStatusTv.setText(venue);

        //Team 1 image
        String image1 = upcomingList.get(position).getImage1();
        Glide.with(context)
                .load(image1)
                .placeholder(R.drawable.flag)
                .into(holder.team1Img);

        //Team 2 Image
        String image2 = upcomingList.get(position).getImage2();
        Glide.with(context)
                .load(image2)
                .placeholder(R.drawable.flag)
                .into(holder.team2Img);
        //Match Status
        String match_status = upcomingList.get(position).getStatus();
        // Only the exact, case-sensitive status "Live" gives the red "live" label. Any other
        // value, such as "Scheduled", shows "upcoming" in the schedule color. Both branches set
        // text and color, so a recycled card does not keep the previous row's label.
        if (match_status.equals("Live")){
            holder.matchStatusTv.setText("live");
            holder.matchStatusTv.setTextColor(context.getResources().getColor(R.color.redColor));

        }
        else {
            holder.matchStatusTv.setText("upcoming");
            holder.matchStatusTv.setTextColor(context.getResources().getColor(R.color.scheduleColor));

        }
    }

    @Override
    public int getItemCount() {
        //this method is to return the number of elements in the list
        return upcomingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView team1Img, team2Img;
        /**
         * Each view is found once here, so binds do not repeat findViewById.
         */
        TextView seriesNameTv, t1NameTv, t2NameTv, matchPlayDateTv, matchNoteStatusTv, matchStatusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            seriesNameTv = itemView.findViewById(R.id.seriesNameTv);
            team1Img = itemView.findViewById(R.id.team1Img);
            t1NameTv = itemView.findViewById(R.id.t1NameTv);
            team2Img = itemView.findViewById(R.id.team2Img);
            t2NameTv = itemView.findViewById(R.id.t2NameTv);
            matchPlayDateTv = itemView.findViewById(R.id.matchPlayDateTv);
            matchNoteStatusTv = itemView.findViewById(R.id.matchNoteStatusTv);
            matchStatusTv = itemView.findViewById(R.id.matchStatusTv);
        }
    }
}
