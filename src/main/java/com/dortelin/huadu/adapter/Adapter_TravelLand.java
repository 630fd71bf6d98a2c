/*
 * Shows a list of ready-made price-tier strings for stays of different lengths in a RecyclerView,
 * one string per row. The strings are shown exactly as supplied, and the adapter does no parsing
 * or formatting and takes no clicks.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;

import java.util.List;

/**
 * 旅居天数价格档位列表，每行一段已拼好的文字（如“1-3天,每天100元”）。
 */
public class Adapter_TravelLand extends RecyclerView.Adapter<ViewHolder_TravelLandsList> {
    private List<String> list;
    private LayoutInflater inflater;

    public Adapter_TravelLand(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_TravelLandsList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_travel_land, parent, false);
        return new ViewHolder_TravelLandsList(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_TravelLandsList holder, int position) {
        // The string is set as is, so any layout of day range and price must already be in it.
        holder.textview_service_travellands.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }
}
