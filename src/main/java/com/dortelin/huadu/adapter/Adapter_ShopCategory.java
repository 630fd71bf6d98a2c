/*
 * Binds ShopCategory entries to RecyclerView rows with a name and a picture whose URI is the
 * ServerAddress.of result plus the item's picture path. The list is set at construction. When a
 * listener is set, a tap toggles the row root's selected state before reporting the view and
 * position.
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
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

public class Adapter_ShopCategory extends RecyclerView.Adapter<ViewHolder_ShopCategory> {
    private Context context;
    private List<ShopCategory> list_category;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public Adapter_ShopCategory(Context context, List<ShopCategory> list_category) {
        this.context = context;
        this.list_category = list_category;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_ShopCategory onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_shop_category, parent, false);
        return new ViewHolder_ShopCategory(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ShopCategory holder, final int position) {
        // A null entry returns before anything is bound, leaving the recycled row with its
        // previous content and click handler.
        if (list_category.get(position) == null) {
            return;
        }
        holder.textView_name.setText(list_category.get(position).getName());
        Uri uri = Uri.parse(ServerAddress.of("http://203.0.113.1:8686/dlshop/") + list_category.get(position).getPicture());

        holder.imageView_img.setImageURI(uri);

        if (listener != null) {
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected flips on each tap, true after the first and false after the second,
                    // so the listener can read the new state through v.isSelected().
                    v.setSelected(!v.isSelected());
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list_category != null ? list_category.size() : 0;
    }
}
