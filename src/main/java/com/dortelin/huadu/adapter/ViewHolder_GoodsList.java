/*
 * Caches the cover image, title, price and shop-name views of one goods-list row, looked up once
 * when the row is created.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_GoodsList extends RecyclerView.ViewHolder
{
    SimpleDraweeView simpleDraweeView_adapter_goodslist_cover;
    TextView textView_adapter_goodslist_goodtitle;
    TextView textView_adapter_goodslist_price;
    TextView textView_adapter_goodslist_shopname;

    public ViewHolder_GoodsList( View itemView )
    {
        super( itemView );
        // With recycling turned off, RecyclerView discards this holder instead of reusing it at
        // another position, so views bound here are never rebound to a different item; the cost is
        // a fresh inflate and lookup for each row.
        setIsRecyclable( false );
        simpleDraweeView_adapter_goodslist_cover = (SimpleDraweeView) itemView.findViewById ( R.id.simpleDraweeView_adapter_goodslist_cover );
        textView_adapter_goodslist_goodtitle = (TextView) itemView.findViewById ( R.id.textView_adapter_goodslist_goodtitle );
        textView_adapter_goodslist_price = (TextView) itemView.findViewById ( R.id.textView_adapter_goodslist_price );
        textView_adapter_goodslist_shopname = (TextView) itemView.findViewById ( R.id.textView_adapter_goodslist_shopname );
    }
}
