/*
 * Shows the user's orders on five fragment pages, starting with Fragment_MyOrder_All, chosen
 * through a tab bar above a swipeable pager. onCreate binds the views and sets up the back button.
 * It then creates the five fragments and their titles and hands both lists to Adapter_Tab. Titles
 * and fragments are matched by list index, so the two lists must stay the same length and in the
 * same order.
 */
package com.dortelin.huadu.activity.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Tab;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_All;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Evaluate;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Payment;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Receipt;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Send;

import java.util.ArrayList;
import java.util.List;

/**  
 * @Description:我的订单主页面
 */
public class Activity_MyOrder extends Activity_Base {
	@Bind(R.id.headerView_myorder)HeaderView headerView;
	@Bind(R.id.tabLayout_myorder_tabs)TabLayout tabLayout_myorder_tabs;
	@Bind(R.id.viewPager_myorder_content)ViewPager viewPager_myorder_content;
	private Fragment_MyOrder_All fragment_myOrder_all;
	private Fragment_MyOrder_Pending_Payment fragment_myOrder_pending_payment;
	private Fragment_MyOrder_Pending_Receipt fragment_myOrder_pending_receipt;
	private Fragment_MyOrder_Pending_Evaluate fragment_myOrder_pending_evaluate;
	private Fragment_MyOrder_Pending_Send fragment_myOrder_pending_send;
	private Adapter_Tab fAdapter;
	private List<Fragment> list_fragment;
	private List<String> list_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);

		try {
			// Binding comes first because initHeaderView and the tab setup use the bound views;
			// any exception here closes the page.
			ButterKnife.bind(this);
			initHeaderView();
			initTab_FindFragment_Title();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**初始化头部布局*/
	private void initHeaderView() {
		headerView.setTitle(R.string.myorder);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				finish();
			}
		});
	}

	private void initTab_FindFragment_Title() {
		fragment_myOrder_all = new Fragment_MyOrder_All();
		fragment_myOrder_pending_payment = new Fragment_MyOrder_Pending_Payment();
		fragment_myOrder_pending_receipt = new Fragment_MyOrder_Pending_Receipt();
		fragment_myOrder_pending_evaluate = new Fragment_MyOrder_Pending_Evaluate();
		fragment_myOrder_pending_send = new Fragment_MyOrder_Pending_Send();
		list_title = new ArrayList<>();
		// Titles are added as tab1, tab2, tab5, tab3, tab4, so index 2 holds tab5, the title
		// paired with the third fragment, Fragment_MyOrder_Pending_Send.
		list_title.add(getString(R.string.myorder_tab1));
		list_title.add(getString(R.string.myorder_tab2));
		list_title.add(getString(R.string.myorder_tab5));
		list_title.add(getString(R.string.myorder_tab3));
		list_title.add(getString(R.string.myorder_tab4));

		list_fragment = new ArrayList<>();
		// The fragment order must match list_title index by index: all, payment, send, receipt,
		// evaluate.
		list_fragment.add(fragment_myOrder_all);
		list_fragment.add(fragment_myOrder_pending_payment);
		list_fragment.add(fragment_myOrder_pending_send);
		list_fragment.add(fragment_myOrder_pending_receipt);
		list_fragment.add(fragment_myOrder_pending_evaluate);

		// Fixed mode gives the five tabs equal width with no scrolling.
		tabLayout_myorder_tabs.setTabMode(TabLayout.MODE_FIXED);
		//为TabLayout添加tab
		tabLayout_myorder_tabs.addTab(tabLayout_myorder_tabs.newTab().setText(list_title.get(0)));
		tabLayout_myorder_tabs.addTab(tabLayout_myorder_tabs.newTab().setText(list_title.get(1)));
		tabLayout_myorder_tabs.addTab(tabLayout_myorder_tabs.newTab().setText(list_title.get(2)));
		tabLayout_myorder_tabs.addTab(tabLayout_myorder_tabs.newTab().setText(list_title.get(3)));
		tabLayout_myorder_tabs.addTab(tabLayout_myorder_tabs.newTab().setText(list_title.get(4)));

		// The adapter receives the same fragment and title lists, and the support fragment manager
		// hosts the pages; the pager and tab bar are linked only after the adapter is set.
		fAdapter = new Adapter_Tab(getSupportFragmentManager(), list_fragment,list_title);
		//viewpager加载adapter
		viewPager_myorder_content.setAdapter(fAdapter);
		//TabLayout加载viewpager
		tabLayout_myorder_tabs.setupWithViewPager(viewPager_myorder_content);
	}
}
