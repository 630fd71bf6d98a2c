/*
 * Fills the pension service page's two view fields from the inflated layout, and empties them
 * again on unbind. Each view is looked up by its id and then cast to the field's type, with the
 * field name passed along for the lookup's error text.
 */
package com.dortelin.huadu.fragment.pension;

import android.view.View;

import butterknife.ButterKnife;

import com.dortelin.huadu.R;

public class Fragment_PensionService_PageOne$$ViewBinder<T extends Fragment_PensionService_PageOne> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView (source, R.id.recyclerView_fragment_pension_servicelist, "field 'recyclerView_fragment_pension_servicelist'");
        target.recyclerView_fragment_pension_servicelist = finder.castView (view, R.id.recyclerView_fragment_pension_servicelist, "field 'recyclerView_fragment_pension_servicelist'");
        view = finder.findRequiredView (source, R.id.imageView_fragment_myorder_noData, "field 'noData'");
        target.noData = finder.castView (view, R.id.imageView_fragment_myorder_noData, "field 'noData'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields stops the fragment holding on to views from a layout that is gone.
        target.recyclerView_fragment_pension_servicelist = null;
        target.noData = null;
    }
}
