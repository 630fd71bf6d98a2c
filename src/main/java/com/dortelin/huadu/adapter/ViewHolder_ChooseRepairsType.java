/*
 * Holds the root, split line and name text of a repairs type row from the shared chooseBase
 * layout. The repairs drawable is set as the icon in the constructor, and the image view is not
 * stored, so the icon is the same for every item.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_ChooseRepairsType extends RecyclerView.ViewHolder
{
    View root;
    View split;
    TextView textView_name;

    public ViewHolder_ChooseRepairsType(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.linearLayout_item_chooseBase_root);
        split = itemView.findViewById(R.id.view_item_chooseBase_split);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_chooseBase_name);
        ImageView imageView_img = (ImageView) itemView.findViewById(R.id.imageView_item_chooseBase_img);
        imageView_img.setImageResource(R.drawable.icon_repairs);
    }
}
