/*
 * Shows weather forecast entries in a RecyclerView. The constructor keeps the caller's list and
 * builds a LayoutInflater from the context. onCreateViewHolder inflates one item layout per
 * holder, and onBindViewHolder fills that holder from the list entry at its position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.response.Response_Weather;

import java.util.List;

public class Adapter_Weather extends RecyclerView.Adapter<ViewHolder_Weather> {

    private Context context;
    private List<Response_Weather.DataBean.ForecastBean> list;
    private LayoutInflater inflater;

    public Adapter_Weather(Context context, List<Response_Weather.DataBean.ForecastBean> list) {
        this.context = context;
        this.list = list;
        inflater= LayoutInflater.from(context);
    }


    @Override
    public ViewHolder_Weather onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself; parent only
        // supplies layout params.
        View view=inflater.inflate(R.layout.layout_item_weather,parent,false);
        return new ViewHolder_Weather(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Weather holder, int position) {
        // Date goes to the time view; the content line joins four fields with commas, so values a,
        // b, c, d show as "a,b,c,d".
        holder.textview_time.setText(list.get(position).getDate());
        //天气类型、风向、最低温度、最高温
        holder.textview_content.setText(list.get(position).getType()+","+list.get(position).getFengxiang()+","+list.get(position).getLow()+","+list.get(position).getHigh());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown instead of throwing.
        return list!=null?list.size():0;
    }

}
