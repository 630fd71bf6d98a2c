/*
 * Caches the views of one payment-record row: pay type, order number, house number, record time,
 * receivables, actual payment and the root RelativeLayout. The lookups run once when the holder is
 * built.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Record extends RecyclerView.ViewHolder
{
    TextView textView_payType;
    TextView textView_orderNum;
    TextView textView_houseNum;
    TextView textView_recordTime;
    TextView textView_receivables;
    TextView textView_actualPayment;
    RelativeLayout layout_root;

    public ViewHolder_Record( View itemView )
    {
        super ( itemView );
        textView_payType = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_payType );
        textView_orderNum = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_orderNum );
        textView_houseNum = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_houseNum );
        textView_recordTime = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_recordTime );
        textView_receivables = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receivables );
        textView_actualPayment = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_actualPayment );

        // The root is cast to RelativeLayout, so the element with this id in the row layout must
        // be of that type; changing it to another layout class throws ClassCastException here, at
        // creation rather than at bind time.
        layout_root = (RelativeLayout) itemView.findViewById ( R.id.relativeLayout_item_payment_record_root );
    }
}
