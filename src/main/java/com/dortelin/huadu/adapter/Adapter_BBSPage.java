/*
 * Feeds a RecyclerView with a mixed list of BBS page entries and picks one of two row layouts for
 * each item from that item's own type value. getItemViewType returns the bean's type, and
 * onCreateViewHolder maps 0 to the community row and every other value to the category row.
 * onBindViewHolder then branches on the holder class it receives and sets the name text in either
 * case. Only category rows get a click handler, and only when a listener was set before the row is
 * bound.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BBSPageInfoTrue;

import java.util.List;

public class Adapter_BBSPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BBSPageInfoTrue> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional. It is read at bind time, so it only affects rows bound after it is set.
     */
    private OnBBSCategoryClickListener listener;

    public Adapter_BBSPage(Context context, List<BBSPageInfoTrue> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCategoryClickListener(OnBBSCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 0 gets the community layout. Any other type, for example 1 or 7, falls through to
        // the category layout.
        if (viewType==0){
                v = inflater.inflate(R.layout.layout_item_bbs_page_community, parent, false);
                return new ViewHolder_BBSPage_Community(v);
        }else  {
                v = inflater.inflate(R.layout.layout_item_bbs_page_category, parent, false);
                return new ViewHolder_BBSPage_Category(v);
        }



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class mirrors the view type chosen above, so these branches follow the same 0
        // and non-0 split.
        if (holder instanceof ViewHolder_BBSPage_Community){
            ((ViewHolder_BBSPage_Community) holder).textView_name.setText(data.get(position).getName());
        }else if (holder instanceof ViewHolder_BBSPage_Category){
            ((ViewHolder_BBSPage_Category) holder).textView_name.setText(data.get(position).getName());
            if (listener!=null){
                ((ViewHolder_BBSPage_Category) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the listener the whole bean at the position captured when the row
                        // was bound.
                        listener.onClicked(data.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }
}
