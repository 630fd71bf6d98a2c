/*
 * Binds the detail screen's views into the fields of an Activity_Service_Detail and hooks up its
 * click handlers. bind looks up each layout id in the source, casts the view to the field's
 * declared type and stores it in the target. For the four attachment images and the evaluate
 * button, it also attaches a listener that forwards the click to the matching handler method. bind
 * must run before any of those fields or handlers are used. unbind reverses the field side by
 * setting every bound reference back to null.
 */
package com.dortelin.huadu.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortelin.huadu.R;

/**
 * The type parameter lets this binder fill any Activity_Service_Detail subtype, because every
 * field it writes is declared on that class.
 */
public class Activity_Service_Detail$$ViewBinder<T extends Activity_Service_Detail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids. For the activity's own
   * ButterKnife.bind(this) call that is the activity itself, so every id must exist in the layout
   * set by setContentView before binding.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is needed only long enough to cast it and,
    // for clickable ones, attach its listener.
    View view;
    // findRequiredView fails with an error rather than returning null when the id is absent. The
    // quoted description is used only to name the field in that error message.
    view = finder.findRequiredView(source, R.id.headerView_serviceDetail, "field 'headerView'");
    // castView converts the found view to the field's type (HeaderView here). A view of the wrong
    // class fails at bind time, with the same description in the message.
    target.headerView = finder.castView(view, R.id.headerView_serviceDetail, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_address, "field 'textView_address'");
    target.textView_address = finder.castView(view, R.id.textView_serviceDetail_address, "field 'textView_address'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_submitter, "field 'textView_submitter'");
    target.textView_submitter = finder.castView(view, R.id.textView_serviceDetail_submitter, "field 'textView_submitter'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_submitTime, "field 'textView_submitTime'");
    target.textView_submitTime = finder.castView(view, R.id.textView_serviceDetail_submitTime, "field 'textView_submitTime'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_serviceType, "field 'textView_serviceType'");
    target.textView_serviceType = finder.castView(view, R.id.textView_serviceDetail_serviceType, "field 'textView_serviceType'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_receiver, "field 'textView_receiver'");
    target.textView_receiver = finder.castView(view, R.id.textView_serviceDetail_receiver, "field 'textView_receiver'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_designateSomebody, "field 'textView_designateSomebody'");
    target.textView_designateSomebody = finder.castView(view, R.id.textView_serviceDetail_designateSomebody, "field 'textView_designateSomebody'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_thePhone, "field 'textView_thePhone'");
    target.textView_thePhone = finder.castView(view, R.id.textView_serviceDetail_thePhone, "field 'textView_thePhone'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_serviceDetail_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_content, "field 'textView_content'");
    target.textView_content = finder.castView(view, R.id.textView_serviceDetail_content, "field 'textView_content'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_worker_feedBacker, "field 'textView_worker_feedBacker'");
    target.textView_worker_feedBacker = finder.castView(view, R.id.textView_serviceDetail_worker_feedBacker, "field 'textView_worker_feedBacker'");
    // The id and the field name differ here (work_content vs worker_content). The binding follows
    // the id, so renaming either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_work_content, "field 'textView_worker_content'");
    target.textView_worker_content = finder.castView(view, R.id.textView_serviceDetail_work_content, "field 'textView_worker_content'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_worker_materialMoney, "field 'textView_worker_materialMoney'");
    target.textView_worker_materialMoney = finder.castView(view, R.id.textView_serviceDetail_worker_materialMoney, "field 'textView_worker_materialMoney'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_worker_laborMoney, "field 'textView_worker_laborMoney'");
    target.textView_worker_laborMoney = finder.castView(view, R.id.textView_serviceDetail_worker_laborMoney, "field 'textView_worker_laborMoney'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_worker_othersMoney, "field 'textView_worker_othersMoney'");
    target.textView_worker_othersMoney = finder.castView(view, R.id.textView_serviceDetail_worker_othersMoney, "field 'textView_worker_othersMoney'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_worker_allMoney, "field 'textView_worker_allMoney'");
    target.textView_worker_allMoney = finder.castView(view, R.id.textView_serviceDetail_worker_allMoney, "field 'textView_worker_allMoney'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_grade, "field 'textView_grade'");
    target.textView_grade = finder.castView(view, R.id.textView_serviceDetail_grade, "field 'textView_grade'");
    view = finder.findRequiredView(source, R.id.textView_serviceDetail_grade_evaluation, "field 'textView_gradeContent'");
    target.textView_gradeContent = finder.castView(view, R.id.textView_serviceDetail_grade_evaluation, "field 'textView_gradeContent'");
    // The description names both the field and the handler because this one view supplies both. A
    // missing id therefore reports that both would be left unbound.
    view = finder.findRequiredView(source, R.id.imageView_serviceDetail_pic1, "field 'imageView_attachment0' and method 'onImageView_Pic1Clicked'");
    // The cast description names only the field, since a type mismatch concerns the field and not
    // the listener.
    target.imageView_attachment0 = finder.castView(view, R.id.imageView_serviceDetail_pic1, "field 'imageView_attachment0'");
    // The debouncing listener drops a second click that arrives before its posted re-enable runs.
    // This keeps a rapid double tap from opening the preview twice, on top of the activity's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // target is final so the anonymous listener can hold it. The click is forwarded with the
      // clicked view as the handler's argument.
      @Override public void doClick(View p0) {
        // Image view 1 maps to handler Pic1, which previews attachment index 0. The numbering is
        // off by one between ids and list positions.
        target.onImageView_Pic1Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_serviceDetail_pic2, "field 'imageView_attachment1' and method 'onImageView_Pic2Clicked'");
    target.imageView_attachment1 = finder.castView(view, R.id.imageView_serviceDetail_pic2, "field 'imageView_attachment1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_Pic2Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_serviceDetail_pic3, "field 'imageView_attachment2' and method 'onImageView_Pic3Clicked'");
    target.imageView_attachment2 = finder.castView(view, R.id.imageView_serviceDetail_pic3, "field 'imageView_attachment2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_Pic3Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_serviceDetail_pic4, "field 'imageView_attachment3' and method 'onImageView_Pic4Clicked'");
    target.imageView_attachment3 = finder.castView(view, R.id.imageView_serviceDetail_pic4, "field 'imageView_attachment3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_Pic4Clicked(p0);
      }
    });
    // The three layouts get no listener. The activity only toggles their visibility, depending on
    // which parts of the record are present.
    view = finder.findRequiredView(source, R.id.linearLayout_serviceDetail_picList, "field 'layout_picList'");
    target.layout_picList = finder.castView(view, R.id.linearLayout_serviceDetail_picList, "field 'layout_picList'");
    view = finder.findRequiredView(source, R.id.linearLayout_serviceDetail_worker_evaluation, "field 'layout_workEvaluation'");
    target.layout_workEvaluation = finder.castView(view, R.id.linearLayout_serviceDetail_worker_evaluation, "field 'layout_workEvaluation'");
    view = finder.findRequiredView(source, R.id.linearLayout_serviceDetail_grade, "field 'layout_grade'");
    target.layout_grade = finder.castView(view, R.id.linearLayout_serviceDetail_grade, "field 'layout_grade'");
    // The evaluate button is bound both as a field, so its visibility can be set from the record
    // status, and as a click source that opens the evaluation screen.
    view = finder.findRequiredView(source, R.id.button_serviceDetail_evaluate, "field 'button_evaluate' and method 'onButton_evaluateClicked'");
    target.button_evaluate = finder.castView(view, R.id.button_serviceDetail_evaluate, "field 'button_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton_evaluateClicked(p0);
      }
    });
  }

  /**
   * unbind clears exactly the 26 fields that bind assigns, so the views are no longer referenced
   * from the target. It does not remove the click listeners set on the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_address = null;
    target.textView_submitter = null;
    target.textView_submitTime = null;
    target.textView_serviceType = null;
    target.textView_receiver = null;
    target.textView_designateSomebody = null;
    target.textView_thePhone = null;
    target.textView_title = null;
    target.textView_content = null;
    target.textView_worker_feedBacker = null;
    target.textView_worker_content = null;
    target.textView_worker_materialMoney = null;
    target.textView_worker_laborMoney = null;
    target.textView_worker_othersMoney = null;
    target.textView_worker_allMoney = null;
    target.textView_grade = null;
    target.textView_gradeContent = null;
    target.imageView_attachment0 = null;
    target.imageView_attachment1 = null;
    target.imageView_attachment2 = null;
    target.imageView_attachment3 = null;
    target.layout_picList = null;
    target.layout_workEvaluation = null;
    target.layout_grade = null;
    target.button_evaluate = null;
  }
}
