/*
 * Screen that lists live courses passed in by Intent instead of loading them. Rows go through
 * BegingLiveAdapter, and a tap opens PolyvPlayerActivity with that row's id, cover and price.
 * initData fills mAdapter, which initView creates, so initView must run first.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jinneng.edu.R;

import java.util.ArrayList;

import edu.jalnolia.guoguozhang.adapter.courseadapter.BegingLiveAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.bean.course.LiveCourseListData;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;

/**
 * Lists every live course handed over in the "list" extra (the home page's "more"). A tap opens
 * the course page.
 */
public class LiveCourseActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private BegingLiveAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live_course;
    }

    @Override
    protected void doCreate(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.live_course_recyclerview);
    }

    @Override
    protected void initView() {
        setTitleText("直播课");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BegingLiveAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The extra must have been put as a Parcelable ArrayList under "list". A missing extra
        // gives null and leaves the list empty.
        ArrayList<LiveCourseListData> list = getIntent().getParcelableArrayListExtra("list");
        if (list != null) {
            // Swaps the whole adapter data instead of appending to it.
            mAdapter.replaceData(list);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's data, so the row matches what is shown.
        LiveCourseListData data = mAdapter.getData().get(position);
        Intent intent = new Intent(this, PolyvPlayerActivity.class);
        intent.putExtra("courseId", data.getCourseId());
        intent.putExtra("cover", data.getCover());
        intent.putExtra("realPrice", data.getRealPrice());
        startActivity(intent);
    }
}
