package com.dortelin.huadu.adapter;

import android.view.View;

/**
 * One callback serves every swipe menu button; whichWays tells them apart.
 */
public interface OnRecyclerViewItemSwipeMenuClickListener {
    /**
     * When click item view, perform method.
     * @param view click view.
     * @param position item position.
     * @param whichWays which menu was pressed.
     */
    void onItemClick(View view, int position, int whichWays);

}
