/*
 * Inflates view_header into itself and keeps the back, title and operation TextViews for the
 * setters. Callers attach behaviour through the local onClickListener interface, which the setters
 * wrap in Android click listeners.
 */
package com.dortelin.huadu.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

/**
 * 标题栏：左侧返回，中间标题，右侧可选的操作文字（设置监听时才显示）。
 */
public class HeaderView extends RelativeLayout {

    /** 标题栏上的点击回调 */
    public interface onClickListener {
        void onClick();
    }

    private TextView textView_back;
    private TextView textView_title;
    private TextView textView_operation;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so this RelativeLayout becomes the parent of the inflated views
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
        // A fixed opaque blue set in code, which replaces any background given in XML attributes.
        setBackgroundColor(0xFF2E9BE6);
        textView_back = (TextView) findViewById(R.id.textView_header_back);
        textView_title = (TextView) findViewById(R.id.textView_header_title);
        textView_operation = (TextView) findViewById(R.id.textView_header_operation);
    }

    public void setTitle(int resId) {
        textView_title.setText(resId);
    }

    public void setTitle(String title) {
        textView_title.setText(title);
    }

    /**
     * The listener is called without a null check, so a non-null listener is required.
     */
    public void setOnBackClickListener(final onClickListener listener) {
        textView_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void setOnOperationTextClickListener(int resId, onClickListener listener) {
        setOnOperationTextClickListener(getResources().getString(resId), listener);
    }

    /** 显示右侧操作文字，点击时回调 listener */
    public void setOnOperationTextClickListener(String text, final onClickListener listener) {
        textView_operation.setText(text);
        // Until this is called, the operation view keeps whatever visibility the layout gives it.
        textView_operation.setVisibility(VISIBLE);
        textView_operation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
