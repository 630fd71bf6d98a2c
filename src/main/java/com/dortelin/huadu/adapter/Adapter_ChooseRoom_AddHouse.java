/*
 * Lists AllRoomInfo entries in the shared choice-item layout, labelling each room by its unit and
 * house number. A tapped row reports its position to the listener set through
 * setOnItemClickListener. Every row except the last shows a divider.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.AllRoomInfo;

import java.util.List;

public class Adapter_ChooseRoom_AddHouse extends RecyclerView.Adapter<ViewHolder_ChooseRoom_AddHouse> {

    private List<AllRoomInfo> data;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Stores the given list reference and builds the inflater once from the context.
     */
    public Adapter_ChooseRoom_AddHouse(Context context, List<AllRoomInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder_ChooseRoom_AddHouse onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_choose_base,parent, false);
        return new ViewHolder_ChooseRoom_AddHouse(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ChooseRoom_AddHouse holder, final int position) {

        // The label is the unit value, a fixed suffix, a space and the house number; a null value
        // is written into the text as "null".
        holder.textView_name.setText(data.get(position).getUnit()+"单元 "+data.get(position).getHousenum());
        holder.root.setClickable(true);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        // With four rooms, only position 3 hides its divider; the else branch restores it on a
        // reused holder.
        if(position==data.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list has been given.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

}
