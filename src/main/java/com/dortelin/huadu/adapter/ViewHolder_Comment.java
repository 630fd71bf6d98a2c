/*
 * Caches the views of one forum comment row, all found once in the constructor. The first group
 * covers the comment itself: poster name, floor number, content, time, Fresco avatar, and report
 * and comment action images. The second group covers a nested comment area in the same row with
 * its own avatar, name and content.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_Comment extends RecyclerView.ViewHolder
{
    TextView textView_name;
    TextView textView_floorNum;
    TextView textView_content;
    TextView textView_time;
    SimpleDraweeView imageView_avatar;
    /**
     * The report and comment actions are plain ImageViews; no click handling is attached in this
     * holder.
     */
    ImageView imageView_doReport;
    ImageView imageView_doComment;

    LinearLayout layout_commentSpace;
    SimpleDraweeView imageView_comment_avatar;
    TextView textView_comment_name;
    TextView textView_comment_content;

    public ViewHolder_Comment(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_name);
        textView_floorNum = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_floorNum);
        textView_content = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_content);
        textView_time = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_time);
        imageView_avatar = (SimpleDraweeView) itemView.findViewById(R.id.imageView_item_bbs_comment_avatar);
        imageView_doReport = (ImageView) itemView.findViewById(R.id.imageView_item_bbs_comment_report);
        imageView_doComment = (ImageView) itemView.findViewById(R.id.imageView_item_bbs_comment_comment);

        // The nested group's ids carry the bbs_comment_comment prefix, which keeps them distinct
        // from the outer comment's views above.
        layout_commentSpace = (LinearLayout) itemView.findViewById(R.id.linearLayout_item_bbs_comment_comment);
        imageView_comment_avatar = (SimpleDraweeView) itemView.findViewById(R.id.imageView_item_bbs_comment_comment_avatar);
        textView_comment_name = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_comment_name);
        textView_comment_content = (TextView) itemView.findViewById(R.id.textView_item_bbs_comment_comment_content);
    }
}
