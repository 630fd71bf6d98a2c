/*
 * Builder gathers a message and up to two buttons, then create() makes an AlertDialog with a fixed
 * title resource. A button is added only when its listener is non-null, so a text given with a
 * null listener produces no button.
 */
package com.dortelin.huadu.customerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dortelin.huadu.R;

/**
 * 确认对话框：标题“提示”、一段消息、取消与确定两个按钮。由 {@link Builder} 建立，可反复 show()。
 */
public class UIAlertView extends AlertDialog {

    private UIAlertView(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        /**
         * Resource IDs, resolved to strings only in create().
         */
        private int positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            // Resolved right away, unlike the button texts.
            this.message = context.getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = textId;
            this.negativeListener = listener;
            return this;
        }

        public UIAlertView create() {
            UIAlertView dialog = new UIAlertView(context);
            dialog.setTitle(context.getString(R.string.uiAlertView_title));
            dialog.setMessage(message);
            // The button text comes from positiveText, so a valid string ID must be supplied along
            // with the listener.
            if (positiveListener != null) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            }
            if (negativeListener != null) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            }
            return dialog;
        }
    }
}
