/*
 * Binds ShopCategory entries to classify rows holding a name and a drawee image loaded from the
 * ServerAddress.of result plus the item's picture path. The held list is replaced through
 * setDataAndNotifyDataSetChanged or extended through addDataAndNotifyItemChanged, and both record
 * the previous count first. A listener, if set before binding, is attached to the row's root
 * layout and receives the view and the bound position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.ShopCategory;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Shop_Classify extends RecyclerView.Adapter<ViewHolder_Classify> {
    private List<ShopCategory> data;
    /**
     * Row count taken just before the latest replace or append.
     */
    private int oldLastPosition = 0;
    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_Shop_Classify(Context context, List<ShopCategory> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataAndNotifyDataSetChanged(List<ShopCategory> data) {
        oldLastPosition = getItemCount();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends after existing rows, creating the list when none is held; with 6 rows plus 6 new,
     * positions 6 to 11 are announced as inserted. The argument must be non-null because addAll
     * and size are called on it.
     */
    public void addDataAndNotifyItemChanged(List<ShopCategory> list) {
        oldLastPosition = getItemCount();
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(list);
        this.notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_Classify onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_classify, parent, false);
        return new ViewHolder_Classify(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Classify holder, final int position) {
        // An empty name leaves the title view untouched, while the image is set for every row.
        if (!CheckEmptyUtils.isEmpty(data.get(position).getName())) {
            holder.textView_classify_title.setText(data.get(position).getName());
        }
        holder.draweeView_classify_image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.1:8686/dlshop/") + data.get(position).getPicture()));
        //本条目的点击事件
        if (listener != null) {
            holder.relativeLayout_classify_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }
}
