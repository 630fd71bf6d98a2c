/*
 * Caches the views of one evaluation row: avatar, nicename, content and date, plus a text view and
 * its enclosing layout for the shopManager reply. The lookups run once per inflated row, so
 * binding only assigns values.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_GoodInfoEvaluate extends RecyclerView.ViewHolder
{
    ImageView avatar;
    TextView nicename;
    TextView content;
    TextView date;

    /**
     * The reply text and its LinearLayout are separate fields, so the binder can set the text and
     * still show or hide the whole reply block as one unit.
     */
    TextView shopManager_content;
    LinearLayout layout_shopManager_content;

    public ViewHolder_GoodInfoEvaluate( View itemView )
    {
        super ( itemView );

        avatar = (ImageView) itemView.findViewById ( R.id.imageView_evaluate_avatar );
        nicename = (TextView) itemView.findViewById ( R.id.textView_evaluate_nicename );
        content = (TextView) itemView.findViewById ( R.id.textView_evaluate_content );
        date = (TextView) itemView.findViewById ( R.id.textView_evaluate_date );

        shopManager_content = (TextView) itemView.findViewById ( R.id.textView_evaluate_shopManager_content );
        layout_shopManager_content = (LinearLayout) itemView.findViewById ( R.id.linearLayout_evaluate_shopManager_content );
    }
}
