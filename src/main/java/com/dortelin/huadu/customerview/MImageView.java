/*
 * Sizes itself from its drawable's aspect ratio and stretches the image to fill that size with
 * FIT_XY.
 */
package com.dortelin.huadu.customerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 详情图片：占满给定宽度，高度按图片比例计算，长图完整显示。
 */
public class MImageView extends AppCompatImageView {

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math. For example, width 1080 with a 750×1500 image gives 1080 × 1500 / 750 =
        // 2160.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
