/*
 * Keeps the name text and root of one BBS page category item, found once in the constructor so
 * each bind reuses them.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * BBS page category item.
 */
class ViewHolder_BBSPage_Category extends RecyclerView.ViewHolder {

    TextView textView_name;
    LinearLayout root;

    public ViewHolder_BBSPage_Category(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_bbs_page_category_name);
        // The cast requires that root id to be a LinearLayout.
        root =(LinearLayout) itemView.findViewById(R.id.linearLayout_item_bbs_page_category_root);
    }
}
