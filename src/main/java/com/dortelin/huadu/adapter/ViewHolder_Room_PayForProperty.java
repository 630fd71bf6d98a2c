/*
 * Caches one row of the chooseAddress_payForProperty layout: community name, room name, the root
 * LinearLayout and a split view.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Room_PayForProperty extends RecyclerView.ViewHolder
{
    TextView textView_communityName;
    TextView textView_roomName;
    LinearLayout layout_root;
    View split;

    public ViewHolder_Room_PayForProperty( View itemView )
    {
        super ( itemView );
        textView_communityName = (TextView) itemView.findViewById ( R.id.textView_item_chooseAddress_payForProperty_communityName );
        textView_roomName = (TextView) itemView.findViewById ( R.id.textView_item_chooseAddress_payForProperty_roomName );
        layout_root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_item_chooseAddress_payForProperty_root );
        // split is kept as a plain View with no cast, so the divider can be any widget type, and
        // the binder can hide it for single rows through this reference.
        split = itemView.findViewById ( R.id.view_item_chooseAddress_payForProperty_split );
    }
}
