/*
 * Inflates view_number_add_sub and keeps the count in the value field; setValue mirrors it into
 * the text view. The add button has no upper bound, and the sub button stops at MIN_VALUE.
 * Listeners are told after the value and text are updated, so they always receive the new number.
 */
package com.dortelin.huadu.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * 数量选择：− 数值 +。数值从 1 开始，最小为 1；每次加减后把新数值交给监听器。
 */
public class NumberAddSubView extends LinearLayout {

    public interface OnButtonClickListenter {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }

    /**
     * The floor for the count and also its starting value.
     */
    private static final int MIN_VALUE = 1;

    private int value = MIN_VALUE;
    private TextView textView_value;
    private OnButtonClickListenter listener;

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_number_add_sub, this, true);
        textView_value = (TextView) findViewById(R.id.textView_numberAddSub_value);
        textView_value.setText(String.valueOf(value));
        findViewById(R.id.button_numberAddSub_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit here; every press adds one.
                setValue(value + 1);
                if (listener != null) {
                    // value already holds the new number, for example 3 after pressing add at 2.
                    listener.onButtonAddClick(v, value);
                }
            }
        });
        findViewById(R.id.button_numberAddSub_sub).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已是最小值时不再减少，也不通知
                if (value <= MIN_VALUE) {
                    return;
                }
                setValue(value - 1);
                if (listener != null) {
                    listener.onButtonSubClick(v, value);
                }
            }
        });
    }

    public int getValue() {
        return value;
    }

    /**
     * Private, so the count only changes through the two buttons. This method does not notify
     * listeners itself.
     */
    private void setValue(int value) {
        this.value = value;
        textView_value.setText(String.valueOf(value));
    }

    public void setOnButtonClickListenter(OnButtonClickListenter listener) {
        this.listener = listener;
    }
}
