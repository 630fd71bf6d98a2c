/*
 * Callback passing the clicked view and its PensionItemData to the listener.
 */
package com.dortelin.huadu.adapter;

import android.view.View;

import com.dortelin.huadu.bean.PensionItemData;

public interface OnPensionItemClickListener {
    void onItemClick(View view, PensionItemData dat);
}
