/*
 * Pager adapter for the course detail screen: pages come from the supplied fragment list by
 * position, and titles come from a fixed array of three names.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 获取课程介绍adapter
 */
public class CourseParticularsAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    /**
     * Titles are looked up by page index, so a fragment list longer than three entries would fail
     * in getPageTitle.
     */
    private String[] mString = {"课程详情", "课程目录", "服务须知"};

    public CourseParticularsAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mString[position];
    }
}
