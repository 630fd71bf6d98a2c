/*
 * Callback receiving the content id of the item being reported.
 */
package com.dortelin.huadu.adapter;

public interface OnBBSReportClickListener {

    void onClicked(String contentId);

}
