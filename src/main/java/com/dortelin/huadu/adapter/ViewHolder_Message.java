/*
 * Caches the title, content and time text views of one message row, looked up once at creation.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Message extends RecyclerView.ViewHolder
{
    TextView textView_title;
    TextView textView_content;
    TextView textView_time;

    public ViewHolder_Message( View itemView )
    {
        super ( itemView );
        // Each lookup is cast to TextView; if the layout gives one of these ids to a widget that
        // is not a TextView, the cast throws ClassCastException when the holder is built.
        textView_title = (TextView) itemView.findViewById ( R.id.textView_item_message_title );
        textView_content = (TextView) itemView.findViewById ( R.id.textView_item_message_content );
        textView_time = (TextView) itemView.findViewById ( R.id.textView_item_message_time );
    }
}
