/*
 * Binds a list of AiPrediction records to rows inflated from ai_predction_item_view in a
 * RecyclerView. onCreateViewHolder inflates a row and hands it the adapter's click listener.
 * onBindViewHolder copies the date, time, match type, team names, both prediction texts and the
 * two team images of the record at that position into the row's views. Taps on a row go through
 * the ViewHolder to the RecyclerViewClickLister given to the constructor, along with the row's
 * adapter position.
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
import com.ixlavex.khuddaormuhabbatseason3.Model.AiPrediction;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class AIPredictionsAdapter extends RecyclerView.Adapter<AIPredictionsAdapter.ViewHolder> {
    /**
     * Stored as the reference passed in, and getItemCount and every bind read it directly. After
     * changing its contents, the caller must notify the adapter before rows show the change.
     */
    private List<AiPrediction> aiPredictions;
    /**
     * onCreateViewHolder overwrites this with the parent's context, so the Glide loads in
     * onBindViewHolder use the RecyclerView's context rather than the one given to the
     * constructor.
     */
    private Context context;
    private RecyclerViewClickLister mListener;


    public AIPredictionsAdapter(List<AiPrediction> aiPredictions, Context context, RecyclerViewClickLister mListener) {
        this.aiPredictions = aiPredictions;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_predction_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Set Match Date
        String dateMatchTime = aiPredictions.get(position).getM_date();
        //Set Match Start Time
        String timeIST = aiPredictions.get(position).getM_time();
        //Set Match Type
        String matchType = aiPredictions.get(position).getMatchType();
        holder.localTimeTV.setText(dateMatchTime);
        holder.istTimeTv.setText(timeIST);
        holder.matchTypeTv.setText(matchType);


        //Set Team 1 Name
        String t1Name = aiPredictions.get(position).getT1Name();
        //Set Team 2 Name
        String t2Name = aiPredictions.get(position).getT2Name();
        holder.t1NameTv.setText(t1Name);
        holder.t2NameTv.setText(t2Name);

        //Set AI Predications
        String aipd = aiPredictions.get(position).getAi_pdt1();

        //Set Match Prediction
        String prediction = aiPredictions.get(position).getPrediction();
        holder.aiPe1Tv.setText(aipd);
        holder.predictionTv.setText(prediction);

        //Load Team Images From URL
        String t1Img = aiPredictions.get(position).getT1Image();
        String t2Img = aiPredictions.get(position).getT2Image();
        // The flag drawable stands in while each image loads. Because a recycled row reuses its
        // ImageViews, the new load replaces whatever image the row showed for its previous
        // position.
        Glide.with(context).load(t1Img).placeholder(R.drawable.flag).into(holder.team1Img);
        Glide.with(context).load(t2Img).placeholder(R.drawable.flag).into(holder.team2Img);

    }

    @Override
    public int getItemCount() {
        return aiPredictions.size();
    }



    /**
     * Finds each view of one row once, when the row is created, so binds only set text and images.
     * It also listens for taps on the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView team1Img, team2Img;
        TextView localTimeTV, istTimeTv;
        TextView matchTypeTv;
        TextView t1NameTv, t2NameTv;
        TextView aiPe1Tv, predictionTv;

        RecyclerViewClickLister mListener;


        public ViewHolder(View itemView, RecyclerViewClickLister mListener) {
            super(itemView);
            this.mListener = mListener;
            localTimeTV = itemView.findViewById(R.id.localTimeTV);
            istTimeTv = itemView.findViewById(R.id.istTimeTv);
            team1Img = itemView.findViewById(R.id.team1Img);
            team2Img = itemView.findViewById(R.id.team2Img);
            t1NameTv = itemView.findViewById(R.id.t1NameTv);
            t2NameTv = itemView.findViewById(R.id.t2NameTv);
            matchTypeTv = itemView.findViewById(R.id.matchTypeTv);
            aiPe1Tv = itemView.findViewById(R.id.aiPe1Tv);
            predictionTv = itemView.findViewById(R.id.predictionTv);

            // The whole row is the click target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) if the tap lands while the data is changing, and the
            // listener receives it unchanged.
            if (mListener != null) {
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }




    /**
     * Callback for row taps that receives the tapped row view and its position. It is a separate
     * type from the same-named interfaces nested in the other adapters.
     */
    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }
}
