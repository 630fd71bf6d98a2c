/*
 * Connects the ten EditTextNoEmoji inputs, the header and the commit button of Activity_Online to
 * the views in its layout, then sends clicks on the commit button to commitRecruit. Each view is
 * looked up by id as required and cast to the type of its field, so a missing view or a mismatched
 * type fails at bind time and the message names the field involved. unbind sets all twelve fields
 * back to null.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_Online$$ViewBinder<T extends Activity_Online> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in the order of the fields; for the button, the local view is kept after the
   * cast so the listener goes onto that same view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_recruit_name, "field 'edit_recruit_name'");
    target.edit_recruit_name = finder.castView(view, R.id.edit_recruit_name, "field 'edit_recruit_name'");
    view = finder.findRequiredView(source, R.id.edit_recruit_sex, "field 'edit_recruit_sex'");
    target.edit_recruit_sex = finder.castView(view, R.id.edit_recruit_sex, "field 'edit_recruit_sex'");
    view = finder.findRequiredView(source, R.id.edit_recruit_age, "field 'edit_recruit_age'");
    target.edit_recruit_age = finder.castView(view, R.id.edit_recruit_age, "field 'edit_recruit_age'");
    view = finder.findRequiredView(source, R.id.edit_recruit_marry, "field 'edit_recruit_marry'");
    target.edit_recruit_marry = finder.castView(view, R.id.edit_recruit_marry, "field 'edit_recruit_marry'");
    view = finder.findRequiredView(source, R.id.edit_recruit_phone, "field 'edit_recruit_phone'");
    target.edit_recruit_phone = finder.castView(view, R.id.edit_recruit_phone, "field 'edit_recruit_phone'");
    view = finder.findRequiredView(source, R.id.edit_recruit_addr, "field 'edit_recruit_addr'");
    target.edit_recruit_addr = finder.castView(view, R.id.edit_recruit_addr, "field 'edit_recruit_addr'");
    view = finder.findRequiredView(source, R.id.edit_recruit_hobby, "field 'edit_recruit_hobby'");
    target.edit_recruit_hobby = finder.castView(view, R.id.edit_recruit_hobby, "field 'edit_recruit_hobby'");
    view = finder.findRequiredView(source, R.id.edit_recruit_reason, "field 'edit_recruit_reason'");
    target.edit_recruit_reason = finder.castView(view, R.id.edit_recruit_reason, "field 'edit_recruit_reason'");
    view = finder.findRequiredView(source, R.id.edit_recruit_housechoose, "field 'edit_recruit_housechoose'");
    target.edit_recruit_housechoose = finder.castView(view, R.id.edit_recruit_housechoose, "field 'edit_recruit_housechoose'");
    view = finder.findRequiredView(source, R.id.edit_recruit_selfcare, "field 'edit_recruit_selfcare'");
    target.edit_recruit_selfcare = finder.castView(view, R.id.edit_recruit_selfcare, "field 'edit_recruit_selfcare'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The description names both the field and the method, because this single view feeds both of
    // them.
    view = finder.findRequiredView(source, R.id.button_commit, "field 'button_commit' and method 'commitRecruit'");
    target.button_commit = finder.castView(view, R.id.button_commit, "field 'button_commit'");
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before its
    // posted re-enable has run, so a fast double tap calls commitRecruit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // target is final in bind so that the anonymous listener can capture it, and the clicked
        // view is passed straight through to commitRecruit.
        target.commitRecruit(clickedView
        );
      }
    });
  }

  /**
   * Clears every bound field so that the activity no longer references its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.edit_recruit_name = null;
    target.edit_recruit_sex = null;
    target.edit_recruit_age = null;
    target.edit_recruit_marry = null;
    target.edit_recruit_phone = null;
    target.edit_recruit_addr = null;
    target.edit_recruit_hobby = null;
    target.edit_recruit_reason = null;
    target.edit_recruit_housechoose = null;
    target.edit_recruit_selfcare = null;
    target.headerView = null;
    target.button_commit = null;
  }
}
