/*
 * Caches the root RelativeLayout, title, price and image of one pension-service row, looked up
 * once per holder.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_PensionService extends RecyclerView.ViewHolder
{
    RelativeLayout relativeLayout_root;
    TextView textview_title;
    TextView textview_price;
    SimpleDraweeView imageView;

    public ViewHolder_PensionService( View itemView )
    {
        super ( itemView );
        // With recycling off, RecyclerView builds a new holder and runs findViewById again for
        // each row instead of reusing this one, trading scroll cost for never rebinding its image
        // to another item.
        setIsRecyclable( false );
        relativeLayout_root = (RelativeLayout) itemView.findViewById ( R.id.relativeLayout_root );
        textview_title = (TextView) itemView.findViewById ( R.id.textview_title );
        textview_price = (TextView) itemView.findViewById ( R.id.textview_price );
        imageView = (SimpleDraweeView) itemView.findViewById ( R.id.imageView_adapter_pensionservice );
    }
}
