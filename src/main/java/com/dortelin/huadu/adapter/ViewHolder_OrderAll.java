/*
 * Caches the views of one order row in two groups: order-level fields (status, time, id, total and
 * a context LinearLayout) and the fields of one item (image, title, spec, price, num, operation,
 * courier). Each lookup runs once per created holder. Recycling stays on, so a binder that sets a
 * field only in some cases must reset it in the others, or old values show on reused rows.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_OrderAll extends RecyclerView.ViewHolder
{
    TextView textView_myOrder_status;
    TextView textView_adapter_extView_myOrder_time;//下单时间
    TextView textView_adapter_extView_myOrder_id;//订单编号
    TextView textView_adapter_myorder_total;//总价
    LinearLayout linearLayout_myOrder_context;

    SimpleDraweeView imageView_adapter_myorder_image;
    /**
     * Despite its imageView_ prefix this field is a TextView and is cast as one; its id carries
     * the same prefix.
     */
    TextView imageView_adapter_myorder_title;//标题
    TextView textView_adapter_myorder_spec;//规格
    TextView textView_adapter_myorder_price;//单价
    TextView textView_adapter_myorder_num;//总数量
    TextView textView_adapter_myorder_operation;//操作
    TextView textView_adapter_myorder_courier;//快递单号


    public ViewHolder_OrderAll( View itemView )
    {
        super ( itemView );

        textView_myOrder_status = (TextView) itemView.findViewById ( R.id.textView_myOrder_status );
        textView_adapter_extView_myOrder_time = (TextView) itemView.findViewById ( R.id.textView_adapter_extView_myOrder_time );
        textView_adapter_extView_myOrder_id = (TextView) itemView.findViewById ( R.id.textView_adapter_extView_myOrder_id );
        textView_adapter_myorder_total = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_total );
        // As a container, this layout can receive child views at bind time; any views added stay
        // on reuse unless they are removed.
        linearLayout_myOrder_context = (LinearLayout) itemView.findViewById ( R.id.linearLayout_myOrder_context );
        imageView_adapter_myorder_image = (SimpleDraweeView) itemView.findViewById ( R.id.imageView_adapter_myorder_image );
        imageView_adapter_myorder_title = (TextView) itemView.findViewById ( R.id.imageView_adapter_myorder_title );
        textView_adapter_myorder_spec = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_spec );
        textView_adapter_myorder_price = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_price );
        textView_adapter_myorder_num = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_num );
        textView_adapter_myorder_operation = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_operation );
        textView_adapter_myorder_courier = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_courier );
    }
}
