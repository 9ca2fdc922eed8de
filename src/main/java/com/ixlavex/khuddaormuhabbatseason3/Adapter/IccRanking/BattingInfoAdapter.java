/*
 * Shows a list of BattingInfo records in a RecyclerView, one row per record, each row inflated
 * from the player_batting_item_view layout. onBindViewHolder reads the name and the four format
 * strings from the record at the given position and hands them to the holder's setPlayerInfo,
 * which finds the row's text views and fills them. The adapter keeps the caller's list rather than
 * a copy, so later changes to that list show only after the caller notifies the adapter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.IccRanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.BattingInfo;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class BattingInfoAdapter extends RecyclerView.Adapter<BattingInfoAdapter.ViewHolder> {

    private List<BattingInfo> battingInfos;
    private Context context;

    /**
     * The list must be non-null, because getItemCount and onBindViewHolder read it without a
     * check.
     */
    public BattingInfoAdapter(List<BattingInfo> battingInfos) {
        this.battingInfos = battingInfos;
    }

    @NonNull
    @Override
    public BattingInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_batting_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BattingInfoAdapter.ViewHolder holder, int position) {
        BattingInfo battingInfo = battingInfos.get(position);
        String name = battingInfo.getName();
        String test = battingInfo.getTest();
        String odi = battingInfo.getOdi();
        String t20 = battingInfo.getT20();
        String ipl = battingInfo.getIpl();

        holder.setPlayerInfo(name,test, odi, t20, ipl);
    }

    @Override
    public int getItemCount() {
        return battingInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView tvTitle, tvTest, tvOdi, tvT20, tvIpl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * The five text views are looked up again on every bind, so the fields only hold what the
         * latest call found. The layout must contain all five ids, or findViewById returns null
         * and the matching setText call throws a NullPointerException.
         */
        public void setPlayerInfo(String name, String test, String odi, String t20, String ipl) {
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvTest = mView.findViewById(R.id.tvTest);
            tvOdi = mView.findViewById(R.id.tvOdi);
            tvT20 = mView.findViewById(R.id.tvT20);
            tvIpl = mView.findViewById(R.id.tvIpl);

            tvTitle.setText(name);
            tvOdi.setText(odi);
            tvTest.setText(test);
            tvT20.setText(t20);
            tvIpl.setText(ipl);
        }
    }
}
