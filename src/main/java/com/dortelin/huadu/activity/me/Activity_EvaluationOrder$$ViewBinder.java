/*
 * Wires the evaluation screen's views into the fields of an Activity_EvaluationOrder and clears
 * them again. bind looks up nine views by id in the given source and casts each one to its field's
 * type. unbind sets the same nine fields back to null. The activity calls ButterKnife.bind(this)
 * in onCreate, before it touches any of these fields.
 */
package com.dortelin.huadu.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;

/**
 * T is bounded to Activity_EvaluationOrder so the binder can assign that class's package-private
 * fields directly; the binder keeps no state of its own.
 */
public class Activity_EvaluationOrder$$ViewBinder<T extends Activity_EvaluationOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails when the id is absent from the inflated
   * layout, and the quoted field description is what the failure names. The activity runs bind
   * inside a try block, so such a failure ends in finish().
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_evaluation_order, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_evaluation_order, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.imageView_adapter_evaluation_image, "field 'imageView_adapter_evaluation_image'");
    target.imageView_adapter_evaluation_image = finder.castView(view, R.id.imageView_adapter_evaluation_image, "field 'imageView_adapter_evaluation_image'");
    view = finder.findRequiredView(source, R.id.textView_adapter_evaluation_title, "field 'textView_adapter_evaluation_title'");
    target.textView_adapter_evaluation_title = finder.castView(view, R.id.textView_adapter_evaluation_title, "field 'textView_adapter_evaluation_title'");
    view = finder.findRequiredView(source, R.id.textView_adapter_evaluation_spec, "field 'textView_adapter_evaluation_spec'");
    target.textView_adapter_evaluation_spec = finder.castView(view, R.id.textView_adapter_evaluation_spec, "field 'textView_adapter_evaluation_spec'");
    view = finder.findRequiredView(source, R.id.textView_adapter_evaluation_price, "field 'textView_adapter_evaluation_price'");
    target.textView_adapter_evaluation_price = finder.castView(view, R.id.textView_adapter_evaluation_price, "field 'textView_adapter_evaluation_price'");
    view = finder.findRequiredView(source, R.id.textView_adapter_evaluation_num, "field 'textView_adapter_evaluation_num'");
    target.textView_adapter_evaluation_num = finder.castView(view, R.id.textView_adapter_evaluation_num, "field 'textView_adapter_evaluation_num'");
    view = finder.findRequiredView(source, R.id.editText_adapter_evaluation_context, "field 'editText_adapter_evaluation_context'");
    target.editText_adapter_evaluation_context = finder.castView(view, R.id.editText_adapter_evaluation_context, "field 'editText_adapter_evaluation_context'");
    view = finder.findRequiredView(source, R.id.textView_adapter_evaluation_shopName, "field 'textView_adapter_evaluation_shopName'");
    target.textView_adapter_evaluation_shopName = finder.castView(view, R.id.textView_adapter_evaluation_shopName, "field 'textView_adapter_evaluation_shopName'");
    view = finder.findRequiredView(source, R.id.imageView_adapter_evaluation_shopImage, "field 'imageView_adapter_evaluation_shopImage'");
    target.imageView_adapter_evaluation_shopImage = finder.castView(view, R.id.imageView_adapter_evaluation_shopImage, "field 'imageView_adapter_evaluation_shopImage'");
  }

  /**
   * Clears every reference that bind set, one field at a time, so the activity stops holding the
   * views once it is unbound; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.imageView_adapter_evaluation_image = null;
    target.textView_adapter_evaluation_title = null;
    target.textView_adapter_evaluation_spec = null;
    target.textView_adapter_evaluation_price = null;
    target.textView_adapter_evaluation_num = null;
    target.editText_adapter_evaluation_context = null;
    target.textView_adapter_evaluation_shopName = null;
    target.imageView_adapter_evaluation_shopImage = null;
  }
}
