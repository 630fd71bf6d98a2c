/*
 * Binds PropertyCosts entries as cost rows, each with a selection toggle, a fee item name, an
 * amount and a time range. The selected flag lives in each PropertyCosts object, so it survives
 * view recycling. Every toggle posts an AfterChooseCostItem on the default EventBus with the
 * item's total money and a code: 0 when the item becomes selected and 1 when it is cleared.
 * Subscribers can use these events to keep a running sum. Taps on a whole row go to the listener
 * set through setItemClickListener.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PropertyCosts;
import com.dortelin.huadu.bean.event.AfterChooseCostItem;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Adapter_ChoosePropertyCostItem extends RecyclerView.Adapter<ViewHolder_ChoosePropertyCostItem> {

    private List<PropertyCosts> data;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_ChoosePropertyCostItem(Context context, List<PropertyCosts> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public ViewHolder_ChoosePropertyCostItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_choose_property_cost_item,parent, false);
        return new ViewHolder_ChoosePropertyCostItem(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ChoosePropertyCostItem holder, final int position) {
        // Setting a null handler when no listener exists drops any handler left from an earlier
        // bind.
        if(listener!=null){
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }else {
            holder.layout_root.setOnClickListener(null);
        }
        // Restores the toggle from the model on each bind, since the holder may last have shown
        // another item.
        holder.imageView_select.setSelected(data.get(position).isSelected());

        holder.imageView_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model flag first, then mirrors it on the image, so the event code
                // below reflects the new state.
                data.get(position).setSelected(!data.get(position).isSelected());
                holder.imageView_select.setSelected(data.get(position).isSelected());
                if(data.get(position).isSelected())
                    EventBus.getDefault().post(new AfterChooseCostItem(0,data.get(position).getTotalmoney()));
                else
                    EventBus.getDefault().post(new AfterChooseCostItem(1,data.get(position).getTotalmoney()));
            }
        });
        if(!CheckEmptyUtils.isEmpty(data.get(position).getFeeitemname())){
            holder.textView_itemName.setText(data.get(position).getFeeitemname());
        }else {
            holder.textView_itemName.setText("");
        }
        // A total of 120.00 shows as ￥120.00; an empty total clears the text.
        if(!CheckEmptyUtils.isEmpty(data.get(position).getTotalmoney())){
            holder.textView_cost.setText("￥"+data.get(position).getTotalmoney());
        }else {
            holder.textView_cost.setText("");
        }
        // Takes the first ten characters of each time. A missing start or end becomes '?', so two
        // missing times give '? ~ ?'. A non-empty time must hold at least ten characters, or
        // subSequence throws.
        String timeRange = "";
        if(!CheckEmptyUtils.isEmpty(data.get(position).getStarttime())){
            timeRange+=data.get(position).getStarttime().subSequence(0,10)+" ~ ";
        }else {
            timeRange+="? ~ ";
        }
        if(!CheckEmptyUtils.isEmpty(data.get(position).getEndtime())){
            timeRange+=data.get(position).getEndtime().subSequence(0,10);
        }else {
            timeRange+="?";
        }
        holder.textView_timeRange.setText(timeRange);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

}
