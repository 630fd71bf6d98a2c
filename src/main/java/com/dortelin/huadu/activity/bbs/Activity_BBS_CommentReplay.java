/*
 * Reply screen built on the comment screen. It reads the "replay" extra, parses it as a
 * BBSCommentReplay to show which user and text are being answered, and returns the raw JSON from
 * getReplayConcent so it is sent with the reply. If parsing or decoding fails the screen closes.
 */
package com.dortelin.huadu.activity.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BBSCommentReplay;

import java.net.URLDecoder;

/**
 * CN:回复评论；replay 是被回复评论的 JSON（Adapter_BBS_CommentList 序列化），原样作为 replayConcent 提交
 */
public class Activity_BBS_CommentReplay extends Activity_BBS_CommentArticle {

    private String replay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is set before the base class wires up the commit
        // action that sends it.
        replay = getIntent().getStringExtra("replay");
        super.onCreate(savedInstanceState);
        // The base onCreate finishes without an articleId and leaves headerView unset, so stop
        // here.
        if (isFinishing()) {
            return;
        }
        headerView.setTitle(R.string.bbs_replayComment);
        // 显示被回复的评论
        try {
            BBSCommentReplay commentReplay = new Gson().fromJson(replay, BBSCommentReplay.class);
            TextView textView_replay = (TextView) findViewById(R.id.textView_bbs_comment_replay);
            textView_replay.setText(getResources().getString(R.string.bbs_replayTo, commentReplay.gettUser(),
                    URLDecoder.decode(commentReplay.getContent(), "UTF-8")));
            textView_replay.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while parsing or decoding closes the screen rather than letting a
            // reply go out without its context.
            finish();
        }
    }

    @Override
    protected String getReplayConcent() {
        return replay;
    }
}
