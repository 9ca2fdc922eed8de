/*
 * Lists MoreNews items as rows holding an image loaded by Picasso plus title, date and intro text,
 * and reports row taps to a caller-supplied listener. onCreateViewHolder hands the constructor's
 * listener to every new holder. Each holder registers itself as its row's click handler and
 * forwards taps with its current adapter position.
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

import com.ixlavex.khuddaormuhabbatseason3.Model.MoreNews;
import com.ixlavex.khuddaormuhabbatseason3.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreNewsAdapter extends RecyclerView.Adapter<MoreNewsAdapter.ViewHolder> {

    private List<MoreNews> moreNewsList;
    private Context context;
    private RecyclerViewClickLister mListener;

    public MoreNewsAdapter(List<MoreNews> moreNewsList, Context context, RecyclerViewClickLister mListener) {
        this.moreNewsList = moreNewsList;
        this.context = context;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);


    }

    @Override
    public void onBindViewHolder(@NonNull MoreNewsAdapter.ViewHolder holder, int position) {

        String image = moreNewsList.get(position).getImage();
        // fit() scales the image to the ImageView's measured size and waits until the view has
        // been laid out.
        Picasso.get().load(image).fit().into(holder.newsImage);

        // Each field looks up moreNewsList.get(position) again, so all four reads see the same
        // item only while the list is unchanged.
        String title = moreNewsList.get(position).getTitle();
        holder.hlineTv.setText(title);

        String date = moreNewsList.get(position).getDate();
        holder.timeTv.setText(date);

        String intr = moreNewsList.get(position).getIntr();
        holder.introTv.setText(intr);

    }

    @Override
    public int getItemCount() {
        return moreNewsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView newsImage;
        TextView hlineTv, timeTv, introTv;
        RecyclerViewClickLister mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            newsImage = itemView.findViewById(R.id.newsTv);
            hlineTv = itemView.findViewById(R.id.hlineTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            introTv = itemView.findViewById(R.id.introTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps are silently ignored.
            if (mListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
                // or a layout is pending, and the listener receives that value unchanged.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Callback where v is the tapped row view and pos is its adapter position.
     */
    public interface RecyclerViewClickLister {
        public void onClick(View v, int pos);
    }
}
