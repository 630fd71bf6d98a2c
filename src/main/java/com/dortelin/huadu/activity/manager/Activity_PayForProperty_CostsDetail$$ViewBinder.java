/*
 * Connects each view field of the fee-detail screen to its widget in an inflated layout, and later
 * clears those fields. bind walks a fixed list of resource IDs: for each one it asks the finder
 * for the view under source, casts it to the field's type and assigns it on target. unbind sets
 * the same twenty-two fields back to null. bind must run after the target's layout is in place,
 * because a missing view makes the finder fail rather than leaving a field null.
 */
package com.dortelin.huadu.activity.manager;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

/**
 * Typed on the activity so the assignments below reach its fields directly, which requires those
 * fields to be non-private; T may also be a subclass, since the fields are inherited.
 */
public class Activity_PayForProperty_CostsDetail$$ViewBinder<T extends Activity_PayForProperty_CostsDetail>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field gets exactly one lookup and one cast, and the work stops at the first view that
     * cannot be found or cast, leaving the fields before it set and the rest unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries a found view from findRequiredView
        // to the castView on the next statement.
        View view;
        // If the layout lacks this ID the finder throws, with the quoted field label in its
        // message, so a missing widget is reported by field name.
        view = finder.findRequiredView(source, R.id.headerView_payForProperty_costsDetail,
                "field 'headerView'");
        // castView turns the plain View into the field's declared type, HeaderView here, through
        // its generic return type; a widget of another class under this ID fails with the same
        // field label.
        target.headerView = finder.castView(view, R.id.headerView_payForProperty_costsDetail,
                "field 'headerView'");
        // The content container is bound like the others; the activity changes its visibility once
        // data has arrived.
        view = finder.findRequiredView(source,
                R.id.linearLayout_payForProperty_costsDetail_content, "field 'layout_content'");
        target.layout_content = finder.castView(view,
                R.id.linearLayout_payForProperty_costsDetail_content, "field 'layout_content'");
        // From here on each pair binds one TextView, and the ID, the field and the label must name
        // the same item, since a mismatch binds the wrong widget or reports the wrong field.
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_costsName,
                "field 'textView_costsName'");
        target.textView_costsName = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_costsName, "field 'textView_costsName'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_totalMoney,
                "field 'textView_totalMoney'");
        target.textView_totalMoney = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_totalMoney, "field 'textView_totalMoney'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_baseMoney,
                "field 'textView_baseMoney'");
        target.textView_baseMoney = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_baseMoney, "field 'textView_baseMoney'");
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_itemtype,
                "field 'textView_itemType'");
        target.textView_itemType = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_itemtype, "field 'textView_itemType'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_calculatetype,
                "field 'textView_calculateType'");
        target.textView_calculateType = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_calculatetype, "field 'textView_calculateType'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_calusage, "field 'textView_calusage'");
        target.textView_calusage = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_calusage, "field 'textView_calusage'");
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_calprice,
                "field 'textView_calprice'");
        target.textView_calprice = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_calprice, "field 'textView_calprice'");
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_starttime,
                "field 'textView_startTime'");
        target.textView_startTime = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_starttime, "field 'textView_startTime'");
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_endtime,
                "field 'textView_endTime'");
        target.textView_endTime = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_endtime, "field 'textView_endTime'");
        view = finder.findRequiredView(source, R.id.textView_payForProperty_costsDetail_duration,
                "field 'textView_duration'");
        target.textView_duration = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_duration, "field 'textView_duration'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_durationunit,
                "field 'textView_durationUnit'");
        target.textView_durationUnit = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_durationunit, "field 'textView_durationUnit'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_sharedfeecaltype,
                "field 'textView_sharedFeecalType'");
        target.textView_sharedFeecalType = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_sharedfeecaltype,
                "field 'textView_sharedFeecalType'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_sharedfeeusage,
                "field 'textView_sharedFeeUsage'");
        target.textView_sharedFeeUsage = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_sharedfeeusage,
                "field 'textView_sharedFeeUsage'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_sharedfeemoney,
                "field 'textView_sharedFeeMoney'");
        target.textView_sharedFeeMoney = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_sharedfeemoney,
                "field 'textView_sharedFeeMoney'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_hasoverdue, "field 'textView_hasOverdue'");
        target.textView_hasOverdue = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_hasoverdue, "field 'textView_hasOverdue'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_overduestarttime,
                "field 'textView_overdueStartTime'");
        target.textView_overdueStartTime = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_overduestarttime,
                "field 'textView_overdueStartTime'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_overduemoneytype,
                "field 'textView_overdueMoneyType'");
        target.textView_overdueMoneyType = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_overduemoneytype,
                "field 'textView_overdueMoneyType'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_overduemoney,
                "field 'textView_overdueMoney'");
        target.textView_overdueMoney = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_overduemoney,
                "field 'textView_overdueMoney'");
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_hasdiscount,
                "field 'textView_hasDiscount'");
        target.textView_hasDiscount = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_hasdiscount,
                "field 'textView_hasDiscount'");
        // Last pair: a new bound field in the activity needs a lookup and cast here and a matching
        // null in unbind, or it stays unset or keeps its view.
        view = finder.findRequiredView(source,
                R.id.textView_payForProperty_costsDetail_discountvalue,
                "field 'textView_discountValue'");
        target.textView_discountValue = finder.castView(view,
                R.id.textView_payForProperty_costsDetail_discountvalue,
                "field 'textView_discountValue'");
    }

    /**
     * Reverses bind by dropping every view reference on target; afterwards any access to these
     * fields throws NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the order bind assigned them, and the list must stay in step
        // with bind's so no bound view stays referenced.
        target.headerView = null;
        target.layout_content = null;
        target.textView_costsName = null;
        target.textView_totalMoney = null;
        target.textView_baseMoney = null;
        target.textView_itemType = null;
        target.textView_calculateType = null;
        target.textView_calusage = null;
        target.textView_calprice = null;
        target.textView_startTime = null;
        target.textView_endTime = null;
        target.textView_duration = null;
        target.textView_durationUnit = null;
        target.textView_sharedFeecalType = null;
        target.textView_sharedFeeUsage = null;
        target.textView_sharedFeeMoney = null;
        target.textView_hasOverdue = null;
        target.textView_overdueStartTime = null;
        target.textView_overdueMoneyType = null;
        target.textView_overdueMoney = null;
        target.textView_hasDiscount = null;
        target.textView_discountValue = null;
    }
}
