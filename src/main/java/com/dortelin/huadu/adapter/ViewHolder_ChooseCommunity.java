/*
 * Holds the root, split line and name text of a community choice row from the shared chooseBase
 * layout. The constructor applies the second community drawable once, and the image view stays a
 * local, so every row keeps that icon after binding.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_ChooseCommunity extends RecyclerView.ViewHolder
{
    View root;
    View split;
    TextView textView_name;

    public ViewHolder_ChooseCommunity(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.linearLayout_item_chooseBase_root);
        split = itemView.findViewById(R.id.view_item_chooseBase_split);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_chooseBase_name);
        ImageView imageView_img = (ImageView) itemView.findViewById(R.id.imageView_item_chooseBase_img);
        imageView_img.setImageResource(R.drawable.icon_community_2);
    }
}
