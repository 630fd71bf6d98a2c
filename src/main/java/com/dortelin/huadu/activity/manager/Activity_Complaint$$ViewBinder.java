/*
 * Binds the complaint screen's views into its fields and attaches its click handlers: bind runs on
 * the activity, and unbind clears the fields again. Each lookup requires the view to exist, so a
 * layout missing any of these ids stops binding with an exception, which the activity's onCreate
 * catches by finishing. The add-picture view and the four attachment slots get both a field and a
 * handler. Three rows get a handler only, and the remaining eight views are fields only.
 */
package com.dortelin.huadu.activity.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_Complaint$$ViewBinder<T extends com.dortelin.huadu.activity.manager.Activity_Complaint> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair first finds the view and then casts it, and
    // the quoted string only names the binding in the error raised for a missing view or a wrong
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.headerView_complaint, "field 'headerView'");
    target.headerView = finder.<HeaderView>castView(view, R.id.headerView_complaint, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_complaint_userName, "field 'textView_userName'");
    target.textView_userName = finder.<TextView>castView(view, R.id.textView_complaint_userName, "field 'textView_userName'");
    view = finder.findRequiredView(source, R.id.textView_complaint_userMobile, "field 'textView_userMobile'");
    target.textView_userMobile = finder.<TextView>castView(view, R.id.textView_complaint_userMobile, "field 'textView_userMobile'");
    view = finder.findRequiredView(source, R.id.textView_complaint_room, "field 'textView_room'");
    target.textView_room = finder.<TextView>castView(view, R.id.textView_complaint_room, "field 'textView_room'");
    view = finder.findRequiredView(source, R.id.textView_complaint_complaintType, "field 'textView_complaintType'");
    target.textView_complaintType = finder.<TextView>castView(view, R.id.textView_complaint_complaintType, "field 'textView_complaintType'");
    view = finder.findRequiredView(source, R.id.editText_complaint_complaintTitle, "field 'editText_complaintTitle'");
    target.editText_complaintTitle = finder.<EditTextNoEmoji>castView(view, R.id.editText_complaint_complaintTitle, "field 'editText_complaintTitle'");
    view = finder.findRequiredView(source, R.id.editText_complaint_complaintContent, "field 'editText_complaintContent'");
    target.editText_complaintContent = finder.<EditTextNoEmoji>castView(view, R.id.editText_complaint_complaintContent, "field 'editText_complaintContent'");
    view = finder.findRequiredView(source, R.id.imageView_complaint_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_avatar, "field 'imageView_avatar'");
    // The description names both the field and the handler, because this one view serves as each.
    view = finder.findRequiredView(source, R.id.imageView_complaint_addPic, "field 'imageView_addPic' and method 'onImageView_addAttachmentClicked'");
    target.imageView_addPic = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_addPic, "field 'imageView_addPic'");
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread pass. This works alongside the activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_addAttachmentClicked(p0);
      }
    });
    // The layout ids pic1 to pic4 fill the attachment fields 0 to 3 and call the Pic1 to Pic4
    // handlers, so a slot's field index is one less than its id and handler number.
    view = finder.findRequiredView(source, R.id.imageView_complaint_pic1, "field 'imageView_attachment_0' and method 'onImageView_attachMentPic1Clicked'");
    target.imageView_attachment_0 = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_pic1, "field 'imageView_attachment_0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_attachMentPic1Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_complaint_pic2, "field 'imageView_attachment_1' and method 'onImageView_attachMentPic2Clicked'");
    target.imageView_attachment_1 = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_pic2, "field 'imageView_attachment_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_attachMentPic2Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_complaint_pic3, "field 'imageView_attachment_2' and method 'onImageView_attachMentPic3Clicked'");
    target.imageView_attachment_2 = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_pic3, "field 'imageView_attachment_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_attachMentPic3Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_complaint_pic4, "field 'imageView_attachment_3' and method 'onImageView_attachMentPic4Clicked'");
    target.imageView_attachment_3 = finder.<SimpleDraweeView>castView(view, R.id.imageView_complaint_pic4, "field 'imageView_attachment_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_attachMentPic4Clicked(p0);
      }
    });
    // These three bindings are handler-only: the rows keep no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.linearLayout_complaint_community, "method 'onLayout_chooseCommunityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_chooseCommunityClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_complaint_complaintType, "method 'onLayout_chooseComplaintTypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_chooseComplaintTypeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_complaint_commit, "method 'onButton_commitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton_commitClicked(p0);
      }
    });
  }

  /**
   * Nulls only the fields that bind set. The click listeners stay on the views and still hold the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.textView_userName = null;
    target.textView_userMobile = null;
    target.textView_room = null;
    target.textView_complaintType = null;
    target.editText_complaintTitle = null;
    target.editText_complaintContent = null;
    target.imageView_avatar = null;
    target.imageView_addPic = null;
    target.imageView_attachment_0 = null;
    target.imageView_attachment_1 = null;
    target.imageView_attachment_2 = null;
    target.imageView_attachment_3 = null;
  }
}
