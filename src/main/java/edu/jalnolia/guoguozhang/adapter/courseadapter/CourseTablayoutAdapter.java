/*
 * Pager adapter for the course category tabs: each page is the fragment at that position, and its
 * tab title is the item name of the NavigationData at the same position. The page count comes from
 * the fragment list alone.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import edu.jalnolia.guoguozhang.bean.course.NavigationData;

import java.util.ArrayList;

/**
 * tablayout 课程分类目录
 */
public class CourseTablayoutAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragmentArrayList;
    /**
     * Matched by index to the fragment list; it must hold at least as many entries, or
     * getPageTitle fails for later pages.
     */
    private ArrayList<NavigationData> mArrayList;

    public CourseTablayoutAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<NavigationData> arrayList) {
        super(fragmentManager);
        mFragmentArrayList = fragments;
        mArrayList = arrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mArrayList.get(position).getItemName();
    }
}
