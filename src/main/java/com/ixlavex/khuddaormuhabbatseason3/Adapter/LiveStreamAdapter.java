/*
 * Shows a list of live-stream matches in a RecyclerView, one card per Stream with the match title,
 * both team names and three images. The constructor takes the list and a click callback.
 * onCreateViewHolder inflates a card and hands the callback to each ViewHolder, and
 * onBindViewHolder fills the card from the Stream at that index. Taps on a card go from the
 * ViewHolder back to the callback with the card's adapter position. The list is kept by reference,
 * so changes to it show only after the owner notifies the adapter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv.Stream;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.ViewHolder>{
    private Context context;
    private List<Stream> streams;
    private ConstraintLayout constraintL1,constraintL2;
    private RecyclerViewClickLister mListener;


    /**
     * The list is read on every bind and count, so it must not be null. The listener may be null,
     * in which case taps do nothing.
     */
    public LiveStreamAdapter(Context context, List<Stream> streams, RecyclerViewClickLister mListener) {
        this.context = context;
        this.streams = streams;
        this.mListener = mListener;
    }

    @Override
    public LiveStreamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //this is to inflate the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_stream_item_view, parent, false);
        // Replaces the constructor's context with the parent's, so from the first created card on,
        // the Glide loads in onBindViewHolder are tied to the hosting view's context.
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(final LiveStreamAdapter.ViewHolder holder, int position) {
        //this is to bind the values of the stream at this position
        final String matchTitle = streams.get(position).getMatch_title();
        holder.matchTypeTv.setText(matchTitle);

        final String t1name = streams.get(position).getTeam_one_name();
        holder.team1Name.setText(t1name);

        final String t2name = streams.get(position).getTeam_two_name();
        holder.team2Name.setText(t2name);

        // Glide loads each image asynchronously and shows the flag drawable until the load
        // finishes. Each call targets the holder's own view, so a recycled card drops the previous
        // row's pending image.
        String t1Img = streams.get(position).getTeam_one_image();
        String t2Img = streams.get(position).getTeam_two_image();
        String coverImg = streams.get(position).getCover_image();
        Glide.with(context)
                .load(t1Img)
                .placeholder(R.drawable.flag)
                .into(holder.team1Image);

        Glide.with(context)
                .load(t2Img)
                .placeholder(R.drawable.flag)
                .into(holder.team2Image);

        Glide.with(context)
                .load(coverImg)
                .placeholder(R.drawable.flag)
                .into(holder.coverImage);

    }

    @Override
    public int getItemCount() {  //This method is to return the number of elements in the list
        return streams.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids are list indexes, so an id follows the position rather than the Stream.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        TextView matchTypeTv ,team1Name,team2Name;
        ImageView team1Image,team2Image,coverImage;
        private RecyclerViewClickLister mListener;

        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            matchTypeTv = itemView.findViewById(R.id.matchTypeTv);
            team1Name = itemView.findViewById(R.id.team1NameTv);
            team2Name = itemView.findViewById(R.id.team2Name);
            team1Image = itemView.findViewById(R.id.team1Image);
            team2Image = itemView.findViewById(R.id.team2Image);
            coverImage = itemView.findViewById(R.id.cover_image);
            // ImageView.setAlpha(int) uses a 0–255 range, so the cover is drawn at about a fifth
            // of full opacity (50/255).
            coverImage.setAlpha(50);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the card was removed
                // before layout caught up, so the callback should check it before indexing its
                // list.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }
    /**
     * Nested callback type that is separate from the same-named interfaces in the other adapters,
     * so a listener must implement this one.
     */
    public interface RecyclerViewClickLister {
        void onClick (View view, int position);
    }

}
