/*
 * Binds the pension page's list and its noData image, the latter from the id
 * imageView_fragment_myorder_noData: bind requires each view in source, casts it to the field's
 * type and stores it on the target, naming the field in the error if lookup fails; unbind sets
 * both fields back to null.
 */
package com.dortelin.huadu.fragment.pension;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Fragment_PensionService_PageFour$$ViewBinder<T extends Fragment_PensionService_PageFour> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_fragment_pension_servicelist, "field 'recyclerView_fragment_pension_servicelist'");
    target.recyclerView_fragment_pension_servicelist = finder.castView(view, R.id.recyclerView_fragment_pension_servicelist, "field 'recyclerView_fragment_pension_servicelist'");
    view = finder.findRequiredView(source, R.id.imageView_fragment_myorder_noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.imageView_fragment_myorder_noData, "field 'noData'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_fragment_pension_servicelist = null;
    target.noData = null;
  }
}
