/*
 * FragmentPagerAdapter that serves pages from two parallel lists: page i is the i-th fragment, and
 * its title is the i-th string. The page count comes only from the fragment list, so the title
 * list must be at least as long.
 */
package com.dortelin.huadu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：第 i 页是 list_fragment 的第 i 个，标题是 list_title 的第 i 个
 * （TabLayout.setupWithViewPager 由此生成标签）。
 */
public class Adapter_Tab extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> list_title;

    public Adapter_Tab(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_title = list_title;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance itself; no new fragment is created per call.
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if fewer titles than fragments were supplied.
        return list_title.get(position);
    }
}
