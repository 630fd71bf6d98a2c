/*
 * Connects each view field of Activity_PaymentRecordDetail to its layout view, routes the details
 * button to the activity's click handler, and clears those fields again on unbind. bind looks up
 * every view through the Finder by id, casts it to the field's declared type and assigns it to the
 * target. unbind is meant to follow bind and only nulls the fields that bind set.
 */
package com.dortelin.huadu.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

/**
 * T is bounded by the activity so the binder can write its package-private fields directly, and
 * the same binder also serves any subclass of it.
 */
public class Activity_PaymentRecordDetail$$ViewBinder<T extends Activity_PaymentRecordDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is cast or given a listener before the
        // next lookup overwrites it.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and the quoted
        // text names the field in that error, so a layout missing any of these ids makes bind fail
        // at the first one it misses.
        view = finder.findRequiredView(source, R.id.headerView_myPaymentRecordDetail, "field 'headerView'");
        // castView casts to the field's declared type, HeaderView here; a view of another class at
        // this id is reported with the same field description.
        target.headerView = finder.castView(view, R.id.headerView_myPaymentRecordDetail, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_comName, "field 'textView_comName'");
        target.textView_comName = finder.castView(view, R.id.textView_myPaymentRecordDetail_comName, "field 'textView_comName'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_orderNum, "field 'textView_orderNum'");
        target.textView_orderNum = finder.castView(view, R.id.textView_myPaymentRecordDetail_orderNum, "field 'textView_orderNum'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_payType, "field 'textView_payType'");
        target.textView_payType = finder.castView(view, R.id.textView_myPaymentRecordDetail_payType, "field 'textView_payType'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_houseNum, "field 'textView_houseNum'");
        target.textView_houseNum = finder.castView(view, R.id.textView_myPaymentRecordDetail_houseNum, "field 'textView_houseNum'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_owner, "field 'textView_ownerName'");
        target.textView_ownerName = finder.castView(view, R.id.textView_myPaymentRecordDetail_owner, "field 'textView_ownerName'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_buildingArea, "field 'textView_buildingArea'");
        target.textView_buildingArea = finder.castView(view, R.id.textView_myPaymentRecordDetail_buildingArea, "field 'textView_buildingArea'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_recordTime, "field 'textView_recordTime'");
        target.textView_recordTime = finder.castView(view, R.id.textView_myPaymentRecordDetail_recordTime, "field 'textView_recordTime'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_cost, "field 'textView_cost'");
        target.textView_cost = finder.castView(view, R.id.textView_myPaymentRecordDetail_cost, "field 'textView_cost'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_breachOfContract, "field 'textView_breachOfContract'");
        target.textView_breachOfContract = finder.castView(view, R.id.textView_myPaymentRecordDetail_breachOfContract, "field 'textView_breachOfContract'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_paidInCash, "field 'textView_paidInCash'");
        target.textView_paidInCash = finder.castView(view, R.id.textView_myPaymentRecordDetail_paidInCash, "field 'textView_paidInCash'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_paidInPrePay, "field 'textView_paidInPrePay'");
        target.textView_paidInPrePay = finder.castView(view, R.id.textView_myPaymentRecordDetail_paidInPrePay, "field 'textView_paidInPrePay'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_allCost, "field 'textView_allCost'");
        target.textView_allCost = finder.castView(view, R.id.textView_myPaymentRecordDetail_allCost, "field 'textView_allCost'");
        view = finder.findRequiredView(source, R.id.textView_myPaymentRecordDetail_costInChinese, "field 'textView_costInChinese'");
        target.textView_costInChinese = finder.castView(view, R.id.textView_myPaymentRecordDetail_costInChinese, "field 'textView_costInChinese'");
        // The cost breakdown list is only bound here; its layout manager and adapter are set by
        // the activity once the item request succeeds.
        view = finder.findRequiredView(source, R.id.recyclerView_myPaymentRecordDetail_costBreakdown, "field 'recyclerView_item'");
        target.recyclerView_item = finder.castView(view, R.id.recyclerView_myPaymentRecordDetail_costBreakdown, "field 'recyclerView_item'");
        // The button is never stored in a field; only its click listener is installed, so unbind
        // has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.button_myPaymentRecordDetail_toDetail, "method 'onButton_toDetailClicked'");
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the next
        // main-thread pass, and target is final so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton_toDetailClicked(v);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding those
     * views; the click listener set in bind stays on the button.
     */
    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.textView_comName = null;
        target.textView_orderNum = null;
        target.textView_payType = null;
        target.textView_houseNum = null;
        target.textView_ownerName = null;
        target.textView_buildingArea = null;
        target.textView_recordTime = null;
        target.textView_cost = null;
        target.textView_breachOfContract = null;
        target.textView_paidInCash = null;
        target.textView_paidInPrePay = null;
        target.textView_allCost = null;
        target.textView_costInChinese = null;
        target.recyclerView_item = null;
    }
}
