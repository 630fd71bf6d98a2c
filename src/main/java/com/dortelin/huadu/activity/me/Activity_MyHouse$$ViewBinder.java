/*
 * Binds Activity_MyHouse's header and room-list fields to views found by id in the source, and
 * clears them again on unbind; the quoted field names are only used to describe a missing or
 * wrongly typed view when lookup fails.
 */
package com.dortelin.huadu.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_MyHouse$$ViewBinder<T extends Activity_MyHouse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so after bind
    // succeeds neither field is null.
    view = finder.findRequiredView(source, R.id.headerView_myHouse, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myHouse, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_myHouse_houseList, "field 'recyclerView_houseList'");
    target.recyclerView_houseList = finder.castView(view, R.id.recyclerView_myHouse_houseList, "field 'recyclerView_houseList'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_houseList = null;
  }
}
