/*
 * Caches one notification row: the root view, the split view, time, title, content and a status
 * ImageView, all found once when the row is inflated.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Notification extends RecyclerView.ViewHolder
{
    View root;
    View split;
    TextView textView_time;
    ImageView imageView_statusImg;
    TextView textView_title;
    TextView textView_content;

    public ViewHolder_Notification( View itemView )
    {
        super(itemView);
        // root and split are kept as plain View with no cast, so any widget type can carry these
        // ids, and the binder can still change their visibility or listeners.
        root = itemView.findViewById ( R.id.linearLayout_item_notification_root );
        split = itemView.findViewById ( R.id.view_item_notification_split );
        textView_time = (TextView) itemView.findViewById ( R.id.textView_item_notification_time );
        textView_title = (TextView) itemView.findViewById ( R.id.textView_item_notification_title );
        textView_content = (TextView) itemView.findViewById ( R.id.textView_item_notification_content );
        imageView_statusImg = (ImageView) itemView.findViewById ( R.id.imageView_item_notification_statusImg );
    }
}
