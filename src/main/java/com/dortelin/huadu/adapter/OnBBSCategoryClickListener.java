/*
 * Callback that receives the BBSPageInfoTrue entry a category click selected.
 */
package com.dortelin.huadu.adapter;

import com.dortelin.huadu.bean.BBSPageInfoTrue;

public interface OnBBSCategoryClickListener {

    void onClicked(BBSPageInfoTrue infoBean);

}
