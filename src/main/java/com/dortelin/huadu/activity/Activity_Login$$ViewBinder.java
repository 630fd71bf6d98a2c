/*
 * Connects an Activity_Login to its layout. bind looks up each required view by resource id in
 * source, stores the two text fields on the target, and routes clicks on four views to the
 * target's handlers. unbind clears only the two field references and leaves the click listeners on
 * the views. The target must be bound before any code reads its fields.
 */
package com.dortelin.huadu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;

public class Activity_Login$$ViewBinder<T extends Activity_Login> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the member in the error ButterKnife raises when the id is absent from
    // source, so a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.editText_login_loginName, "field 'editText_loginName'");
    target.editText_loginName = finder.castView(view, R.id.editText_login_loginName, "field 'editText_loginName'");
    view = finder.findRequiredView(source, R.id.editText_login_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_login_password, "field 'editText_password'");
    view = finder.findRequiredView(source, R.id.button_login_doLogin, "method 'onButton_doLoginClicked'");
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
    // runs, so fast repeated taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onButton_doLoginClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_login_doVisitorLogin, "method 'onButton_doVistorLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onButton_doVistorLoginClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_login_forgetPassword, "method 'onTextView_forgetPasswordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTextView_forgetPasswordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_login_newUser, "method 'onTextView_newUserClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTextView_newUserClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; listeners set in bind stay attached and still hold the target.
    target.editText_loginName = null;
    target.editText_password = null;
  }
}
