/*
 * Connects Activity_ServicePensionList's tab layout, header and pager fields to their views by id,
 * casting each to the field's type; unbind sets the same three fields to null. No listeners are
 * attached here.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Activity_ServicePensionList$$ViewBinder<T extends Activity_ServicePensionList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails bind with the quoted
    // label.
    view = finder.findRequiredView(source, R.id.tabLayout_pension_aboutus, "field 'tabLayout_pension_aboutus'");
    target.tabLayout_pension_aboutus = finder.castView(view, R.id.tabLayout_pension_aboutus, "field 'tabLayout_pension_aboutus'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.viewPager_service_content, "field 'viewPager_service_content'");
    target.viewPager_service_content = finder.castView(view, R.id.viewPager_service_content, "field 'viewPager_service_content'");
  }

  @Override public void unbind(T target) {
    target.tabLayout_pension_aboutus = null;
    target.headerView = null;
    target.viewPager_service_content = null;
  }
}
