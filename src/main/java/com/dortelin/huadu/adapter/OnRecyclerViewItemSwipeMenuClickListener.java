package com.dortelin.huadu.adapter;

import android.view.View;

/**
 * One callback serves every swipe menu button; menuPosition tells them apart.
 */
public interface OnRecyclerViewItemSwipeMenuClickListener {
    /**
     * When click item view, perform method.
     * @param view click view.
     * @param menuPosition which menu was pressed.
     * @param itemAdapterPosition item position.
     */
    void onItemClick(View view, int menuPosition, int itemAdapterPosition);

}
