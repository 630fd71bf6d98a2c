/*
 * Shows bound communities as a pick list, one community name per row, using the shared choose
 * layout. Every row is clickable and reports its bound position to the item listener, and the
 * divider under the final row is hidden.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BoundCommunity;

import java.util.List;

public class Adapter_ChooseBoundCommunity extends RecyclerView.Adapter<ViewHolder_BoundCommunity> {

    private Context context;
    private LayoutInflater inflater;
    private List<BoundCommunity> data;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_ChooseBoundCommunity(Context context, List<BoundCommunity> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the user can click a row, because the row handler uses the listener
     * without a null check.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder_BoundCommunity onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_choose_base, parent, false);
        return new ViewHolder_BoundCommunity(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_BoundCommunity holder, final int position) {
        holder.textView_name.setText(data.get(position).getCommunityName());

        holder.root.setClickable(true);
        // The position captured at bind time is what the listener receives.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        // For 3 communities, rows 0 and 1 show the divider and row 2 hides it.
        if (position == data.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so this adapter requires a non-null list.
        return data.size();
    }
}
