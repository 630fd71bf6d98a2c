/*
 * Binds three views of Activity_TravelList from its layout into the activity's package-private
 * fields, and clears them again. bind handles each field in two steps: it finds the required view
 * by id, then casts it to the field's type. The quoted text names the field in ButterKnife's error
 * if that view is missing.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_TravelList$$ViewBinder<T extends Activity_TravelList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_serviceRecord_serviceRecordList, "field 'recyclerView_record'");
    target.recyclerView_record = finder.castView(view, R.id.recyclerView_serviceRecord_serviceRecordList, "field 'recyclerView_record'");
    view = finder.findRequiredView(source, R.id.imageView_travelList_noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.imageView_travelList_noData, "field 'noData'");
  }

  /**
   * Sets every bound field back to null so the target no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_record = null;
    target.noData = null;
  }
}
