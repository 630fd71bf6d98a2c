/*
 * Binds the header, the order list and the empty-data image of an Activity_MePensionOrder by id,
 * and nulls the same three fields on unbind.
 */
package com.dortelin.huadu.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_MePensionOrder$$ViewBinder<T extends Activity_MePensionOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The field name and the layout id differ here, so the failure message names
    // recyclerView_record while the lookup uses the service-record list id.
    view = finder.findRequiredView(source, R.id.recyclerView_serviceRecord_serviceRecordList, "field 'recyclerView_record'");
    target.recyclerView_record = finder.castView(view, R.id.recyclerView_serviceRecord_serviceRecordList, "field 'recyclerView_record'");
    view = finder.findRequiredView(source, R.id.imageView_homeCareList_noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.imageView_homeCareList_noData, "field 'noData'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_record = null;
    target.noData = null;
  }
}
