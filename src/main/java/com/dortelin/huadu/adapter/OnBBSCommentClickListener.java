package com.dortelin.huadu.adapter;

/**
 * Receives the comment whose comment action fired, serialised to a JSON string.
 */
public interface OnBBSCommentClickListener {

    void onClicked(String commentJson);

}
