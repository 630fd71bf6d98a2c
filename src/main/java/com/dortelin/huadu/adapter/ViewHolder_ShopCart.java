/*
 * Caches a shopping-cart group row: the store name and a LinearLayout holding that store's goods
 * list. Child views added to that layout persist through holder reuse unless they are removed
 * first.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_ShopCart extends RecyclerView.ViewHolder
{
    LinearLayout linearLayout_adapter_cartlist_goodlist;
    TextView store_name;

    public ViewHolder_ShopCart( View itemView )
    {
        super ( itemView );
        linearLayout_adapter_cartlist_goodlist = (LinearLayout) itemView.findViewById ( R.id.linearLayout_adapter_cartlist_goodlist );
        store_name = (TextView) itemView.findViewById ( R.id.textView_cartlist_store_name );
    }
}
