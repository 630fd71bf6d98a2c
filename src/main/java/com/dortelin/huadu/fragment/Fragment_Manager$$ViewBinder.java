/*
 * Connects Fragment_Manager's annotated fields and click handlers to the views of an inflated
 * layout, and later releases the field references. bind runs first. For each id it asks the Finder
 * for the required view in source, casts it to the field's type and stores it on the target. For
 * the clickable rows it also installs a listener that forwards the click to the matching target
 * method. unbind clears the same eight field references and leaves the click listeners on the
 * views. The fragment calls bind with its inflated root before initControls reads any of these
 * fields.
 */
package com.dortelin.huadu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

/**
 * T is bounded by Fragment_Manager, so the binder can write its package-private fields and call
 * its package-private handlers directly.
 */
public class Fragment_Manager$$ViewBinder<T extends Fragment_Manager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_fragment_manager_banner, "field 'viewPager_banner'");
    target.viewPager_banner = finder.castView(view, R.id.viewPager_fragment_manager_banner, "field 'viewPager_banner'");
    view = finder.findRequiredView(source, R.id.indicator_fragment_manager_bannerIndicator, "field 'indicator_banner'");
    target.indicator_banner = finder.castView(view, R.id.indicator_fragment_manager_bannerIndicator, "field 'indicator_banner'");
    view = finder.findRequiredView(source, R.id.textView_fragment_manager_chosenCompany, "field 'textView_chosenCompany'");
    target.textView_chosenCompany = finder.castView(view, R.id.textView_fragment_manager_chosenCompany, "field 'textView_chosenCompany'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_fragment_mamager_ads1, "field 'imageView_ads1'");
    target.imageView_ads1 = finder.castView(view, R.id.simpleDraweeView_fragment_mamager_ads1, "field 'imageView_ads1'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_fragment_mamager_ads2, "field 'imageView_ads2'");
    target.imageView_ads2 = finder.castView(view, R.id.simpleDraweeView_fragment_mamager_ads2, "field 'imageView_ads2'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_fragment_mamager_ads3, "field 'imageView_ads3'");
    target.imageView_ads3 = finder.castView(view, R.id.simpleDraweeView_fragment_mamager_ads3, "field 'imageView_ads3'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_fragment_mamager_ads4, "field 'imageView_ads4'");
    target.imageView_ads4 = finder.castView(view, R.id.simpleDraweeView_fragment_mamager_ads4, "field 'imageView_ads4'");
    // This row is the only one bound both as a field and as a click target, so its description
    // names both. The field lets the fragment toggle the row's visibility.
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_chooseCompany, "field 'linearLayout_fragment_manager_chooseCompany' and method 'onLayout_chooseCompanyClicked'");
    target.linearLayout_fragment_manager_chooseCompany = finder.castView(view, R.id.linearLayout_fragment_manager_chooseCompany, "field 'linearLayout_fragment_manager_chooseCompany'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, and the
    // fragment's handlers add their own double-click check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_chooseCompanyClicked(p0);
      }
    });
    // The remaining seven rows are looked up only to receive click listeners. No field keeps them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_notification, "method 'onLayout_notificationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_notificationClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_complaint, "method 'onLayout_complaintClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_complaintClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_repairs, "method 'onLayout_repairsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_repairsClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_serviceRecord, "method 'onLayout_serviceRecordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_serviceRecordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_payForProperty, "method 'onLayout_payForPropertyClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_payForPropertyClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_bbs, "method 'onLayout_BBSClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_BBSClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_EWM, "method 'onLayout_EWMClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_EWMClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager_banner = null;
    target.indicator_banner = null;
    target.textView_chosenCompany = null;
    target.imageView_ads1 = null;
    target.imageView_ads2 = null;
    target.imageView_ads3 = null;
    target.imageView_ads4 = null;
    target.linearLayout_fragment_manager_chooseCompany = null;
  }
}
