/*
 * Binds PaymentRecord entries to payment rows in a RecyclerView, showing the order number, house
 * number, record time, payment type and two amounts for the item at each position. Labelled fields
 * are built by substituting the value into a string resource, or an empty string when the value is
 * empty, so the label still appears. Both amounts are formatted with DecimalFormat("0.00"), so
 * 12.5 shows as "12.50". Row clicks are forwarded with the bound position to a listener set
 * through setItemClickListener.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PaymentRecord;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class Adapter_PaymentRecord extends RecyclerView.Adapter<ViewHolder_Record> {

    /**
     * Optional click target; while it is null, rows are bound as non-clickable.
     */
    private OnRecyclerViewItemClickListener listener;
    private Context context;

    private LayoutInflater inflater;
    private List<PaymentRecord> data;


    /**
     * The list is kept by reference, so the caller's later changes appear only after the caller
     * triggers a notify.
     */
    public Adapter_PaymentRecord(Context context, List<PaymentRecord> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listner) {
        this.listener = listner;
    }

    @Override
    public ViewHolder_Record onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_payment_record, parent, false);
        return new ViewHolder_Record(v);
    }

    /**
     * Every view is set on each bind, because a recycled holder would otherwise keep the previous
     * row's text.
     */
    @Override
    public void onBindViewHolder(ViewHolder_Record vh, final int position) {
        /**
         * 订单号
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getOrderNum())) {
            // An empty order number still shows the label, with "" substituted for the value.
            vh.textView_orderNum.setText(String.format(context.getString(R.string.paymentRecord_orderNum), ""));
        } else {
            vh.textView_orderNum.setText(String.format(context.getString(R.string.paymentRecord_orderNum), data.get(position).getOrderNum()));
        }

        /**
         * houseNum
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getHouseNumber())) {
            // The house number follows the same rule: label with "" when empty.
            vh.textView_houseNum.setText(String.format(context.getString(R.string.paymentRecord_houseNum), ""));
        } else {
            vh.textView_houseNum.setText(String.format(context.getString(R.string.paymentRecord_houseNum), data.get(position).getHouseNumber()));
        }

        /**
         * 缴费时间
         */
        if (CheckEmptyUtils.isEmpty(data.get(position).getRecordTime())) {
            vh.textView_recordTime.setText(R.string.paymentRecord_payType_unknown);
        } else {
            // A non-empty time is shown as returned, without reformatting.
            vh.textView_recordTime.setText(data.get(position).getRecordTime());
        }
        /**
         * 支付类型
         */
        if (data.get(position).getPayType() == 1) {
            // Pay type code 1 maps to one named string and 2 to another; any other code leaves the
            // text blank.
            vh.textView_payType.setText(R.string.paymentRecord_payType_aliPay);
        } else if (data.get(position).getPayType() == 2) {
            vh.textView_payType.setText(R.string.paymentRecord_payType_wechatPay);
        } else {
            vh.textView_payType.setText("");
        }

        /**
         * 应收金额
         */
        vh.textView_receivables.setText(String.format(context.getString(R.string.paymentRecord_receivables), new DecimalFormat("0.00").format(data.get(position).getReceivables())));

        /**
         * 实际收款
         */
        vh.textView_actualPayment.setText(String.format(context.getString(R.string.paymentRecord_actualPayment), new DecimalFormat("0.00").format(data.get(position).getActualPayment())));

        // Without a listener, the root is made non-clickable and its handler is removed, so a
        // recycled row loses any handler from an earlier bind.
        if (listener == null) {
            vh.layout_root.setClickable(false);
            vh.layout_root.setOnClickListener(null);
        } else {
            vh.layout_root.setClickable(true);
            vh.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time through the final parameter.
                    listener.onItemClick(view, position);
                }
            });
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
