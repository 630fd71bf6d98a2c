/*
 * Binds the header, the weather RecyclerView and the cold-notice TextView of Activity_WeatherList.
 * Each is found as a required view by id and cast into the matching field, and the quoted name is
 * what ButterKnife reports if that lookup fails. unbind sets the same three fields back to null.
 */
package com.dortelin.huadu.activity.pension;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_WeatherList$$ViewBinder<T extends Activity_WeatherList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_weather, "field 'recyclerView_weather'");
    target.recyclerView_weather = finder.castView(view, R.id.recyclerView_weather, "field 'recyclerView_weather'");
    view = finder.findRequiredView(source, R.id.textview_cold, "field 'textview_cold'");
    target.textview_cold = finder.castView(view, R.id.textview_cold, "field 'textview_cold'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_weather = null;
    target.textview_cold = null;
  }
}
