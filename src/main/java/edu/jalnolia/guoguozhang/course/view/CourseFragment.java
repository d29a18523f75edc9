/*
 * Loads the course categories for URLPath.SCHOOLID and turns each one into a HomeItemFragment page
 * under an XTabLayout. Each page receives that entry's itemId and itemName as arguments. A failed
 * request shows the refresh bar, and tapping tv_refresh reruns initData. A successful one hides
 * the bar and builds a new pager adapter, so a retry replaces all pages. An empty response leaves
 * the pager with no pages.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.courseadapter.CourseTablayoutAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.course.NavigationData;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.widget.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment2 {


    /**
     * All four views are looked up in initView; doCreate does nothing.
     */
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvRefresh;
    private LinearLayout mLlRefresh;


    @Override
    protected void initView(View view) {

        mTabLayout = view.findViewById(R.id.XTablayout);
        mViewPager = view.findViewById(R.id.viewpager);
        mTvRefresh = view.findViewById(R.id.tv_refresh);
        mLlRefresh = view.findViewById(R.id.ll_refresh);
        // The retry tap sends the same navigation request again; the error callback leaves the bar
        // visible if it fails once more.
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.NAVIGATION, new String[][]{{"schoolId", URLPath.SCHOOLID}}, new ApiStdListTypeItemCallback<NavigationData>(null, NavigationData.class) {
            @Override
            public void error(Throwable error) {
                mLlRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void result(@NonNull List<NavigationData> navigationData) {
                mLlRefresh.setVisibility(View.GONE);
                // Built in the same order as navigationData, so page i and tab i describe the same
                // entry.
                ArrayList<Fragment> mFragmentList = new ArrayList<>();
                //遍历navigationData，然后new相关的fragment连同相关的参数，一并设置给fragment
                for (int i = 0; i < navigationData.size(); i++) {
                    HomeItemFragment homeItemFragment = new HomeItemFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", navigationData.get(i).getItemId());
                    bundle.putString("itemName", navigationData.get(i).getItemName());
                    homeItemFragment.setArguments(bundle);
                    //加入到fragmentlist当中
                    mFragmentList.add(homeItemFragment);
                }
                //把navigationData数据转换成arraylist<NavigationData>赋值给组合fragment
                ArrayList<NavigationData> navigationDataArrayList = (ArrayList<NavigationData>) navigationData;
                // Uses the child fragment manager, so the pages belong to this fragment rather
                // than to its activity.
                CourseTablayoutAdapter tabLayoutAdapter = new CourseTablayoutAdapter(getChildFragmentManager(), mFragmentList, navigationDataArrayList);
                mViewPager.setAdapter(tabLayoutAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // Each successful load, retries included, returns to the first tab.
                mViewPager.setCurrentItem(0);
                mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(XTabLayout.Tab tab) {
                        mViewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(XTabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(XTabLayout.Tab tab) {

                    }
                });
            }
        }, getContext(), true, true, SimpleRetrofitUtils.TYPE_NO_VERIFY);


    }


    private void initFind(View view) {

    }


    /**
     * Left empty; initView sets up the views and the retry click instead.
     */
    @Override
    protected void doCreate(View view) {


    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_coursefragment;
    }

}
