/*
 * Binds WorkOrderType entries into rows of the shared choice-item layout, showing each entry's
 * classfy text. Rows become tappable only when a listener was set through setOnItemClickListener,
 * and a tap reports the row's position. setData replaces the list, and a divider marks every row
 * but the last.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.WorkOrderType;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_ChooseWorkOrderType_Complaint extends RecyclerView.Adapter<ViewHolder_ChooseComplaintType> {

    private List<WorkOrderType> data;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Keeps the given list reference and builds the inflater once.
     */
    public Adapter_ChooseWorkOrderType_Complaint(Context context, List<WorkOrderType> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the reference changes; no notify call is made, so the caller must notify the adapter
     * for the rows to update.
     */
    public void setData(List<WorkOrderType> data){
        this.data = data;
    }


    @Override
    public ViewHolder_ChooseComplaintType onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_choose_base,parent, false);
        return new ViewHolder_ChooseComplaintType(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ChooseComplaintType holder, final int position) {


        // An empty type name clears the name, which a reused holder may still show.
        if(!CheckEmptyUtils.isEmpty(data.get(position).getClassfy())){
            holder.textView_name.setText(data.get(position).getClassfy());
        }else {
            holder.textView_name.setText("");
        }


        // With a listener, the row gets a click handler bound to this position. Without one, the
        // row is only marked non-clickable and no new handler is set.
        if(listener!=null){
            holder.root.setClickable(true);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }else {
            holder.root.setClickable(false);
        }


        // With three types, positions 0 and 1 keep the divider and position 2 hides it.
        if(position==data.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

}
