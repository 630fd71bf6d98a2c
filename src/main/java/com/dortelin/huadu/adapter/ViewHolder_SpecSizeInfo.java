/*
 * Holds the single text view of a spec-size row, looked up by textView_spec_info, the same id the
 * spec-color holder reads.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_SpecSizeInfo extends RecyclerView.ViewHolder
{
    TextView spec;
    public ViewHolder_SpecSizeInfo( View itemView )
    {
        super ( itemView );
        spec = (TextView) itemView.findViewById ( R.id.textView_spec_info );
    }
}
