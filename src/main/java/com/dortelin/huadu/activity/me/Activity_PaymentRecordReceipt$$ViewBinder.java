/*
 * Wires the receipt screen's header, order-number text and item list to the activity's three bound
 * fields in bind, and sets those same three fields back to null in unbind. Each view is found with
 * findRequiredView and then cast by castView to the field's declared type. The quoted field name
 * is the label used in any binding failure message.
 */
package com.dortelin.huadu.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_PaymentRecordReceipt$$ViewBinder<T extends Activity_PaymentRecordReceipt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup that finds nothing makes binding fail;
        // Activity_PaymentRecordReceipt.onCreate catches that and closes the screen.
        view = finder.findRequiredView(source, R.id.headerView_myPaymentRecordReceipt, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_myPaymentRecordReceipt, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordReceipt_orderNum, "field 'textView_orderNum'");
        target.textView_orderNum = finder.castView(view, R.id.textView_myPaymentRecordReceipt_orderNum, "field 'textView_orderNum'");
        view = finder.findRequiredView(source, R.id.recyclerView_myPaymentRecordReceipt_item, "field 'recyclerView_item'");
        target.recyclerView_item = finder.castView(view, R.id.recyclerView_myPaymentRecordReceipt_item, "field 'recyclerView_item'");
    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.textView_orderNum = null;
        target.recyclerView_item = null;
    }
}
