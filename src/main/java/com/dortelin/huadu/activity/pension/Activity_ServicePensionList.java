/*
 * Builds the service-items screen. onCreate binds the views and sets the header title and back
 * handling. initTablayout then creates four fragment pages and hands them, with their titles, to
 * Adapter_Tab for the pager. The tab strip is then tied to the pager, so tabs and pages switch
 * together.
 */
package com.dortelin.huadu.activity.pension;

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
import com.dortelin.huadu.fragment.pension.Fragment_PensionService_PageFour;
import com.dortelin.huadu.fragment.pension.Fragment_PensionService_PageOne;

import java.util.ArrayList;
import java.util.List;

/**
 * Service items screen with four fixed tabs, each backed by its own fragment page.
 */
public class Activity_ServicePensionList extends Activity_Base {

    private List<Fragment> list_fragment;
    /**
     * Tab titles in display order; initTablayout reads indices 0–3, so the array needs at least
     * four entries.
     */
    public static final String TAB_PENSION_SERVICE[] = {"环境设施", "服务项目", "收费标准", "社交活动"};


    @Bind(R.id.tabLayout_pension_aboutus)
    TabLayout tabLayout_pension_aboutus;

    @Bind(R.id.viewPager_service_content)
    ViewPager viewPager_service_content;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);

        initHeaderView();
        initTablayout();
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.serviceItems);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // While isConnecting() is true, the back tap shows the no-network snackbar and
                // stays on screen instead of finishing.
                if (isConnecting()) {
                    CommonMethod.showSnackBar_noNetWork(Activity_ServicePensionList.this, R.id.coordinatorLayout_aboutus);
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    private void initTablayout() {
        // The first three pages are the same fragment class, told apart by the index 0–2; the
        // fourth uses a different class with index 3.
        Fragment_PensionService_PageOne fragment_PensionService_pageOne_0 = Fragment_PensionService_PageOne.newInstance(0);
        Fragment_PensionService_PageOne fragment_PensionService_pageOne_1 = Fragment_PensionService_PageOne.newInstance(1);
        Fragment_PensionService_PageOne fragment_PensionService_pageOne_2 = Fragment_PensionService_PageOne.newInstance(2);
        Fragment_PensionService_PageFour fragment_PensionService_pageFour = Fragment_PensionService_PageFour.newInstance(3);

        List<String> mTitleList = new ArrayList<>();
        mTitleList.add(TAB_PENSION_SERVICE[0]);
        mTitleList.add(TAB_PENSION_SERVICE[1]);
        mTitleList.add(TAB_PENSION_SERVICE[2]);
        mTitleList.add(TAB_PENSION_SERVICE[3]);

        // Fragments and titles are added in the same order because the adapter pairs them by
        // position.
        list_fragment = new ArrayList<>();
        list_fragment.add(fragment_PensionService_pageOne_0);
        list_fragment.add(fragment_PensionService_pageOne_1);
        list_fragment.add(fragment_PensionService_pageOne_2);
        list_fragment.add(fragment_PensionService_pageFour);

        // Fixed mode shows all four tabs at once without scrolling.
        tabLayout_pension_aboutus.setTabMode(TabLayout.MODE_FIXED);
        tabLayout_pension_aboutus.addTab(tabLayout_pension_aboutus.newTab().setText(TAB_PENSION_SERVICE[0]));
        tabLayout_pension_aboutus.addTab(tabLayout_pension_aboutus.newTab().setText(TAB_PENSION_SERVICE[1]));
        tabLayout_pension_aboutus.addTab(tabLayout_pension_aboutus.newTab().setText(TAB_PENSION_SERVICE[2]));
        tabLayout_pension_aboutus.addTab(tabLayout_pension_aboutus.newTab().setText(TAB_PENSION_SERVICE[3]));

        //创建适配器
        Adapter_Tab viewPagerAdapter = new Adapter_Tab(getSupportFragmentManager(), list_fragment, mTitleList);
        viewPager_service_content.setAdapter(viewPagerAdapter);
        // Links the strip to the pager. Tab titles come from the adapter's page titles, and
        // selecting a tab or swiping a page updates the other.
        tabLayout_pension_aboutus.setupWithViewPager(viewPager_service_content);
    }
}
