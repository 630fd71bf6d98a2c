/*
 * Holds the single operation text view of a pending-evaluate row; it reads the same id,
 * textView_adapter_myorder_operation, that the order-row holder uses.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_PendingEvaluate extends RecyclerView.ViewHolder
{
    TextView textView;

    public ViewHolder_PendingEvaluate( View itemView )
    {
        super ( itemView );
        textView = (TextView) itemView.findViewById ( R.id.textView_adapter_myorder_operation );
    }
}
