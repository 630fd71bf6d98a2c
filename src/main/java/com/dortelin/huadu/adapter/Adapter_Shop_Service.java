/*
 * Binds Classify entries to service rows with a title, an introduction and a creation time. The
 * time text is parsed and reformatted with the same pattern before display, and a parse failure
 * only prints a stack trace. The list is replaced by setDataAndNotifyDataSetChanged or grown by
 * addDataAndNotifyItemChanged, both saving the previous count first. An optional listener on the
 * row root reports clicks with the bound position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.Classify;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Adapter_Shop_Service extends RecyclerView.Adapter<ViewHolder_Service> {
    private List<Classify> data;
    private int oldLastPosition = 0;
    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_Shop_Service(Context context, List<Classify> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataAndNotifyDataSetChanged(List<Classify> data) {
        oldLastPosition = getItemCount();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends after existing rows, creating the list when none is held; 4 rows plus 3 new
     * announces positions 4 to 6. The argument must be non-null.
     */
    public void addDataAndNotifyItemChanged(List<Classify> list) {
        oldLastPosition = getItemCount();
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(list);
        this.notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_Service onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_classify_service, parent, false);
        return new ViewHolder_Service(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Service holder, final int position) {
        //title
        holder.textView_classify_service_title.setText(data.get(position).getTitle());
        //介绍
        holder.textView_classify_service_context.setText(data.get(position).getIntroduce());
        //时间

        if (!CheckEmptyUtils.isEmpty(data.get(position).getCreated())) {
            try {
                // A new formatter is built on each bind. Parsing from the start of the text drops
                // anything after the seconds field, and its default lenient mode rolls an
                // out-of-range value such as minute 75 into the next hour.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(data.get(position).getCreated());
                holder.textView_classify_service_time.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //本条目的点击事件
        if (listener != null) {
            holder.linearLayout_classify_service_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;

    }

}
