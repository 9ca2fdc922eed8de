/*
 * Lists the playable sources of a stream, each row showing a title and an image that Glide fetches
 * from the source's resolution value. onCreateViewHolder inflates the rows and onBindViewHolder
 * fills each from the Sources at that index. Taps go through the ViewHolder to the callback with
 * the adapter position, so the owner can pick the source from its own list.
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
import com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv.Sources;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class StreamSourcesAdapter extends RecyclerView.Adapter<StreamSourcesAdapter.ViewHolder> {
    private Context context;
    private List<Sources> mediaSources;
    private RecyclerViewClickLister mListener;

    public StreamSourcesAdapter(List<Sources> mediaSources, Context context , RecyclerViewClickLister mListener) {
        this.mediaSources = mediaSources;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public StreamSourcesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // this is to inflate the source item view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.source_item_view, parent, false);
        // Glide loads in onBindViewHolder use this parent context from the first created row on.
        context = parent.getContext();
        return new ViewHolder(view, mListener );
    }

    @Override
    public void onBindViewHolder(final StreamSourcesAdapter.ViewHolder holder, int position) {
        final String streamTitle = mediaSources.get(position).getStream_title();
        holder.tvSourceTitle.setText(streamTitle);
        // Selecting the title lets a TextView set to marquee ellipsizing scroll a long title.
        // Without it the text stays cut off.
        holder.tvSourceTitle.setSelected(true);

        // The resolution value is passed to Glide as an image source, and the flag drawable shows
        // until it loads.
        String resolutionImg = mediaSources.get(position).getResulation();
        Glide.with(context)
                .load(resolutionImg)
                .placeholder(R.drawable.flag)
                .into(holder.videoRsltnImg);

    }

    @Override
    public int getItemCount() {
        //this method is to return the number of elements in the list
        return mediaSources.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        ImageView videoRsltnImg;
        TextView tvSourceTitle;
        RecyclerViewClickLister mListener;
        public ViewHolder(View itemView, RecyclerViewClickLister mListener ) {
            super(itemView);
            this.mListener = mListener;
            tvSourceTitle = itemView.findViewById(R.id.tvSourceTitle);
            videoRsltnImg = itemView.findViewById(R.id.videoRsltnImg);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a row being removed,
                // so the callback should check it before use.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }


    public interface RecyclerViewClickLister {
        public void onClick(View view, int position);
    }
}
