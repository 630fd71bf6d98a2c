package com.dortelin.huadu.adapter;

/**
 * Receives only the content id of the item whose comment action fired.
 */
public interface OnBBSCommentClickListener {

    void onClicked(String contentId);

}
