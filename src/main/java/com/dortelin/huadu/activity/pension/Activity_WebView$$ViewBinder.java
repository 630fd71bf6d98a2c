/*
 * Binds the five views of Activity_WebView into the activity's fields: the web view, the header,
 * the progress bar and the news title and time texts. Each is found as a required view by id and
 * cast to the field's type, and the quoted name is what ButterKnife reports if the lookup fails.
 * progressBar is bound from the progressBar1 id. unbind sets all five fields back to null.
 */
package com.dortelin.huadu.activity.pension;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_WebView$$ViewBinder<T extends Activity_WebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar1, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textview_newstitle, "field 'textview_newstitle'");
    target.textview_newstitle = finder.castView(view, R.id.textview_newstitle, "field 'textview_newstitle'");
    view = finder.findRequiredView(source, R.id.textview_time, "field 'textview_time'");
    target.textview_time = finder.castView(view, R.id.textview_time, "field 'textview_time'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.headerView = null;
    target.progressBar = null;
    target.textview_newstitle = null;
    target.textview_time = null;
  }
}
