/*
 * Binds a list of CommunityInfo entries into rows of the shared choice-item layout, each showing
 * the community name and a divider line. Tapping a row passes its adapter position to the listener
 * set through setOnItemClickListener. The listener is read when the tap happens, not when the row
 * is bound. setData swaps the backing list.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.CommunityInfo;

import java.util.List;

public class Adapter_ChooseCommunity extends RecyclerView.Adapter<ViewHolder_ChooseCommunity> {
    private List<CommunityInfo> list_community;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;


    /**
     * Keeps the caller's list reference as given and builds the inflater once, for later
     * onCreateViewHolder calls.
     */
    public Adapter_ChooseCommunity(Context context, List<CommunityInfo> list_community) {
        this.context = context;
        this.list_community = list_community;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference and calls no notify method, so rows already shown keep their old
     * text until the adapter is notified.
     */
    public void setData(List<CommunityInfo> list_community){
        this.list_community = list_community;
    }


    @Override
    public ViewHolder_ChooseCommunity onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_choose_base,parent, false);
        return new ViewHolder_ChooseCommunity(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ChooseCommunity holder, final int position) {

        holder.textView_name.setText(list_community.get(position).getCommunityName());
        holder.root.setClickable(true);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        // With three communities, positions 0 and 1 show the divider and position 2 hides it. The
        // else branch brings the divider back on a recycled holder that last showed the final row.
        if(position==list_community.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (list_community != null) {
            return list_community.size();
        }
        return 0;
    }
}
