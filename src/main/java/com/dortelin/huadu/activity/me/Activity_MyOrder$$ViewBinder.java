/*
 * Binds the order page's header, tab bar and view pager fields to their views by id, failing with
 * the quoted field name if a view is absent or of another type, and sets all three back to null on
 * unbind.
 */
package com.dortelin.huadu.activity.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_MyOrder$$ViewBinder<T extends Activity_MyOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_myorder, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myorder, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tabLayout_myorder_tabs, "field 'tabLayout_myorder_tabs'");
    target.tabLayout_myorder_tabs = finder.castView(view, R.id.tabLayout_myorder_tabs, "field 'tabLayout_myorder_tabs'");
    // The pager has to be bound along with the tab bar, because the activity links the two after
    // binding.
    view = finder.findRequiredView(source, R.id.viewPager_myorder_content, "field 'viewPager_myorder_content'");
    target.viewPager_myorder_content = finder.castView(view, R.id.viewPager_myorder_content, "field 'viewPager_myorder_content'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.tabLayout_myorder_tabs = null;
    target.viewPager_myorder_content = null;
  }
}
