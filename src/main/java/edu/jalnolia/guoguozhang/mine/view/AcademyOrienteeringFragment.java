/*
 * Tab page that only supplies its layout; its view and data hooks do nothing, so it shows the
 * layout as inflated. MineAcademyActivity uses it as the second of its two pages.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.view.View;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;

public class AcademyOrienteeringFragment extends BaseFragment2 {
    @Override
    protected int getContentViewId() {
        return R.layout.layout_academyorienteeringfragment;
    }

    @Override
    protected void initView(View currentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doCreate(View currentView) {

    }
}
