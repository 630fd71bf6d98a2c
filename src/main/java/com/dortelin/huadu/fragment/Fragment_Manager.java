/*
 * Shows the property-management home screen: a banner pager that advances on its own, up to four
 * ad images, the currently chosen company, and a set of entry rows that open feature screens.
 * onCreateView inflates the layout, registers for EventBus events, binds the views, sizes the
 * banner and ad images, and then sends the ad and banner requests, whose callbacks fill the views.
 * A Timer posts message 0 to the handler, which moves the pager one page forward and wraps to the
 * first page; onDestroyView stops both. The chosen company and the bound-company list live on the
 * hosting Activity_Main's application object, and several methods here read and write them.
 */
package com.dortelin.huadu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.litesuits.android.async.TaskExecutor;
import com.dortelin.huadu.Demo.ZeroActivity;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.bbs.Activity_BBS_Page;
import com.dortelin.huadu.activity.manager.Activity_Complaint;
import com.dortelin.huadu.activity.manager.Activity_Notification;
import com.dortelin.huadu.activity.manager.Activity_PayForProperty_ChooseAddress;
import com.dortelin.huadu.activity.manager.Activity_Repairs;
import com.dortelin.huadu.activity.manager.Activity_Service_Record;
import com.dortelin.huadu.activity.me.Activity_MyHouse;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.adapter.Adapter_Banner;
import com.dortelin.huadu.adapter.Adapter_ChooseCompany;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.Advertisement;
import com.dortelin.huadu.bean.BannerInfo;
import com.dortelin.huadu.bean.event.AfterSaveNewHouse;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.DisplayUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * @desc 物业管理界面
 */
public class Fragment_Manager extends Fragment {

    @Bind(R.id.viewPager_fragment_manager_banner)
    ViewPager viewPager_banner;
    @Bind(R.id.indicator_fragment_manager_bannerIndicator)
    CircleIndicator indicator_banner;
    @Bind(R.id.textView_fragment_manager_chosenCompany)
    TextView textView_chosenCompany;
    @Bind(R.id.simpleDraweeView_fragment_mamager_ads1)
    SimpleDraweeView imageView_ads1;
    @Bind(R.id.simpleDraweeView_fragment_mamager_ads2)
    SimpleDraweeView imageView_ads2;
    @Bind(R.id.simpleDraweeView_fragment_mamager_ads3)
    SimpleDraweeView imageView_ads3;
    @Bind(R.id.simpleDraweeView_fragment_mamager_ads4)
    SimpleDraweeView imageView_ads4;
    @Bind(R.id.linearLayout_fragment_manager_chooseCompany)
    LinearLayout linearLayout_fragment_manager_chooseCompany;
    /**
     * Cast in onCreate, so the host must be an Activity_Main. Every method below reaches the
     * shared app state through it.
     */
    private Activity_Main context;
    /**
     * Created lazily in showBottomSheets_chooseCompany; it is separate from the inflater parameter
     * of onCreateView.
     */
    private LayoutInflater inflater;
    /**
     * Replaced each time initBanner runs. The previous timer is cancelled first, so only one timer
     * keeps posting.
     */
    private Timer timer_autoScroll;
    private View view_fragment;
    /**
     * The same list instance is handed to Adapter_Banner and refilled in place on later results.
     */
    private List<BannerInfo> list_bannerData; //广告条list
    private BottomSheetDialog dialog_chooseCompany;  //选择公司的dialog
    private Adapter_ChooseCompany adapter_chooseCompany;
    private Adapter_Banner adapter_banner;
    private  String  name; //扫一扫的使用ID
    /**
     * Bound to the thread that constructs the fragment, so the timer's background ticks reach the
     * ViewPager only through this handler.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // Worked example with 3 pages: items 0 and 1 advance to 1 and 2, and at item 2,
                // the last, the pager wraps back to 0.
                if(viewPager_banner.getCurrentItem() < adapter_banner.getCount()-1){
                    viewPager_banner.setCurrentItem(viewPager_banner.getCurrentItem()+1);
                }else{
                    viewPager_banner.setCurrentItem(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (Activity_Main) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        view_fragment = inflater.inflate(R.layout.fragment_manager,container,false);
        // Order matters here. The views must be bound before initControls reads them, and the
        // requests go out last so their callbacks find the views already sized. Any exception
        // makes the method return null, which leaves the fragment without a view.
        try{
            // Registered here and unregistered in onDestroyView, so events are delivered only
            // while this view exists.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this,view_fragment);
            initControls();
            sendRequest_getAdsInfo();
            sendRequest_getBannerInfo();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return view_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The auto-scroll stops with the view, and a new view gets its own adapter.
        if(timer_autoScroll != null){
            timer_autoScroll.cancel();
        }
        // Drops any tick already queued so the handler does not move the pager after the view is
        // gone.
        handler.removeMessages(0);
        adapter_banner = null;
    }

    /**
     * Every entry row applies the same guards in this order: ignore the click while
     * context.isConnecting() is true, drop a fast double click, then prompt to bind a house
     * instead of opening the feature when hasNoBoundHouse() is true.
     */
    @OnClick(R.id.linearLayout_fragment_manager_chooseCompany)
    void onLayout_chooseCompanyClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        showBottomSheets_chooseCompany();
    }

    @OnClick(R.id.linearLayout_fragment_manager_notification)
    void onLayout_notificationClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_Notification.class);
    }
    @OnClick(R.id.linearLayout_fragment_manager_complaint)
    void onLayout_complaintClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_Complaint.class);
    }
    @OnClick(R.id.linearLayout_fragment_manager_repairs)
    void onLayout_repairsClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_Repairs.class);
    }
    @OnClick(R.id.linearLayout_fragment_manager_serviceRecord)
    void onLayout_serviceRecordClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_Service_Record.class);
    }
    @OnClick(R.id.linearLayout_fragment_manager_payForProperty)
    void onLayout_payForPropertyClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_PayForProperty_ChooseAddress.class);
    }
    @OnClick(R.id.linearLayout_fragment_manager_bbs)
    void onLayout_BBSClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        IntentUtil.startActivity(context,Activity_BBS_Page.class);
    }

    @OnClick(R.id.linearLayout_fragment_manager_EWM)
    void onLayout_EWMClicked(View view){
        if(context.isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }
        if(hasNoBoundHouse()){
            toBindHouse();
            return;
        }
        // Unlike the other rows, this one builds its own intent. It passes the current user's name
        // and the chosen company's id as the "name" and "companyId" extras.
        Intent intent =new Intent(context, ZeroActivity.class);
        // Also kept in the name field, which holds the last value sent.
        name = context.getApplicationMine().getCurrentUser().getUserName();
        String companyId = context.getApplicationMine().getChosenCompany().getCompanyId();
        intent.putExtra("name",name);
        intent.putExtra("companyId",companyId);

        startActivity(intent);
    }

    /**
     * Shows an alert with the bind prompt. Confirming opens Activity_MyHouse and closes the
     * dialog.
     */
    private void toBindHouse(){
        context.showAlertDialog(context.getString(R.string.tobindCompany), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtil.startActivity(context, Activity_MyHouse.class);
                dialog.dismiss();
            }
        });
    }
    /**
     * True when CheckEmptyUtils.isEmpty judges the bound-company list empty; every entry row uses
     * it as its last gate.
     */
    private boolean hasNoBoundHouse(){return CheckEmptyUtils.isEmpty(context.getApplicationMine().getList_boundCompany());}

    private void initControls(){
        // The banner takes the full screen width at a 7:4 ratio, dividing first. For a width of
        // 1080, 1080/7 is 154 and the height is 154*4 = 616.
        int width = DisplayUtils.getScreenMetrics(context).x;
        int height = width /7*4;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) viewPager_banner.getLayoutParams();
        rlp.width = width;
        rlp.height = height;
        viewPager_banner.setLayoutParams(rlp);
        // The page margin is in pixels, so the gap between banner pages does not scale with screen
        // density.
        viewPager_banner.setPageMargin(20);
        // The chosen-company label is set only when a company with a non-empty name is already
        // chosen. Otherwise the layout's own text stays.
        if(context.getApplicationMine().getChosenCompany() != null
                && !CheckEmptyUtils.isEmpty(
                        context.getApplicationMine().getChosenCompany().getCompanyName())  ){
            textView_chosenCompany.setText(context.getApplicationMine().getChosenCompany().getCompanyName());
        }

        // Worked example for width 1080: imgWidth = 120*5 = 600, imgHeight = 323*600/600 = 323,
        // spWidth = 323*294/323 = 294, so ads3 and ads4 get 294x323. ads1 and ads2 keep their
        // layout sizes.
        int imgWidth = width / 9 * 5;
        int imgHeight = 323* imgWidth / 600;
        // 广告图宽高比 294:323
        int spWidth =  imgHeight * 294 / 323;
        RelativeLayout.LayoutParams imageParams_ads3 = (RelativeLayout.LayoutParams) imageView_ads3.getLayoutParams();
        imageParams_ads3.width  = spWidth;
        imageParams_ads3.height = imgHeight;
        imageView_ads3.setLayoutParams(imageParams_ads3);

        RelativeLayout.LayoutParams imageParams_ads4 = (RelativeLayout.LayoutParams) imageView_ads4.getLayoutParams();
        imageParams_ads4.width  = spWidth;
        imageParams_ads4.height = imgHeight;
        imageView_ads4.setLayoutParams(imageParams_ads4);

        // The choose-company row is hidden when no company is bound. onEventMainThread shows it
        // again after a house is saved.
        if(CheckEmptyUtils.isEmpty(context.getApplicationMine().getList_boundCompany())){
            linearLayout_fragment_manager_chooseCompany.setVisibility(View.GONE);
        }else{
            linearLayout_fragment_manager_chooseCompany.setVisibility(View.VISIBLE);
        }

    }

    //*********************************** 请求banner数据
    private void sendRequest_getBannerInfo(){
        // With no network the request is skipped and the banner stays empty. Within this fragment
        // the request is sent only from onCreateView.
        if(!NetworkUtils.isConnected(context))
            return;
        CommonRequest.getBanner("2", new CommonRequest.GetBannerInfoListener() {
            @Override
            public void onResult(List<BannerInfo> list_result) {
                // A null result, or one that arrives after the view is gone, leaves the banner as
                // it is. An empty but non-null list still replaces it and restarts the timer.
                if(list_result != null && getView() != null){
                    initBanner(list_result);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    private void initBanner(List<BannerInfo> list_result){
        // The list object is kept and refilled instead of replaced, because the adapter built
        // below holds this same reference.
        if(list_bannerData != null){
            list_bannerData.clear();
        }else{
            list_bannerData = new ArrayList<>();
        }
        list_bannerData.addAll(list_result);
        // The adapter and the indicator are wired only on the first result for a view. Later
        // results go through resetDataAndNotify.
        if(adapter_banner == null){
            adapter_banner = new Adapter_Banner(context,list_bannerData);
            adapter_banner.setItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(CommonMethod.isFastDoubleClick()){
                        return;
                    }
                    // Banner taps with an empty link are ignored; any other link opens through
                    // IntentUtil.toWebExplorer.
                    if(CheckEmptyUtils.isEmpty(list_bannerData.get(position).getLink()))
                        return;
                    IntentUtil.toWebExplorer(context,list_bannerData.get(position).getLink());
                }
            });
            viewPager_banner.setAdapter(adapter_banner);
            indicator_banner.setViewPager(viewPager_banner);
        }else{
            adapter_banner.resetDataAndNotify(list_bannerData);
        }
        // Cancelling the earlier timer keeps a second banner result from doubling the scroll rate.
        if(timer_autoScroll != null){
            timer_autoScroll.cancel();
        }
        // Each tick only posts message 0; the page change itself happens on the handler's thread.
        // Both timing arguments are 5000 ms.
        timer_autoScroll = TaskExecutor.startTimerTask(
                new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
        },5*1000,5*1000);
    }
    //************************************************ 请求广告数据
    private void sendRequest_getAdsInfo(){
        if(!NetworkUtils.isConnected(context))
            return;
        CommonRequest.getAdsInfo("2", new CommonRequest.GetADSInfoListener() {
            @Override
            public void onResult(List<Advertisement> list_result) {
                // Unlike the banner path, a null or empty ad list is ignored, so the four images
                // keep whatever the layout gives them.
                if(!CheckEmptyUtils.isEmpty(list_result))
                    initAds(list_result);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
    private void initAds(List<Advertisement> list_result){
        // Each ad picks its slot by orderNum "1" to "4", and any other value is skipped. If two
        // ads share an orderNum, the later one in the list overwrites the earlier image and click
        // listener.
        for(int index = 0;index < list_result.size() ;index++){
            SimpleDraweeView img = null;
            final Advertisement currentAd = list_result.get(index);
            if("1".equals(list_result.get(index).getOrderNum())){
                img = imageView_ads1;
            }else if("2".equals(currentAd.getOrderNum())){
                img = imageView_ads2;
            }else if("3".equals(currentAd.getOrderNum())){
                img = imageView_ads3;
            }else if("4".equals(currentAd.getOrderNum())){
                img = imageView_ads4;
            }
            if(img == null)
                continue;
            // The image URL is the ServerAddress.of result followed by the ad's picture path, with
            // no separator added.
            img.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/")+currentAd.getPicture()));
            // currentAd is final and new on each iteration, so each listener keeps its own ad.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" opens Activity_GoodsInfo with the product id under "goods_id".
                    // Every other type, including null, opens the ad's link instead.
                    if("1".equals(currentAd.getType())){  //商品详情
                        final String goodsId = currentAd.getProductid();
                        IntentUtil.startActivityWithOperation(context, Activity_GoodsInfo.class, new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                intent.putExtra("goods_id",goodsId);
                            }
                        });
                    }else{ // 链接跳转
                        IntentUtil.toWebExplorer(context,currentAd.getLink());
                    }

                }
            });
        }
    }
    //******************************* 选择公司
    private void showBottomSheets_chooseCompany(){
        // Reached only after hasNoBoundHouse() is false, so the list is non-empty here. With
        // exactly one bound company, no dialog is shown.
        if(context.getApplicationMine().getList_boundCompany().size() <= 1){ //在没有绑定或绑定一个 公司时不显示dialog
            return;
        }

        if(inflater == null)
            inflater = LayoutInflater.from(context);

        // A new content view and dialog are built on every call; only the adapter is reused
        // between them.
        View view_bottomSheet = inflater.inflate(R.layout.layout_content_bottom_sheet_choose,null);
        TextView textView_title = (TextView) view_bottomSheet.findViewById(R.id.textView_content_bottomSheet_title);
        textView_title.setText(getResources().getString(R.string.chooseCompany));
        RecyclerView recyclerView_content = (RecyclerView) view_bottomSheet.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView_content.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView_content.setItemAnimator(new DefaultItemAnimator());
        recyclerView_content.setHasFixedSize(true);
        setAdapter_forChooseCompany(recyclerView_content);
        // The field always points at the latest dialog, and the adapter's item click dismisses
        // that one.
        dialog_chooseCompany = new BottomSheetDialog(context);
        dialog_chooseCompany.setContentView(view_bottomSheet);
        dialog_chooseCompany.show();
    }
    private void setAdapter_forChooseCompany(RecyclerView recyclerView){
        // The adapter is created once, with the bound-company list as it stands at that moment,
        // and is reused for later dialogs.
        if(adapter_chooseCompany == null){
            adapter_chooseCompany = new Adapter_ChooseCompany(context,context.getApplicationMine().getList_boundCompany());
            adapter_chooseCompany.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Selecting a row writes the choice to app-wide state, copies its name into
                    // the label, and then closes the current dialog.
                    context.getApplicationMine().setChosenCompany(context.getApplicationMine().getList_boundCompany().get(position));
                    textView_chosenCompany.setText(context.getApplicationMine().getList_boundCompany().get(position).getCompanyName());
                    dialog_chooseCompany.dismiss();
                }
            });
        }
        recyclerView.setAdapter(adapter_chooseCompany);
    }

    /**
     * EventBus calls this on the main thread when an AfterSaveNewHouse event is posted. It shows
     * the choose-company row and refreshes the label from the chosen company.
     */
    public void onEventMainThread(AfterSaveNewHouse house){
        if(house != null){
            linearLayout_fragment_manager_chooseCompany.setVisibility(View.VISIBLE);
            textView_chosenCompany.setText(context.getApplicationMine().getChosenCompany().getCompanyName());
        }
    }
}
