/*
 * Lists player rankings from PlayerRanking records in a RecyclerView, using the same
 * icc_ranking_item row layout and the same binding steps as RankingAdapter. For each position,
 * onBindViewHolder collects the rank, name, country, points and a full image URL. The holder's
 * setDetails then sets the texts and starts a Picasso image load with a placeholder. The click
 * listener supplied at construction goes to every holder, and each holder passes taps on its whole
 * row back with the adapter position.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.PlayerRanking;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WomanPlayerAdapter extends RecyclerView.Adapter<WomanPlayerAdapter.ViewHolder> {

    private List<PlayerRanking> rankingList;
    private Context context;
    private RecyclerViewClickLister mListener;

    /**
     * The list and listener are kept as given. The list must be non-null, while a null listener
     * only means that taps are ignored.
     */
    public WomanPlayerAdapter(List<PlayerRanking> rankingList, Context context, RecyclerViewClickLister mListener) {
        this.rankingList = rankingList;
        this.context = context;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.icc_ranking_item, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayerRanking playerRanking = rankingList.get(position);
        String name = playerRanking.getName();
        String position1 = playerRanking.getRankPosition();
        String country = playerRanking.getCountry();
        // The image path is joined to a fixed site prefix with no separator added. For example,
        // "img/7.png" yields the prefix plus "img/7.png", and a null path yields the literal text
        // "null" at the end.
        String url = "https://www.cricbuzz.com/" + playerRanking.getImg();
        String points = playerRanking.getPoints();

        holder.setDetails(position1 , name, url, country,points);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }


    /**
     * A distinct type from RankingAdapter's interface of the same name, so a listener written for
     * one adapter cannot be passed to the other.
     */
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView;
        RecyclerViewClickLister mListener;
        CircleImageView civPlayerImg;
        TextView tvPlayerName, tvCountry, tvPoints, tvPosition;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            mView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped when no listener was given. The position comes from
            // getAdapterPosition and can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound.
            if (mListener != null)
                mListener.onClick(view, getAdapterPosition());
        }

        /**
         * Parameter order is rank, name, URL, country, points. The five views are looked up on
         * each call, so every id must be present in the row layout, or a setText call or the
         * Picasso target receives null.
         */
        public void setDetails(String pos, String title, String mUrl, String country, String points) {
            tvPosition = mView.findViewById(R.id.tvPosition);
            tvPlayerName = mView.findViewById(R.id.tvPlayerName);
            tvCountry = mView.findViewById(R.id.tvCountry);
            tvPoints = mView.findViewById(R.id.tvPoints);
            civPlayerImg = mView.findViewById(R.id.civPlayerImg);


            tvPlayerName.setText(title);
            tvPosition.setText(pos);
            tvCountry.setText(country);
            tvPoints.setText(points);

            Picasso.get()
                    .load(mUrl)
                    .placeholder(R.drawable.gif_loader)
                    .into(civPlayerImg);
        }
    }
}
