/*
 * Lists GroupList names as tappable rows, reusing the table_item_list layout and seriesNameTv view
 * from TableAdapter. The caller's listener travels from the constructor into each ViewHolder,
 * which sets itself as the row's click handler. On a tap, it forwards the view and the adapter
 * position. Its RecyclerViewClickLister is a separate nested type from TableAdapter's, even though
 * the signatures match.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.PointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.GroupList;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class TableGroupAdapter extends RecyclerView.Adapter<TableGroupAdapter.ViewHolder> {

    private Context context;
    private RecyclerViewClickLister mListener;
    private List<GroupList> groupList;

    public TableGroupAdapter(Context context, List<GroupList> groupList,RecyclerViewClickLister listener) {
        this.context = context;
        this.groupList = groupList;
        this.mListener =listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item_list,parent,false);
        context = parent.getContext();
        return new ViewHolder(itemView,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TableGroupAdapter.ViewHolder holder, int position) {

        // The row text comes from getName, not from a title field.
        String title = groupList.get(position).getName();
        holder.seriesNamTv.setText(title);

    }



    @Override
    public int getItemCount() {
        return groupList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerViewClickLister mListener;

        TextView seriesNamTv;
        public ViewHolder(@NonNull View itemView, RecyclerViewClickLister listener) {
            super(itemView);

            this.mListener = listener;

            seriesNamTv = itemView.findViewById(R.id.seriesNameTv);


            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing. The position can be NO_POSITION (-1) if the row
            // is tapped while adapter changes are pending.
            if (mListener != null) {
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Callback for group row taps. It gets the row view and its adapter position.
     */
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }



}
