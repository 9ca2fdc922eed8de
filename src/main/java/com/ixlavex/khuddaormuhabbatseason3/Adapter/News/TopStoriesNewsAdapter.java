/*
 * Lists TopStoresNews rows with an image loaded by Glide, a title and intro text, and forwards row
 * taps to a listener passed to the constructor. onCreateViewHolder stores the parent's context,
 * which onBindViewHolder then uses for Glide. Each holder registers itself as its row's click
 * handler and reports its adapter position.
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

import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Model.TopStoresNews;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class TopStoriesNewsAdapter extends RecyclerView.Adapter<TopStoriesNewsAdapter.ViewHolder> {

    private List<TopStoresNews> topStoresNews;
    private Context context;
    private RecyclerViewClickLister mListener;

    public TopStoriesNewsAdapter(List<TopStoresNews> topStoresNews, Context context, RecyclerViewClickLister mListener) {
        this.topStoresNews = topStoresNews;
        this.context = context;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_stories_news, parent, false);
        // This context is the one Glide.with uses when binding, so the image request follows that
        // context's lifecycle rather than the constructor's.
        context = parent.getContext();
        return new ViewHolder(view, mListener);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String image = topStoresNews.get(position).getImage();
        // Relies on context being set, which holds here because RecyclerView always creates a
        // holder before binding it.
        Glide.with(context).load(image).into(holder.newsImage);



        String title = topStoresNews.get(position).getTitle();
        holder.hlineTv.setText(title);

        String intr = topStoresNews.get(position).getIntr();
        holder.introTv.setText(intr);

    }

    @Override
    public int getItemCount() {
        return topStoresNews.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView newsImage;
        TextView hlineTv, introTv;
        RecyclerViewClickLister mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            // The image view uses the id newsTv, the same id the other news rows use for their
            // image.
            newsImage = itemView.findViewById(R.id.newsTv);
            hlineTv = itemView.findViewById(R.id.hlineTv);
            introTv = itemView.findViewById(R.id.introTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Taps are ignored without a listener, and the position may be NO_POSITION (-1)
                // while the item is being removed.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * A distinct nested type, so a listener written for another adapter's same-named interface
     * cannot be passed here.
     */
    public interface RecyclerViewClickLister {
        public void onClick(View v, int pos);
    }
}
