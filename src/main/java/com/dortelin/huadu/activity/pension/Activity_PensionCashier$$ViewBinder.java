/*
 * Connects the pension cashier screen's views to its fields and click handlers, looking each view
 * up by resource id in the given source. Four views are cast into fields of the target. The
 * purchase button, the back arrow and the two pay-type rows get click listeners that call methods
 * on the target. unbind clears only the five fields; the listeners stay on their views.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_PensionCashier$$ViewBinder<T extends com.dortelin.huadu.activity.pension.Activity_PensionCashier> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call must find its id in source; the quoted text only describes the
   * field or method in the error raised when the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_cashier_price, "field 'textView_cashier_price'");
    target.textView_cashier_price = finder.castView(view, R.id.textView_cashier_price, "field 'textView_cashier_price'");
    // The view with id textView_cashier_count_price is stored in the field named
    // textView_cashier_good_price, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.textView_cashier_count_price, "field 'textView_cashier_good_price'");
    target.textView_cashier_good_price = finder.castView(view, R.id.textView_cashier_count_price, "field 'textView_cashier_good_price'");
    // view is reused for each lookup, so the listener set below goes on the purchase button that
    // was just stored in the field.
    view = finder.findRequiredView(source, R.id.button_shopcart_purchase, "field 'button_shopcart_purchase' and method 'onButtonPlayClicked'");
    target.button_shopcart_purchase = finder.castView(view, R.id.button_shopcart_purchase, "field 'button_shopcart_purchase'");
    // The click goes through ButterKnife's debouncing listener, which drops a click that comes
    // while another debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onButtonPlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_shop_pay_payType_aliPay_check, "field 'imageView_payType_aliPay'");
    target.imageView_payType_aliPay = finder.castView(view, R.id.imageView_shop_pay_payType_aliPay_check, "field 'imageView_payType_aliPay'");
    view = finder.findRequiredView(source, R.id.imageView_shop_pay_payType_wechatPay_check, "field 'imageView_payType_wechatPay'");
    target.imageView_payType_wechatPay = finder.castView(view, R.id.imageView_shop_pay_payType_wechatPay_check, "field 'imageView_payType_wechatPay'");
    // The back arrow is never stored in a field; it only gets a listener.
    view = finder.findRequiredView(source, R.id.imageView_cashier_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.back();
      }
    });
    // The two pay-type rows pass the clicked view to their handlers, and they are not stored in
    // fields either.
    view = finder.findRequiredView(source, R.id.layout_shop_pay_payType_aliPay, "method 'onLayout_payType_aliPayClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onLayout_payType_aliPayClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_shop_pay_payType_wechatPay, "method 'onLayout_payType_wechatPayClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onLayout_payType_wechatPayClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView_cashier_price = null;
    target.textView_cashier_good_price = null;
    target.button_shopcart_purchase = null;
    target.imageView_payType_aliPay = null;
    target.imageView_payType_wechatPay = null;
  }
}
