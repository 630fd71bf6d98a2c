/*
 * Holds the root layout, title text and gallery image view of one pension service list item. Each
 * view is looked up once in the constructor, so later binds read these fields instead of calling
 * findViewById again.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.dortelin.huadu.R;

class ViewHolder_Adapter_PensionService_PageFour extends RecyclerView.ViewHolder {
    RelativeLayout linearLayout_root;
    TextView textview_title;
    GFImageView gfImageView;

    public ViewHolder_Adapter_PensionService_PageFour(View itemView) {
        super(itemView);
        linearLayout_root =(RelativeLayout)itemView.findViewById(R.id.linearLayout_root);
        textview_title=(TextView)itemView.findViewById(R.id.textview_title);
        gfImageView=(GFImageView)itemView.findViewById(R.id.imageView_adapter_pensionservice );
    }
}
