/*
 * Binds PensionNewsInfo entries to text-only RecyclerView rows: the title, and the item's
 * createtime shown in the content view. The list is replaced by setDataAndNotifyDataSetChanged or
 * extended by addDataAndNotifyItemChanged, both saving the prior count first. An optional listener
 * on each row's root layout reports clicks with the bound position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PensionNewsInfo;

import java.util.ArrayList;
import java.util.List;

public class Adapter_PensionService_PageOne extends RecyclerView.Adapter<ViewHolder_PensionService_PageOne> {
    private int oldLastPosition = 0;//数据更新前最后的position
    private Context context;
    private LayoutInflater inflater;
    private List<PensionNewsInfo> list;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_PensionService_PageOne(Context context, List<PensionNewsInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the caller's list as is, without copying; null leaves the adapter reporting zero rows.
     */
    public void setDataAndNotifyDataSetChanged(List<PensionNewsInfo> list) {
        oldLastPosition = getItemCount();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With 8 rows held and 2 appended, the insertion is announced at positions 8 and 9. A missing
     * list is created first, but the argument must be non-null since addAll and size are called on
     * it.
     */
    public void addDataAndNotifyItemChanged(List<PensionNewsInfo> list) {
        oldLastPosition = getItemCount();
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        this.notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_PensionService_PageOne onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.layout_item_pension_service_pageone, parent, false);
        return new ViewHolder_PensionService_PageOne(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder_PensionService_PageOne holder, final int position) {
        holder.textview_title.setText(list.get(position).getTitle());

        // Only a non-null createtime is written, so a row whose createtime is null keeps the text
        // its recycled view last showed.
        String content = list.get(position).getCreatetime();
        if (content != null) {
            holder.textview_content.setText(content);
        }

        //本条目的点击事件
        if (listener != null) {
            holder.linearLayout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;

    }

}
