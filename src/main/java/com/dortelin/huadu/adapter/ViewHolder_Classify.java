/*
 * Holds the Fresco image view, title text and root layout of one classify item, each found once
 * when the holder is built.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

/**
 * Classify list ViewHolder.
 */
class ViewHolder_Classify extends RecyclerView.ViewHolder {

    SimpleDraweeView draweeView_classify_image;
    TextView textView_classify_title;
    LinearLayout relativeLayout_classify_root;

    public ViewHolder_Classify(View view) {
        super(view);
        draweeView_classify_image = (SimpleDraweeView) view.findViewById(R.id.draweeView_classify_image);
        textView_classify_title = (TextView) view.findViewById(R.id.textView_classify_title);
        // The cast requires the relativeLayout_classify_root id to name a LinearLayout in the item
        // layout.
        relativeLayout_classify_root = (LinearLayout) view.findViewById(R.id.relativeLayout_classify_root);
    }
}
