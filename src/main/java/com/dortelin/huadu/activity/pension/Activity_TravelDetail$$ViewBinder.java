/*
 * Binds the travel detail screen's views into an Activity_TravelDetail. bind looks up each
 * required view id in the source, casts it into the matching field, and attaches debounced click
 * handlers to the phone and reserve texts that forward to onPhone and onReserveClick. unbind nulls
 * the same eight fields, so the activity keeps no view references afterwards. bind must run before
 * anything reads these fields, and ButterKnife's findRequiredView throws when an id is missing
 * from the inflated layout.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;

public class Activity_TravelDetail$$ViewBinder<T extends Activity_TravelDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.textview_tel, "field 'textview_tel' and method 'onPhone'");
    target.textview_tel = finder.castView(view, R.id.textview_tel, "field 'textview_tel'");
    // The debouncing listener drops rapid repeat clicks before doClick runs, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_reserve, "field 'textview_reserve' and method 'onReserveClick'");
    target.textview_reserve = finder.castView(view, R.id.textview_reserve, "field 'textview_reserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveClick(p0);
      }
    });
    // Views with no handler are found and cast in a single expression.
    target.headerView = finder.castView(finder.findRequiredView(source, R.id.headerView, "field 'headerView'"), R.id.headerView, "field 'headerView'");
    target.image_travel_top = finder.castView(finder.findRequiredView(source, R.id.image_travel_top, "field 'image_travel_top'"), R.id.image_travel_top, "field 'image_travel_top'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.textview_traveltitle = finder.castView(finder.findRequiredView(source, R.id.textview_traveltitle, "field 'textview_traveltitle'"), R.id.textview_traveltitle, "field 'textview_traveltitle'");
    target.textview_traveltime = finder.castView(finder.findRequiredView(source, R.id.textview_traveltime, "field 'textview_traveltime'"), R.id.textview_traveltime, "field 'textview_traveltime'");
    target.image_webview_nodata = finder.castView(finder.findRequiredView(source, R.id.image_webview_nodata, "field 'image_webview_nodata'"), R.id.image_webview_nodata, "field 'image_webview_nodata'");
  }

  /**
   * This clears exactly the fields assigned in bind, so a field added there must also be nulled
   * here.
   */
  @Override public void unbind(T target) {
    target.textview_tel = null;
    target.textview_reserve = null;
    target.headerView = null;
    target.image_travel_top = null;
    target.webView = null;
    target.textview_traveltitle = null;
    target.textview_traveltime = null;
    target.image_webview_nodata = null;
  }
}
