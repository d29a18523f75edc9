/*
 * Reuses the home-page adapter unchanged under another name: pages come from the given fragment
 * list in order, with no page titles.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import edu.jalnolia.guoguozhang.adapter.MainTablayoutAdapter;

/**
 * 订单、优惠券页面的 ViewPager 适配器，无标题（tab 由页面自己添加）：与主页的适配器相同
 */
public class MineIndentViewPagerAdapter extends MainTablayoutAdapter {

    public MineIndentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
