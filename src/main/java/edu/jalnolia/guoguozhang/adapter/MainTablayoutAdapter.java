/*
 * Feeds a ViewPager from a caller-built list of Fragments. Position n returns the n-th list entry
 * and the page count is the list size, so the order of the list is the tab order.
 */
package edu.jalnolia.guoguozhang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页三个 tab（课程、学习、我的）的 ViewPager 适配器，无标题
 */
public class MainTablayoutAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public MainTablayoutAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException if position is outside the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
