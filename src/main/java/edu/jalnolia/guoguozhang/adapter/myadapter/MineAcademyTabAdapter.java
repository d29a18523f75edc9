/*
 * Supplies a view pager with pages from a caller-built list of fragments, one page per entry, and
 * titles each page from a fixed two-entry array at the same position.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MineAcademyTabAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the page count is whatever the caller's list holds at the time.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Titles by page position: index 0 names the first fragment's tab and index 1 names the
     * second.
     */
    private String[] mStrings={"2020经济学弟子班","2020专业硕士定向班"};
    public MineAcademyTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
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
        return mStrings[position];
    }
}
