/*
 * Lists the signed-in user's courses from one blocking POST carrying the token and opens the
 * player screen for a tapped course. A failed request shows the no-data image; without a token
 * nothing is requested and the list stays empty. Views are bound in doCreate, before the response
 * callback uses mineCourseactivity.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineCourseAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.bean.mybean.MyCourseListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

public class MineConrseActivity extends BaseActivity2 implements MineCourseAdapter.OnItemClickListener {

  @BindView(R.id.mine_courseactivity)
  RecyclerView mineCourseactivity;

  @BindView(R.id.place)
  ImageView place;

  @Override
  protected void doCreate(View rootView) {
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    setTitleText("我的课程");
  }

  @Override
  protected void initData() {

    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
      SimpleRetrofitUtils.getInstance()
          .blockingPost(URLPath.MYCOURSELIST, new String[][] {
              { "token", UserCenter.getInstance().getToken() }
          }, new ApiStdListTypeItemCallback<MyCourseListData>(null, MyCourseListData.class) {
            // Only the image is set here, without the "空空如也" text the other screens add.
            @Override public void error(Throwable e) {
              getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
              getCustomNoDataView().show();
            }

            @Override public void result(@NonNull List<MyCourseListData> dataList) {
              LinearLayoutManager layoutManager = new LinearLayoutManager(MineConrseActivity.this);
              mineCourseactivity.setLayoutManager(layoutManager);
              // The cast assumes the callback's list is an ArrayList, as the adapter's constructor
              // takes one.
              MineCourseAdapter courseAdapter = new MineCourseAdapter((ArrayList)dataList, MineConrseActivity.this);
              mineCourseactivity.setAdapter(courseAdapter);
              courseAdapter.setOnItemClickListener(MineConrseActivity.this);
            }
          }, this, true, true);
    }
  }

  @Override
  public void onClickCourseId(String courseId, String cover, int realPrice) {
    Intent intent = new Intent(MineConrseActivity.this, PolyvPlayerActivity.class);
    intent.putExtra("courseId", courseId);
    intent.putExtra("cover", cover);
    intent.putExtra("realPrice", realPrice);
    startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.layout_mineconrseactivity;
  }
}
