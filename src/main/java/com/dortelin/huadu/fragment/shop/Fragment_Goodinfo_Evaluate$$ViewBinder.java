/*
 * Fills the comment list field of the goods evaluation page from its layout when bound, and sets
 * it back to null on unbind so no view from a discarded layout stays referenced.
 */
package com.dortelin.huadu.fragment.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Fragment_Goodinfo_Evaluate$$ViewBinder<T extends Fragment_Goodinfo_Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView (source, R.id.recyclerView_fragment_goodinfo_evaluate, "field 'recyclerView_fragment_goodinfo_evaluate'");
    target.recyclerView_fragment_goodinfo_evaluate = finder.castView (view, R.id.recyclerView_fragment_goodinfo_evaluate, "field 'recyclerView_fragment_goodinfo_evaluate'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_fragment_goodinfo_evaluate = null;
  }
}
