/*
 * Shows the shop page: a banner pager and a four-column category grid. Each is backed by a list
 * that this fragment owns and shares with its adapter. onCreateView builds the views and, only
 * when the network is connected, sends the banner and category requests; their callbacks refill
 * the lists and refresh the adapters. Tapping a category starts Activity_Classify with that
 * category's id as the pid extra. If a category request fails, a snackbar is shown, and after a
 * transport failure the snackbar action retries.
 */
package com.dortelin.huadu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.activity.shop.Activity_Classify;
import com.dortelin.huadu.adapter.Adapter_ShopBanner;
import com.dortelin.huadu.adapter.Adapter_ShopCategory;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.BannerInfo;
import com.dortelin.huadu.bean.ShopCategory;
import com.dortelin.huadu.bean.response.Response_Catalog;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商城页：顶部banner，下面是一级商品分类；点分类进入它的子分类（Activity_Classify，带pid）
 */
public class Fragment_Shop extends Fragment {

    private Activity_Base context;

    private Adapter_ShopBanner adapter_banner;
    /**
     * Filled with each banner's getPic() value, in result order.
     */
    private List<String> list_banner = new ArrayList<>();

    private Adapter_ShopCategory adapter_category;
    private List<ShopCategory> list_category = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be an Activity_Base. The adapters and helpers
        // below take it as their context.
        context = (Activity_Base) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_fragment = inflater.inflate(R.layout.fragment_shop, container, false);

        ViewPager viewPager_banner = (ViewPager) view_fragment.findViewById(R.id.viewPager_shop_banner);
        adapter_banner = new Adapter_ShopBanner(context, list_banner);
        viewPager_banner.setAdapter(adapter_banner);

        RecyclerView recyclerView_category = (RecyclerView) view_fragment.findViewById(R.id.recyclerView_shop_category);
        // Four categories per row.
        recyclerView_category.setLayoutManager(new GridLayoutManager(context, 4));
        adapter_category = new Adapter_ShopCategory(context, list_category);
        adapter_category.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The id is read at click time from the shared list, so it matches what the
                // adapter shows after a refresh.
                final String pid = list_category.get(position).getId();
                IntentUtil.startActivityWithOperation(context, Activity_Classify.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("pid", pid);
                    }
                });
            }
        });
        recyclerView_category.setAdapter(adapter_category);

        // When offline, neither request is sent and the views stay empty apart from the snackbar.
        if (NetworkUtils.isConnected(context)) {
            sendRequest_getBanner();
            sendRequest_getCategory();
        } else {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_fragment_shop);
        }
        return view_fragment;
    }

    /**
     * 商城的banner（purpose 1；物业页用的是2）
     */
    private void sendRequest_getBanner() {
        CommonRequest.getBanner("1", new CommonRequest.GetBannerInfoListener() {
            @Override
            public void onResult(List<BannerInfo> bannerInfoList) {
                // A null result leaves the previous banners in place. onError below ignores
                // failures.
                if (bannerInfoList == null)
                    return;
                list_banner.clear();
                for (BannerInfo bannerInfo : bannerInfoList) {
                    list_banner.add(bannerInfo.getPic());
                }
                // Passes the same list the adapter was built with, after it has been refilled in
                // place.
                adapter_banner.resetDataAndNotify(list_banner);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void sendRequest_getCategory() {
        RequestServerCreator.getInstance().getShopRequester().getCatalogList()
                .enqueue(new Callback<Response_Catalog>() {
                    @Override
                    public void onResponse(Call<Response_Catalog> call, Response<Response_Catalog> response) {
                        // An HTTP error, an empty body or null data all count as failure and keep
                        // the old categories.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            list_category.clear();
                            // Cleared and refilled in place, because the adapter holds this same
                            // list object.
                            list_category.addAll(response.body().getData());
                            adapter_category.notifyDataSetChanged();
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_fragment_shop);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Catalog> call, Throwable t) {
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragment_shop, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry re-sends the whole request with a new callback, so
                                // every further failure shows the snackbar again.
                                sendRequest_getCategory();
                            }
                        });
                    }
                });
    }
}
