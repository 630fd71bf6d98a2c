/*
 * Comment screen for a forum post, and base class of the reply screen. onCreate needs an
 * "articleId" extra and finishes at once without it. The header's commit action checks for
 * non-blank text, then sendRequest_comment URL-encodes the text and sends it with the chosen
 * company, the user's phone and name, the article id and getReplayConcent(). Success posts
 * AfterComment and closes; a server refusal shows its message; a failed or non-2xx request shows a
 * snackbar whose action sends again.
 */
package com.dortelin.huadu.activity.bbs;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.event.AfterComment;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CN:评论帖子（Activity_BBS_CommentReplay 在此基础上回复某条评论）
 */
public class Activity_BBS_CommentArticle extends Activity_Base {

    /**
     * Protected so the reply subclass can retitle it after super.onCreate.
     */
    protected HeaderView headerView;
    private EditTextNoEmoji editText_content;

    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_comment);

        articleId = getIntent().getStringExtra("articleId");
        // 评论必须属于某个帖子
        if (CheckEmptyUtils.isEmpty(articleId)) {
            // Returning here leaves headerView unset, so a subclass must check isFinishing before
            // touching it.
            finish();
            return;
        }
        headerView = (HeaderView) findViewById(R.id.headerView_bbs_comment);
        editText_content = (EditTextNoEmoji) findViewById(R.id.editText_bbs_comment_content);
        headerView.setTitle(R.string.bbs_commentArticle);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a comment is being sent.
                if (isConnecting()) {
                    return;
                }
                finish();
            }
        });
        headerView.setOnOperationTextClickListener(R.string.commit, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // 空内容不提交
                if (CheckEmptyUtils.isEmpty(editText_content.getText().toString().trim())) {
                    CommonMethod.showSnackBar(Activity_BBS_CommentArticle.this, R.id.coordinatorLayout_bbs_comment, R.string.bbs_pleaseEnterComment, Snackbar.LENGTH_SHORT);
                    return;
                }
                sendRequest_comment();
            }
        });
    }

    /**
     * 被回复评论的 JSON；评论帖子时为空
     */
    protected String getReplayConcent() {
        // Hook for subclasses; the value is passed unchanged as the last request parameter.
        return "";
    }

    private void sendRequest_comment() {
        // Offline: show the no-network snackbar and send nothing, with the flag left unset.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_bbs_comment);
            return;
        }
        // 与帖子标题、内容一样按 UTF-8 编码后提交，显示时解码
        String content;
        try {
            // Encoding reads the field on each call, so a retry sends the current text; if
            // encoding throws, the method returns before any state changes.
            content = URLEncoder.encode(editText_content.getText().toString(), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        // Reads the chosen company and current user from MyApplication on every send.
        RequestServerCreator.getInstance().getServerRequester().commentArticleOrReplay(getApplicationMine().getChosenCompany().getCompanyId(),
                getApplicationMine().getCurrentUser().getMobilePhone(), getApplicationMine().getCurrentUser().getUserName(),
                articleId, content, getReplayConcent()).
                enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        if (response != null && response.isSuccessful()) {
                            if (response.body().isSuccess()) {//T 详情页重新加载评论
                                EventBus.getDefault().post(new AfterComment());
                                finish();
                            } else {//F
                                CommonMethod.showSnackBar(Activity_BBS_CommentArticle.this, R.id.coordinatorLayout_bbs_comment,
                                        getResources().getString(R.string.bbs_commentFailed) + response.body().getMessage(), Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            showSnackBar_retry();
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        showSnackBar_retry();
                    }
                });
    }

    private void showSnackBar_retry() {
        // The retry action reruns sendRequest_comment, which repeats the network check and
        // re-encodes the text.
        CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_bbs_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest_comment();
            }
        });
    }
}
