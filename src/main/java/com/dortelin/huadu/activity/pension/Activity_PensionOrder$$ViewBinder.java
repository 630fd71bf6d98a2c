/*
 * Binds the views of Activity_PensionOrder's layout to that activity's fields and routes clicks on
 * the pay button to commitToPay. bind looks up each id in source through the finder, casts the
 * view to the field's type and stores it on target. unbind is meant to follow bind and clears
 * every reference that bind stored, so the activity no longer holds its views afterwards.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_PensionOrder$$ViewBinder<T extends Activity_PensionOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes bind fail with the quoted text naming the
    // field instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textview_instroduction, "field 'textview_instroduction'");
    target.textview_instroduction = finder.castView(view, R.id.textview_instroduction, "field 'textview_instroduction'");
    view = finder.findRequiredView(source, R.id.textview_commodity_number, "field 'textview_commodity_number'");
    target.textview_commodity_number = finder.castView(view, R.id.textview_commodity_number, "field 'textview_commodity_number'");
    view = finder.findRequiredView(source, R.id.edit_reserve_name, "field 'edit_reserve_name'");
    target.edit_reserve_name = finder.castView(view, R.id.edit_reserve_name, "field 'edit_reserve_name'");
    view = finder.findRequiredView(source, R.id.edit_reserve_phone, "field 'edit_reserve_phone'");
    target.edit_reserve_phone = finder.castView(view, R.id.edit_reserve_phone, "field 'edit_reserve_phone'");
    // One lookup serves both the button field and its click handler, so the description names both
    // in case the view is missing.
    view = finder.findRequiredView(source, R.id.button_pay_commit, "field 'button_pay_commit' and method 'commitToPay'");
    target.button_pay_commit = finder.castView(view, R.id.button_pay_commit, "field 'button_pay_commit'");
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled; commitToPay then applies its own fast-double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitToPay(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_commodity_price, "field 'textview_commodity_price'");
    target.textview_commodity_price = finder.castView(view, R.id.textview_commodity_price, "field 'textview_commodity_price'");
    view = finder.findRequiredView(source, R.id.edit_order_address, "field 'edit_order_address'");
    target.edit_order_address = finder.castView(view, R.id.edit_order_address, "field 'edit_order_address'");
  }

  /**
   * Nulls exactly the eight fields that bind assigned; the click listener is not removed and stays
   * attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textview_instroduction = null;
    target.textview_commodity_number = null;
    target.edit_reserve_name = null;
    target.edit_reserve_phone = null;
    target.button_pay_commit = null;
    target.textview_commodity_price = null;
    target.edit_order_address = null;
  }
}
