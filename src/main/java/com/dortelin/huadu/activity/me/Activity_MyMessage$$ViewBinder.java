/*
 * Binds Activity_MyMessage's header view and message RecyclerView fields by id, and sets both back
 * to null on unbind so the activity no longer holds the views.
 */
package com.dortelin.huadu.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_MyMessage$$ViewBinder<T extends Activity_MyMessage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.headerView_myMessage, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myMessage, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_myMessage_myMessageList, "field 'recyclerView_messageList'");
    target.recyclerView_messageList = finder.castView(view, R.id.recyclerView_myMessage_myMessageList, "field 'recyclerView_messageList'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_messageList = null;
  }
}
