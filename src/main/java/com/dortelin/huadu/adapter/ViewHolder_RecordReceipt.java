/*
 * Caches the seven text views of one payment-receipt row: costName; the start, end, create and
 * accept times; and the pay and overdue amounts, all found once at creation.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_RecordReceipt extends RecyclerView.ViewHolder
{
    TextView textView_costName;
    TextView textView_time_start;
    TextView textView_time_end;
    TextView textView_time_create;
    TextView textView_time_accept;
    TextView textView_money_pay;
    TextView textView_money_overdue;

    public ViewHolder_RecordReceipt( View itemView )
    {
        super ( itemView );

        textView_costName = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_costName );
        // The four time views and two money views are separate fields, so each value is bound on
        // its own; this holder computes nothing and only exposes the views.
        textView_time_start = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_startTime );
        textView_time_end = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_endTime );
        textView_time_create = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_createTime );
        textView_time_accept = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_acceptTime );
        textView_money_pay = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_payMoney );
        textView_money_overdue = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_receipt_overdueMoney );
    }
}
