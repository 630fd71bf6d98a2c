/*
 * Runs the main screen: a bottom bar of four tabs (pension, manager, shop, me), each backed by one
 * fragment in a shared frame layout. onCreate binds the views and passes any notification payload
 * on to the detail screen. It then picks the start tab from the "user" extra. A tab click passes a
 * login check (skipped for manager), a fast-double-click guard and a same-tab check. It then
 * resets all tab highlights, marks the chosen pair, calls showFragment and records currentIndex.
 * showFragment hides every existing fragment and then adds or shows the chosen one in a single
 * transaction, and onAttachFragment refills the fragment fields after the system restores them.
 * Back presses go through a two-press exit with a 2000 ms window.
 */
package com.dortelin.huadu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.manager.Activity_Notification_Detail;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.event.TabChange;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.fragment.Fragment_Manager;
import com.dortelin.huadu.fragment.Fragment_Me;
import com.dortelin.huadu.fragment.Fragment_PensionContainer;
import com.dortelin.huadu.fragment.Fragment_Shop;
import com.dortelin.huadu.utils.ActivityManager;
import com.dortelin.huadu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 程序主界面
 */

public class  Activity_Main extends Activity_Base {

    /**
     * Each field stays null until its tab is first shown or the FragmentManager reattaches a
     * restored instance; a non-null value means the fragment has already been added, so
     * showFragment only shows it.
     */
    private Fragment_PensionContainer fragment_pension;
    private Fragment_Me fragment_me;
    private Fragment_Shop fragment_shop;
    private Fragment_Manager fragment_manager;

    /**
     * Fetched lazily on the first showFragment call and reused afterwards.
     */
    private FragmentManager fragmentManager; // 管理器

    @Bind(R.id.imageView_main_tab_me)
    ImageView imageView_tab_me;
    @Bind(R.id.imageView_main_tab_shop)
    ImageView imageView_tab_shop;
    @Bind(R.id.imageView_main_tab_manager)
    ImageView imageView_tab_manager;
    @Bind(R.id.textView_mainPage_tab_me)
    TextView textView_tab_me;
    @Bind(R.id.textView_mainPage_tab_shop)
    TextView textView_tab_shop;
    @Bind(R.id.textView_mainPage_tab_manager)
    TextView textView_tab_manager;
    @Bind(R.id.imageView_main_tab_pension)
    ImageView imageView_tab_pension;
    @Bind(R.id.textView_mainPage_tab_pension)
    TextView textView_tab_pension;


    /**
     * Tab number of the visible tab, used only to ignore taps on the tab already shown. It uses a
     * different numbering from showFragment: pension 0 shows fragment 0, shop 1 shows fragment 2,
     * manager 2 shows fragment 1, and me 3 shows fragment 3.
     */
    private int currentIndex = 0;

    private long exitClickTime = 0;//记录退出时间

    /**
     * Static, so the flag is shared by every instance; exitBy2Click sets it on the first back
     * press and a timer clears it 2000 ms later.
     */
    private static boolean isExit = false;
    private UIAlertView alert_exit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before binding so that the bound ids can be found.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Any exception from binding, the notification hand-off or the tab setup ends the activity
        // through finish().
        try {
            ButterKnife.bind(this);

            //交由从通知进入的activity处理
            toWitchActivity();

            //Intent取值；
            Intent i = getIntent();
            String user = i.getStringExtra("user");

            // Any non-null "user" extra starts on the manager tab with fragment index 1 (tab number
            // 2 in currentIndex); otherwise the pension tab and index 0.
            if(user!=null) {
                imageView_tab_manager.setSelected(true);
                textView_tab_manager.setSelected(true);
                showFragment(1);
                currentIndex = 2;
            }else{
                textView_tab_pension.setSelected(true);
                imageView_tab_pension.setSelected(true);
                showFragment(0);
            }
        } catch (Exception e) {
            finish();
        }


    }
    /**
     * 启动其他Activity
     */
    private void toWitchActivity() {
        // Activity_Prepare.decideToWhichActivity forwards this extra when the app is opened from a
        // push notification; without it the main screen opens with no detail screen on top.
        NotificationInfo notificationInfo = getIntent().getParcelableExtra("jPushNotificationInfo");
        // A failure while starting the detail screen is only printed, so the main screen still
        // finishes its setup.
        try {
            Log.e("MainPage", "notificationInfo obj =" + notificationInfo);
            if (notificationInfo != null) {
                Intent intent_start = new Intent(Activity_Main.this, Activity_Notification_Detail.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("jPushNotificationInfo", notificationInfo);
                intent_start.putExtras(bundle);
                startActivity(intent_start);
                Log.e("MainPage", "have started Activity_Notification_Detail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示碎片
     */

    private void showFragment(int index) {
        // 开启事务
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Hiding the old fragment and showing the new one in the same transaction means both
        // changes commit together.
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        // 将所有碎片隐藏，防止出现多个碎片同时显示的状况
        hideCurrentFragment(transaction);
        // 显示需要显示的碎片
        switch (index) {
            // The first visit adds a new fragment to the frame; later visits show the hidden
            // instance, which keeps its view and state.
            case 0:
                if (fragment_pension == null) {
                    fragment_pension = Fragment_PensionContainer.newInstance();
                    transaction.add(R.id.frameLayout_mainPage_fragmentSpace,
                            fragment_pension);
                } else {
                    transaction.show(fragment_pension);
                }
                break;
            case 1:
                if (fragment_manager == null) {
                    fragment_manager = new Fragment_Manager();
                    transaction.add(R.id.frameLayout_mainPage_fragmentSpace, fragment_manager);
                } else {
                    transaction.show(fragment_manager);
                }
                break;

            case 2:
                if(fragment_shop==null){
                    fragment_shop = new Fragment_Shop();
                    transaction.add(R.id.frameLayout_mainPage_fragmentSpace,fragment_shop);
                }else{
                    transaction.show(fragment_shop);
                }
                break;
            case 3:
                if(fragment_me == null){
                    fragment_me = new Fragment_Me();
                    transaction.add(R.id.frameLayout_mainPage_fragmentSpace,fragment_me);
                }else{
                    transaction.show(fragment_me);
                }
                break;
            // An unknown index still commits the hides done above, leaving the frame with no
            // visible fragment.
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // but a change committed then can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置所有tabs为未选中状态
     */
    private void resetTabsSelected() {
        // Clears the selected state on all eight tab views, so callers must select their own icon
        // and label afterwards.
        textView_tab_pension.setSelected(false);
        imageView_tab_pension.setSelected(false);

        textView_tab_me.setSelected(false);
        imageView_tab_me.setSelected(false);

        textView_tab_shop.setSelected(false);
        imageView_tab_shop.setSelected(false);

        textView_tab_manager.setSelected(false);
        imageView_tab_manager.setSelected(false);
    }

    /**
     * 将当前界面所显示的Fragment隐藏
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {

        // Only fragments that already exist are hidden; tabs never visited have nothing in the
        // manager yet.
        if (fragment_me != null) {
            transaction.hide(fragment_me);
        }

        if(fragment_shop!= null){
            transaction.hide(fragment_shop);
        }

        if(fragment_manager!=null){
            transaction.hide(fragment_manager);
        }

        if(fragment_pension!=null){
            transaction.hide(fragment_pension);
        }
    }

    /**
     * “我”tab点击
     */
    private void changeFragment_toMe() {
        // Each tab-change method first drops rapid repeat taps through
        // CommonMethod.isFastDoubleClick, then returns if its tab is already current.
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        if (currentIndex == 3) {
            return;
        }
        resetTabsSelected();
        textView_tab_me.setSelected(true);
        imageView_tab_me.setSelected(true);
        showFragment(3);
        currentIndex = 3;
        // Of the four tab changes, only the me tab posts a TabChange event on the default
        // EventBus, with its tab number 3.
        EventBus.getDefault().post( new TabChange(3));
    }

    /**
     * “商店”tab点击
     */
    private void changeFragment_toShop() {
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        // Shop is tab 1 in currentIndex but fragment 2 in showFragment.
        if (currentIndex == 1) {
            return;
        }

        resetTabsSelected();
        textView_tab_shop.setSelected(true);
        imageView_tab_shop.setSelected(true);
        showFragment(2);
        currentIndex = 1;
    }

    /**
     * “养老”tab点击
     */
    private void changeFragment_toPension() {
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        if (currentIndex == 0) {
            return;
        }

        resetTabsSelected();
        textView_tab_pension.setSelected(true);
        imageView_tab_pension.setSelected(true);
        showFragment(0);
        currentIndex = 0;
    }

    /**
     * “物管”tab点击
     */
    private void changeFragment_toManager() {
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        // Manager is tab 2 in currentIndex and fragment 1 in showFragment, the same pair onCreate
        // sets when the "user" extra is present.
        if (currentIndex == 2) {
            return;
        }
        resetTabsSelected();
        textView_tab_manager.setSelected(true);
        imageView_tab_manager.setSelected(true);
        showFragment(1);
        currentIndex = 2;
    }

    @OnClick(R.id.linearLayout_mainPage_tab_me)
    void onLayout_tab_meClicked(View v) {
        // The me, shop and pension tabs require a logged-in user; without one, a snackbar offers
        // login and the visible tab does not change.
        if (getApplicationMine().getCurrentUser() == null) {
            showSnackBar_notLogin();
            return;
        }

        changeFragment_toMe();
    }

    @OnClick(R.id.linearLayout_mainPage_tab_shop)
    void onLayout_tab_shopClicked(View v) {
        if (getApplicationMine().getCurrentUser() == null) {
            showSnackBar_notLogin();
            return;
        }

        changeFragment_toShop();
    }

    @OnClick(R.id.linearLayout_mainPage_tab_pension)
    void onLayout_tab_pensonClicked(View v){
        if (getApplicationMine().getCurrentUser() == null) {
            showSnackBar_notLogin();
            return;
        }
        changeFragment_toPension();
    }

    @OnClick(R.id.linearLayout_mainPage_tab_manager)
    void onLayout_tab_managerClicked(View v) {
        // The manager tab has no login check, so it opens even when no user is set.
        changeFragment_toManager();
    }

    /**
     * When the activity is recreated, the FragmentManager reattaches the fragments it restores,
     * and this method stores them by type in the null fields. showFragment then shows those
     * restored instances and does not add second copies. Only null fields are filled, so the first
     * fragment of each type is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment_me == null && fragment instanceof Fragment_Me) {
            fragment_me = (Fragment_Me) fragment;
        }

        if(fragment_shop == null && fragment instanceof Fragment_Shop){
            fragment_shop = (Fragment_Shop) fragment;
        }

        if(fragment_manager==null && fragment instanceof Fragment_Manager){
            fragment_manager = (Fragment_Manager) fragment;
        }

        if(fragment_pension ==null && fragment instanceof Fragment_PensionContainer){
            fragment_pension = (Fragment_PensionContainer) fragment;
        }
    }


    /**
     * 显示“您尚未登陆”通知栏
     */
    private void showSnackBar_notLogin() {

        // The indefinite snackbar stays until dismissed. Its action opens the login screen without
        // finishing this activity.
        CommonMethod.showSnackBar(Activity_Main.this,
                R.id.coordinatorLayout_mainPage,
                R.string.notLogin,
                R.string.goLogin,
                Snackbar.LENGTH_INDEFINITE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(Activity_Main.this, Activity_Login.class);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses are routed to exitBy2Click. The method returns false for every key without
        // calling super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // The first press shows the exit toast and arms a 2000 ms window. A second press inside it
        // exits; for example, presses at 0 s and 1.5 s exit, while a second press at 2.5 s counts
        // as a new first press.
        if(isExit == false){
            isExit = true;
            ToastShow();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            },2000);
        }else{
            // Every activity tracked by ActivityManager is finished before System.exit ends the
            // process.
            ActivityManager.getInstance().finishAllActivity();
            System.exit(0);
        }
    }


    public void ToastShow(){
        // A Toast built with its own inflated view, in place of a text toast; the layout is
        // inflated with no parent.
        Toast toast=new Toast(this);//获取Toast实例
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(LayoutInflater.from(this).inflate(R.layout.activity_main_toast,null));//调用inflate方法加载布局
        toast.show();//显示Toast
    }
}
