/*
 * Fills a BaseQuickAdapter grid or list of PensionItemData entries. The layout id is passed
 * through the constructor, and convert writes each item's name and icon into the item_text and
 * item_view views. A click on a row hands the clicked view and the whole item, not its position,
 * to the registered OnPensionItemClickListener.
 */
package com.dortelin.huadu.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.PensionItemData;

import java.util.List;

public class Adapter_PensionFunction extends BaseQuickAdapter<PensionItemData, BaseViewHolder> {

    private OnPensionItemClickListener listener;

    public Adapter_PensionFunction(int layoutResId, @Nullable List<PensionItemData> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnPensionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PensionItemData item) {
        // BaseViewHolder setters chain, so the text and image are set in one statement.
        holder.setText(R.id.item_text, item.getItemName()).setImageResource(R.id.item_view, item.getPicId());

        // A new handler is attached on every bind, replacing the recycled view's previous one, so
        // each click reports the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, item);
            }
        });
    }
}
