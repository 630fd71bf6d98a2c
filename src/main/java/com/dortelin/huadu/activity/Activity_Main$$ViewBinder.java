/*
 * Connects Activity_Main's tab views and tab click handlers to the inflated layout. bind looks up
 * each view by resource id through the Finder and casts it to the field's type before assigning
 * it. For the four tab containers, bind attaches a DebouncingOnClickListener that forwards the
 * click to the matching handler on the target. unbind clears only the eight view fields and leaves
 * the listeners on the container views.
 */
package com.dortelin.huadu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

/**
 * It sits in the same package as Activity_Main, so it can assign that class's package-private
 * fields and call its package-private click methods.
 */
public class Activity_Main$$ViewBinder<T extends Activity_Main> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the layout has
    // no view with this id, so a renamed id surfaces here and not later as a null field.
    view = finder.findRequiredView(source, R.id.imageView_main_tab_me, "field 'imageView_tab_me'");
    // castView casts to the type of the field being assigned, and the description names the field
    // if the cast fails.
    target.imageView_tab_me = finder.castView(view, R.id.imageView_main_tab_me, "field 'imageView_tab_me'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_shop, "field 'imageView_tab_shop'");
    target.imageView_tab_shop = finder.castView(view, R.id.imageView_main_tab_shop, "field 'imageView_tab_shop'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_manager, "field 'imageView_tab_manager'");
    target.imageView_tab_manager = finder.castView(view, R.id.imageView_main_tab_manager, "field 'imageView_tab_manager'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_me, "field 'textView_tab_me'");
    target.textView_tab_me = finder.castView(view, R.id.textView_mainPage_tab_me, "field 'textView_tab_me'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_shop, "field 'textView_tab_shop'");
    target.textView_tab_shop = finder.castView(view, R.id.textView_mainPage_tab_shop, "field 'textView_tab_shop'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_manager, "field 'textView_tab_manager'");
    target.textView_tab_manager = finder.castView(view, R.id.textView_mainPage_tab_manager, "field 'textView_tab_manager'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_pension, "field 'imageView_tab_pension'");
    target.imageView_tab_pension = finder.castView(view, R.id.imageView_main_tab_pension, "field 'imageView_tab_pension'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_pension, "field 'textView_tab_pension'");
    target.textView_tab_pension = finder.castView(view, R.id.textView_mainPage_tab_pension, "field 'textView_tab_pension'");
    // Clicks are bound to the LinearLayout tab containers, not to the icon or label, so a tap
    // anywhere in a tab reaches the handler.
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_me, "method 'onLayout_tab_meClicked'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, which stops a quick double tap from running the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLayout_tab_meClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_shop, "method 'onLayout_tab_shopClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLayout_tab_shopClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_pension, "method 'onLayout_tab_pensonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLayout_tab_pensonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_manager, "method 'onLayout_tab_managerClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLayout_tab_managerClicked(p0);
        }
      });
  }

  /**
   * Only the view fields are released here; the click listeners stay attached to the container
   * views.
   */
  @Override public void unbind(T target) {
    target.imageView_tab_me = null;
    target.imageView_tab_shop = null;
    target.imageView_tab_manager = null;
    target.textView_tab_me = null;
    target.textView_tab_shop = null;
    target.textView_tab_manager = null;
    target.imageView_tab_pension = null;
    target.textView_tab_pension = null;
  }
}
