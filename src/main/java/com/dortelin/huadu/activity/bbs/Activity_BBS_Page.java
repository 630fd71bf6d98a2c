/*
 * Forum screen with two panes in one activity: a list pane (communities and categories, plus the
 * chosen category's articles with refresh, load-more and keyword search) and a post pane toggled
 * by showPostLayout. Every request goes through startRequest, which allows one at a time via the
 * base isConnecting flag and shows a progress dialog, and through PageCallback, which clears that
 * state and splits results into success, server refusal and failure with a retry snackbar. Page
 * info selects the first entry whose type is not 0 and loads its articles. Posting needs a
 * community and a category from bottom sheets loaded on demand.
 */
package com.dortelin.huadu.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_BBSPage;
import com.dortelin.huadu.adapter.Adapter_BBS_ArticleList;
import com.dortelin.huadu.adapter.Adapter_ChooseBBSCategory;
import com.dortelin.huadu.adapter.Adapter_ChooseBoundCommunity;
import com.dortelin.huadu.adapter.OnBBSCategoryClickListener;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.BBSArticle;
import com.dortelin.huadu.bean.BBSCategory;
import com.dortelin.huadu.bean.BBSPageInfoTrue;
import com.dortelin.huadu.bean.BoundCommunity;
import com.dortelin.huadu.bean.event.AfterPostNewArticle;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_GetBBSArticleList;
import com.dortelin.huadu.bean.response.Response_GetBBSCategory;
import com.dortelin.huadu.bean.response.Response_GetBBSPage;
import com.dortelin.huadu.bean.response.Response_GetBoundCommunity;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.RequestService;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CN:社区论坛。左侧是所选物业公司下已绑定的小区及其版块，右侧是所选版块的帖子（分页、按关键字搜索）；
 * 标题栏的"发帖"打开发帖界面：选择小区和版块，填写标题和内容。
 */
public class Activity_BBS_Page extends Activity_Base {

    private EditTextNoEmoji editText_search;
    private XRecyclerView recyclerView_article;
    private View layout_list;
    private View layout_post;
    private TextView textView_postCommunity;
    private TextView textView_postCategory;
    private EditTextNoEmoji editText_postTitle;
    private EditTextNoEmoji editText_postContent;

    //小区与版块
    private Adapter_BBSPage adapter_page;
    /**
     * Shared with adapter_page and refilled in place, so the adapter keeps the same list
     * reference.
     */
    private List<BBSPageInfoTrue> list_page = new ArrayList<>();
    /**
     * Null until page info selects an entry; while null, article requests and search do nothing.
     * Its certify flag is also passed to the detail screen.
     */
    private BBSPageInfoTrue chosenCategory;

    //帖子
    private Adapter_BBS_ArticleList adapter_article;
    /**
     * Shared with adapter_article; a refresh clears it, a load-more appends to it.
     */
    private List<BBSArticle> list_article = new ArrayList<>();
    /**
     * 非空时列表为搜索结果，加载更多也按它搜索
     */
    private String searchKey = "";
    /**
     * Together with currentPage this gives the request offset.
     */
    private int pageSize = 10;
    /**
     * One-based page counter; reset to 1 on refresh and bumped on load-more.
     */
    private int currentPage = 1;

    //发帖
    private List<BoundCommunity> list_boundCommunity;
    /**
     * Community picked in the post pane; changing it clears list_category and chosenCategoryId.
     */
    private String chosenCommId;
    /**
     * Categories cached for chosenCommId; null or empty means the next tap fetches them.
     */
    private List<BBSCategory> list_category;
    private String chosenCategoryId;
    /**
     * Most recent bottom sheet; item clicks dismiss it.
     */
    private BottomSheetDialog dialog_choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_page);
        try {
            // Registered before the first request so AfterPostNewArticle reaches
            // onEventMainThread; any exception during setup closes the screen.
            EventBus.getDefault().register(this);
            initViews();
            sendRequest_getPageInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here, so the base onDestroy sees isRegistered false and skips its own
        // unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_bbs_page);
        editText_search = (EditTextNoEmoji) findViewById(R.id.editText_bbs_page_search);
        recyclerView_article = (XRecyclerView) findViewById(R.id.recyclerView_bbs_page_articleList);
        layout_list = findViewById(R.id.linearLayout_bbs_page_list);
        layout_post = findViewById(R.id.linearLayout_bbs_page_post);
        textView_postCommunity = (TextView) findViewById(R.id.textView_bbs_page_postCommunity);
        textView_postCategory = (TextView) findViewById(R.id.textView_bbs_page_postCategory);
        editText_postTitle = (EditTextNoEmoji) findViewById(R.id.editText_bbs_page_postTitle);
        editText_postContent = (EditTextNoEmoji) findViewById(R.id.editText_bbs_page_postContent);

        headerView.setTitle(R.string.manager_bbs);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // 发帖界面打开时返回列表
                if (layout_post.getVisibility() == View.VISIBLE) {
                    showPostLayout(false);
                    return;
                }
                finish();
            }
        });
        headerView.setOnOperationTextClickListener(R.string.bbs_postArticle, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                showPostLayout(true);
            }
        });

        // 小区与版块
        RecyclerView recyclerView_page = (RecyclerView) findViewById(R.id.recyclerView_bbs_page_category);
        recyclerView_page.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_page.setItemAnimator(new DefaultItemAnimator());
        adapter_page = new Adapter_BBSPage(this, list_page);
        adapter_page.setCategoryClickListener(new OnBBSCategoryClickListener() {
            @Override
            public void onClicked(BBSPageInfoTrue infoBean) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                chooseCategory(infoBean);
            }
        });
        recyclerView_page.setAdapter(adapter_page);

        // 帖子
        recyclerView_article.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_article.setItemAnimator(new DefaultItemAnimator());
        adapter_article = new Adapter_BBS_ArticleList(this, list_article);
        adapter_article.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // 能否评论取决于用户在该版块所属小区的房屋是否已认证
                IntentUtil.startActivityWithOperation(Activity_BBS_Page.this, Activity_BBS_ArticleDetail.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // position is captured when the item is tapped; the id and the certify
                        // flag are read when the intent is built.
                        intent.putExtra("articleId", list_article.get(position).getTopicId());
                        intent.putExtra("certify", chosenCategory.isCertify());
                    }
                });
            }
        });
        recyclerView_article.setAdapter(adapter_article);
        recyclerView_article.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_article.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 0 restarts from the first page; any other value (1 here) loads the next page.
                sendRequest_getArticleList(0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getArticleList(1);
            }
        });

        findViewById(R.id.button_bbs_page_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // Search needs a category, since the request filters by its community and category
                // ids.
                if (chosenCategory == null) {
                    CommonMethod.showSnackBar(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page, R.string.bbs_pleaseChooseCategory, Snackbar.LENGTH_SHORT);
                    return;
                }
                // 关键字为空时显示版块的全部帖子
                searchKey = editText_search.getText().toString().trim();
                // A search always restarts from the first page, and later load-more calls keep
                // using the stored key.
                sendRequest_getArticleList(0);
            }
        });

        // 发帖
        textView_postCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // Bound communities are fetched on the first tap; after a non-empty result the
                // cached list is reused.
                if (CheckEmptyUtils.isEmpty(list_boundCommunity)) {
                    sendRequest_getBoundCommunity();
                } else {
                    showBottomSheet_chooseCommunity();
                }
            }
        });
        textView_postCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // Categories belong to a community, so one must be chosen first.
                if (CheckEmptyUtils.isEmpty(chosenCommId)) {
                    CommonMethod.showSnackBar(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page, R.string.bbs_pleaseChooseCommunity, Snackbar.LENGTH_SHORT);
                } else if (CheckEmptyUtils.isEmpty(list_category)) {
                    sendRequest_getCategory();
                } else {
                    showBottomSheet_chooseCategory();
                }
            }
        });
        findViewById(R.id.button_bbs_page_postCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                if (checkBeforePost()) {
                    sendRequest_postArticle();
                }
            }
        });
    }

    private void showPostLayout(boolean show) {
        // The panes are exclusive: showing one hides the other.
        layout_post.setVisibility(show ? View.VISIBLE : View.GONE);
        layout_list.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 换版块时清空搜索，从第一页显示该版块的帖子
     */
    private void chooseCategory(BBSPageInfoTrue infoBean) {
        chosenCategory = infoBean;
        // Clearing the key makes the following request use the plain list call instead of search.
        searchKey = "";
        editText_search.setText("");
        sendRequest_getArticleList(0);
    }

    private boolean checkBeforePost() {
        int message;
        // The first missing item, in the order community, category, title, content, decides the
        // one message shown.
        if (CheckEmptyUtils.isEmpty(chosenCommId)) {
            message = R.string.bbs_pleaseChooseCommunity;
        } else if (CheckEmptyUtils.isEmpty(chosenCategoryId)) {
            message = R.string.bbs_pleaseChooseCategory;
        } else if (CheckEmptyUtils.isEmpty(editText_postTitle.getText().toString().trim())) {
            message = R.string.bbs_pleaseEnterTitle;
        } else if (CheckEmptyUtils.isEmpty(editText_postContent.getText().toString().trim())) {
            message = R.string.bbs_pleaseEnterContent;
        } else {
            return true;
        }
        CommonMethod.showSnackBar(this, R.id.coordinatorLayout_bbs_page, message, Snackbar.LENGTH_SHORT);
        return false;
    }

    /* Send Request ****************************************************************************************************************/

    private RequestService requester() {
        return RequestServerCreator.getInstance().getServerRequester();
    }

    private String companyId() {
        // Read on every request, so a change of chosen company applies to the next call.
        return getApplicationMine().getChosenCompany().getCompanyId();
    }

    private String account() {
        return getApplicationMine().getCurrentUser().getMobilePhone();
    }

    /**
     * 同一时间只发一个请求；无网络时提示
     */
    private boolean startRequest(int messageId) {
        // Returns false silently when busy; only the offline case shows a message.
        if (isConnecting()) {
            return false;
        }
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_bbs_page);
            return false;
        }
        // Set before the call is enqueued; PageCallback clears it on every outcome.
        setConnecting(true);
        showProgressBar(getResources().getString(messageId));
        return true;
    }

    private void sendRequest_getPageInfo() {
        if (!startRequest(R.string.gettingInfo)) {
            return;
        }
        requester().getBBSPageInfo(companyId(), account()).enqueue(new PageCallback<Response_GetBBSPage>() {
            @Override
            void onSuccess(Response_GetBBSPage body) {
                list_page.clear();
                // The previous entries are replaced, not merged.
                list_page.addAll(body.getData());
                adapter_page.notifyDataSetChanged();
                // 先显示第一个版块的帖子
                for (BBSPageInfoTrue info : list_page) {
                    // Picks the first entry whose type is not 0; if there is none, nothing is
                    // chosen and no articles load.
                    if (info.getType() != 0) {
                        chooseCategory(info);
                        break;
                    }
                }
            }

            @Override
            void retry() {
                sendRequest_getPageInfo();
            }
        });
    }

    /**
     * forWhat 0 从第一页刷新，其他值加载下一页；偏移为 (currentPage - 1) * pageSize
     */
    private void sendRequest_getArticleList(final int forWhat) {
        // Returning here skips the request entirely, including the refresh or load-more completion
        // call on the list.
        if (chosenCategory == null || !startRequest(R.string.gettingInfo)) {
            return;
        }
        // Example with pageSize 10: a refresh sets currentPage 1, giving offset 0; two load-mores
        // then make it 3, giving offset 20.
        if (forWhat == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        PageCallback<Response_GetBBSArticleList> callback = new PageCallback<Response_GetBBSArticleList>() {
            @Override
            void onSuccess(Response_GetBBSArticleList body) {
                // A refresh replaces the list contents; a load-more appends after the existing
                // items.
                if (forWhat == 0) {
                    list_article.clear();
                }
                list_article.addAll(body.getData());
            }

            @Override
            void onEnd() {
                // onEnd runs after every outcome, so the list's pull or load indicator stops even
                // on failure.
                adapter_article.notifyDataSetChanged();
                if (forWhat == 0) {
                    recyclerView_article.refreshComplete();
                } else {
                    recyclerView_article.loadMoreComplete();
                }
            }

            @Override
            void retry() {
                // Retry always reloads from the first page, even after a failed load-more.
                sendRequest_getArticleList(0);
            }
        };
        int offset = (currentPage - 1) * pageSize;
        // No key uses the plain list; otherwise the encoded key is searched; both use the same
        // offset and page size.
        if (CheckEmptyUtils.isEmpty(searchKey)) {
            requester().getBBSArticleList(companyId(), chosenCategory.getCommId(), chosenCategory.getCategroyId(), offset, pageSize).enqueue(callback);
        } else {
            requester().searchBBSArticleList(companyId(), chosenCategory.getCommId(), chosenCategory.getCategroyId(), encode(searchKey), offset, pageSize).enqueue(callback);
        }
    }

    private void sendRequest_getBoundCommunity() {
        if (!startRequest(R.string.gettingInfo)) {
            return;
        }
        requester().getBBSBoundCommunity(companyId(), account()).enqueue(new PageCallback<Response_GetBoundCommunity>() {
            @Override
            void onSuccess(Response_GetBoundCommunity body) {
                // Replaced even by an empty result; the sheet then stays closed and the next tap
                // fetches again.
                list_boundCommunity = body.getData();
                if (!CheckEmptyUtils.isEmpty(list_boundCommunity)) {
                    showBottomSheet_chooseCommunity();
                }
            }

            @Override
            void retry() {
                sendRequest_getBoundCommunity();
            }
        });
    }

    private void sendRequest_getCategory() {
        if (!startRequest(R.string.gettingInfo)) {
            return;
        }
        // chosenCommId is non-empty here, since the category click handler checks it first.
        requester().getBBSCategory(companyId(), chosenCommId).enqueue(new PageCallback<Response_GetBBSCategory>() {
            @Override
            void onSuccess(Response_GetBBSCategory body) {
                list_category = body.getData();
                if (!CheckEmptyUtils.isEmpty(list_category)) {
                    showBottomSheet_chooseCategory();
                }
            }

            @Override
            void retry() {
                sendRequest_getCategory();
            }
        });
    }

    private void sendRequest_postArticle() {
        if (!startRequest(R.string.commiting)) {
            return;
        }
        // 标题和内容按 UTF-8 编码后提交，列表和详情解码后显示
        requester().postNewArticle(companyId(), account(), chosenCommId, chosenCategoryId, getApplicationMine().getCurrentUser().getUserName(),
                encode(editText_postTitle.getText().toString()), encode(editText_postContent.getText().toString())).
                enqueue(new PageCallback<Response_Base>() {
                    @Override
                    void onSuccess(Response_Base body) {
                        // Title and content are cleared, while the chosen community and category
                        // stay for the next post.
                        editText_postTitle.setText("");
                        editText_postContent.setText("");
                        showPostLayout(false);
                        CommonMethod.showSnackBar(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page, R.string.bbs_postSuccess, Snackbar.LENGTH_SHORT);
                        // This screen receives the event too; PageCallback cleared the flag before
                        // onSuccess, so the article reload it triggers is allowed to start.
                        EventBus.getDefault().post(new AfterPostNewArticle());
                    }

                    @Override
                    void onFailed(Response_Base body) {
                        CommonMethod.showSnackBar(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page,
                                getResources().getString(R.string.bbs_postFailed) + body.getMessage(), Snackbar.LENGTH_SHORT);
                    }

                    @Override
                    void retry() {
                        sendRequest_postArticle();
                    }
                });
    }

    /**
     * 发帖后重新加载所选版块的帖子
     */
    public void onEventMainThread(AfterPostNewArticle event) {
        sendRequest_getArticleList(0);
    }

    /**
     * Falls back to the raw text if encoding throws.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception ex) {
            return text;
        }
    }

    /**
     * 结束请求状态；服务器答复失败时提示，请求失败时可重试
     */
    private abstract class PageCallback<T extends Response_Base_NoData> implements Callback<T> {

        /**
         * Subclasses must supply onSuccess and retry; onFailed and onEnd have defaults.
         */
        abstract void onSuccess(T body);

        abstract void retry();

        /**
         * Default for a server refusal is a generic message; sendRequest_postArticle overrides it
         * to show the server's text.
         */
        void onFailed(T body) {
            CommonMethod.showSnackBar_getInfoFailed(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page);
        }

        /**
         * Empty by default; the article list uses it to stop its refresh or load-more indicator.
         */
        void onEnd() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Dialog and flag are cleared before any handler runs, so a handler such as the one
            // calling chooseCategory can start the next request through startRequest.
            hideProgressBar();
            setConnecting(false);
            // Only a 2xx reply reaches the success or refusal split; a null or non-2xx response
            // gets the retry snackbar.
            if (response != null && response.isSuccessful()) {
                if (response.body().isSuccess()) {
                    onSuccess(response.body());
                } else {
                    onFailed(response.body());
                }
            } else {
                showSnackBar_retry();
            }
            // Runs after every branch above.
            onEnd();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            hideProgressBar();
            setConnecting(false);
            showSnackBar_retry();
            onEnd();
        }

        private void showSnackBar_retry() {
            CommonMethod.showSnackBar_noServiceWork(Activity_BBS_Page.this, R.id.coordinatorLayout_bbs_page, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the subclass's retry, which starts a fresh request through
                    // startRequest.
                    retry();
                }
            });
        }
    }

    /* 选择小区和版块 BottomSheet ****************************************************************************************************/

    private void showBottomSheet_chooseCommunity() {
        Adapter_ChooseBoundCommunity adapter = new Adapter_ChooseBoundCommunity(this, list_boundCommunity);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 换小区后需重新选择版块
                if (!list_boundCommunity.get(position).getCommId().equals(chosenCommId)) {
                    chosenCommId = list_boundCommunity.get(position).getCommId();
                    textView_postCommunity.setText(list_boundCommunity.get(position).getCommunityName());
                    list_category = null;
                    chosenCategoryId = null;
                    textView_postCategory.setText("");
                }
                dialog_choose.dismiss();
            }
        });
        showBottomSheet(R.string.bbs_chooseCommunity, adapter);
    }

    private void showBottomSheet_chooseCategory() {
        Adapter_ChooseBBSCategory adapter = new Adapter_ChooseBBSCategory(this, list_category);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The category's id is stored for the post, and its name shown in the picker
                // field.
                chosenCategoryId = list_category.get(position).getCategroyId();
                textView_postCategory.setText(list_category.get(position).getName());
                dialog_choose.dismiss();
            }
        });
        showBottomSheet(R.string.bbs_chooseCategory, adapter);
    }

    private void showBottomSheet(int titleId, RecyclerView.Adapter adapter) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_sheet_choose, null);
        ((TextView) view.findViewById(R.id.textView_content_bottomSheet_title)).setText(titleId);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A new dialog is built each time; dialog_choose points at it so item clicks dismiss the
        // open sheet.
        dialog_choose = new BottomSheetDialog(this);
        dialog_choose.setContentView(view);
        dialog_choose.show();
    }
}
