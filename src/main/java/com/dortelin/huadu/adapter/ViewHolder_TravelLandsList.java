/*
 * Holds the one text view of a travel-lands row, found once by id textview_service_travellands
 * when the holder is created, so binding skips the lookup.
 */
package com.dortelin.huadu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;

class ViewHolder_TravelLandsList extends RecyclerView.ViewHolder
{
    TextView textview_service_travellands;

    public ViewHolder_TravelLandsList( View itemView )
    {
        super ( itemView );
        textview_service_travellands = (TextView) itemView.findViewById ( R.id.textview_service_travellands );
    }
}
