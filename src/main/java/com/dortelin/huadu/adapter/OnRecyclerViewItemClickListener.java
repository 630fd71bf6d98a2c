package com.dortelin.huadu.adapter;

import android.view.View;

/**
 * Click by position; the receiver maps the position back to its data.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * When click item view, perform method.
     * @param view click view.
     * @param position item position.
     */
    void onItemClick(View view, int position);

}
