/*
 * Binds the views of Fragment_Me's inflated layout to the fragment. bind looks up each required
 * view by id in source, assigns four of them to the fragment's fields, and attaches debouncing
 * click listeners that forward to the fragment's handler methods. unbind clears only those four
 * fields; the click listeners stay on the views. bind must run after the layout exists, because
 * every lookup is required.
 */
package com.dortelin.huadu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;

/**
 * T is bounded by Fragment_Me so the same binder can serve subclasses; target is final so the
 * anonymous listeners can call back into it.
 */
public class Fragment_Me$$ViewBinder<T extends Fragment_Me> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the description string only
    // feeds that error message, so a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.textView_fragment_me_name, "field 'textView_name'");
    target.textView_name = finder.<TextView>castView(view, R.id.textView_fragment_me_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.textView_fragment_me_mobileNum, "field 'textView_mobile'");
    target.textView_mobile = finder.<TextView>castView(view, R.id.textView_fragment_me_mobileNum, "field 'textView_mobile'");
    // The avatar view is both stored in a field and given a click handler, so this single lookup
    // serves both the cast below and the listener.
    view = finder.findRequiredView(source, R.id.imageView_fragment_me_avatar, "field 'imageView_avatar' and method 'onImageView_avatarClicked'");
    target.imageView_avatar = finder.<SimpleDraweeView>castView(view, R.id.imageView_fragment_me_avatar, "field 'imageView_avatar'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, then calls doClick, which passes the clicked view on to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_avatarClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_fragment_me_logout, "field 'button_logout' and method 'onButton_logoutClicked'");
    target.button_logout = finder.<Button>castView(view, R.id.button_fragment_me_logout, "field 'button_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton_logoutClicked(p0);
      }
    });
    // From here on, views are looked up only to attach listeners; no field holds them, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myHouse, "method 'onLayout_myHouseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myHouseClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myService, "method 'onLayout_myServiceClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myServiceClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myMessage, "method 'onLayout_myMessageClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myMessageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myPaymentRecord, "method 'onLayout_myPaymentRecordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myPaymentRecordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myOrderForm, "method 'onLayout_myOrderFormClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myOrderFormClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_pensionOrderForm, "method 'onLayout_pensionOrderFormClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_pensionOrderFormClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_myShippingAddress, "method 'onLayout_myShippingAddressClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_myShippingAddressClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_me_checkUpdate, "method 'onLayout_checkUpdateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_checkUpdateClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_me_aboutUs, "method 'onLayout_aboutUsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_aboutUsClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the destroyed view hierarchy; code
    // that reads these fields after unbind sees null.
    target.textView_name = null;
    target.textView_mobile = null;
    target.imageView_avatar = null;
    target.button_logout = null;
  }
}
