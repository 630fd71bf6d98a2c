/*
 * Fills a product list in a RecyclerView with the cover image, product name, price and store name
 * of each GoodInfo. The list is held by reference, so the caller can append to it and call
 * notifyDataSetChanged. When a listener is set, tapping a row reports its position so the caller
 * can open that product.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.GoodInfo;
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

/**
 * 商品列表：封面、名称、价格、店铺名。列表按引用持有，调用方追加后 notifyDataSetChanged 即可。
 */
public class Adapter_GoodsList extends RecyclerView.Adapter<ViewHolder_GoodsList> {
    private List<GoodInfo> list;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_GoodsList(Context context, List<GoodInfo> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder_GoodsList onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_GoodsList(inflater.inflate(R.layout.layout_item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_GoodsList holder, final int position) {
        GoodInfo goods = list.get(position);
        // The image path is appended directly to the string from ServerAddress.of, so the stored
        // path must already be relative to that base.
        holder.simpleDraweeView_adapter_goodslist_cover.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + goods.getGoods_image()));
        holder.textView_adapter_goodslist_goodtitle.setText(goods.getGoods_name());
        // The price string is shown as delivered after a ￥ sign, with no numeric formatting, e.g.
        // "99.00" displays as ￥99.00.
        holder.textView_adapter_goodslist_price.setText("￥" + goods.getGoods_price());
        holder.textView_adapter_goodslist_shopname.setText(goods.getStore_name());
        // The listener is checked at bind time, so one set after rows are bound takes effect only
        // on rows bound later; setting it before attaching the adapter covers every row.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list != null ? list.size() : 0;
    }
}
