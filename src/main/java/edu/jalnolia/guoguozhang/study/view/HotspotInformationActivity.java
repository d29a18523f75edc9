/*
 * Lists the school's news items in a RecyclerView and opens HotParticularsActivity for a tapped
 * item. initData requests page 1 of the news list and reads the items under the "list" key. On
 * success it builds the layout manager and the adapter, and registers this activity as the item
 * listener. The clicked id goes to the detail screen as a string extra named "id", which that
 * screen reads back.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.studyadapter.NewsListAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.bean.study.NewsListData;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

public class HotspotInformationActivity extends BaseActivity2 implements NewsListAdapter.OnItemClickListener {
    @BindView(R.id.study_hottopicrecyclerview)
    RecyclerView studyHottopicrecyclerview;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_hotspotinformationactivity;
    }

    @Override
    protected void doCreate(View view) {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleText("热点资讯");
    }

    @Override
    protected void initData() {
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.NEWSLIST, new String[][]{
                {"schoolId", URLPath.SCHOOLID},
                {"pageNo", "1"},
                {"pageSize", "1000"}
        }, new ApiStdListTypeItemCallback<NewsListData.ListBean>("list", NewsListData.ListBean.class) {
            @Override
            public void result(@NonNull List<NewsListData.ListBean> data) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HotspotInformationActivity.this);
                studyHottopicrecyclerview.setLayoutManager(linearLayoutManager);
                // The cast assumes the callback hands over an ArrayList; any other List type would
                // throw ClassCastException here.
                NewsListAdapter newsListAdapter = new NewsListAdapter((ArrayList<NewsListData.ListBean>) data, HotspotInformationActivity.this);
                studyHottopicrecyclerview.setAdapter(newsListAdapter);
                newsListAdapter.setOnItemClickListener(HotspotInformationActivity.this);
            }

            @Override
            public void error(Throwable e) {

            }
        }, this, true, true);
    }

    @Override
    public void onClickCourseId(int courseId) {
        Intent intent = new Intent(this, HotParticularsActivity.class);
        // Concatenating with an empty string turns the int id into the string extra;
        // HotParticularsActivity skips loading when that extra is empty.
        intent.putExtra("id", "" + courseId);
        startActivity(intent);
    }
}
