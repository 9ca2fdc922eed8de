/*
 * Lists player rankings in a RecyclerView and reports row taps to a caller-supplied listener.
 * onBindViewHolder takes the rank, name, country, points and an image path from each PlayerRanking
 * and builds a full image URL from the path. It passes all of them to the holder's setDetails,
 * which fills the row's text views and starts an asynchronous Picasso load into the circular
 * image. The listener given to the constructor goes to every holder created, and each holder
 * forwards taps on its whole row together with the row's adapter position.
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

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    private List<PlayerRanking> rankingList;
    private Context context;
    private RecyclerViewClickLister mListener;

    public RankingAdapter(List<PlayerRanking> rankingList, Context context, RecyclerViewClickLister mListener) {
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
        // The model's image path is appended to a fixed site prefix, so it must be relative to
        // that site. A path of "p/1.jpg" becomes the prefix followed by "p/1.jpg", and a null path
        // becomes the text "null" through string concatenation.
        String url = "https://www.cricbuzz.com/" + playerRanking.getImg();
        String points = playerRanking.getPoints();

        holder.setDetails(position1 , name, url, country,points);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    /**
     * Callback for row taps. This interface is a separate type from the one of the same name in
     * WomanPlayerAdapter, so a listener must implement the one that belongs to the adapter it is
     * passed to.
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
            // A null listener simply ignores taps. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the row is being removed or laid out again, and
            // that value is passed on unchanged.
            if (mListener != null)
                mListener.onClick(view, getAdapterPosition());
        }

        /**
         * Parameters come in the order rank, name, URL, country, points, which matches the call in
         * onBindViewHolder. The views are found again on every bind.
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

            // Picasso shows the placeholder drawable until the image has loaded and then sets the
            // image on the view. The load runs asynchronously, so setDetails returns before the
            // image appears.
            Picasso.get()
                    .load(mUrl)
                    .placeholder(R.drawable.gif_loader)
                    .into(civPlayerImg);
        }
    }

}
