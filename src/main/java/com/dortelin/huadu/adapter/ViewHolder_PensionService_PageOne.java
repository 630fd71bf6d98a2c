/*
 * Caches the root, title and content of a first-page pension-service row. It looks up
 * linearLayout_root and textview_title as the news holder does, so the cast to LinearLayout fails
 * unless this row's root is one.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_PensionService_PageOne extends RecyclerView.ViewHolder
{
    LinearLayout linearLayout_root;
    TextView textview_title;
    TextView textview_content;

    public ViewHolder_PensionService_PageOne( View itemView )
    {
        super ( itemView );
        linearLayout_root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_root );
        textview_title = (TextView) itemView.findViewById ( R.id.textview_title );
        textview_content = (TextView) itemView.findViewById ( R.id.textview_content );
    }
}
