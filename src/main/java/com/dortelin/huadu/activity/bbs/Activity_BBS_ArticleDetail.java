/*
 * Shows one forum article with its paged comment list, and lets the user comment, reply to a
 * comment or report the article or a comment. onCreate reads the article id and the certify flag
 * from the intent, then fetches the article detail. Only after that succeeds does it fetch the
 * first comment page, whose handler builds the list, the adapter and a header holding the
 * article's title, content, time and poster. Every request goes through the base class's
 * connecting flag, so a request started while another is in flight is dropped. An AfterComment
 * event posted on the bus reloads the comments from page 1.
 */
package com.dortelin.huadu.activity.bbs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melnykov.fab.FloatingActionButton;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_BBS_CommentList;
import com.dortelin.huadu.adapter.OnBBSCommentClickListener;
import com.dortelin.huadu.adapter.OnBBSReportClickListener;
import com.dortelin.huadu.bean.BBSArticleDetail;
import com.dortelin.huadu.bean.BBSComment;
import com.dortelin.huadu.bean.event.AfterComment;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_GetBBSArticleDetail;
import com.dortelin.huadu.bean.response.Response_GetBBSCommentList;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.DateUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CN:帖评论详情
 */
public class Activity_BBS_ArticleDetail extends Activity_Base {

    /**
     * These fields are filled by the generated ViewBinder when ButterKnife.bind(this) runs in
     * onCreate; they are null before that and after unbind.
     */
    @Bind(R.id.headerView_bbs_articleDetail)
    HeaderView headerView;
    @Bind(R.id.recyclerView_bbs_articleDetail_commentList)
    XRecyclerView recyclerView_commentList;
    @Bind(R.id.fab_bbs_articleDetail_comment)
    FloatingActionButton faButton_post;

    /**
     * Set only by a successful detail response; the header is built from it and is skipped while
     * it is still null.
     */
    private BBSArticleDetail articleDetail;
    /**
     * Id of the shown article, read from the 'articleId' extra; it is sent with the detail,
     * comment-list and article-report requests and passed on to the comment screens.
     */
    private String articleId;

    //评论相关
    private Adapter_BBS_CommentList adapter_comment;
    /**
     * Filled from comment pages: emptied on a refresh, appended to on a load-more, and handed to
     * the adapter in initRecyclerView.
     */
    private List<BBSComment> list_comment;
    /**
     * pageSize is the number of comments asked for per request; currentPage is 1-based and only
     * sendRequest_getCommentList and its failure paths change it.
     */
    private int pageSize = 10;
    private int currentPage = 1;

    /**
     * Read from the 'certify' extra with a default of false; while false, the post button and
     * comment replies show a not-certified snackbar instead of opening a comment screen.
     */
    private boolean certify=false;//是否通过认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_article_detail);

        // Order matters here: registering with EventBus lets onEventMainThread receive
        // AfterComment, the header set-up needs the bound views, and the detail request needs
        // articleId from the intent.
        try {
            EventBus.getDefault().register(this);
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
            sendRequest_getArticleDetail();
        } catch (Exception ex) {
            // Any exception during set-up closes the screen.
            ex.printStackTrace();
            finish();
        }

    }

    /**
     * Sets the title and wires the back and post buttons; back is ignored while a request is
     * running or on a fast double tap.
     */
    private void initHeaderView() {

        headerView.setTitle(R.string.articleDetail);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        // The post button checks certification first, then the connecting flag, then the
        // double-tap guard, and only then opens Activity_BBS_CommentArticle with the article id.
        faButton_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否认证
                if (!certify){
                    CommonMethod.showSnackBar(Activity_BBS_ArticleDetail.this,R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace
                    ,R.string.theCommunityNotCertificate,Snackbar.LENGTH_SHORT);
                    return;
                }
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                IntentUtil.startActivityWithOperation(Activity_BBS_ArticleDetail.this, Activity_BBS_CommentArticle.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("articleId", articleId);
                    }
                });

            }
        });
        // Attaching the button to the list lets the floating button library hide and show it as
        // the comments scroll.
        faButton_post.attachToRecyclerView(recyclerView_commentList);

    }

    /**
     * 'articleId' is required and an empty value finishes the activity; 'certify' defaults to
     * false when the extra is absent.
     */
    private void initIntentValue() {
        articleId = getIntent().getStringExtra("articleId");
        certify=getIntent().getBooleanExtra("certify",false);
        if (CheckEmptyUtils.isEmpty(articleId)) {
            finish();
        }

    }


    /**
     * Starts the detail request: it is dropped while another request runs and shows a snackbar
     * when offline; otherwise it sets the connecting flag and shows a progress bar, and both are
     * cleared in the callbacks. The request carries the chosen company id, the article id, and the
     * current user's name and phone.
     */
    private void sendRequest_getArticleDetail() {
        if (isConnecting()) {
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace);
            return;
        }

        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingArticleDetail));
        RequestServerCreator.getInstance().getServerRequester().
                getBBSArticleDetail(getApplicationMine().getChosenCompany().getCompanyId(), articleId, getApplicationMine().getCurrentUser().getUserName(),
                        getApplicationMine().getCurrentUser().getMobilePhone()).
                enqueue(new Callback<Response_GetBBSArticleDetail>() {
                    @Override
                    public void onResponse(Call<Response_GetBBSArticleDetail> call, Response<Response_GetBBSArticleDetail> response) {
                        dealWith_getDetailBack(response);
                    }

                    @Override
                    public void onFailure(Call<Response_GetBBSArticleDetail> call, Throwable t) {
                        // A transport failure clears the flag and progress bar, then shows a
                        // snackbar whose action sends the detail request again.
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getArticleDetail();
                            }
                        });
                    }
                });

    }


    /**
     * The progress bar and connecting flag are cleared first because sendRequest_getCommentList
     * returns at once while the flag is still set. On success the detail is stored and the first
     * comment page is asked for as a refresh (forWhat 0); a server-side failure shows a snackbar,
     * and a failed HTTP response offers a retry of the detail request.
     */
    private void dealWith_getDetailBack(Response<Response_GetBBSArticleDetail> response) {
        hideProgressBar();
        setConnecting(false);

        if (response != null && response.isSuccessful()) {
            if (response.body().isSuccess()) {//T
                articleDetail = response.body().getData();
                sendRequest_getCommentList(true, 0);
            } else {//F
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace);
            }

        } else {//F
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getArticleDetail();
                }
            });
        }
    }

    /**
     * Loads one page of comments; isFirstTime shows the full progress bar, and forWhat picks
     * refresh or load-more and later tells loadDataComplete which list indicator to stop.
     */
    private void sendRequest_getCommentList(final boolean isFirstTime, final int forWhat) {
        if (isConnecting()) {
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            // Even when offline the list's refresh or load-more spinner is stopped, so the list
            // does not stay in its loading state.
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace);
            return;
        }

        setConnecting(true);
        if (isFirstTime) {
            showProgressBar(getResources().getString(R.string.gettingArticleDetail));
        }
        // forWhat 0 is a refresh starting again at page 1, and any other value advances one page.
        // The offset sent is (currentPage - 1) * pageSize, so page 3 asks for 10 comments starting
        // at offset 20. A failed load-more steps the page back, so the next one asks for it again.
        if (forWhat == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        RequestServerCreator.getInstance().getServerRequester().
                getBBSCommentList(getApplicationMine().getChosenCompany().getCompanyId(), articleId, (currentPage - 1) * pageSize, pageSize).
                enqueue(new Callback<Response_GetBBSCommentList>() {
                    @Override
                    public void onResponse(Call<Response_GetBBSCommentList> call, Response<Response_GetBBSCommentList> response) {
                        dealWith_getCommentListBack(isFirstTime, forWhat, response);
                    }

                    @Override
                    public void onFailure(Call<Response_GetBBSCommentList> call, Throwable t) {
                        // A failure clears the flag, undoes a load-more's page step and stops the
                        // spinner, then offers a retry that sends the detail request, which on
                        // success reloads comments from page 1.
                        hideProgressBar();
                        setConnecting(false);
                        if (forWhat == 1) currentPage--;
                        loadDataComplete(forWhat);
                        CommonMethod.showSnackBar_noServiceWork(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getArticleDetail();
                            }
                        });
                    }
                });
    }

    /**
     * The list is created on first use, emptied for a refresh, and the new page appended. A first
     * load, or any load before an adapter exists, builds the recycler view and returns early,
     * skipping loadDataComplete; later successful loads fall through to it so the rows redraw and
     * the spinner stops.
     */
    private void dealWith_getCommentListBack(boolean isFirstTime, int forWhat, Response<Response_GetBBSCommentList> response) {
        hideProgressBar();
        setConnecting(false);

        if (response != null && response.isSuccessful()) {
            if (response.body().isSuccess()) {//T
                if (list_comment == null) {
                    list_comment = new ArrayList<>();
                }

                if (forWhat == 0) {
                    list_comment.clear();
                }

                list_comment.addAll(response.body().getData());
                if (isFirstTime || adapter_comment == null) {
                    initRecyclerView();
                    return;
                }

            } else {//F
                if (forWhat == 1) currentPage--;
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace);
            }

        } else {//F
            // An HTTP failure gets the same page rollback as a server-side one, so the next
            // load-more asks for the same page again.
            if (forWhat == 1) currentPage--;
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getArticleDetail();
                }
            });
        }

        // Reached after a later successful load or after any failure: redraws the rows and stops
        // the spinner matching forWhat.
        loadDataComplete(forWhat);

    }

    /**
     * Header row holding the article itself; it is built once by addHeaderViewForRecyclerView and
     * reused afterwards.
     */
    View view_header;

    /**
     * Builds the article header shown above the comments; does nothing until articleDetail is set.
     */
    private void addHeaderViewForRecyclerView() {
        if (articleDetail == null) {
            return;
        }
        // The header is inflated, wired and added only once; the list keeps it when a reload sets
        // a new adapter.
        if (view_header == null) {
            view_header = LayoutInflater.from(this).inflate(R.layout.layout_header_article_detail, null);
            String title = "", content = "", postTime = "";
            // Title and content are URL-decoded as UTF-8 and the time is formatted by DateUtil; if
            // a step throws, the values after it stay empty. For example, a content that fails to
            // decode leaves the title decoded but the content and time blank.
            try {

                title = URLDecoder.decode(articleDetail.getTopicTitle(), "UTF-8");
                content = URLDecoder.decode(articleDetail.getContent(), "UTF-8");
                postTime = DateUtil.getDateString(DateUtil.getChooseDayTime(articleDetail.gettTime()), 3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((TextView) view_header.findViewById(R.id.textView_item_header_article_posterInfo_title)).setText(title);
            ((TextView) view_header.findViewById(R.id.textView_item_header_article_posterInfo_content)).setText(content);
            ((TextView) view_header.findViewById(R.id.textView_item_header_article_posterInfo_postTime)).setText(postTime);
            ((TextView) view_header.findViewById(R.id.textView_item_header_article_posterInfo_posterName)).setText(articleDetail.gettUser());

            // The avatar is loaded only when its path is not empty; the path is appended to the
            // server base address to form the image URI.
            if (!CheckEmptyUtils.isEmpty(articleDetail.gettUserAvator())){
                ((SimpleDraweeView) view_header.findViewById(R.id.imageView_item_header_article_posterInfo_avatar)).setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/")+articleDetail.gettUserAvator()));
            }
            // Reporting from the header reports the article itself by articleId, behind the same
            // connecting and double-tap guards as the other buttons.
            view_header.findViewById(R.id.imageView_item_header_article_posterInfo_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //举报
                    if (isConnecting()) {
                        return;
                    }
                    if (CommonMethod.isFastDoubleClick()) {
                        return;
                    }
                    sendRequest_doReport(articleId);
                }
            });

            recyclerView_commentList.addHeaderView(view_header);
        }
    }


    /**
     * Sets up the list once data exists: vertical layout, an adapter over list_comment, the report
     * and reply listeners, pull-to-refresh and load-more, then the header. Each successful detail
     * load calls it again and sets a new adapter.
     */
    private void initRecyclerView() {
        recyclerView_commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_commentList.setItemAnimator(new DefaultItemAnimator());
        recyclerView_commentList.setHasFixedSize(true);
        adapter_comment = new Adapter_BBS_CommentList(this,list_comment);
        // A report from a comment row sends that row's id to the same report request used for the
        // article.
        adapter_comment.setReportListener(new OnBBSReportClickListener() {
            @Override
            public void onClicked(String id) {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }

                sendRequest_doReport(id);
            }
        });

        // Replying to a comment needs certification like the post button, and opens
        // Activity_BBS_CommentReplay with the article id and the value the row passes in.
        adapter_comment.setCommentListener(new OnBBSCommentClickListener() {
            @Override
            public void onClicked(final String replay) {
                //判断是否认证
                if (!certify){
                    CommonMethod.showSnackBar(Activity_BBS_ArticleDetail.this,R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace
                            ,R.string.theCommunityNotCertificate,Snackbar.LENGTH_SHORT);
                    return;
                }
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                IntentUtil.startActivityWithOperation(Activity_BBS_ArticleDetail.this, Activity_BBS_CommentReplay.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("replay", replay);
                    }
                });


            }
        });

        recyclerView_commentList.setAdapter(adapter_comment);
        recyclerView_commentList.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_commentList.setRefreshProgressStyle(25);
        recyclerView_commentList.setLaodingMoreProgressStyle(25);
        // Pulling down refreshes from page 1 and pulling up loads the next page; neither shows the
        // full progress bar.
        recyclerView_commentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getCommentList(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getCommentList(false, 1);
            }
        });
        addHeaderViewForRecyclerView();
    }


    /**
     * Redraws the rows when an adapter exists and stops the indicator for forWhat: refreshComplete
     * for 0, loadMoreComplete for 1, and nothing for any other value.
     */
    private void loadDataComplete(int forWhat) {
        if (adapter_comment != null) {
            adapter_comment.notifyDataSetChanged();
        }
        if (forWhat == 0) {
            recyclerView_commentList.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_commentList.loadMoreComplete();
        }
    }


    /**
     * EventBus calls this on the main thread when an AfterComment event is posted; it reloads
     * comments from page 1 so the new comment shows, and it is dropped if a request is already
     * running.
     */
    public void onEventMainThread(AfterComment event) {
        if (event == null) {
            return;
        }
        sendRequest_getCommentList(false,0);

    }

    /**
     * Reports an article or comment by id, sending the user's phone and name, with the same
     * connecting and network guards as the other requests. Success shows a confirmation; a
     * server-side refusal shows the failure text with the server's message appended; an HTTP or
     * transport failure offers a retry with the same id.
     */
    private void sendRequest_doReport(final String id) {
        if (isConnecting()) {
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace);
            return;
        }

        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));

        RequestServerCreator.getInstance().getServerRequester().reportArticleOrReplay(getApplicationMine().getChosenCompany().getCompanyId(), id, getApplicationMine().getCurrentUser().getMobilePhone(), getApplicationMine().getCurrentUser().getUserName()).
                enqueue(new Callback<Response_Base_NoData>() {
                    @Override
                    public void onResponse(Call<Response_Base_NoData> call, Response<Response_Base_NoData> response) {
                        hideProgressBar();
                        setConnecting(false);


                        if (response != null && response.isSuccessful()) {
                            if (response.body().isSuccess()) {//T
                                CommonMethod.showSnackBar(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, R.string.reportSuccess, Snackbar.LENGTH_SHORT);
                            } else {
                                CommonMethod.showSnackBar(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, getResources().getString(R.string.reportFailed) + response.body().getMessage(), Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            CommonMethod.showSnackBar_noServiceWork(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doReport(id);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base_NoData> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);

                        CommonMethod.showSnackBar_noServiceWork(Activity_BBS_ArticleDetail.this, R.id.coordinatorLayout_bbs_articleDetail_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_doReport(id);
                            }
                        });
                    }
                });
    }
}
