/*
 * Caches the views of one bound house row: a SwipeRevealLayout root, a delete-house button, the
 * info area layout, a certification image and the address text, each found once in the
 * constructor.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dortelin.huadu.R;

class ViewHolder_BoundRoom extends RecyclerView.ViewHolder {

    /**
     * The item layout's root id must be a SwipeRevealLayout, or the cast below fails when the
     * holder is created.
     */
    SwipeRevealLayout root;
    Button button_deleteHouse;
    LinearLayout layout_infoSpace;

    ImageView imageView_certification;
    TextView textView_address;

    public ViewHolder_BoundRoom(View itemView) {
        super(itemView);
        root = (SwipeRevealLayout) itemView.findViewById(R.id.layout_item_boundHouse_root);
        button_deleteHouse = (Button) itemView.findViewById(R.id.button_item_boundHouse_deleteHouse);
        layout_infoSpace = (LinearLayout) itemView.findViewById(R.id.linearLayout_item_boundHouse_infoSpace);
        imageView_certification = (ImageView) itemView.findViewById(R.id.imageView_item_boundHouse_certification);
        textView_address = (TextView) itemView.findViewById(R.id.textView_item_boundHouse_address);
    }
}
