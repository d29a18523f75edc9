/*
 * Shows the user's palm-points detail list. initData runs only when UserCenter has a non-empty
 * token. It sends one blocking POST to URLPath.GETINTEGRALDETAIL with that token, page 1 and a
 * page size of 10000. On success it fills a vertical RecyclerView with a
 * MinePalmPointsDetailAdapter over data.getList(). The RecyclerView field is injected by
 * ButterKnife.bind in doCreate, so binding must have happened before the response callback runs.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MinePalmPointsDetailAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.mybean.GetIntegralDetailData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

public class MinePalmPointsDetailActivity extends BaseActivity2 {

  @BindView(R.id.mine_detailrecyclerview)
  RecyclerView mineDetailrecyclerview;
  private String mToken;

  @Override
  protected void initData() {
    // Without a token no request is made, and the RecyclerView gets no adapter and stays empty.
    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
      // Page 1 with pageSize 10000 asks for every entry in a single request, up to 10000 rows;
      // nothing here loads further pages.
      SimpleRetrofitUtils.getInstance()
          .blockingPost(URLPath.GETINTEGRALDETAIL, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"pageNo", "1"}, {"pageSize", "10000"}},
              new ApiObjectCallback<GetIntegralDetailData>(GetIntegralDetailData.class) {
                @Override
                public void result(@NonNull GetIntegralDetailData data) {
                  // The layout manager and adapter are created only once data arrives, so the list
                  // has no adapter until then.
                  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MinePalmPointsDetailActivity.this);
                  mineDetailrecyclerview.setLayoutManager(linearLayoutManager);
                  MinePalmPointsDetailAdapter adapter = new MinePalmPointsDetailAdapter(data.getList(), MinePalmPointsDetailActivity.this);
                  mineDetailrecyclerview.setAdapter(adapter);
                }

                // Errors are ignored here, leaving the list without an adapter.
                @Override
                public void error(Throwable e) {

                }
              }, this, false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);

    }

  }

  @Override
  protected int getContentViewId() {
    return R.layout.layout_minepalmpointsdetailactivity;
  }

  @Override
  protected void doCreate(View view) {
    // Fills mineDetailrecyclerview from the inflated layout; the result callback depends on this.
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    setTitleText("掌分明细");
  }
}
