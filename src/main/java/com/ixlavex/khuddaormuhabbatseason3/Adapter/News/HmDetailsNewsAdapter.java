/*
 * Renders each HomeDetailsNews description as formatted HTML in a RecyclerView row.
 * onCreateViewHolder inflates a row and finds its TextView, and onBindViewHolder converts the
 * item's description with Html.fromHtml before setting it.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.News;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavex.khuddaormuhabbatseason3.Model.HomeDetailsNews;
import com.ixlavex.khuddaormuhabbatseason3.R;

import java.util.List;

public class HmDetailsNewsAdapter extends RecyclerView.Adapter<HmDetailsNewsAdapter.ViewHolder> {

    private List<HomeDetailsNews> homeDetailsNews;
    private Context context;

    public HmDetailsNewsAdapter(List<HomeDetailsNews> homeDetailsNews, Context context) {
        this.homeDetailsNews = homeDetailsNews;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_news_view, parent, false);
        // Replaces the constructor's context with the parent's on every row creation.
        context = parent.getContext();
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String desc = homeDetailsNews.get(position).getDesc();
        // The overload with flags exists from API 24 (N) on; older devices use the one-argument
        // form. COMPACT mode separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.detailsNewsTv.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.detailsNewsTv.setText(Html.fromHtml(desc));
        }

    }

    @Override
    public int getItemCount() {
        return homeDetailsNews.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView detailsNewsTv;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keeps the row's root view alongside the text view.
            view = itemView;
            detailsNewsTv = itemView.findViewById(R.id.detailsNewsTv);
        }
    }
}
