/*
 * Finds the header, banner pager, banner indicator, function grid and web view of the home care
 * screen by id and stores them in Activity_HomeCare's package-private fields during
 * ButterKnife.bind. unbind sets the same fields back to null. No listeners are attached here; the
 * activity adds its own after binding.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Activity_HomeCare$$ViewBinder<T extends com.dortelin.huadu.activity.pension.Activity_HomeCare> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if activity_home_care lacks the id or the
    // view's class differs from the field.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.viewPager_banner, "field 'viewPagerBanner'");
    target.viewPagerBanner = finder.castView(view, R.id.viewPager_banner, "field 'viewPagerBanner'");
    view = finder.findRequiredView(source, R.id.indicator_bannerIndicator, "field 'indicatorBannerIndicator'");
    target.indicatorBannerIndicator = finder.castView(view, R.id.indicator_bannerIndicator, "field 'indicatorBannerIndicator'");
    view = finder.findRequiredView(source, R.id.recyclerView_fuction_item, "field 'recyclerViewFuctionItem'");
    target.recyclerViewFuctionItem = finder.castView(view, R.id.recyclerView_fuction_item, "field 'recyclerViewFuctionItem'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.viewPagerBanner = null;
    target.indicatorBannerIndicator = null;
    target.recyclerViewFuctionItem = null;
    target.webView = null;
  }
}
