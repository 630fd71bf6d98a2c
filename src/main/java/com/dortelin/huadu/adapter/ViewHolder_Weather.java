/*
 * Caches the time and content text views of one weather row. It reads the generic ids
 * textview_time and textview_content, which other holders in this package also use.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Weather extends RecyclerView.ViewHolder
{
    TextView textview_time;
    TextView textview_content;

    public ViewHolder_Weather( View itemView )
    {
        super ( itemView );
        textview_time = (TextView) itemView.findViewById ( R.id.textview_time );
        textview_content = (TextView) itemView.findViewById ( R.id.textview_content );
    }
}
