/*
 * Shows NewsItem rows with a rounded-corner image loaded by Picasso, a title, a trimmed
 * publication date and a description, and forwards row taps to a listener passed to the
 * constructor. getItemViewType returns the position itself, so every position gets its own view
 * type and its own holder. Holders are created with the listener, and each one reports taps with
 * its adapter position.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.NewsItem;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Package-private; overwritten with the parent's context each time a row is created.
     */
    Context mContext;
    private ArrayList<NewsItem> newsItems;
    private RecyclerViewClickLister mListener;

    public interface RecyclerViewClickLister {
        public void onClick(View v, int pos);
    }

    public NewsAdapter(Context mContext, ArrayList<NewsItem> newsItems, RecyclerViewClickLister mListener) {
        this.mContext = mContext;
        this.newsItems = newsItems;
        this.mListener = mListener;
    }

    /**
     * Holder that caches the four views and acts as its row's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView newsTv;
        TextView hlineTv, timeTv, introTv;
        private RecyclerViewClickLister mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;

            newsTv = itemView.findViewById(R.id.newsTv);
            hlineTv = itemView.findViewById(R.id.hlineTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            introTv = itemView.findViewById(R.id.introTv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips the callback when no listener was given; the position passed may be
            // NO_POSITION (-1) during removals or pending layouts.
            if (mListener != null){
                mListener.onClick(v,getAdapterPosition());
            }
        }
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_view, parent, false);
        mContext = parent.getContext();
        return new NewsAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, int position) {
        NewsItem newsItem = newsItems.get(position);

        String title = newsItem.getTitle();
        String description = newsItem.getDescription();
        String pubDate = newsItem.getPubdate();
        String imgUrl = newsItem.getImage();

        // Drops the last nine characters of pubDate; a 25-character value keeps its first 16. A
        // value shorter than nine characters throws StringIndexOutOfBoundsException, and null
        // throws NullPointerException.
        String realDate = pubDate.substring(0,pubDate.length()-9);


        holder.hlineTv.setText(title);
        holder.timeTv.setText(realDate);
        holder.introTv.setText(description);

        // Builds a new transformation on each bind, with 5dp corners, no border and a non-oval
        // shape.
        Transformation transformation = new RoundedTransformationBuilder().borderWidthDp(0)
                .cornerRadiusDp(5).
                        oval(false)
                .build();
        // Scales to fit the view first, then applies the rounded corners.
        Picasso.get().load(imgUrl).fit().transform(transformation).into(holder.newsTv);

    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    /**
     * Because each position is its own view type, RecyclerView only reuses a holder for the same
     * position, and onCreateViewHolder runs once for every newly shown position. The viewType
     * argument is never read.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
