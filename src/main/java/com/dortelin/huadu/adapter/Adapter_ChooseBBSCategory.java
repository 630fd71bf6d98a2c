/*
 * Shows BBS categories as a pick list, one name row per category, using the shared choose layout.
 * Every row is made clickable and reports its bound position to the item listener. The divider is
 * hidden on the last row.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BBSCategory;

import java.util.List;

public class Adapter_ChooseBBSCategory extends RecyclerView.Adapter<ViewHolder_BBSCategory> {

    private Context context;
    private LayoutInflater inflater;
    private List<BBSCategory> data;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_ChooseBBSCategory(Context context, List<BBSCategory> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder_BBSCategory onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_choose_base, parent, false);
        return new ViewHolder_BBSCategory(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_BBSCategory holder, final int position) {
        holder.textView_name.setText(data.get(position).getName());

        holder.root.setClickable(true);
        // A listener must be set before any row is clicked, because the handler calls it without a
        // null check.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        // For 4 categories, rows 0 to 2 show the divider and row 3 hides it.
        if (position == data.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data!=null){
        return data.size();
        }else {
            return 0;
        }
    }
}
