/*
 * Shows a list of Point items as single-line rows in the table_item_list layout and reports row
 * taps back to the caller. The listener passed to the constructor goes into each ViewHolder when
 * it is created. The holder registers itself as the whole row's click handler and forwards the
 * tapped view and its adapter position. The list is stored by reference, not copied, so the caller
 * owns its contents.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.Point;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

    private Context context;
    private RecyclerViewClickLister mListener;
    private List<Point> seriesList;

    public TableAdapter(Context context, List<Point> seriesList,RecyclerViewClickLister listener) {
        this.context = context;
        this.seriesList = seriesList;
        this.mListener =listener;
    }

    @NonNull
    @Override
    public TableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item_list,parent,false);
        // Replaces the context given to the constructor with the RecyclerView's context each time
        // a row is created.
        context = parent.getContext();
        return new ViewHolder(itemView,mListener);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull TableAdapter.ViewHolder holder, int position) {


        String Title = seriesList.get(position).getTitle();

        holder.seriesNamTv.setText(Title);


    }



    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Uses the row index as the item id, so an item's id changes when rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerViewClickLister mListener;

        TextView seriesNamTv;



        public ViewHolder(@NonNull View itemView,RecyclerViewClickLister listener) {
            super(itemView);
            this.mListener = listener;

            seriesNamTv = itemView.findViewById(R.id.seriesNameTv);


            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // With a null listener, taps are ignored. getAdapterPosition returns NO_POSITION (-1)
            // while adapter changes are pending, and that value is passed on as is.
            if (mListener != null) {
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Callback for row taps. It receives the tapped row view and the holder's adapter position.
     */
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }
}
