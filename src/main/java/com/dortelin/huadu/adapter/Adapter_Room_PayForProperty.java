/*
 * Lists RoomInfo entries in a RecyclerView, splitting each roomName on hyphens to fill a
 * community-name view and a building view. The data list is set at construction, with no method
 * here to replace or append it. An optional listener set through setItemClickListener is attached
 * to each row's root layout.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_Room_PayForProperty extends RecyclerView.Adapter<ViewHolder_Room_PayForProperty> {
        private List<RoomInfo> data;
        private LayoutInflater inflater;
        private Context context;
        private OnRecyclerViewItemClickListener listener;

        public Adapter_Room_PayForProperty(Context context, List<RoomInfo> data) {
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ViewHolder_Room_PayForProperty onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.layout_item_choose_address_pay_for_proprety, parent, false);
            return new ViewHolder_Room_PayForProperty(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder_Room_PayForProperty holder, final int position) {

            //房屋信息：小区名-栋号-房号
            /**
             * 房屋对象：RoomInfo.roomName
             */
            //如果有小区名-栋号-房号则分割数据显示到文本中
            if (!CheckEmptyUtils.isEmpty(data.get(position).getRoomName())) {
                // For a roomName like "Park-3-101" the parts are "Park", "3" and "101"; only the
                // first two are shown.
                String[] strings = data.get(position).getRoomName().split("-");
                //小区名
                holder.textView_communityName.setText(strings[0]);
                //栋号
                holder.textView_roomName.setText(strings[1]);
            }

            // The position passed on click is the one captured during this bind.
            if (listener != null) {
                holder.layout_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
            } else {
                // Clearing the listener when none is set keeps a recycled row from firing a click
                // handler left over from an earlier bind.
                holder.layout_root.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return data != null ? data.size() : 0;
        }
    }
