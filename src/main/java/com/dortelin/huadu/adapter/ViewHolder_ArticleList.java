/*
 * Caches the views of one forum article row: post time, poster name, comment count, title, a
 * Fresco avatar view, the root layout and a split line. The constructor looks each up once so
 * repeated binds only read fields.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

class ViewHolder_ArticleList extends RecyclerView.ViewHolder
{
    View split;
    TextView textView_postTime;
    TextView textView_posterName;
    TextView textView_commentNum;
    TextView textView_articleTitle;
    SimpleDraweeView imageView_avatar;
    RelativeLayout layout_root;
    public ViewHolder_ArticleList(View itemView) {
        super(itemView);
        textView_postTime = (TextView) itemView.findViewById(R.id.textView_item_bbs_article_postTime);
        textView_posterName = (TextView) itemView.findViewById(R.id.textView_item_bbs_article_posterName);
        textView_commentNum = (TextView) itemView.findViewById(R.id.textView_item_bbs_article_commentNum);
        textView_articleTitle = (TextView) itemView.findViewById(R.id.textView_item_bbs_article_title);
        imageView_avatar = (SimpleDraweeView) itemView.findViewById(R.id.imageView_item_bbs_article_avatar);
        layout_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_item_bbs_article_root);
        // split needs no cast because it is held as a plain View; the other lookups cast and throw
        // if the layout's widget types differ.
        split = itemView.findViewById(R.id.view_item_bbs_article_split);
    }
}
