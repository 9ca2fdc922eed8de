/*
 * Shows team rankings in a RecyclerView, one row per TeamRanking, each inflated from the
 * icc_team_ranking layout. onBindViewHolder reads the team name, rank, rating and points from the
 * record at the given position. It passes them to the holder's setDetails, which finds the row's
 * views and sets the four texts. No click listener is attached, so taps on rows are not reported
 * anywhere.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.TeamRanking;
import com.ixlavex.khuddaormuhabbatseason3.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter<TeamRankingAdapter.ViewHolder> {

    private List<TeamRanking> rankingList;
    private Context context;

    /**
     * The caller's list is kept as given and must be non-null, because getItemCount reads its size
     * directly.
     */
    public TeamRankingAdapter(List<TeamRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @NonNull
    @Override
    public TeamRankingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.icc_team_ranking, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamRankingAdapter.ViewHolder holder, int position) {
        TeamRanking teamRanking = rankingList.get(position);
        String teamName = teamRanking.getTeamName();
        String positionRank = teamRanking.getTeamRank();
        String points = teamRanking.getPoints();
        String ratings = teamRanking.getRating();

        // Argument order matters here. setDetails expects name, rank, rating and then points, so
        // ratings goes third even though points was read before it.
        holder.setDetails(teamName, positionRank ,ratings,  points);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        CircleImageView ivCountryImg;
        TextView tvCountryName, tvRatings, tvPoints, tvPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Views are found again on every bind. Each of the four text ids must exist in the layout,
         * or the matching setText call throws a NullPointerException.
         */
        public void setDetails(String teamName, String pos, String rating, String points) {
            tvPosition = mView.findViewById(R.id.tvPosition);
            tvCountryName = mView.findViewById(R.id.tvCountryName);
            tvRatings = mView.findViewById(R.id.tvRatings);
            tvPoints = mView.findViewById(R.id.tvPoints);
            ivCountryImg = mView.findViewById(R.id.ivCountryImg);

            tvCountryName.setText(teamName);
            tvPoints.setText(points);
            tvRatings.setText(rating);
            tvPosition.setText(pos);

        }
    }
}
