/*
 * Lists KeySeries entries in a RecyclerView as plain text, each row from key_series_item_view
 * showing a series name and its description. onCreateViewHolder builds a ViewHolder that finds
 * both text views once, and onBindViewHolder fills them for the given position. Row taps are
 * forwarded, with the adapter position, to the listener passed to the constructor.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.KeySeries;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class KeySeriesAdapter extends RecyclerView.Adapter<KeySeriesAdapter.ViewHolder> {
    private List<KeySeries> keySeries;
    private Context context;
    private RecyclerViewClickLister mListener;


    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    public KeySeriesAdapter(List<KeySeries> keySeries, Context context, RecyclerViewClickLister mListener) {
        this.keySeries = keySeries;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_series_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Set Series Name
        String seriesName = keySeries.get(position).getSeries();
        // Both texts are set on every bind, so a recycled row never keeps its previous series. A
        // null value shows as empty text.
        holder.seriesNameTv.setText(seriesName);

        //Set Series description
        String seriesDesc = keySeries.get(position).getDesc();
        holder.descTv.setText(seriesDesc);
    }

    @Override
    public int getItemCount() {
        return keySeries.size();
    }

    /**
     * The position doubles as the id, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView seriesNameTv,descTv;
        private RecyclerViewClickLister mListener;

        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;

            seriesNameTv = itemView.findViewById(R.id.seriesNameTv);
            descTv = itemView.findViewById(R.id.descTv);


            // Registering the holder on the whole row makes any tap inside it count for this
            // position.
            itemView.setOnClickListener(this);

        }

        //Click on item
        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored. getAdapterPosition can be -1 if the tap comes
            // while the data is being changed.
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
