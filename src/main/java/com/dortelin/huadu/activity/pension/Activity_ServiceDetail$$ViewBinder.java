/*
 * Connects Activity_ServiceDetail's view fields to its layout. bind finds each id in the source,
 * casts it to the field's type and stores it on the target; unbind clears all seven fields. The
 * phone and reserve text views also get debounced click listeners that call onPhone and
 * onReserveClick. Every lookup is required, so a missing id fails the whole bind.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

public class Activity_ServiceDetail$$ViewBinder<T extends Activity_ServiceDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored as textview_tel and given the listener, which is why the label
    // names a field and a method.
    view = finder.findRequiredView(source, R.id.textview_tel, "field 'textview_tel' and method 'onPhone'");
    target.textview_tel = finder.castView(view, R.id.textview_tel, "field 'textview_tel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_reserve, "field 'textview_reserve' and method 'onReserveClick'");
    target.textview_reserve = finder.castView(view, R.id.textview_reserve, "field 'textview_reserve'");
    // Taps on the reserve text go to onReserveClick; the debounce drops a click that arrives
    // before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onReserveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textview_servicetype, "field 'textview_servicetype'");
    target.textview_servicetype = finder.castView(view, R.id.textview_servicetype, "field 'textview_servicetype'");
    view = finder.findRequiredView(source, R.id.textview_serviceprice, "field 'textview_serviceprice'");
    target.textview_serviceprice = finder.castView(view, R.id.textview_serviceprice, "field 'textview_serviceprice'");
    view = finder.findRequiredView(source, R.id.imageview_serviceDetail, "field 'imageview_serviceDetail'");
    target.imageview_serviceDetail = finder.castView(view, R.id.imageview_serviceDetail, "field 'imageview_serviceDetail'");
    view = finder.findRequiredView(source, R.id.image_service_top, "field 'image_service_top'");
    target.image_service_top = finder.castView(view, R.id.image_service_top, "field 'image_service_top'");
  }

  /**
   * Only the fields are nulled; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.textview_tel = null;
    target.textview_reserve = null;
    target.headerView = null;
    target.textview_servicetype = null;
    target.textview_serviceprice = null;
    target.imageview_serviceDetail = null;
    target.image_service_top = null;
  }
}
