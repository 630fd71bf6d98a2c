/*
 * Holds the single name TextView of one BBS page community item, looked up once when the holder is
 * created so rebinding reuses it.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * BBS page community item.
 */
class ViewHolder_BBSPage_Community extends RecyclerView.ViewHolder {

    TextView textView_name;

    public ViewHolder_BBSPage_Community(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_bbs_page_community_name);
    }
}
