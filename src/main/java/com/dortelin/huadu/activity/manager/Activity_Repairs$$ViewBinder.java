/*
 * Fills the fields of an Activity_Repairs with views from its layout and routes clicks on those
 * views to the activity's handler methods. bind looks up each view by id through the Finder, casts
 * it to the field's type and, for clickable views, installs a listener that forwards the clicked
 * view to the matching handler. unbind clears the same fields so the activity stops holding the
 * views. bind has to run after the layout is in place, because every lookup is for a required
 * view.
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

public class Activity_Repairs$$ViewBinder<T extends Activity_Repairs> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches. findRequiredView fails when an id is missing, and the
   * quoted text names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it; a lookup and its listener must stay together if lines are moved.
    View view;
    view = finder.findRequiredView(source, R.id.headerView_repairs, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_repairs, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_repairs_userName, "field 'textView_userName'");
    target.textView_userName = finder.castView(view, R.id.textView_repairs_userName, "field 'textView_userName'");
    view = finder.findRequiredView(source, R.id.textView_repairs_userMobile, "field 'textView_userMobile'");
    target.textView_userMobile = finder.castView(view, R.id.textView_repairs_userMobile, "field 'textView_userMobile'");
    // textView_room takes the view with the community id; the room picker in the activity writes
    // the chosen room's name into it.
    view = finder.findRequiredView(source, R.id.textView_repairs_community, "field 'textView_room'");
    target.textView_room = finder.castView(view, R.id.textView_repairs_community, "field 'textView_room'");
    view = finder.findRequiredView(source, R.id.textView_repairs_repairsType, "field 'textView_repairsType'");
    target.textView_repairsType = finder.castView(view, R.id.textView_repairs_repairsType, "field 'textView_repairsType'");
    view = finder.findRequiredView(source, R.id.editText_repairs_repairsTitle, "field 'editText_repairsTitle'");
    target.editText_repairsTitle = finder.castView(view, R.id.editText_repairs_repairsTitle, "field 'editText_repairsTitle'");
    view = finder.findRequiredView(source, R.id.editText_repairs_repairsContent, "field 'editText_repairsContent'");
    target.editText_repairsContent = finder.castView(view, R.id.editText_repairs_repairsContent, "field 'editText_repairsContent'");
    view = finder.findRequiredView(source, R.id.imageView_repairs_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.imageView_repairs_avatar, "field 'imageView_avatar'");
    // The add-picture view both fills a field and gets a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.imageView_repairs_addPic, "field 'imageView_addPic' and method 'onImageView_addAttachmentClicked'");
    target.imageView_addPic = finder.castView(view, R.id.imageView_repairs_addPic, "field 'imageView_addPic'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, which filters rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_addAttachmentClicked(p0);
      }
    });
    // The slots map as pic1→imageView_attachment_0 up to pic4→imageView_attachment_3, and each
    // PicN handler sets the clicked position to N-1 in the activity.
    view = finder.findRequiredView(source, R.id.imageView_repairs_pic1, "field 'imageView_attachment_0' and method 'onImageView_attachMentPic1Clicked'");
    target.imageView_attachment_0 = finder.castView(view, R.id.imageView_repairs_pic1, "field 'imageView_attachment_0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_attachMentPic1Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_repairs_pic2, "field 'imageView_attachment_1' and method 'onImageView_attachMentPic2Clicked'");
    target.imageView_attachment_1 = finder.castView(view, R.id.imageView_repairs_pic2, "field 'imageView_attachment_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_attachMentPic2Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_repairs_pic3, "field 'imageView_attachment_2' and method 'onImageView_attachMentPic3Clicked'");
    target.imageView_attachment_2 = finder.castView(view, R.id.imageView_repairs_pic3, "field 'imageView_attachment_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_attachMentPic3Clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_repairs_pic4, "field 'imageView_attachment_3' and method 'onImageView_attachMentPic4Clicked'");
    target.imageView_attachment_3 = finder.castView(view, R.id.imageView_repairs_pic4, "field 'imageView_attachment_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageView_attachMentPic4Clicked(p0);
      }
    });
    // These three views get only a click handler and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.linearLayout_repairs_community, "method 'onLayout_chooseCommunityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_chooseCommunityClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_repairs_repairsType, "method 'onLayout_chooseCrepairsTypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_chooseCrepairsTypeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_repairs_commit, "method 'onButton_commitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton_commitClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_userName = null;
    target.textView_userMobile = null;
    target.textView_room = null;
    target.textView_repairsType = null;
    target.editText_repairsTitle = null;
    target.editText_repairsContent = null;
    target.imageView_avatar = null;
    target.imageView_addPic = null;
    target.imageView_attachment_0 = null;
    target.imageView_attachment_1 = null;
    target.imageView_attachment_2 = null;
    target.imageView_attachment_3 = null;
  }
}
