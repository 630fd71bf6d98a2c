/*
 * Generated ButterKnife binder for the first registration screen. It assigns the phone-number
 * field and attaches click handlers to the next-step text and the back image. Each handler is
 * wrapped in DebouncingOnClickListener, which drops clicks that arrive too soon after another.
 */
package com.dortelin.huadu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_Register$$ViewBinder<T extends com.dortelin.huadu.activity.Activity_Register> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_register_phoneNumber, "field 'editText_mobileNum'");
    target.editText_mobileNum = finder.castView(view, R.id.editText_register_phoneNumber, "field 'editText_mobileNum'");
    view = finder.findRequiredView(source, R.id.textView_register_nextStep, "method 'doNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.doNextStep(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_register_back, "method 'doBactToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.doBactToLogin(clickedView);
      }
    });
  }

  /**
   * Only the field is cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.editText_mobileNum = null;
  }
}
