/*
 * Presents the user's orders as three tabbed pages, each a separate fragment in a ViewPager.
 * doCreate binds the views and builds the tabs, pages and listeners. The fragments report item
 * counts back through callbacks that rewrite the matching tab title. Tab selection drives the
 * pager and page swipes drive the tab strip, so both stay on the same index.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineIndentViewPagerAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

import java.util.ArrayList;

/*
* 我的订单界面
* */
public class MineIndentActivity extends BaseActivity2 {

    @BindView(R.id.mine_indenttablayout)
    TabLayout mineIndenttablayout;
    @BindView(R.id.mine_indentviewpager)
    ViewPager mineIndentviewpager;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineindentactivity;
    }

    @Override
    protected void initView() {
        setTitleText("我的订单");
        setTitleBackgroundResource(R.color.gray);
    }

    @Override
    protected void doCreate(View contentView) {
        ButterKnife.bind(this);
        addTablayout();
    }

    @Override
    protected void initData() {

    }

    //添加tablayout
    private void addTablayout() {
        // Page order in this list must match the order in which the tabs are added below:
        // MineCompleteFragment, MineOffTheStocksFragment and MineUnfinishedFragment sit at indices
        // 0, 1 and 2.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mineIndenttablayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        MineCompleteFragment mineCompleteFragment = new MineCompleteFragment();
        MineOffTheStocksFragment mineOffTheStocksFragment = new MineOffTheStocksFragment();
        MineUnfinishedFragment mineUnfinishedFragment = new MineUnfinishedFragment();
        fragmentList.add(mineCompleteFragment);
        fragmentList.add(mineOffTheStocksFragment);
        fragmentList.add(mineUnfinishedFragment);
        // These callbacks are registered before the tabs exist. getTabAt therefore relies on the
        // fragments reporting only after all three tabs have been added.
        mineCompleteFragment.setOnItemClickListener(new MineCompleteFragment.OnItemClickComplete() {
            @Override
            public void onClickComplete(int count) {
                // A count of zero leaves the current label alone. For example, a count of 4 turns
                // tab 0 into 全部(4), and a later 0 keeps that text.
                if (count != 0) {
                    mineIndenttablayout.getTabAt(0).setText("全部(" + count + ")");
                }
            }
        });
        mineOffTheStocksFragment.setOnItemClickListener(new MineOffTheStocksFragment.OnItemClickComplete() {
            @Override
            public void onClickComplete(int count) {
                if (count != 0) {
                    mineIndenttablayout.getTabAt(1).setText("已完成(" + count + ")");
                }
            }
        });
        mineUnfinishedFragment.setOnItemClickListener(new MineUnfinishedFragment.OnItemClickComplete() {
            @Override
            public void onClickComplete(int count) {
                if (count != 0) {
                    mineIndenttablayout.getTabAt(2).setText("未完成(" + count + ")");
                }
            }
        });
        mineIndenttablayout.addTab(mineIndenttablayout.newTab().setText("全部"));
        mineIndenttablayout.addTab(mineIndenttablayout.newTab().setText("已完成"));
        mineIndenttablayout.addTab(mineIndenttablayout.newTab().setText("未完成"));
        MineIndentViewPagerAdapter adapter = new MineIndentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mineIndentviewpager.setAdapter(adapter);
        // A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
        // alive and can keep reporting their counts.
        mineIndentviewpager.setOffscreenPageLimit(3);
        mineIndenttablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mineIndentviewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Swipes select the matching tab through this listener, which in turn calls onTabSelected.
        // That call then asks the pager for the page that is already showing.
        mineIndentviewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mineIndenttablayout));
    }

}
