/*
 * Generated ButterKnife binder that looks up the preview screen's header view and image view in
 * the given source and assigns them to the activity's package-visible fields. findRequiredView
 * fails if either id is absent, and castView checks the view's type.
 */
package com.dortelin.huadu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Activity_PreviewPic$$ViewBinder<T extends com.dortelin.huadu.activity.Activity_PreviewPic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_previewPic, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_previewPic, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.imageView_previewPic_pic, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView_previewPic_pic, "field 'imageView'");
  }

  /**
   * Clears both fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.imageView = null;
  }
}
