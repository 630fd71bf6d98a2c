/*
 * Generated ButterKnife binder for the second registration screen. It assigns the name, password,
 * password-confirmation and agreement views, and wires the register button to
 * onButton_doRegisterClicked through a debouncing listener. Each lookup uses findRequiredView, so
 * a layout that lacks any of these ids fails at bind time.
 */
package com.dortelin.huadu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_Register_Step2$$ViewBinder<T extends com.dortelin.huadu.activity.Activity_Register_Step2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_register_realName, "field 'editText_realName'");
    target.editText_realName = finder.castView(view, R.id.editText_register_realName, "field 'editText_realName'");
    view = finder.findRequiredView(source, R.id.editText_register_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_register_password, "field 'editText_password'");
    view = finder.findRequiredView(source, R.id.editText_register_passwordCheck, "field 'editText_passwordCheck'");
    target.editText_passwordCheck = finder.castView(view, R.id.editText_register_passwordCheck, "field 'editText_passwordCheck'");
    view = finder.findRequiredView(source, R.id.textView_register_agreement, "field 'textView_agreement'");
    target.textView_agreement = finder.castView(view, R.id.textView_register_agreement, "field 'textView_agreement'");
    view = finder.findRequiredView(source, R.id.button_register_doRegister, "method 'onButton_doRegisterClicked'");
    // Debouncing drops a second click that arrives right after the first; the activity adds its
    // own busy and fast-click checks on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onButton_doRegisterClicked(clickedView);
      }
    });
  }

  /**
   * Clears the four view fields; the button's listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.editText_realName = null;
    target.editText_password = null;
    target.editText_passwordCheck = null;
    target.textView_agreement = null;
  }
}
