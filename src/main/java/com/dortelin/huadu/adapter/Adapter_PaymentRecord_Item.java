/*
 * Binds PaymentRecord_Item fee lines to detail rows in a RecyclerView. Each of the nine fields
 * (time, fee name, start and end readings, usage, unit price, charge method, shared fee and amount
 * due) is substituted into its own string resource with String.format. When a value counts as
 * empty for CheckEmptyUtils, "" is substituted, so the label still shows with a blank value. Rows
 * have no click handling, the list reference is set only in the constructor, and a null list
 * yields zero rows.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PaymentRecord_Item;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_PaymentRecord_Item extends RecyclerView.Adapter<ViewHolder_RecordItem> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; items added or removed by the caller show only after the caller triggers
     * a notify.
     */
    private List<PaymentRecord_Item> data;

    public Adapter_PaymentRecord_Item(Context context, List<PaymentRecord_Item> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_RecordItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_payment_record_item, parent, false);
        return new ViewHolder_RecordItem(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_RecordItem vh, final int position) {
        /**
         * 时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getFeeDateShow())) {
            // An empty time still shows the label, with "" substituted for the value.
            vh.textView_time.setText(String.format(context.getString(R.string.paymentRecordDetail_costTime), ""));
        } else {
            // The getter's value is passed as the format argument as is; what it looks like
            // depends on the specifier in the resource.
            vh.textView_time.setText(String.format(context.getString(R.string.paymentRecordDetail_costTime), data.get(position).getFeeDateShow()));
        }

        /**
         * 费用名称
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getFeeItemName())) {
            vh.textView_costName.setText(String.format(context.getString(R.string.paymentRecordDetail_costName), ""));
        } else {
            vh.textView_costName.setText(String.format(context.getString(R.string.paymentRecordDetail_costName), data.get(position).getFeeItemName()));
        }

        /**
         * 起数
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getStartValue())) {
            // Start reading: an empty value shows the label with a blank value.
            vh.textView_num_start.setText(String.format(context.getString(R.string.paymentRecordDetail_num_start), ""));
        } else {
            vh.textView_num_start.setText(String.format(context.getString(R.string.paymentRecordDetail_num_start), data.get(position).getStartValue()));
        }

        /**
         * 止数
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getEndValue())) {
            // End reading: same rule as the start reading.
            vh.textView_num_end.setText(String.format(context.getString(R.string.paymentRecordDetail_num_end), ""));
        } else {
            vh.textView_num_end.setText(String.format(context.getString(R.string.paymentRecordDetail_num_end), data.get(position).getEndValue()));
        }
        /**
         * 用量
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getFeeUsage())) {
            // Usage: an empty value gives the label with "" substituted.
            vh.textView_dosage.setText(String.format(context.getString(R.string.paymentRecordDetail_dosage), ""));
        } else {
            vh.textView_dosage.setText(String.format(context.getString(R.string.paymentRecordDetail_dosage), data.get(position).getFeeUsage()));
        }
        /**
         * 单价
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getUnitPrice())) {
            // Unit price: shown as returned, with no rounding applied here.
            vh.textView_unitPrice.setText(String.format(context.getString(R.string.paymentRecordDetail_unitPrice), ""));
        } else {
            vh.textView_unitPrice.setText(String.format(context.getString(R.string.paymentRecordDetail_unitPrice), data.get(position).getUnitPrice()));
        }
        /**
         * 方式
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getFeeChargeType())) {
            // Charge method: the raw value from the item is substituted, with no mapping to
            // display text.
            vh.textView_method.setText(String.format(context.getString(R.string.paymentRecordDetail_method), ""));
        } else {
            vh.textView_method.setText(String.format(context.getString(R.string.paymentRecordDetail_method), data.get(position).getFeeChargeType()));
        }
        /**
         * 公摊费用
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getSharedFeeMoney())) {
            // Shared fee: an empty value gives the label with "" substituted.
            vh.textView_sharedPrice.setText(String.format(context.getString(R.string.paymentRecordDetail_sharedPrice), ""));
        } else {
            vh.textView_sharedPrice.setText(String.format(context.getString(R.string.paymentRecordDetail_sharedPrice), data.get(position).getSharedFeeMoney()));
        }
        /**
         * 应付
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getSingleAmount())) {
            // Amount due is the item's single amount, substituted without rounding.
            vh.textView_shouldPay.setText(String.format(context.getString(R.string.paymentRecordDetail_shouldPay), ""));
        } else {
            vh.textView_shouldPay.setText(String.format(context.getString(R.string.paymentRecordDetail_shouldPay), data.get(position).getSingleAmount()));
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }
}
