/*
 * Copies views out of an inflated fragment layout into the fragment's fields, attaches the weather
 * click handler, and clears those fields again on unbind. bind looks up each id through the finder
 * on the given source, casts the view to the field's type and assigns it. The weather view's
 * clicks go through a debouncing listener into the fragment's onWeatherClicked. unbind nulls the
 * six view fields and does not touch the weather view's listener.
 */
package com.dortelin.huadu.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.CircleIndicator;

public class Fragment_PensionContainer$$ViewBinder<T extends Fragment_PensionContainer> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is required. A missing id throws while finding the view, and a view of the wrong
   * type throws during the cast, so the layout must hold all six, and the weather entry
   * that onWeatherClicked listens on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_fragment_manager_chosenCompany, "field 'textViewFragmentManagerChosenCompany'");
    target.textViewFragmentManagerChosenCompany = finder.castView(view, R.id.textView_fragment_manager_chosenCompany, "field 'textViewFragmentManagerChosenCompany'");
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_manager_chooseCompany, "field 'linearLayoutFragmentManagerChooseCompany'");
    target.linearLayoutFragmentManagerChooseCompany = finder.castView(view, R.id.linearLayout_fragment_manager_chooseCompany, "field 'linearLayoutFragmentManagerChooseCompany'");
    view = finder.findRequiredView(source, R.id.viewPager_fragment_pension_banner, "field 'viewPagerFragmentPensionBanner'");
    target.viewPagerFragmentPensionBanner = finder.castView(view, R.id.viewPager_fragment_pension_banner, "field 'viewPagerFragmentPensionBanner'");
    view = finder.findRequiredView(source, R.id.indicator_fragment_pension_bannerIndicator, "field 'indicatorFragmentPensionBannerIndicator'");
    target.indicatorFragmentPensionBannerIndicator = finder.castView(view, R.id.indicator_fragment_pension_bannerIndicator, "field 'indicatorFragmentPensionBannerIndicator'");
    view = finder.findRequiredView(source, R.id.recyclerView_fuction_item, "field 'recyclerViewFuctionItem'");
    target.recyclerViewFuctionItem = finder.castView(view, R.id.recyclerView_fuction_item, "field 'recyclerViewFuctionItem'");
    view = finder.findRequiredView(source, R.id.recyclerView_pension_image, "field 'recyclerView_pension_image'");
    target.recyclerView_pension_image = finder.castView(view, R.id.recyclerView_pension_image, "field 'recyclerView_pension_image'");
    // The weather view is looked up only to attach its click listener and is never stored in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.textView_fragment_pension_weather, "method 'onWeatherClicked'");
    // Butter Knife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a quick double tap calls onWeatherClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClicked(p0);
      }
    });
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind in onDestroyView; nulling the fields drops the
   * fragment's references to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.textViewFragmentManagerChosenCompany = null;
    target.linearLayoutFragmentManagerChooseCompany = null;
    target.viewPagerFragmentPensionBanner = null;
    target.indicatorFragmentPensionBannerIndicator = null;
    target.recyclerViewFuctionItem = null;
    target.recyclerView_pension_image = null;
  }
}
