/*
 * Lists bound rooms in a RecyclerView whose rows are swipe-reveal layouts with a delete button
 * behind them. A ViewBinderHelper keyed by the row's position string tracks each row's open state,
 * and every bind closes the row without animation. Swiping is unlocked only when a menu listener
 * is set. Tapping delete closes the row with animation and reports action 1 along with the
 * holder's current adapter position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_BoundRoom extends RecyclerView.Adapter<ViewHolder_BoundRoom> {

    private Context context;
    private LayoutInflater inflater;
    private List<RoomInfo> data;
    /**
     * Keeps open or closed state per key for the swipe layouts as holders are recycled.
     */
    private ViewBinderHelper binderHelper;
    private OnRecyclerViewItemSwipeMenuClickListener listener;

    public Adapter_BoundRoom(Context context, List<RoomInfo> data){
        this.data=data;
        this.context=context;
        binderHelper=new ViewBinderHelper();
        inflater=LayoutInflater.from(context);
    }

    public void setSwipeMenuClickListener(OnRecyclerViewItemSwipeMenuClickListener listener){
        this.listener=listener;
    }

    @Override
    public ViewHolder_BoundRoom onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=inflater.inflate(R.layout.layout_item_bound_house, parent, false);
        return new ViewHolder_BoundRoom(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_BoundRoom holder,final int position) {
        // A null list or an out-of-range position leaves the row unbound.
        if (data==null||position<0||position>=data.size()){
            return ;
        }
        // Row 3, for example, is bound under the key "3", and the next line resets it to closed
        // with no animation.
        binderHelper.bind(holder.root,position+"");
        holder.root.close(false);

        if (!CheckEmptyUtils.isEmpty(data.get(position).getRoomName())){
            holder.textView_address.setText(data.get(position).getRoomName());
        }

        // The certification icon is selected only when the certification text equals the fixed
        // certified string, compared ignoring case.
        if (!CheckEmptyUtils.isEmpty(data.get(position).getIsCertified())
                && "已认证".equalsIgnoreCase(data.get(position).getIsCertified())){
            holder.imageView_certification.setSelected(true);
        }else {
            holder.imageView_certification.setSelected(false);
        }

        if (listener!=null){
            holder.root.setLockDrag(false);
            holder.button_deleteHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.root.close(true);
                    // getAdapterPosition is read at click time, so it reflects any moves since
                    // binding. 1 is the action code passed for delete.
                    listener.onItemClick(v,1,holder.getAdapterPosition());
                }
            });
        }else {
            // Without a listener the row cannot be dragged open, so the delete button stays
            // hidden.
            holder.root.setLockDrag(true);
        }
    }

    @Override
    public int getItemCount() {
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }
    }
}
