/*
 * Shows a pension home screen with a grid of function entries, an auto-scrolling banner, a grid of
 * image ads and a weather entry. onCreateView binds the views, builds the function grid from
 * constant arrays and then requests banner data once. The response is split by getF1: entries with
 * 1 become banner pages and entries with 0 become ad images. A timer posts message 0 every five
 * seconds, and the handler advances the pager. onDestroyView cancels the timer, drops queued ticks
 * and clears the adapter so the next view wires its own pager. The weather entry checks
 * coarse-location permission first, then chains last location, city and weather into a forecast
 * screen.
 */
package com.dortelin.huadu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.android.async.TaskExecutor;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.pension.Activity_WeatherList;
import com.dortelin.huadu.adapter.Adapter_BannerPension;
import com.dortelin.huadu.adapter.Adapter_PensionFunction;
import com.dortelin.huadu.adapter.Adapter_PensionImage;
import com.dortelin.huadu.adapter.OnPensionItemClickListener;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.bean.PensionItemData;
import com.dortelin.huadu.bean.response.Response_Weather;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Fragment_PensionContainer extends Fragment {
    /**
     * Host activity captured in onCreate; it is the Context for adapters, layout managers,
     * requests and navigation.
     */
    private Context mContent;
    private Adapter_BannerPension adapter_banner;

    /**
     * Ad entries (getF1() == 0). The list is created once and then cleared and refilled on each
     * response.
     */
    private List<BannerPensionInfo> list_advData;
    /**
     * Banner entries (getF1() == 1). The adapter and its click listener read this same list object
     * by position, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<BannerPensionInfo> list_bannerData;
    /**
     * At most one auto-scroll timer is kept. It is cancelled before a new one is started and again
     * in onDestroyView.
     */
    private Timer timer_autoScroll;
    /**
     * Tags the location request so onRequestPermissionsResult can ignore results for any other
     * request code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 124;
    @Bind(R.id.textView_fragment_manager_chosenCompany)
    TextView textViewFragmentManagerChosenCompany;
    @Bind(R.id.linearLayout_fragment_manager_chooseCompany)
    LinearLayout linearLayoutFragmentManagerChooseCompany;
    @Bind(R.id.viewPager_fragment_pension_banner)
    ViewPager viewPagerFragmentPensionBanner;
    @Bind(R.id.indicator_fragment_pension_bannerIndicator)
    CircleIndicator indicatorFragmentPensionBannerIndicator;
    @Bind(R.id.recyclerView_fuction_item)
    RecyclerView recyclerViewFuctionItem;
    @Bind(R.id.recyclerView_pension_image)
    RecyclerView recyclerView_pension_image;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static Fragment_PensionContainer newInstance() {
        Bundle args = new Bundle();
        Fragment_PensionContainer fragment = new Fragment_PensionContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContent = getActivity();
        // Asks for storage and camera through the activity with code 123, so the answer goes to
        // the activity and not to this fragment's onRequestPermissionsResult.
        this.requestPermission();
    }

    private void requestPermission(){
        // Below API 23, permissions are granted at install time, so nothing is requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pension_container, container, false);
        // Any exception thrown while binding, building the grid or starting the request makes the
        // method return null, and the fragment then shows no view.
        try {
            ButterKnife.bind(this, view);
            this.initControls();
            this.sendRequest_getBannerInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ButterKnife.bind(this, view);

        return view;
    }

    private void initControls() {
        List<PensionItemData> pensionItemDataList = new ArrayList<>();
        // Makes one item for each PENSION_NAME entry and reads PENSION_PIC and CLASS_NAME at the
        // same index, so both arrays must be at least as long. The page tag is the index.
        for (int i = 0; i < DataConst.PENSION_NAME.length; i ++) {
            PensionItemData data = new PensionItemData();
            data.setPicId(DataConst.PENSION_PIC[i]);
            data.setItemName(getString(DataConst.PENSION_NAME[i]));
            data.setTargetName(DataConst.CLASS_NAME[i]);
            data.setPageTag(i);
            pensionItemDataList.add(data);
        }
        final Adapter_PensionFunction adapterPensionFunction = new Adapter_PensionFunction(R.layout.item_pension_function, pensionItemDataList);

        // Three columns.
        recyclerViewFuctionItem.setLayoutManager(new GridLayoutManager(mContent, 3));
        recyclerViewFuctionItem.setAdapter(adapterPensionFunction);
        adapterPensionFunction.setOnItemClickListener(new OnPensionItemClickListener() {
            @Override
            public void onItemClick(View view, final PensionItemData pensionItemData) {
                // The item's target name comes from CLASS_NAME, and IntentUtil opens that screen
                // with the extra added below.
                IntentUtil.startActivityWithOperation(mContent, pensionItemData.getTargetName(), new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // The "type" extra is the index plus 3, so the first item sends 3 and the
                        // third sends 5.
                        intent.putExtra("type", pensionItemData.getPageTag()+3);
                    }
                });
            }
        });
    }

    private void sendRequest_getBannerInfo(){
        // When offline, no request is sent and nothing here retries, so the banner and ad grid
        // stay empty for this view.
        if (!NetworkUtils.isConnected(mContent))
            return;
        CommonRequest.getPensionBanner("1", new CommonRequest.GetBannerPensionInfoListener() {
            @Override
            public void onResult(List<BannerPensionInfo> bannerInfos) {
                // A null result, or one that arrives after the view is gone, is ignored and leaves
                // the current lists untouched. Errors are ignored too.
                if (bannerInfos != null && getView() != null) {
                    // Both methods get the same full list and each keeps only its own getF1 value.
                    initBanner(bannerInfos);
                    initAdvertise(bannerInfos);
                }
            }
            @Override
            public void onError(int errorCode) { }
        });
    }

    private void initAdvertise(List<BannerPensionInfo> bannerInfos){
        if (list_advData != null) {
            list_advData.clear();
        }
        else{
            list_advData = new ArrayList<>();
        }
        // An empty response returns after the clear and before a new adapter is set.
        if (bannerInfos.size() <= 0)
            return;

        // For F1 values [1, 0, 0], two ads are kept here and initBanner keeps the one banner
        // entry.
        for (int i = 0; i < bannerInfos.size(); i ++){
            if (bannerInfos.get(i).getF1() == 0){
                list_advData.add(bannerInfos.get(i));
            }
        }
        // A new adapter and a two-column layout manager are set on every response.
        Adapter_PensionImage adapter_imageAdv = new Adapter_PensionImage(mContent, list_advData);
        recyclerView_pension_image.setLayoutManager(new GridLayoutManager(mContent, 2));
        recyclerView_pension_image.setAdapter(adapter_imageAdv);

    }

    // Advances the banner one page, wrapping back to the first page at the end
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was made without an explicit Looper, so it runs on the thread that
            // constructed the fragment. The timer thread therefore only posts message 0, and the
            // pager is moved here.
            switch (msg.what) {
                case 0:
                    // With 4 pages, item 1 moves to 2, and item 3 (not below 4 - 1) wraps to 0.
                    if (viewPagerFragmentPensionBanner.getCurrentItem() < adapter_banner.getCount() - 1) {
                        viewPagerFragmentPensionBanner.setCurrentItem(viewPagerFragmentPensionBanner.getCurrentItem() + 1);
                    }
                    else{
                        viewPagerFragmentPensionBanner.setCurrentItem(0);
                    }
                    break;
            }
        }
    };

    private void initBanner(List<BannerPensionInfo> bannerInfos){
        if (list_bannerData != null) {
            list_bannerData.clear();
        }
        else{
            list_bannerData = new ArrayList<>();
        }
        // An empty response returns before any adapter or timer is set up.
        if (bannerInfos.size() <= 0)
            return;
        for (int i = 0; i < bannerInfos.size(); i ++){
            if (bannerInfos.get(i).getF1() == 1){
                list_bannerData.add(bannerInfos.get(i));
            }
        }
        // The pager and indicator are wired only once for a view. Later responses swap the data
        // into the same adapter.
        if (this.adapter_banner == null){
            this.adapter_banner = new Adapter_BannerPension(mContent, list_bannerData);
            adapter_banner.setItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (CommonMethod.isFastDoubleClick())
                        return;
                    // Entries with an empty link are not clickable.
                    if (CheckEmptyUtils.isEmpty(list_bannerData.get(position).getLink()))
                        return;
                    IntentUtil.toWebExplorer(mContent, list_bannerData.get(position).getLink());
                }
            });
            viewPagerFragmentPensionBanner.setAdapter(adapter_banner);
            // Ties the indicator's dots to this pager once, on first setup.
            indicatorFragmentPensionBannerIndicator.setViewPager(viewPagerFragmentPensionBanner);
        }
        else{
            adapter_banner.resetDataAndNotify(list_bannerData);
        }
        // Cancelling first keeps repeated responses from stacking several timers that each advance
        // the pager.
        if (timer_autoScroll != null)
            timer_autoScroll.cancel();
        // The first tick comes after 5000 ms and then every 5000 ms.
        timer_autoScroll = TaskExecutor.startTimerTask(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 5000, 5000);
    }

    @OnClick(R.id.textView_fragment_pension_weather)
    void onWeatherClicked(View view) {
        if (ContextCompat.checkSelfPermission(mContent, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's requestPermissions so the answer comes back to
            // onRequestPermissionsResult below with code 124.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            sendRequest_getWeather();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE)
            return;
        // An empty grantResults (a cancelled request) counts as a denial, and a short toast is
        // shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendRequest_getWeather();
        } else {
            Toast.makeText(mContent, "请打开定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 天气预报：设备最近一次的位置 → 所在城市 → 该城市的天气，交给天气列表页；没有位置时什么也不打开
     */
    private void sendRequest_getWeather() {
        LocationManager locationManager = (LocationManager) mContent.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers. The newest fix wins: a fix at time 1000
        // from one provider and 2000 from another picks the second.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime()))
                location = last;
        }
        if (location == null)
            return;
        // Each step runs in its own callback, and an error at any step is ignored, so the user
        // sees nothing.
        CommonRequest.requestLocationData(location, mContent, new CommonRequest.GetCityInfoListener() {
            @Override
            public void onResult(String city) {
                CommonRequest.getWeatherByCity(city, new CommonRequest.GetWeatherListener() {
                    @Override
                    public void onResult(final Response_Weather weather) {
                        IntentUtil.startActivityWithOperation(mContent, Activity_WeatherList.class, new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                // The forecast is copied into an ArrayList for the extra, next to
                                // the cold-advice text.
                                intent.putExtra("weatherList", new ArrayList<>(weather.getData().getForecast()));
                                intent.putExtra("cold", weather.getData().getGanmao());
                            }
                        });
                    }
                    @Override
                    public void onError(int errorCode) { }
                });
            }
            @Override
            public void onError(int errorCode) { }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may touch the pager or grids after this.
        ButterKnife.unbind(this);
        // Stops further auto-scroll ticks once the views are gone; a new view gets its own adapter.
        if (timer_autoScroll != null)
            timer_autoScroll.cancel();
        // A tick already queued would otherwise reach handleMessage after the views and adapter
        // were cleared.
        handler.removeMessages(0);
        // initBanner treats a null adapter as first setup and wires the next view's pager and
        // indicator again.
        adapter_banner = null;
    }
}
