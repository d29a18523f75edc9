/*
 * A fragment that only supplies layout_courseservefragment; its view, data and create hooks are
 * all empty, so it loads no data and wires no views.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.view.View;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;

/**
 *课程服务界面
 */

public class CourseServeFragment extends BaseFragment2 {
    @Override
    protected int getContentViewId() {
        return R.layout.layout_courseservefragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doCreate(View view) {

    }

}
