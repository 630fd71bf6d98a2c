/*
 * Wires the cashier screen's views and click handlers into an Activity_CashierCart instance. bind
 * looks up each required view in source by its resource id and casts it into the matching field of
 * target. It attaches listeners that forward clicks on the purchase button to
 * target.onButtonPlayClicked and clicks on the back image to target.back. unbind clears the same
 * fields afterwards so the target no longer holds the views.
 */
package com.dortelin.huadu.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_CashierCart$$ViewBinder<T extends Activity_CashierCart> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting the given description if the layout
   * lacks that id, so every view listed here must exist in the bound layout. The single local view
   * is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_cashier_price, "field 'textView_cashier_price'");
    target.textView_cashier_price = finder.castView(view, R.id.textView_cashier_price, "field 'textView_cashier_price'");
    view = finder.findRequiredView(source, R.id.button_shopcart_purchase, "field 'button_shopcart_purchase' and method 'onButtonPlayClicked'");
    target.button_shopcart_purchase = finder.castView(view, R.id.button_shopcart_purchase, "field 'button_shopcart_purchase'");
    // Clicks pass through DebouncingOnClickListener, which drops a repeat click arriving before
    // the previous one has been processed, and only then calls the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonPlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_cashier_odd_numbers, "field 'textView_cashier_odd_numbers'");
    target.textView_cashier_odd_numbers = finder.castView(view, R.id.textView_cashier_odd_numbers, "field 'textView_cashier_odd_numbers'");
    view = finder.findRequiredView(source, R.id.textView_cashier_commodity_price, "field 'textView_cashier_commodity_price'");
    target.textView_cashier_commodity_price = finder.castView(view, R.id.textView_cashier_commodity_price, "field 'textView_cashier_commodity_price'");
    view = finder.findRequiredView(source, R.id.textView_cashier_luggage, "field 'textView_cashier_luggage'");
    target.textView_cashier_luggage = finder.castView(view, R.id.textView_cashier_luggage, "field 'textView_cashier_luggage'");
    view = finder.findRequiredView(source, R.id.textView_cashier_commodity_count_price, "field 'textView_cashier_commodity_count_price'");
    target.textView_cashier_commodity_count_price = finder.castView(view, R.id.textView_cashier_commodity_count_price, "field 'textView_cashier_commodity_count_price'");
    view = finder.findRequiredView(source, R.id.textView_cashier_coupon, "field 'textView_cashier_coupon'");
    target.textView_cashier_coupon = finder.castView(view, R.id.textView_cashier_coupon, "field 'textView_cashier_coupon'");
    // The field textView_cashier_good_price is filled from the view whose id is
    // textView_cashier_count_price; the description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.textView_cashier_count_price, "field 'textView_cashier_good_price'");
    target.textView_cashier_good_price = finder.castView(view, R.id.textView_cashier_count_price, "field 'textView_cashier_good_price'");
    // The back image is looked up only to attach its click handler and is stored in no field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageView_cashier_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView_cashier_price = null;
    target.button_shopcart_purchase = null;
    target.textView_cashier_odd_numbers = null;
    target.textView_cashier_commodity_price = null;
    target.textView_cashier_luggage = null;
    target.textView_cashier_commodity_count_price = null;
    target.textView_cashier_coupon = null;
    target.textView_cashier_good_price = null;
  }
}
