/*
 * Caches the nine text views of one payment-record item row: time, costName, start and end
 * numbers, dosage, unit price, method, shared price and the amount to pay. Each is looked up once
 * at creation, so binding only sets text.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_RecordItem extends RecyclerView.ViewHolder
{
    TextView textView_time;
    TextView textView_costName;
    TextView textView_num_start;
    TextView textView_num_end;
    TextView textView_dosage;
    TextView textView_unitPrice;
    TextView textView_method;
    TextView textView_sharedPrice;
    TextView textView_shouldPay;

    public ViewHolder_RecordItem( View itemView )
    {
        super ( itemView );

        textView_time = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_time );
        textView_costName = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_costName );
        // Field names and ids differ in word order and case here: textView_num_start reads
        // ..._startNum and textView_num_end reads ..._EndNum with a capital E, so keep these exact
        // spellings when editing the layout.
        textView_num_start = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_startNum );
        textView_num_end = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_EndNum );
        textView_dosage = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_dosage );
        textView_unitPrice = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_unitPrice );
        textView_method = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_method );
        textView_sharedPrice = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_sharedPrice );
        textView_shouldPay = (TextView) itemView.findViewById ( R.id.textView_item_payment_record_item_shouldPay );
    }
}
