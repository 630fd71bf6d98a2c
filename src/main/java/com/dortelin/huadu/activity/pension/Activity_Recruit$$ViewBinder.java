/*
 * Binds the recruit screen's web view, header, three input fields and submit button to the fields
 * of Activity_Recruit. It also sends clicks on the submit button to commitRecruit. unbind nulls
 * the same six fields that bind filled.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;

public class Activity_Recruit$$ViewBinder<T extends Activity_Recruit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops bind with the quoted field name, and a wrong
    // view type fails in castView.
    view = finder.findRequiredView(source, R.id.webvew_recruit, "field 'webvew_recruit'");
    target.webvew_recruit = finder.castView(view, R.id.webvew_recruit, "field 'webvew_recruit'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.edit_recruit_name, "field 'edit_recruit_name'");
    target.edit_recruit_name = finder.castView(view, R.id.edit_recruit_name, "field 'edit_recruit_name'");
    view = finder.findRequiredView(source, R.id.edit_recruit_phone, "field 'edit_recruit_phone'");
    target.edit_recruit_phone = finder.castView(view, R.id.edit_recruit_phone, "field 'edit_recruit_phone'");
    view = finder.findRequiredView(source, R.id.edit_recruit_position, "field 'edit_recruit_position'");
    target.edit_recruit_position = finder.castView(view, R.id.edit_recruit_position, "field 'edit_recruit_position'");
    // One lookup serves both the button field and the commitRecruit handler, so the failure text
    // names both.
    view = finder.findRequiredView(source, R.id.button_complaint_commit, "field 'button_complaint_commit' and method 'commitRecruit'");
    target.button_complaint_commit = finder.castView(view, R.id.button_complaint_commit, "field 'button_complaint_commit'");
    // Clicks pass through ButterKnife's debouncing before reaching commitRecruit, which has no
    // double-click check of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitRecruit(clickedView);
      }
    });
  }

  /**
   * Clears only the field references; the listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.webvew_recruit = null;
    target.headerView = null;
    target.edit_recruit_name = null;
    target.edit_recruit_phone = null;
    target.edit_recruit_position = null;
    target.button_complaint_commit = null;
  }
}
