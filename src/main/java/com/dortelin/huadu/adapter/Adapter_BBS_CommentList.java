/*
 * Binds forum comments to a RecyclerView, one row per comment, and shows a quoted earlier comment
 * inside the row when the item carries one. Each bind fills in the name, URL-decoded content,
 * formatted time, avatar and floor label, then wires the reply and report buttons to their
 * optional listeners. The quoted comment arrives as a JSON string inside the bean. The adapter's
 * single Gson instance parses it into a BBSCommentReplay before its fields are filled. The reply
 * listener receives the whole comment serialized back to JSON, while the report listener receives
 * only its reply id.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BBSComment;
import com.dortelin.huadu.bean.BBSCommentReplay;
import com.dortelin.huadu.utils.DateUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.net.URLDecoder;
import java.util.List;

public class Adapter_BBS_CommentList extends RecyclerView.Adapter<ViewHolder_Comment> {

    private List<BBSComment> data;
    private Context context;
    private LayoutInflater inflater;
    private OnBBSReportClickListener reportListener;
    private OnBBSCommentClickListener commentListener;
    /**
     * One instance is reused both to parse the quoted comment and to serialize a comment for the
     * reply listener.
     */
    private Gson gson;



    public Adapter_BBS_CommentList(Context context, List<BBSComment> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        gson = new Gson();
    }

    public void setReportListener(OnBBSReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setCommentListener(OnBBSCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public ViewHolder_Comment onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_bbs_comment, parent, false);
        return new ViewHolder_Comment(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Comment holder,final int position) {
        if (!CheckEmptyUtils.isEmpty(data.get(position).gettUser())){
            holder.textView_name.setText(data.get(position).gettUser());
        }
        if (!CheckEmptyUtils.isEmpty(data.get(position).getContent())){
            // Stays empty if decoding throws, so undecodable content is shown as blank text.
            String contentStr = "";
            try {
                contentStr = URLDecoder.decode(data.get(position).getContent(),"UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.textView_content.setText(contentStr);
        }

        if (!CheckEmptyUtils.isEmpty(data.get(position).gettTime())){
            long inputTime = DateUtil.getChooseDayTime(data.get(position).gettTime());
            holder.textView_time.setText(DateUtil.getDateString(inputTime,3));
        }

        if (!CheckEmptyUtils.isEmpty(data.get(position).gettUserAvator())){
            holder.imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + data.get(position).gettUserAvator()));
        }

        // The label is the bean's own position number with a fixed suffix character appended, not
        // the adapter position.
        holder.textView_floorNum.setText(data.get(position).getPositionNum() + "楼");

        // Handlers are cleared when a listener is absent, so a recycled row never keeps a handler
        // from an earlier bind.
        if (commentListener != null){
            holder.imageView_doComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the full comment as a JSON string rather than as the bean object.
                    commentListener.onClicked(gson.toJson(data.get(position)));
                }
            });
        }else {
            holder.imageView_doComment.setOnClickListener(null);
        }

        if (reportListener != null){
            holder.imageView_doReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the reply id of the comment at the captured position is reported.
                    reportListener.onClicked(data.get(position).getReplayId());
                }
            });
        }else {
            holder.imageView_doReport.setOnClickListener(null);
        }

        // An empty quoted-comment field hides the nested block. Otherwise the block is made
        // visible before parsing begins.
        if (CheckEmptyUtils.isEmpty(data.get(position).getReplayConcent())){
            holder.layout_commentSpace.setVisibility(View.GONE);
        }else {
            holder.layout_commentSpace.setVisibility(View.VISIBLE);
            BBSCommentReplay commentReplay = gson.fromJson(data.get(position).getReplayConcent(), BBSCommentReplay.class);
            // Gson returns null for a JSON null literal. The bind then stops here, leaving the
            // nested block visible with its views unchanged.
            if (commentReplay == null){
                return ;
            }
            if (!CheckEmptyUtils.isEmpty(commentReplay.gettUser())){
                holder.textView_comment_name.setText(commentReplay.gettUser());
            }

            if (!CheckEmptyUtils.isEmpty(commentReplay.getContent())){
                String replayContent = "";
                try {
                    replayContent = URLDecoder.decode(commentReplay.getContent(), "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                holder.textView_comment_content.setText(replayContent);
            }

            if (!CheckEmptyUtils.isEmpty(commentReplay.gettUserAvator())){
                // The quoted author's avatar uses the same server base as the main avatar.
                holder.imageView_comment_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/")+commentReplay.gettUserAvator()));
            }

        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data != null){
            return data.size();
        }
        return 0;
    }
}
