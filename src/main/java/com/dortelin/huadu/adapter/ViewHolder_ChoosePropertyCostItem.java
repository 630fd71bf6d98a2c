/*
 * Caches the views of one property cost item row: a select image, the item name, cost and time
 * range texts, the root layout and a split line. Lookups happen once in the constructor, so
 * repeated binds read fields only.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_ChoosePropertyCostItem extends RecyclerView.ViewHolder
{
    ImageView imageView_select;
    TextView textView_itemName;
    TextView textView_cost;
    TextView textView_timeRange;
    RelativeLayout layout_root;
    View split;

    public ViewHolder_ChoosePropertyCostItem(View itemView) {
        super(itemView);
        imageView_select = (ImageView) itemView.findViewById(R.id.imageView_item_choosePropertyItem_select);
        textView_itemName = (TextView) itemView.findViewById(R.id.textView_item_choosePropertyItem_itemName);
        textView_cost = (TextView) itemView.findViewById(R.id.textView_item_choosePropertyItem_cost);
        textView_timeRange = (TextView) itemView.findViewById(R.id.textView_item_choosePropertyItem_timeRange);
        layout_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_item_choosePropertyItem_root);
        // split is held as a plain View with no cast, so any widget type under that id works.
        split = itemView.findViewById(R.id.view_item_choosePropertyItem_split);
    }
}
