/*
 * Shows sub-orders of any status in one RecyclerView list. Each row shows the order number, the
 * product image, name and spec, the unit price and quantity, and a subtotal of price times
 * quantity. It also shows a status label and, for statuses that have one, an action button. The
 * integer status picks both the label from STATUS and the action from OPERATION. A tap on the
 * action is passed to the registered listener along with the row position, and the caller decides
 * what the action does.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.SubOrder;
import com.dortelin.huadu.utils.assit.MathUtil;
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

/**
 * 订单列表（各状态通用）：每行一条子订单——订单号、状态、商品图片、名称、规格、单价、数量、小计（单价 × 数量）
 * 和这个状态下的操作（付款、提醒发货、确认收货、评价；点操作通知监听器）。
 * 列表按引用持有，调用方清空或追加后 notifyDataSetChanged 即可。
 */
public class Adapter_Currency_OrderAll extends RecyclerView.Adapter<ViewHolder_OrderAll> {
    private List<SubOrder> list;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;
    /**
     * 下标是订单状态：0 待付款，1 待发货，2 待收货，3 待评价，4 已完成
     */
    private static final int[] STATUS = {R.string.myorder_tab2, R.string.myorder_tab5, R.string.myorder_tab3, R.string.myorder_tab4, R.string.orderDone};
    /**
     * Four actions, for statuses 0–3 only; status 4 (done) has no entry here, which is why the
     * button is hidden for it.
     */
    private static final int[] OPERATION = {R.string.payNow, R.string.remindDelivery, R.string.confirmReceipt, R.string.evaluate};

    public Adapter_Currency_OrderAll(Context context, List<SubOrder> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder_OrderAll onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_order_all, parent, false);
        return new ViewHolder_OrderAll(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_OrderAll holder, final int position) {
        SubOrder order = list.get(position);
        holder.textView_adapter_extView_myOrder_id.setText("订单编号：" + order.getOrderID());
        // 图片是商城服务器上的相对路径
        holder.imageView_adapter_myorder_image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + order.getPicture()));
        holder.imageView_adapter_myorder_title.setText(order.getProductName());
        holder.textView_adapter_myorder_spec.setText(order.getSpecInfo());
        holder.textView_adapter_myorder_price.setText("￥" + order.getPrice());
        holder.textView_adapter_myorder_num.setText("x" + order.getNumber());
        // Both strings go through Double.valueOf, so a non-numeric price or quantity throws
        // NumberFormatException; e.g. price "12.5" and number "3" give the product 37.5, passed to
        // MathUtil.mul2Point.
        holder.textView_adapter_myorder_total.setText("￥" + MathUtil.mul2Point(Double.valueOf(order.getPrice()), Double.valueOf(order.getNumber())));
        holder.textView_myOrder_status.setText(STATUS[order.getStatus()]);
        // Statuses 0–3 get a visible button, and status 4 takes the else branch; both branches set
        // visibility so a recycled row does not keep the other state.
        if (order.getStatus() < OPERATION.length) {
            holder.textView_adapter_myorder_operation.setVisibility(View.VISIBLE);
            holder.textView_adapter_myorder_operation.setText(OPERATION[order.getStatus()]);
            // The listener is checked at click time, so one set after binding still receives taps;
            // it gets the tapped view and the bound position and must look up the order itself.
            holder.textView_adapter_myorder_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, position);
                }
            });
        } else {
            holder.textView_adapter_myorder_operation.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
