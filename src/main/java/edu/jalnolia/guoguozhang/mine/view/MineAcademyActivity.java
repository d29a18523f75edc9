/*
 * Two-page screen: a ViewPager holds the disciple and orienteering fragments, and a TabLayout
 * switches between them. doCreate binds the views, and initData, which needs them bound, builds
 * the adapter and links the tabs to the pager.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineAcademyTabAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

import java.util.ArrayList;

public class MineAcademyActivity extends BaseActivity2 {


    @BindView(R.id.academy_tanlayout)
    TabLayout academyTanlayout;
    @BindView(R.id.academy_viewpager)
    ViewPager academyViewpager;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineacademyactivity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // List order sets page order: index 0 is AcademyDiscipleFragment and index 1 is
        // AcademyOrienteeringFragment.
        fragments.add(new AcademyDiscipleFragment());
        fragments.add(new AcademyOrienteeringFragment());
        MineAcademyTabAdapter adapter = new MineAcademyTabAdapter(getSupportFragmentManager(), fragments);
        academyViewpager.setAdapter(adapter);
        // The adapter must be set first, because setupWithViewPager builds one tab per page of the
        // pager's current adapter, titled from that adapter's page titles.
        academyTanlayout.setupWithViewPager(academyViewpager);
    }

    @Override
    protected void doCreate(View currentView) {
        ButterKnife.bind(this);
    }
}
