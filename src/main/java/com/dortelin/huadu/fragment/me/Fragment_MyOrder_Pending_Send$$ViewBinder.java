/*
 * Binds the order fragment's list and no-data image: bind looks up each id in source as a required
 * view, casts it to the field's type and stores it on the target, and the quoted field name labels
 * the error if the view is missing; unbind sets both fields back to null.
 */
package com.dortelin.huadu.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Fragment_MyOrder_Pending_Send$$ViewBinder<T extends Fragment_MyOrder_Pending_Send> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_fragment_myorder_all, "field 'recyclerView_fragment_myorder_all'");
    target.recyclerView_fragment_myorder_all = finder.castView(view, R.id.recyclerView_fragment_myorder_all, "field 'recyclerView_fragment_myorder_all'");
    view = finder.findRequiredView(source, R.id.imageView_fragment_myorder_noData, "field 'imageView_fragment_myorder_noData'");
    target.imageView_fragment_myorder_noData = finder.castView(view, R.id.imageView_fragment_myorder_noData, "field 'imageView_fragment_myorder_noData'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_fragment_myorder_all = null;
    target.imageView_fragment_myorder_noData = null;
  }
}
