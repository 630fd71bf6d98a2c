/*
 * Binds the three views that Activity_BBS_ArticleDetail marks with @Bind: bind looks each one up
 * by its layout id in the source and casts it into the matching field of the target, and unbind
 * sets the same three fields back to null.
 */
package com.dortelin.huadu.activity.bbs;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Activity_BBS_ArticleDetail$$ViewBinder<T extends Activity_BBS_ArticleDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so every one of these ids must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.headerView_bbs_articleDetail, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_bbs_articleDetail, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_bbs_articleDetail_commentList, "field 'recyclerView_commentList'");
    target.recyclerView_commentList = finder.castView(view, R.id.recyclerView_bbs_articleDetail_commentList, "field 'recyclerView_commentList'");
    view = finder.findRequiredView(source, R.id.fab_bbs_articleDetail_comment, "field 'faButton_post'");
    target.faButton_post = finder.castView(view, R.id.fab_bbs_articleDetail_comment, "field 'faButton_post'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the views once they are unbound.
    target.headerView = null;
    target.recyclerView_commentList = null;
    target.faButton_post = null;
  }
}
