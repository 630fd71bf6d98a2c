/*
 * Connects Activity_Reserve's view fields to its inflated layout. bind looks up each id in the
 * source, casts the found view to the field's declared type and assigns it, and unbind clears the
 * same nine fields. The pay button is the only view that also gets a click listener, which
 * forwards to the activity's commitToPay. Every lookup here is required, so bind must run after
 * the layout is set.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_Reserve$$ViewBinder<T extends Activity_Reserve> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every id. For the pay button the listener goes on that same found
   * view, which is the object just stored in button_pay_commit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only a label for the error raised when this id is missing or its view
    // cannot be cast.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textview_instroduction, "field 'textview_instroduction'");
    target.textview_instroduction = finder.castView(view, R.id.textview_instroduction, "field 'textview_instroduction'");
    view = finder.findRequiredView(source, R.id.textview_commodity_price, "field 'textview_commodity_price'");
    target.textview_commodity_price = finder.castView(view, R.id.textview_commodity_price, "field 'textview_commodity_price'");
    view = finder.findRequiredView(source, R.id.numberAddSubView, "field 'numberAddSubView'");
    target.numberAddSubView = finder.castView(view, R.id.numberAddSubView, "field 'numberAddSubView'");
    view = finder.findRequiredView(source, R.id.edit_reserve_name, "field 'edit_reserve_name'");
    target.edit_reserve_name = finder.castView(view, R.id.edit_reserve_name, "field 'edit_reserve_name'");
    view = finder.findRequiredView(source, R.id.edit_reserve_phone, "field 'edit_reserve_phone'");
    target.edit_reserve_phone = finder.castView(view, R.id.edit_reserve_phone, "field 'edit_reserve_phone'");
    view = finder.findRequiredView(source, R.id.button_pay_commit, "field 'button_pay_commit' and method 'commitToPay'");
    target.button_pay_commit = finder.castView(view, R.id.button_pay_commit, "field 'button_pay_commit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, on top of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commitToPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_commoditynum, "field 'linearLayout_commoditynum'");
    target.linearLayout_commoditynum = finder.castView(view, R.id.linearLayout_commoditynum, "field 'linearLayout_commoditynum'");
    view = finder.findRequiredView(source, R.id.textview_noinstroduction, "field 'textview_noinstroduction'");
    target.textview_noinstroduction = finder.castView(view, R.id.textview_noinstroduction, "field 'textview_noinstroduction'");
  }

  /**
   * Only the fields are cleared; the listener set on the pay button stays on that view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textview_instroduction = null;
    target.textview_commodity_price = null;
    target.numberAddSubView = null;
    target.edit_reserve_name = null;
    target.edit_reserve_phone = null;
    target.button_pay_commit = null;
    target.linearLayout_commoditynum = null;
    target.textview_noinstroduction = null;
  }
}
