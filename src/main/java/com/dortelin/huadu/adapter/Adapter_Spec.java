/*
 * Single-choice list of spec values, either colours or sizes, chosen once by isColor. selected
 * holds the chosen index. A tap stores that index and rebinds every row so only that row is marked
 * selected, then notifies the listener. getSelected turns the index back into the spec string for
 * the caller.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortelin.huadu.R;

import java.util.List;

/**
 * 一组规格值（颜色或尺寸），单选：点一项选中它并通知监听器
 */
public class Adapter_Spec extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> list;
    private boolean isColor;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Index into list of the chosen value; -1 means nothing has been chosen yet.
     */
    private int selected = -1;

    public Adapter_Spec(Context context, List<String> list, boolean isColor) {
        this.list = list;
        this.isColor = isColor;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 选中的规格值，未选时为null
     */
    public String getSelected() {
        // Reads the list by the stored index, so shrinking the list after a choice can make this
        // throw.
        return selected < 0 ? null : list.get(selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_spec, parent, false);
        // Both holder types use the same layout; isColor only decides which class is created, and
        // onBindViewHolder casts back to the matching one.
        return isColor ? new ViewHolder_SpecSpecColorInfo(view) : new ViewHolder_SpecSizeInfo(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView spec = isColor ? ((ViewHolder_SpecSpecColorInfo) holder).spec : ((ViewHolder_SpecSizeInfo) holder).spec;
        spec.setText(list.get(position));
        // Marks only the chosen index; rows recycled from another position lose a stale selected
        // state.
        spec.setSelected(position == selected);
        spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so choosing 0 after 2 sets selected to 0
                // and row 2's view is cleared; the listener is called after that update.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
