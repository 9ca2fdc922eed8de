/*
 * Shows header cover images in a RecyclerView, one per row inflated from home_header_item_view.
 * Each HeaderCover's image URL is loaded with Glide, with defult_cover shown until it arrives. A
 * tap on a row is passed, with its adapter position, to the listener given to the constructor,
 * when there is one.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlavex.khuddaormuhabbatseason3.Model.HeaderCover;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class HomeHeaderAdapter extends RecyclerView.Adapter<HomeHeaderAdapter.ViewHolder> {
    private List<HeaderCover> headerCovers;
    private Context context;
    private RecyclerViewClickLister mListener;


    public HomeHeaderAdapter(List<HeaderCover> headerCovers, Context context, RecyclerViewClickLister mListener) {
        this.headerCovers = headerCovers;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header_item_view, parent, false);
        // From here on, every Glide load in onBindViewHolder uses the parent's context instead of
        // the constructor's.
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String imageUrl = headerCovers.get(position).getImage();

        // The placeholder is set at the start of each load, so a recycled row shows defult_cover
        // rather than the previous cover while the new image arrives.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.defult_cover).into(holder.headerCoverImage);


    }

    @Override
    public int getItemCount() {
        return headerCovers.size();
    }

    /**
     * Ids are just positions, so they change whenever items are inserted or removed. They only
     * matter to RecyclerView if stable ids are turned on, which this adapter does not do itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView headerCoverImage;
        private RecyclerViewClickLister mListener;

        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            // The image view is found once per row and reused on every bind.
            headerCoverImage = itemView.findViewById(R.id.headerCoverImage);

            itemView.setOnClickListener(this);

        }

        //Click on item
        @Override
        public void onClick(View v) {
            // A tap is dropped when no listener was given; otherwise the listener gets the row's
            // current position, which may be -1 while the data is changing.
            if (mListener != null) {
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }


    //Item click listener interface
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }
}
