/*
 * Caches the views of one service-order row: order number, time, designator, receiver, content,
 * title and the root LinearLayout.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_MyService extends RecyclerView.ViewHolder
{
    TextView textView_orderNum;//订单号
    TextView textView_time;
    TextView textView_designator;//指派人
    TextView textView_receiver;//接收人
    TextView textView_content;
    TextView textView_title;
    /**
     * Holding the root gives the binder a handle on the whole row rather than on single fields.
     */
    LinearLayout root;

    public ViewHolder_MyService( View itemView )
    {
        super(itemView);

        textView_orderNum = (TextView) itemView.findViewById ( R.id.textView_item_myService_orderNum );
        textView_time = (TextView) itemView.findViewById ( R.id.textView_item_myService_time );
        // The field names differ from the ids: textView_designator reads id ..._designater and
        // textView_receiver reads ..._designateSomebody, so search by id when tracing either field
        // in the layout.
        textView_designator = (TextView) itemView.findViewById ( R.id.textView_item_myService_designater );
        textView_receiver = (TextView) itemView.findViewById ( R.id.textView_item_myService_designateSomebody );
        textView_content = (TextView) itemView.findViewById ( R.id.textView_item_myService_content );
        textView_title = (TextView) itemView.findViewById ( R.id.textView_item_myService_title );
        root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_item_myService_root );
    }
}
