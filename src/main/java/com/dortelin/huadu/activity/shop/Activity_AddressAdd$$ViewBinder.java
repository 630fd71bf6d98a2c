/*
 * Binds the six input views of the address-add screen and wires its back and save taps. bind looks
 * up each required id in the source and casts it to the field's type. It then attaches listeners
 * that call back() and onTextView_doSave(v) on the target. unbind nulls only the six fields and
 * leaves the listeners on their views.
 */
package com.dortelin.huadu.activity.shop;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;

public class Activity_AddressAdd$$ViewBinder<T extends Activity_AddressAdd> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the lookup fail, and the quoted text names the
   * field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Spinner_address_edit_province, "field 'Spinner_address_edit_province'");
    target.Spinner_address_edit_province = finder.castView(view, R.id.Spinner_address_edit_province, "field 'Spinner_address_edit_province'");
    view = finder.findRequiredView(source, R.id.Spinner_address_edit_city, "field 'Spinner_address_edit_city'");
    target.Spinner_address_edit_city = finder.castView(view, R.id.Spinner_address_edit_city, "field 'Spinner_address_edit_city'");
    view = finder.findRequiredView(source, R.id.Spinner_address_edit_district, "field 'Spinner_address_edit_district'");
    target.Spinner_address_edit_district = finder.castView(view, R.id.Spinner_address_edit_district, "field 'Spinner_address_edit_district'");
    view = finder.findRequiredView(source, R.id.editText_address_edit_consignee, "field 'editText_address_edit_consignee'");
    target.editText_address_edit_consignee = finder.castView(view, R.id.editText_address_edit_consignee, "field 'editText_address_edit_consignee'");
    view = finder.findRequiredView(source, R.id.editText_address_edit_phone, "field 'editText_address_edit_phone'");
    target.editText_address_edit_phone = finder.castView(view, R.id.editText_address_edit_phone, "field 'editText_address_edit_phone'");
    view = finder.findRequiredView(source, R.id.editText_address_edit_address, "field 'editText_address_edit_address'");
    target.editText_address_edit_address = finder.castView(view, R.id.editText_address_edit_address, "field 'editText_address_edit_address'");
    view = finder.findRequiredView(source, R.id.imageView_address_add_back, "method 'back'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until a runnable it posts to
    // the main thread has run, and only then calls doClick for the next one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {         target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.textView_address_edit_save, "method 'onTextView_doSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {         target.onTextView_doSave(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.Spinner_address_edit_province = null;
    target.Spinner_address_edit_city = null;
    target.Spinner_address_edit_district = null;
    target.editText_address_edit_consignee = null;
    target.editText_address_edit_phone = null;
    target.editText_address_edit_address = null;
  }
}
