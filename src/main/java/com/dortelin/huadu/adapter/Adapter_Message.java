/*
 * Shows locally stored MessageRecord entries in a RecyclerView, one row each with title, content
 * and time text, in the order the list holds them. The adapter only reads the list and takes no
 * row clicks.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.database.MessageRecord;

import java.util.List;

/**
 * 我的消息列表：每行显示一条本地保存的消息的标题、内容和时间，按传入顺序。
 */
public class Adapter_Message extends RecyclerView.Adapter<ViewHolder_Message> {
    private List<MessageRecord> list;
    private LayoutInflater inflater;

    public Adapter_Message(Context context, List<MessageRecord> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_Message onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_message, parent, false);
        return new ViewHolder_Message(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Message holder, int position) {
        // The list is read by reference at bind time, so new records appear only after the caller
        // notifies the adapter.
        MessageRecord record = list.get(position);
        holder.textView_title.setText(record.getTitle());
        holder.textView_content.setText(record.getContent());
        holder.textView_time.setText(record.getTime());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than a crash.
        return list != null ? list.size() : 0;
    }
}
