/*
 * Caches the name text, root LinearLayout and image view of one shop-category row. The image field
 * is a SimpleDraweeView, so the layout element with that id must be one, or the cast fails at
 * creation.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_ShopCategory extends RecyclerView.ViewHolder
{
    TextView textView_name;
    LinearLayout layout_root;
    SimpleDraweeView imageView_img;

    public ViewHolder_ShopCategory( View itemView )
    {
        super ( itemView );
        textView_name = (TextView) itemView.findViewById ( R.id.textView_item_shopCategory_name );
        layout_root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_item_shopCategory_root );
        imageView_img = (SimpleDraweeView) itemView.findViewById ( R.id.draweeView_item_shopCategory_image );
    }
}
