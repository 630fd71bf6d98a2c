/*
 * Wires the views of the commodity detail screen into Activity_Commodity_Detail's fields when
 * ButterKnife.bind runs, and clears those fields in unbind. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. The buy text is the only view
 * that also gets a click handler, which forwards to onReserveClick.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

/**
 * It sits in the activity's package because it writes package-private fields and calls the
 * package-private onReserveClick directly.
 */
public class Activity_Commodity_Detail$$ViewBinder<T extends com.dortelin.huadu.activity.pension.Activity_Commodity_Detail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // and castView fails likewise when the view's class does not match the field.
    view = finder.findRequiredView(source, R.id.textview_money, "field 'textview_money'");
    target.textview_money = finder.castView(view, R.id.textview_money, "field 'textview_money'");
    view = finder.findRequiredView(source, R.id.textview_buy, "field 'textview_buy' and method 'onReserveClick'");
    target.textview_buy = finder.castView(view, R.id.textview_buy, "field 'textview_buy'");
    // The debouncing listener drops a repeat click that lands before the previous one is handled.
    // onReserveClick still runs its own isFastDoubleClick check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.nb_addsub_view, "field 'numberAddSubView'");
    target.numberAddSubView = finder.castView(view, R.id.nb_addsub_view, "field 'numberAddSubView'");
    view = finder.findRequiredView(source, R.id.linearLayout_commoditynum, "field 'linearLayout_commoditynum'");
    target.linearLayout_commoditynum = finder.castView(view, R.id.linearLayout_commoditynum, "field 'linearLayout_commoditynum'");
    view = finder.findRequiredView(source, R.id.webvew, "field 'webvew'");
    target.webvew = finder.castView(view, R.id.webvew, "field 'webvew'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the buy view.
    target.textview_money = null;
    target.textview_buy = null;
    target.headerView = null;
    target.textview_servicetype = null;
    target.textview_serviceprice = null;
    target.imageview_serviceDetail = null;
    target.image_service_top = null;
    target.numberAddSubView = null;
    target.linearLayout_commoditynum = null;
    target.webvew = null;
  }
}
