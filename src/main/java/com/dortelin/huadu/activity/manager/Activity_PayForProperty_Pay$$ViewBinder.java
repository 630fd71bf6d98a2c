/*
 * Connects the pay screen's layout to its activity. bind looks up each view by id, stores the cast
 * view in the matching field of the target and puts click listeners on the two pay-type rows and
 * the pay button; each listener forwards the click to the activity's handler. The ids and field
 * names match the @Bind and @OnClick annotations on the activity. unbind only clears the stored
 * fields and leaves the listeners on the views.
 */
package com.dortelin.huadu.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_PayForProperty_Pay$$ViewBinder<T extends Activity_PayForProperty_Pay> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field or method, when the id is not in the source.
   * A layout missing any of these ids therefore stops binding at that view. castView then casts
   * the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_payForProperty_pay, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_payForProperty_pay, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_payForProperty_pay_shouldPay, "field 'textView_shouldPay'");
    target.textView_shouldPay = finder.castView(view, R.id.textView_payForProperty_pay_shouldPay, "field 'textView_shouldPay'");
    view = finder.findRequiredView(source, R.id.textView_payForProperty_pay_shouldPay2, "field 'textView_shouldPay2'");
    target.textView_shouldPay2 = finder.castView(view, R.id.textView_payForProperty_pay_shouldPay2, "field 'textView_shouldPay2'");
    view = finder.findRequiredView(source, R.id.textView_payForProperty_pay_orderId, "field 'textView_orderId'");
    target.textView_orderId = finder.castView(view, R.id.textView_payForProperty_pay_orderId, "field 'textView_orderId'");
    view = finder.findRequiredView(source, R.id.textView_payForProperty_pay_costsCount, "field 'textView_costsCount'");
    target.textView_costsCount = finder.castView(view, R.id.textView_payForProperty_pay_costsCount, "field 'textView_costsCount'");
    view = finder.findRequiredView(source, R.id.textView_payForProperty_pay_prepay, "field 'textView_prepay'");
    target.textView_prepay = finder.castView(view, R.id.textView_payForProperty_pay_prepay, "field 'textView_prepay'");
    view = finder.findRequiredView(source, R.id.imageView_payForProperty_pay_payType_aliPay_check, "field 'imageView_payType_aliPay'");
    target.imageView_payType_aliPay = finder.castView(view, R.id.imageView_payForProperty_pay_payType_aliPay_check, "field 'imageView_payType_aliPay'");
    view = finder.findRequiredView(source, R.id.imageView_payForProperty_pay_payType_wechatPay_check, "field 'imageView_payType_wechatPay'");
    target.imageView_payType_wechatPay = finder.castView(view, R.id.imageView_payForProperty_pay_payType_wechatPay_check, "field 'imageView_payType_wechatPay'");
    // Each pay-type row is both stored in a field and given a listener, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.layout_payForProperty_pay_payType_aliPay, "field 'layout_payType_aliPay' and method 'onLayout_payType_aliPayClicked'");
    target.layout_payType_aliPay = finder.castView(view, R.id.layout_payForProperty_pay_payType_aliPay, "field 'layout_payType_aliPay'");
    // The click goes through a debouncing listener before it reaches the handler, and the handler
    // applies its own paying, connecting and double-click checks on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_payType_aliPayClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_payForProperty_pay_payType_wechatPay, "field 'layout_payType_wechatPay' and method 'onLayout_payType_wechatPayClicked'");
    target.layout_payType_wechatPay = finder.castView(view, R.id.layout_payForProperty_pay_payType_wechatPay, "field 'layout_payType_wechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_payType_wechatPayClicked(p0);
      }
    });
    // The pay button is looked up only to attach its listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.button_payForProperty_pay_doPay, "method 'onButton_payClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton_payClicked(p0);
      }
    });
  }

  /**
   * Sets every bound field to null so the activity no longer holds the views; listeners attached
   * in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.textView_shouldPay = null;
    target.textView_shouldPay2 = null;
    target.textView_orderId = null;
    target.textView_costsCount = null;
    target.textView_prepay = null;
    target.imageView_payType_aliPay = null;
    target.imageView_payType_wechatPay = null;
    target.layout_payType_aliPay = null;
    target.layout_payType_wechatPay = null;
  }
}
