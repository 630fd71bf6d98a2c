/*
 * Caches the root LinearLayout, title and time of one news row. Other holders here also use the
 * ids textview_title and textview_time, so each layout that defines them must give them the
 * TextView type.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_PensionNews extends RecyclerView.ViewHolder
{
    LinearLayout linearLayout_root;
    TextView textview_title;
    TextView textview_time;

    public ViewHolder_PensionNews( View itemView )
    {
        super ( itemView );
        linearLayout_root = (LinearLayout) itemView.findViewById( R.id.linearLayout_root );
        textview_title = (TextView) itemView.findViewById ( R.id.textview_title );
        textview_time = (TextView) itemView.findViewById ( R.id.textview_time );
    }
}
