/*
 * Binds Activity_TravelLand's eight views from the source into its fields. Only the pay-commit
 * button gets a click handler, and that handler forwards to commitToPay. unbind nulls the same
 * fields afterwards. bind must run before the activity touches any of these views, because
 * ButterKnife's findRequiredView throws if an id is absent.
 */
package com.dortelin.huadu.activity.pension;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NumberAddSubView;

public class Activity_TravelLand$$ViewBinder<T extends Activity_TravelLand> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views with no handler are looked up and cast in one expression.
    target.headerView = finder.castView(finder.findRequiredView(source, R.id.headerView, "field 'headerView'"), R.id.headerView, "field 'headerView'");
    target.textview_instroduction = finder.castView(finder.findRequiredView(source, R.id.textview_instroduction, "field 'textview_instroduction'"), R.id.textview_instroduction, "field 'textview_instroduction'");
    target.numberAddSubView = finder.castView(finder.findRequiredView(source, R.id.numberAddSubView, "field 'numberAddSubView'"), R.id.numberAddSubView, "field 'numberAddSubView'");
    target.edit_reserve_name = finder.castView(finder.findRequiredView(source, R.id.edit_reserve_name, "field 'edit_reserve_name'"), R.id.edit_reserve_name, "field 'edit_reserve_name'");
    target.edit_reserve_phone = finder.castView(finder.findRequiredView(source, R.id.edit_reserve_phone, "field 'edit_reserve_phone'"), R.id.edit_reserve_phone, "field 'edit_reserve_phone'");
    // The button's view is kept in a local so the same lookup can also receive the debounced
    // listener.
    view = finder.findRequiredView(source, R.id.button_pay_commit, "field 'button_pay_commit' and method 'commitToPay'");
    target.button_pay_commit = finder.castView(view, R.id.button_pay_commit, "field 'button_pay_commit'");
    // Debouncing drops rapid repeat clicks before commitToPay runs; commitToPay also makes its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitToPay(p0);
      }
    });
    target.listview_includeService = finder.castView(finder.findRequiredView(source, R.id.listview_includeService, "field 'listview_includeService'"), R.id.listview_includeService, "field 'listview_includeService'");
    target.textView_totalprice = finder.castView(finder.findRequiredView(source, R.id.textView_totalprice, "field 'textView_totalprice'"), R.id.textView_totalprice, "field 'textView_totalprice'");
  }

  /**
   * This nulls exactly the fields that bind sets, so adding a binding means adding a line here
   * too.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textview_instroduction = null;
    target.numberAddSubView = null;
    target.edit_reserve_name = null;
    target.edit_reserve_phone = null;
    target.button_pay_commit = null;
    target.listview_includeService = null;
    target.textView_totalprice = null;
  }
}
