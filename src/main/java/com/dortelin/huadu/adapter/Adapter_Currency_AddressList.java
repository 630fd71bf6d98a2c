/*
 * Binds AddressInfo entries into address rows showing the name, phone number, area and street
 * address, plus default, edit and delete icons. The adapter casts its context to
 * Activity_AddressList, so it must be created with that activity: default marking, setting the
 * default and deletion all go through that activity's methods. Tapping the address body posts
 * AfterAddress, then AfterAddressManager, on the default EventBus. The edit icon opens
 * Activity_AddressEdit with the address attached. The data can be replaced wholesale or extended
 * with a range-insert notification.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.shop.Activity_AddressEdit;
import com.dortelin.huadu.activity.shop.Activity_AddressList;
import com.dortelin.huadu.bean.AddressInfo;
import com.dortelin.huadu.bean.event.AfterAddress;
import com.dortelin.huadu.bean.event.AfterAddressManager;
import com.dortelin.huadu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Currency_AddressList extends RecyclerView.Adapter<ViewHolder_AddressList> {

    private List<AddressInfo> data;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Item count just before the last replace or append; the append uses it as the start of the
     * inserted range.
     */
    private int oldLastPosition = 0;

    public Adapter_Currency_AddressList(Context context, List<AddressInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Records the old count, swaps in the new list and redraws every row.
     */
    public void setDataAndNotifyDataSetChanged(List<AddressInfo> data) {
        oldLastPosition = getItemCount();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * With 10 rows held and 5 new addresses, the new rows take positions 10 to 14 and RecyclerView
     * is told that 5 items were inserted at 10. addAll writes into the held list, so a list the
     * caller passed in earlier grows as well.
     */
    public void addDataAndNotifyItemChanged(List<AddressInfo> data) {
        oldLastPosition = getItemCount();
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyItemRangeInserted(oldLastPosition, data.size());
    }

    @Override
    public ViewHolder_AddressList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_addresslist, parent, false);
        return new ViewHolder_AddressList(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_AddressList holder, final int position) {
        // Only an isdefault of exactly "y" counts as default, and getIsdefault must not return
        // null. For the default row the activity is also handed this address on every bind.
        if (data.get(position).getIsdefault().equals("y")) {
            ((Activity_AddressList) context).onChangeText(data.get(position));
            holder.imageView_adapter_addressList_s.setSelected(true);
        } else
            holder.imageView_adapter_addressList_s.setSelected(false);


        // Tapping the default icon sends the address id and position to the activity's request;
        // the icon's selected state is not changed by the tap itself.
        holder.imageView_adapter_addressList_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity_AddressList) context).sendRequest_setAddressDefault(data.get(position).getId(), position);
            }
        });

        holder.relativeLayout_address_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AfterAddress carries the chosen address and is posted before
                // AfterAddressManager.
                EventBus.getDefault().post(new AfterAddress(data.get(position)));
                EventBus.getDefault().post(new AfterAddressManager());
            }
        });


        holder.imageView_adapter_addressList_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address travels under the "addressInfo" extra, which is the key the edit
                // screen must read it from.
                IntentUtil.startActivityWithOperation(context, Activity_AddressEdit.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("addressInfo", data.get(position));
                    }
                });
            }
        });

        // Deletion is requested by id only; the row stays on screen until the list is replaced or
        // the adapter is notified.
        holder.imageView_adapter_addressList_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity_AddressList) context).sendRequest_setAddressDel(data.get(position).getId());
            }
        });

        holder.textView_adapter_addressList_name.setText(data.get(position).getTrue_name());
        holder.textView_adapter_addressList_phone.setText(data.get(position).getMob_phone());
        // The area info and street address are joined with three spaces.
        holder.textView_adapter_addressList_address.setText(data.get(position).getArea_info() + "   " + data.get(position).getAddress());


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so appending to a fresh adapter starts at position 0.
        if (data != null) {
            return data.size();
        }
        return 0;
    }
}
