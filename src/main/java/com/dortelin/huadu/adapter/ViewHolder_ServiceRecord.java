/*
 * Caches one service-record row: a split view, the root LinearLayout, five text views and two
 * image views for the type mark and order status. All lookups run once per created holder.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_ServiceRecord extends RecyclerView.ViewHolder
{
    /**
     * split is stored as a plain View, so its layout element may be any widget type; only the
     * typed fields below enforce a class through their casts.
     */
    View split;
    LinearLayout root;
    TextView textView_type;//订单类型
    TextView textView_date;//订单时间
    TextView textView_title;//标题
    TextView textView_orderNum;//订单号
    TextView textView_content;//内容
    ImageView imageView_type;//类型标志
    ImageView imageView_status;//订单状态

    public ViewHolder_ServiceRecord( View itemView )
    {
        super ( itemView );
        split = itemView.findViewById ( R.id.view_item_serviceRecord_split );
        root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_item_serviceRecord_root );
        textView_type = (TextView) itemView.findViewById ( R.id.textView_item_serviceRecord_type );
        textView_date = (TextView) itemView.findViewById ( R.id.textView_item_serviceRecord_date );
        textView_title = (TextView) itemView.findViewById ( R.id.textView_item_serviceRecord_title );
        textView_orderNum = (TextView) itemView.findViewById ( R.id.textView_item_serviceRecord_orderNum );
        textView_content = (TextView) itemView.findViewById ( R.id.textView_item_serviceRecord_content );
        // Unlike the cover views in other holders here, these two images are plain ImageView
        // rather than SimpleDraweeView, and are cast as such.
        imageView_type = (ImageView) itemView.findViewById ( R.id.imageView_item_serviceRecord_typeImg );
        imageView_status = (ImageView) itemView.findViewById ( R.id.imageView_item_serviceRecord_status );
    }
}
