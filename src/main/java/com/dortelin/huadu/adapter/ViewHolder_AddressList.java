/*
 * Caches the views of one address list row: the delete, edit and s images, the phone, name and
 * address texts, and the content layout. All lookups run once in the constructor, so an adapter
 * can bind each row just by reading these package-private fields.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * Address list ViewHolder.
 */
class ViewHolder_AddressList extends RecyclerView.ViewHolder {
    ImageView imageView_adapter_addressList_del;
    ImageView imageView_adapter_addressList_edit;
    ImageView imageView_adapter_addressList_s;
    TextView textView_adapter_addressList_phone;
    TextView textView_adapter_addressList_name;
    TextView textView_adapter_addressList_address;
    RelativeLayout relativeLayout_address_context;

    public ViewHolder_AddressList(View itemView) {
        super(itemView);
        //初始化控件
        imageView_adapter_addressList_del=(ImageView)itemView.findViewById(R.id.imageView_adapter_addresslist_del);
        imageView_adapter_addressList_edit=(ImageView)itemView.findViewById(R.id.imageView_adapter_addresslist_edit);
        imageView_adapter_addressList_s=(ImageView)itemView.findViewById(R.id.imageView_adapter_addresslist_s);
        textView_adapter_addressList_phone=(TextView)itemView.findViewById(R.id.textView_adapter_addresslist_phone);
        textView_adapter_addressList_name=(TextView)itemView.findViewById(R.id.textView_adapter_addresslist_name);
        textView_adapter_addressList_address=(TextView)itemView.findViewById(R.id.textView_adapter_addresslist_address);
        // Each cast assumes the layout declares that id with the matching widget type; a mismatch
        // throws ClassCastException when the holder is built, and a missing id leaves the field
        // null.
        relativeLayout_address_context=(RelativeLayout)itemView.findViewById(R.id.relativeLayout_address_context);
    }
}
