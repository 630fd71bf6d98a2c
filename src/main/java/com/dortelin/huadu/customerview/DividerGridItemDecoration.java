/*
 * Decorates a RecyclerView grid with the theme's listDivider drawable. getItemOffsets reserves
 * space on each child's right and bottom, and onDraw paints the divider into exactly those gaps.
 * Both methods compute the same size, and they must keep doing so.
 */
package com.dortelin.huadu.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：每个格子的右边和下边画一条主题的 listDivider。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Thickness is the drawable's intrinsic height, at least 1 px, so a drawable reporting 0
        // or -1 still gives a 1 px line.
        int size = Math.max(divider.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // 下边
            divider.setBounds(left, bottom, right + size, bottom + size);
            divider.draw(c);
            // 右边
            divider.setBounds(right, top, right + size, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no divider in the theme there are no offsets, matching onDraw, which then draws
        // nothing.
        int size = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
        outRect.set(0, 0, size, size);
    }
}
