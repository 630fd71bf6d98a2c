/*
 * Builds a bottom-anchored dialog entirely in code, with no layout file. Builder collects the text
 * size, padding, cancel spacing and the list of operations. create() then assembles a vertical
 * root holding a white group of operation rows and, only if a cancel text was set, a separate
 * cancel row. The window gets a transparent background, bottom gravity and full width, so only the
 * white rows show. Clicking an operation row does not dismiss the sheet; the listener receives the
 * sheet so it can do that itself.
 */
package com.dortelin.huadu.customerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表：上面是依次加入的操作项，下面隔开一段是取消。
 * 点操作项回调 onItemClicked(sheet, 加入时的序号，从 0 起)；点取消只关闭。
 */
public class ActionSheet extends Dialog {

    public interface ActionSheetListener {
        void onItemClicked(ActionSheet actionSheet, int index);
    }

    /**
     * Private, so a sheet can only be made through Builder.create().
     */
    private ActionSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults are 16 sp text, zero padding and zero cancel margin, and an outside touch
         * cancels the sheet.
         */
        private int textSize = 16;
        private int padding;
        private int cancelMarginTop;
        private boolean cancelableOnTouchOutside = true;
        /**
         * Zero means unset. No cancel row is added while cancelText is 0, and a colorId of 0 keeps
         * the TextView's default color.
         */
        private int cancelText, cancelColor;
        /**
         * Each entry is {textResId, colorResId}. The list order gives the index passed to the
         * listener.
         */
        private final List<int[]> operations = new ArrayList<>();
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 文字大小，单位 sp */
        public Builder setActionTextSize(int sp) {
            this.textSize = sp;
            return this;
        }

        /** 整个列表四周的留白，单位 dp */
        public Builder setActionSheetPadding(int dp) {
            this.padding = dp;
            return this;
        }

        /** 取消与操作项之间的间距，单位 dp */
        public Builder setActionCancelMarginTop(int dp) {
            this.cancelMarginTop = dp;
            return this;
        }

        public Builder setActionCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setActionText_cancel(int textId, int colorId) {
            this.cancelText = textId;
            this.cancelColor = colorId;
            return this;
        }

        public Builder addActionOtherOperation(int textId, int colorId) {
            operations.add(new int[]{textId, colorId});
            return this;
        }

        public Builder setActionClickListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Can be called more than once. Each call builds a new sheet with fresh views from the
         * current settings.
         */
        public ActionSheet create() {
            final ActionSheet sheet = new ActionSheet(context);
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int p = dp(padding);
            root.setPadding(p, p, p, p);

            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            group.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < operations.size(); i++) {
                // Copied into a final local so that each anonymous listener captures its own row
                // index.
                final int index = i;
                TextView item = item(operations.get(i)[0], operations.get(i)[1]);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is the Builder field read at click time, so a listener set
                        // after create() still applies. With none set, the row does nothing.
                        if (listener != null) {
                            listener.onItemClicked(sheet, index);
                        }
                    }
                });
                group.addView(item);
            }
            root.addView(group);

            // Cancel only dismisses the sheet; it never goes through the listener.
            if (cancelText != 0) {
                TextView cancel = item(cancelText, cancelColor);
                cancel.setBackgroundColor(Color.WHITE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheet.dismiss();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(cancelMarginTop);
                root.addView(cancel, lp);
            }

            sheet.setContentView(root);
            sheet.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            Window window = sheet.getWindow();
            // The transparent background removes the default dialog frame, so the padding around
            // the white rows stays see-through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        private TextView item(int textId, int colorId) {
            TextView tv = new TextView(context);
            tv.setText(textId);
            if (colorId != 0) {
                tv.setTextColor(ContextCompat.getColor(context, colorId));
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setGravity(Gravity.CENTER);
            // Each row is at least 48 dp tall whatever the text size.
            tv.setMinHeight(dp(48));
            return tv;
        }

        private int dp(int value) {
            // Converts dp to pixels and rounds to the nearest whole pixel. For example, 7 dp at
            // density 1.5 gives 10.5 + 0.5, which becomes 11 px.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
