/*
 * Caches the context, title and time text views and the root LinearLayout of one classify service
 * row, looked up once per holder.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_Service extends RecyclerView.ViewHolder
{
    TextView textView_classify_service_context;
    TextView textView_classify_service_title;
    TextView textView_classify_service_time;
    LinearLayout linearLayout_classify_service_root;

    public ViewHolder_Service( View itemView )
    {
        super ( itemView );
        textView_classify_service_context = (TextView) itemView.findViewById ( R.id.textView_classify_service_context );
        textView_classify_service_title = (TextView) itemView.findViewById ( R.id.textView_classify_service_title );
        textView_classify_service_time = (TextView) itemView.findViewById ( R.id.textView_classify_service_time );
        // Unlike the text fields, the root covers the whole row, so listeners or visibility set on
        // it apply to the entire item; recycling stays on, so reused rows keep those settings
        // until they are rebound.
        linearLayout_classify_service_root = (LinearLayout) itemView.findViewById ( R.id.linearLayout_classify_service_root );
    }
}
