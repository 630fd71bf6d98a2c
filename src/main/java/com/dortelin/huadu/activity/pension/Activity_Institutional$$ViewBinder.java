/*
 * Binds the six views of Activity_Institutional into its fields and attaches the click handler for
 * the 'more' text. bind looks each view up by id as a required view and casts it to the field's
 * type, then wraps onMoreClicked in ButterKnife's debouncing listener. unbind nulls the six fields
 * but leaves the listener on the view.
 */
package com.dortelin.huadu.activity.pension;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_Institutional$$ViewBinder<T extends Activity_Institutional> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.recyclerView_news, "field 'recyclerViewNews'");
    target.recyclerViewNews = finder.castView(view, R.id.recyclerView_news, "field 'recyclerViewNews'");
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    view = finder.findRequiredView(source, R.id.textview_more, "field 'textview_more' and method 'onMoreClicked'");
    target.textview_more = finder.castView(view, R.id.textview_more, "field 'textview_more'");
    // The debouncing listener drops a click that arrives right after another one, before
    // onMoreClicked runs its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onMoreClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.viewPagerBanner = null;
    target.indicatorBannerIndicator = null;
    target.recyclerViewFuctionItem = null;
    target.recyclerViewNews = null;
    target.textview_more = null;
  }
}
