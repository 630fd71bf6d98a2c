/*
 * Binds a list of forum articles to a RecyclerView, one inflated article row per item. Each bind
 * fills in the poster name, a URL-decoded title with image tags stripped, a formatted post time,
 * the reply count and the avatar image. Empty text fields are skipped, so those views keep
 * whatever the layout or an earlier binding showed. Clicks are forwarded, with the row position,
 * to an optional listener.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BBSArticle;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.utils.DateUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.net.URLDecoder;
import java.util.List;

public class Adapter_BBS_ArticleList extends RecyclerView.Adapter<ViewHolder_ArticleList> {

    private Context context;
    private LayoutInflater inflater;
    private List<BBSArticle> data;
    private OnRecyclerViewItemClickListener listener;

    public Adapter_BBS_ArticleList(Context context, List<BBSArticle> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder_ArticleList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_bbs_article, parent, false);
        return new ViewHolder_ArticleList(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ArticleList holder,final int position) {
        // The divider is hidden under the last row only, so a list of 5 shows dividers on rows 0
        // to 3.
        if (position == data.size()-1){
            holder.split.setVisibility(View.GONE);
        }else {
            holder.split.setVisibility(View.VISIBLE);
        }

        // Without a listener the row is made unclickable instead of being given a handler.
        if (listener!=null){
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }else {
            holder.layout_root.setClickable(false);
        }

        if (!CheckEmptyUtils.isEmpty(data.get(position).gettUser())){
            holder.textView_posterName.setText(data.get(position).gettUser());
        }

        if (!CheckEmptyUtils.isEmpty(data.get(position).getTopicTitle())){
            // Starts empty, so if decoding throws, the row shows an empty title rather than the
            // encoded text.
            String title = "";
            try {
                title = URLDecoder.decode(data.get(position).getTopicTitle(), "UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            String titleStr = CommonMethod.removeImgTag(title);
            holder.textView_articleTitle.setText(titleStr);
        }

        if (!CheckEmptyUtils.isEmpty(data.get(position).gettTime())){
            // The stored time string is converted to milliseconds and then formatted with DateUtil
            // style 3.
            long timemillis = DateUtil.getChooseDayTime(data.get(position).gettTime());
            holder.textView_postTime.setText(DateUtil.getDateString(timemillis,3));
        }

        // Concatenating with an empty string turns the reply count into a String before it is
        // displayed.
        holder.textView_commentNum.setText(data.get(position).getBbs_replay()+"");

        if (!CheckEmptyUtils.isEmpty(data.get(position).getFilePath())){
            // The avatar URI is the base returned by ServerAddress.of followed by the article's
            // relative file path.
            Uri uri = Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + data.get(position).getFilePath());
            holder.imageView_avatar.setImageURI(uri);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }
    }
}
