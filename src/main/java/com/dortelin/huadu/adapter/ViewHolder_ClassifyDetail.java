/*
 * Holds the image view of one classify-detail list row, so the adapter can set its picture without
 * searching the row again.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_ClassifyDetail extends RecyclerView.ViewHolder
{
    SimpleDraweeView img;

    public ViewHolder_ClassifyDetail( View itemView )
    {
        super ( itemView );

        img = (SimpleDraweeView) itemView.findViewById ( R.id.item_classify_detail_item );

    }
}
