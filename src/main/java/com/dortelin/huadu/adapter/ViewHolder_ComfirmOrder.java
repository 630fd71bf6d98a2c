/*
 * Holds one store block of the order confirmation list: the store name text and a LinearLayout
 * found by an order-list goods id. Both are looked up once in the constructor.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * Confirm order store ViewHolder.
 */
class ViewHolder_ComfirmOrder extends RecyclerView.ViewHolder {

    TextView textView_adapter_confirm_order_storename;
    LinearLayout linearLayout;

    public ViewHolder_ComfirmOrder(View view) {
        super(view);
        textView_adapter_confirm_order_storename = (TextView) view.findViewById(R.id.textView_adapter_confirm_order_storename);
        linearLayout=(LinearLayout)view.findViewById(R.id.linearLayout_adapter_orderlist_goodlist);
    }
}
