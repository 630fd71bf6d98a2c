/*
 * Binds product reviews to RecyclerView rows. Each row shows the reviewer's nickname, the review
 * text and the creation time. The avatar is loaded only when a path is present, and the shop's
 * reply area is shown only for reviews that have a reply. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder fills it from the list entry at that position.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.CommentInfo;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

/**
 * 商品评价列表：头像、昵称、评价内容、时间；店家有回复时显示回复，没有则隐藏回复区。
 * 列表按引用持有，调用方追加后 notifyDataSetChanged 即可。
 */
public class Adapter_Currency_GoodInfoEvaluate extends RecyclerView.Adapter<ViewHolder_GoodInfoEvaluate> {
    private Context context;
    /**
     * Same list object the caller passed in, never copied, so changes the caller makes show up
     * after a notify call.
     */
    private List<CommentInfo> list;
    private LayoutInflater inflater;

    public Adapter_Currency_GoodInfoEvaluate(Context context, List<CommentInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_GoodInfoEvaluate onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_goodinfo_evaluate, parent, false);
        return new ViewHolder_GoodInfoEvaluate(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_GoodInfoEvaluate holder, int position) {
        // Throws if position is outside the list, which cannot happen while getItemCount matches
        // the list's current size.
        CommentInfo comment = list.get(position);
        holder.nicename.setText(comment.getNickname());
        holder.content.setText(comment.getContent());
        holder.date.setText(comment.getCreateTime());
        // 头像是商城服务器上的相对路径
        if (!CheckEmptyUtils.isEmpty(comment.getAvatar())) {
            // The avatar URL is the string from ServerAddress.of joined directly to the relative
            // path, with no separator added here.
            ImageLoaderUtil.instanceImageLoader(context).displayImage(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + comment.getAvatar(),
                    holder.avatar, ImageLoaderUtil.createDisplayImageOptions());
        }
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row with no reply could keep a reply area shown for an earlier review.
        if (CheckEmptyUtils.isEmpty(comment.getReply())) {
            holder.layout_shopManager_content.setVisibility(View.GONE);
        } else {
            holder.layout_shopManager_content.setVisibility(View.VISIBLE);
            holder.shopManager_content.setText(comment.getReply());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return list != null ? list.size() : 0;
    }
}
