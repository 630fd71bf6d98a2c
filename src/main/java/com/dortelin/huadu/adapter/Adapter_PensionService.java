/*
 * Binds PensionNewsInfo entries to RecyclerView rows that show a title, a picture fetched through
 * ImageLoaderUtil and a price prefixed with a yen sign. The list can be replaced whole with
 * setDataAndNotifyDataSetChanged or extended page by page with addDataAndNotifyItemChanged, and
 * both record the item count before changing anything. A listener set through
 * setOnItemClickListener is attached to each row's root layout during binding and receives the
 * clicked view and the row position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.common.ServerAddress;

import java.util.ArrayList;
import java.util.List;

public class Adapter_PensionService extends RecyclerView.Adapter<ViewHolder_PensionService> {
    private int oldLastPosition = 0;//数据更新前最后的position
    private Context context;
    private LayoutInflater inflater;
    private List<PensionNewsInfo> list;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_PensionService(Context context, List<PensionNewsInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it by the caller change what this
     * adapter shows; passing null empties the view because getItemCount then returns 0.
     */
    public void setDataAndNotifyDataSetChanged(List<PensionNewsInfo> list) {
        oldLastPosition = getItemCount();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The argument must be non-null because addAll and size are called on it. With 10 rows held
     * and 5 added, oldLastPosition is 10 and rows 10 to 14 are announced as inserted.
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
    public ViewHolder_PensionService onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.layout_item_pension_homecarelist, parent, false);
        return new ViewHolder_PensionService(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder_PensionService holder, final int position) {
        holder.textview_title.setText(list.get(position).getTitle());
        //显示服务图片
        String imgUrl = ServerAddress.of("http://203.0.113.1/platform/") + list.get(position).getListpic();
        ImageLoaderUtil.instanceImageLoader(context)
                .displayImage(imgUrl, holder.imageView, ImageLoaderUtil.createDisplayImageOptions());
        //设置价格
        holder.textview_price.setText("¥" + list.get(position).getPrice());
        //本条目的点击事件
        if (listener != null) {
            // The position is captured at bind time, and a listener set after a row was bound only
            // reaches rows bound later.
            holder.relativeLayout_root.setOnClickListener(new View.OnClickListener() {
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
