/*
 * Binds the about-us screen's tab bar, header, WebView and progress bar to the activity's four
 * fields, and unbind sets those four fields back to null. Each view is found with findRequiredView
 * and cast to the field's type. The quoted names are the labels used in binding failure messages.
 */
package com.dortelin.huadu.activity.pension;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.HeaderView;

public class Activity_AboutUs$$ViewBinder<T extends Activity_AboutUs> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout_pension_aboutus, "field 'tabLayout_pension_aboutus'");
        target.tabLayout_pension_aboutus = finder.castView(view, R.id.tabLayout_pension_aboutus, "field 'tabLayout_pension_aboutus'");
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source,R.id.webView,"field 'webView'");
        target.webView=finder.castView(view,R.id.webView,"field 'webView'");
        // The field progressBar is bound from the view id progressBar1, so the name in the message
        // differs from the id.
        view = finder.findRequiredView(source,R.id.progressBar1,"field 'progressBar'");
        target.progressBar=finder.castView(view,R.id.progressBar1,"field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout_pension_aboutus = null;
        target.headerView = null;
        target.webView=null;
        target.progressBar=null;
    }
}
