/*
 * Binds a list of NotificationInfo records to notification rows in a RecyclerView, showing a
 * title, a time, the content as plain text with image tags stripped, and an opened or unopened
 * icon. The list can be swapped whole through setDataAndNotifyDataSetChanged or extended at its
 * end through addDataAndNotifyItemChanged. getItemCount treats a null list as empty, so either
 * call can run before any data exists. oldLastPosition keeps the row count from just before the
 * latest change, and the append path reports the new rows starting there. Row clicks are forwarded
 * with the bound position to a listener that may be unset.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Notification extends RecyclerView.Adapter<ViewHolder_Notification> {

    private Context context;
    private LayoutInflater inflater;
    private List<NotificationInfo> data;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Row count taken before the latest replace or append; after an append it is the index of the
     * first new row.
     */
    private int oldLastPosition = 0;

    public Adapter_Notification(Context context, List<NotificationInfo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listner) {
        this.listener = listner;
    }

    /**
     * 初始化数据并保存之前的列表数据占的rv位置
     *
     * @param data
     */
    public void setDataAndNotifyDataSetChanged(List<NotificationInfo> data) {
        // The count is read before the swap, so it describes the previous list; the full refresh
        // that follows does not depend on it.
        oldLastPosition = getItemCount();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 更新data的值
     *
     * @param list 新增的数据
     */
    public void addDataAndNotifyItemChanged(List<NotificationInfo> list) {
        // Read before addAll, so with 5 rows present and 3 appended the reported range is start 5,
        // count 3, covering positions 5 to 7.
        oldLastPosition = getItemCount();
        // Creating the list here lets an append succeed on an adapter constructed with null data.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(list);
        // A range insert leaves the existing rows bound rather than rebinding all; the argument
        // list must be non-null because its size is read.
        notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_notification, parent, false);
        return new ViewHolder_Notification(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Notification vh, final int position) {
        // Only the last row hides its divider; with 4 items, position 3 has no split line.
        if (position == data.size() - 1) {
            vh.split.setVisibility(View.GONE);
        } else {
            vh.split.setVisibility(View.VISIBLE);
        }
        // Clickability follows the listener, so rows are only clickable while one is set.
        if (listener != null) {
            vh.root.setClickable(true);
            vh.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time through the final parameter.
                    listener.onItemClick(view, position);
                }
            });
        } else {
            vh.root.setClickable(false);
        }

        /**
         * title
         */
        if (!CheckEmptyUtils.isEmpty(data.get(position).getTitle())) {
            vh.textView_title.setText(data.get(position).getTitle());
        }
        /**
         * title
         */
        if (!CheckEmptyUtils.isEmpty(data.get(position).getTitle())) {
            vh.textView_title.setText(data.get(position).getTitle());
        } else {
            // An empty title clears the text so a recycled holder does not keep the previous row's
            // title; the time and content fields are cleared the same way.
            vh.textView_title.setText("");
        }
        /**
         * 时间
         */
        if (!CheckEmptyUtils.isEmpty(data.get(position).getTime())) {
            vh.textView_time.setText(data.get(position).getTime());
        } else {
            vh.textView_time.setText("");
        }
        /**
         * 内容
         */
        if (!CheckEmptyUtils.isEmpty(data.get(position).getContent())) {
            // Img tags are removed before Html.fromHtml so the resulting text carries no image
            // placeholder characters; toString then drops the styling spans and keeps plain text.
            String content = Html.fromHtml(removeImgTag(data.get(position).getContent())).toString();
            vh.textView_content.setText(content);
        } else {
            vh.textView_content.setText("");
        }
        /**
         * 打开否
         */
        if (!CheckEmptyUtils.isEmpty(data.get(position).getIsCheck())) {
            // "0" in any case shows the closed icon; any other value, or an empty one, shows the
            // open icon.
            if ("0".equalsIgnoreCase(data.get(position).getIsCheck())) {
                vh.imageView_statusImg.setImageResource(R.drawable.icon_notification_close);
            } else {
                vh.imageView_statusImg.setImageResource(R.drawable.icon_notification_open);
            }
        } else {
            vh.imageView_statusImg.setImageResource(R.drawable.icon_notification_open);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * 去除HTML标签中指定的标签
     *
     * @param content
     */
    public String removeImgTag(String content) {
        // Drops each "<img" up to its first ">" and keeps the text around it. For example, "a<img
        // src=x/>b" gives "ab". Matching is case-sensitive. Content must not be null.
        StringBuilder result = new StringBuilder();
        // parts[0] is the text before the first "<img", and it is always kept; every later part
        // begins inside a tag.
        String[] parts = content.split("<img");
        result.append(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            // A limit of 2 splits only at the first ">", so later ">" characters are kept; a part
            // with no ">" yields a single element, which is then blanked, so the text after an
            // unclosed tag is dropped.
            String[] parts2 = parts[i].split(">", 2);
            parts2[0] = "";   //去掉<img之后>之前的内容
            for (int j = 0; j < parts2.length; j++) {
                result.append(parts2[j]);
            }
        }
        return result.toString();
    }

}
