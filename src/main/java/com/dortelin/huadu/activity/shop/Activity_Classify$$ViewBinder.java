/*
 * Wires Activity_Classify's views: bind finds the category RecyclerView, the no-data image and the
 * header view by id and casts each one into the target's field. It fails with the quoted
 * description if the layout lacks one, and unbind sets the three fields back to null.
 */
package com.dortelin.huadu.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_Classify$$ViewBinder<T extends Activity_Classify> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_classify_list, "field 'classify_recycler'");
    target.classify_recycler = finder.castView(view, R.id.recyclerView_classify_list, "field 'classify_recycler'");
    view = finder.findRequiredView(source, R.id.imageView_classify_noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.imageView_classify_noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.headerView_classify, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_classify, "field 'headerView'");
  }

  /**
   * No click listeners are attached in bind, so clearing the fields is all unbind has to undo.
   */
  @Override public void unbind(T target) {
    target.classify_recycler = null;
    target.noData = null;
    target.headerView = null;
  }
}
