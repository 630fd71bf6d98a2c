/*
 * Binds PaymentRecord_Receipt entries to receipt rows in a RecyclerView. Each of the seven fields
 * (fee name, start, end, created and accepted times, paid money and overdue fee) is substituted
 * into its own string resource with String.format. When a value counts as empty, "" is
 * substituted, so the label still shows. The list reference is set only in the constructor, rows
 * have no click handling, and a null list yields zero rows.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PaymentRecord_Receipt;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_PaymentRecord_Receipt extends RecyclerView.Adapter<ViewHolder_RecordReceipt> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; changes made by the caller appear only after a notify call.
     */
    private List<PaymentRecord_Receipt> data;

    public Adapter_PaymentRecord_Receipt(Context context, List<PaymentRecord_Receipt> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_RecordReceipt onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_payment_record_receipt, parent, false);
        return new ViewHolder_RecordReceipt(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_RecordReceipt vh, final int position) {
        /**
         * 费用名称
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getFeeitemname())) {
            // An empty fee name still shows the label, with "" as its value.
            vh.textView_costName.setText(String.format(context.getString(R.string.paymentRecordReceipt_costName), ""));
        } else {
            vh.textView_costName.setText(String.format(context.getString(R.string.paymentRecordReceipt_costName), data.get(position).getFeeitemname()));
        }

        /**
         * 开始时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getStarttime())) {
            // Start time: shown as returned by the item, without date formatting.
            vh.textView_time_start.setText(String.format(context.getString(R.string.paymentRecordReceipt_startTime), ""));
        } else {
            vh.textView_time_start.setText(String.format(context.getString(R.string.paymentRecordReceipt_startTime), data.get(position).getStarttime()));
        }

        /**
         * 截止时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getEndtime())) {
            // End time: an empty value gives the label with "" substituted.
            vh.textView_time_end.setText(String.format(context.getString(R.string.paymentRecordReceipt_endTime), ""));
        } else {
            vh.textView_time_end.setText(String.format(context.getString(R.string.paymentRecordReceipt_endTime), data.get(position).getEndtime()));
        }
        /**
         * 创建时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getCreated())) {
            // The created time comes from getCreated.
            vh.textView_time_create.setText(String.format(context.getString(R.string.paymentRecordReceipt_createTime), ""));
        } else {
            vh.textView_time_create.setText(String.format(context.getString(R.string.paymentRecordReceipt_createTime), data.get(position).getCreated()));
        }
        /**
         * 受理时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getLastmodified())) {
            // The accepted time shown is the item's last-modified value.
            vh.textView_time_accept.setText(String.format(context.getString(R.string.paymentRecordReceipt_acceptTime), ""));
        } else {
            vh.textView_time_accept.setText(String.format(context.getString(R.string.paymentRecordReceipt_acceptTime), data.get(position).getLastmodified()));
        }
        /**
         * 缴费金额
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getPaidmoney())) {
            // Paid amount: substituted as returned, with no decimal formatting here.
            vh.textView_money_pay.setText(String.format(context.getString(R.string.paymentRecordReceipt_payMoney), ""));
        } else {
            vh.textView_money_pay.setText(String.format(context.getString(R.string.paymentRecordReceipt_payMoney), data.get(position).getPaidmoney()));
        }

        /**
         * 滞纳金
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getOvermoney())) {
            // Overdue fee: an empty value gives the label with "" substituted.
            vh.textView_money_overdue.setText(String.format(context.getString(R.string.paymentRecordReceipt_overdueMoney), ""));
        } else {
            vh.textView_money_overdue.setText(String.format(context.getString(R.string.paymentRecordReceipt_overdueMoney), data.get(position).getOvermoney()));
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
