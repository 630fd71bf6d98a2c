/*
 * Binds PensionNewsInfo items to news rows in a RecyclerView, showing the title and the creation
 * time. The list can be replaced whole through setDataAndNotifyDataSetChanged or extended through
 * addDataAndNotifyItemChanged, which records the prior row count in oldLastPosition and reports
 * only the new range. getItemCount treats a null list as empty, so an append works before any data
 * is set. Clicks are forwarded with the bound position to an optional listener.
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

public class Adapter_PensionNews extends RecyclerView.Adapter<ViewHolder_PensionNews> {
    private Context context;
    private List<PensionNewsInfo> list;
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener listener;

    private int oldLastPosition = 0;//保存之前列表的item数量，即新增数据的起始position

    public Adapter_PensionNews(Context context, List<PensionNewsInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listner) {
        this.listener = listner;
    }


    /**
     * 初始化数据并保存之前的列表数据占的rv位置
     * @param list
     */
    public void setDataAndNotifyDataSetChanged(List<PensionNewsInfo> list) {
        // Read before the swap, so it holds the old count; the full refresh that follows does not
        // use it.
        oldLastPosition = getItemCount();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 更新list的值
     * @param  list  新增的数据
     */
    public void addDataAndNotifyItemChanged(List<PensionNewsInfo> list) {
        // With 10 rows present and 4 added, the insert is reported at start 10 with count 4,
        // covering positions 10 to 13.
        oldLastPosition = getItemCount();
        // A null list is replaced with an empty one so addAll has a target.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        // The parameter shadows the field, so list.size() is the count of added items, not the new
        // total.
        notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_PensionNews onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_pension_news, parent, false);
        return new ViewHolder_PensionNews(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_PensionNews vh, final int position) {
        vh.textview_title.setText(list.get(position).getTitle());
        String time = list.get(position).getCreatetime();
        // A null time clears the text so a recycled row does not keep another item's time.
        if (time != null) {
            vh.textview_time.setText(time);
        } else {
            vh.textview_time.setText("");
        }
        // A handler is attached only while a listener is registered.
        if (listener != null) {
            vh.linearLayout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }
}
