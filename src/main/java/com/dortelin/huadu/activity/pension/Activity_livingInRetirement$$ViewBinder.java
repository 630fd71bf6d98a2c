/*
 * Binds the five views of the retirement-living page into the activity's fields and clears them
 * again. bind looks up each id in the source, which must hold all five, and casts the view to the
 * field's type. unbind sets the same fields back to null, so it belongs after the activity has
 * stopped using them.
 */
package com.dortelin.huadu.activity.pension;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;

public class Activity_livingInRetirement$$ViewBinder<T extends Activity_livingInRetirement> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is not in the inflated layout, and castView fails when
   * the view is not of the field's type. The quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override public void unbind(T target) {
    target.headerView = null;
    target.viewPagerBanner = null;
    target.indicatorBannerIndicator = null;
    target.recyclerViewFuctionItem = null;
    target.webView = null;
  }
}
