/*
 * Shows ServiceRecord entries in a RecyclerView, one row per record with title, content, save
 * time, service number, a type label and icon taken from the number's prefix, and a status icon.
 * Rows are replaced by setDataAndNotifyDataSetChanged or appended by addDataAndNotifyItemChanged.
 * Appending also refreshes the former last row, because binding hides the divider only on the
 * final position. Clicks reach the listener through each row's root view, which is made clickable
 * only while a listener is set.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.ServiceRecord;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_ServiceRecord extends RecyclerView.Adapter<ViewHolder_ServiceRecord> {
    private List<ServiceRecord> data;
    /**
     * Item count recorded before the most recent replace or append.
     */
    private int oldLastPosition = 0;
    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_ServiceRecord(Context context, List<ServiceRecord> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataAndNotifyDataSetChanged(List<ServiceRecord> data) {
        oldLastPosition = getItemCount();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Creates the list when it is null, then appends. oldLastPosition becomes the first new index:
     * 5 rows plus 2 gives 5. The old last row is redrawn so it shows its divider again.
     */
    public void addDataAndNotifyItemChanged(List<ServiceRecord> list) {
        oldLastPosition = getItemCount();
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(list);
        this.notifyItemRangeInserted(oldLastPosition, list.size());
        if (oldLastPosition > 0) {
            this.notifyItemChanged(oldLastPosition - 1);
        }
    }

    @Override
    public ViewHolder_ServiceRecord onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_service_record, parent, false);
        return new ViewHolder_ServiceRecord(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ServiceRecord holder, final int position) {
        // With 5 rows, only position 4 hides its split view; every other position shows it.
        if (position == data.size() - 1) {
            holder.split.setVisibility(View.GONE);
        } else {
            holder.split.setVisibility(View.VISIBLE);
        }
        // Clickability follows whether a listener is present at bind time, and the click reports
        // the position captured during that bind.
        if (listener != null) {
            holder.root.setClickable(true);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        } else {
            holder.root.setClickable(false);
        }

        //标题
        if (!CheckEmptyUtils.isEmpty(data.get(position).getTitle())) {
            holder.textView_title.setText(data.get(position).getTitle());
        }
        //提交的内容
        if (!CheckEmptyUtils.isEmpty(data.get(position).getContent())) {
            holder.textView_content.setText(data.get(position).getContent());
        }
        //日期
        if (!CheckEmptyUtils.isEmpty(data.get(position).getSaveTime())) {
            holder.textView_date.setText(data.get(position).getSaveTime());
        }
        //订单号
        if (!CheckEmptyUtils.isEmpty(data.get(position).getServiceNum())) {
            holder.textView_orderNum.setText(data.get(position).getServiceNum());
        }
        //订单类型
        if (!CheckEmptyUtils.isEmpty(data.get(position).getServiceNum())) {
            // Service numbers starting with "ts" are labeled 投诉 with the complaint icon, and those
            // starting with "bx" are labeled 报修 with the repairs icon. Any other prefix leaves the
            // type label and icon as they were.
            if (data.get(position).getServiceNum().startsWith("ts")) {
                holder.textView_type.setText("投诉");
                holder.imageView_type.setImageResource(R.drawable.icon_complaint);
            } else if (data.get(position).getServiceNum().startsWith("bx")) {
                holder.textView_type.setText("报修");
                holder.imageView_type.setImageResource(R.drawable.icon_repairs);
            }
        }
        //状态
        if (data.get(position).getStatus() > 3) {
            holder.imageView_status.setImageResource(R.drawable.icon_notification_open);
        } else {
            holder.imageView_status.setImageResource(R.drawable.icon_notification_close);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
