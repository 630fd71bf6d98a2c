/*
 * Holds the single text view of a spec-color row; its code matches the spec-size holder, and both
 * read id textView_spec_info.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_SpecSpecColorInfo extends RecyclerView.ViewHolder
{
    TextView spec;
    public ViewHolder_SpecSpecColorInfo( View itemView )
    {
        super ( itemView );
        spec = (TextView) itemView.findViewById ( R.id.textView_spec_info );
    }
}
