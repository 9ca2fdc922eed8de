/*
 * Fills one points-table row per PointTwo by copying eight text values into the
 * point_table_item_view layout. Rows take no clicks and no listener. The list reference is kept as
 * given and read on every bind, so the row count and contents follow whatever the caller's list
 * holds, once the adapter is notified.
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

import com.ixlavex.khuddaormuhabbatseason3.Model.Ptb.PointTwo;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class TableDtlsAdapter extends RecyclerView.Adapter<TableDtlsAdapter.ViewHolder> {

    /**
     * Overwritten with the parent's context in onCreateViewHolder.
     */
    private Context context;
    private List<PointTwo> pointTwoList;

    public TableDtlsAdapter(Context context, List<PointTwo> pointTwoList) {
        this.context = context;
        this.pointTwoList = pointTwoList;
    }

    @NonNull
    @Override
    public TableDtlsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_table_item_view,parent,false);
        context = parent.getContext();
        return new ViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull TableDtlsAdapter.ViewHolder holder, int position) {


        String no = pointTwoList.get(position).getRexId();
        holder.noTv.setText(no);

        String teamName = pointTwoList.get(position).getTeamName();
        holder.teamNameTv.setText(teamName);

        String mat = pointTwoList.get(position).getMat();
        holder.matTv.setText(mat);

        String winT = pointTwoList.get(position).getWon();
        holder.winTv.setText(winT);

        String lostT = pointTwoList.get(position).getLost();
        holder.lostTv.setText(lostT);

        String nr = pointTwoList.get(position).getNr();
        holder.nrTv.setText(nr);

        String pts = pointTwoList.get(position).getPts();
        holder.ptsTv.setText(pts);

        String nnr = pointTwoList.get(position).getNnr();
        holder.nnrTv.setText(nnr);

    }



    @Override
    public int getItemCount() {
        return pointTwoList.size();
    }


    /**
     * Looks up the eight column views once, when the holder is created, so binding never repeats
     * findViewById while scrolling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView noTv,teamNameTv,matTv,winTv,lostTv,nrTv,ptsTv,nnrTv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            noTv = itemView.findViewById(R.id.noTv);
            teamNameTv = itemView.findViewById(R.id.teamNameTv);
            // This view is found by the id mat, while the other columns use ids ending in Tv.
            matTv = itemView.findViewById(R.id.mat);
            winTv = itemView.findViewById(R.id.winTv);
            lostTv = itemView.findViewById(R.id.lostTv);
            nrTv = itemView.findViewById(R.id.nrTv);
            ptsTv = itemView.findViewById(R.id.ptsTv);
            nnrTv = itemView.findViewById(R.id.nnrTv);


        }

    }

}
