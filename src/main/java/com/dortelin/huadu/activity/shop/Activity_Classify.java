/*
 * Category screen: given a parent id from the Intent, it loads that parent's catalog from the shop
 * server and shows the entries in a two-column grid, or a no-data image when the list is empty.
 * The request callback hands a successful reply to dealWith_getClassifyListBack, which fills the
 * shared list and creates the grid adapter on the first load. Tapping an entry opens
 * Activity_ServiceList with that entry's id and name, and failed requests offer a snackbar whose
 * action repeats the same request.
 */
package com.dortelin.huadu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Shop_Classify;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.ShopCategory;
import com.dortelin.huadu.bean.response.Response_Catalog;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.DividerGridItemDecoration;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_Classify extends Activity_Base {

    @Bind(R.id.headerView_classify)
    HeaderView headerView;

    @Bind(R.id.imageView_classify_noData)
    ImageView noData;

    @Bind(R.id.recyclerView_classify_list)
    RecyclerView classify_recycler;

    private Adapter_Shop_Classify mAdapter;
    /**
     * Shared with the adapter created in initRecyclerView, so both see the same entries that
     * dealWith_getClassifyListBack clears or appends to.
     */
    private List<ShopCategory> list = new ArrayList<>();

    /**
     * currentPage is reset to 0 when forWhat is 0 and otherwise grows by pageSize on each request,
     * giving 0, 6, 12.
     */
    private int pageSize = 6;
    private int currentPage = 0;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);

        try {
            ButterKnife.bind(this);
            // The catalog request sends pid, so pid has to be read first.
            initIntentValue(); // must be the first
            initHeaderView();
            sendRequest_getClassifyList(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    private void initIntentValue() {
        pid = getIntent().getStringExtra("pid");
        if (CheckEmptyUtils.isEmpty(pid))
            finish();
    }


    private void initHeaderView() {
        headerView.setTitle(R.string.catalog);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Rapid repeated taps on the back arrow are ignored; any other tap simply closes
                // the screen.
                if (CommonMethod.isFastDoubleClick())
                    return;

                finish();
            }
        });
    }

    /**
     *  请求分类列表数据
     * @param isFirstTime
     * @param forWhat
     */
    private void sendRequest_getClassifyList(final boolean isFirstTime, final int forWhat) {
        // isFirstTime decides whether the reply creates the grid adapter, and forWhat 0 means
        // replace the list rather than append. Both are final so the retry actions can resend the
        // same request.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_classify_snackBarSpace);
            return;
        }

        setConnecting(true);
        if(isFirstTime)
            showProgressBar(getResources().getString(R.string.gettingInfo));

        if (forWhat == 0)
            currentPage = 0;
        else
            currentPage += pageSize;

        showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator
                .getInstance()
                .getShopRequester()
                .getCatalogList(pid)
                .enqueue(new retrofit2.Callback<Response_Catalog>() {
                    @Override
                    public void onResponse(Call<Response_Catalog> call, Response<Response_Catalog> response) {
                        hideProgressBar();
                        // Null and non-2xx replies both fall through to the retry snackbar; only a
                        // successful reply reaches dealWith_getClassifyListBack.
                        if( response != null && response.isSuccessful() )
                        {
                            dealWith_getClassifyListBack(response, isFirstTime, forWhat);
                        }
                        else
                        {
                            hideProgressBar();
                            CommonMethod.showSnackBar_noServiceWork(Activity_Classify.this, R.id.coordinatorLayout_classify_snackBarSpace, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    sendRequest_getClassifyList(isFirstTime, forWhat);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Catalog> call, Throwable t) {
                        // A transport failure offers the same retry with unchanged arguments.
                        hideProgressBar();
                        CommonMethod.showSnackBar_noServiceWork(Activity_Classify.this, R.id.coordinatorLayout_classify_snackBarSpace, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                sendRequest_getClassifyList(isFirstTime, forWhat);
                            }
                        });
                    }
                });
    }

    private void initRecyclerView() {
        // Two columns, vertical scrolling, not reversed. The decoration is added only here, which
        // runs only after a first-time load that returned entries.
        classify_recycler.setLayoutManager( new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false));
        classify_recycler.setItemAnimator(new DefaultItemAnimator());
        classify_recycler.addItemDecoration(new DividerGridItemDecoration(this));

        mAdapter = new Adapter_Shop_Classify(this, list);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                IntentUtil.startActivityWithOperation(Activity_Classify.this, Activity_ServiceList.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // position indexes the shared list, so the extras describe the tapped
                        // entry: its id under catelogId and its name under catelogName.
                        intent.putExtra("catelogId",list.get(position).getId());
                        intent.putExtra("catelogName",list.get(position).getName());

                    }
                });
            }
        });

        classify_recycler.setAdapter(mAdapter);
    }

    private void dealWith_getClassifyListBack(Response<Response_Catalog> response, final boolean isFirstTime, final int forWhat) {
        if(response.isSuccessful()) {
            Response_Catalog catalogList = response.body();
            if (catalogList != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }

                // forWhat 0 replaces the contents and any other value appends the new page; 6
                // entries followed by 6 more gives 12.
                if (forWhat == 0)
                    list.clear();
                list.addAll(catalogList.getData());

                // Visibility of the no-data image follows the combined list. The grid is set up
                // only when a first-time request yields entries, so later loads reuse the existing
                // adapter.
                if (CheckEmptyUtils.isEmpty(list)) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                    if (isFirstTime) {
                        initRecyclerView();
                    }
                }
            } else {
                // A successful reply without a body shows the get-info-failed snackbar and leaves
                // the list untouched.
                CommonMethod.showSnackBar_getInfoFailed(Activity_Classify.this,
                        R.id.coordinatorLayout_classify_snackBarSpace);
            }
        }else
        {
            CommonMethod.showSnackBar_noServiceWork(Activity_Classify.this,
                    R.id.coordinatorLayout_classify_snackBarSpace, new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    sendRequest_getClassifyList(isFirstTime, forWhat);

                }
            });
        }
    }

}
