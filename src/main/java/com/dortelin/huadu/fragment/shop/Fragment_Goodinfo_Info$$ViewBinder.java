/*
 * Puts the goods detail WebView from the inflated layout into the fragment's field when bound, and
 * clears that field on unbind so no view from a discarded layout remains referenced.
 */
package com.dortelin.huadu.fragment.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Fragment_Goodinfo_Info$$ViewBinder<T extends Fragment_Goodinfo_Info> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView (source, R.id.webView_fragment_goodinfo_info, "field 'webView_fragment_goodinfo_info'");
        target.webView_fragment_goodinfo_info = finder.castView (view, R.id.webView_fragment_goodinfo_info, "field 'webView_fragment_goodinfo_info'");
    }

    @Override
    public void unbind(T target) {
        target.webView_fragment_goodinfo_info = null;
    }
}
