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
 * 订单列表（各状态通用）：每行一条子订单——订单号、商品图片、名称、规格、单价、数量和小计（单价 × 数量）。
 * 列表按引用持有，调用方清空或追加后 notifyDataSetChanged 即可。
 */
public class Adapter_Currency_OrderAll extends RecyclerView.Adapter<ViewHolder_OrderAll> {
    private List<SubOrder> list;
    private LayoutInflater inflater;

    public Adapter_Currency_OrderAll(Context context, List<SubOrder> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_OrderAll onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_order_all, parent, false);
        return new ViewHolder_OrderAll(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_OrderAll holder, int position) {
        SubOrder order = list.get(position);
        holder.textView_adapter_extView_myOrder_id.setText("订单编号：" + order.getOrderID());
        // 图片是商城服务器上的相对路径
        holder.imageView_adapter_myorder_image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + order.getPicture()));
        holder.imageView_adapter_myorder_title.setText(order.getProductName());
        holder.textView_adapter_myorder_spec.setText(order.getSpecInfo());
        holder.textView_adapter_myorder_price.setText("￥" + order.getPrice());
        holder.textView_adapter_myorder_num.setText("x" + order.getNumber());
        holder.textView_adapter_myorder_total.setText("￥" + MathUtil.mul2Point(Double.valueOf(order.getPrice()), Double.valueOf(order.getNumber())));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
