/*
 * Loads the user's orders with otype 0 as a single page of up to 100000 entries, reports the
 * server's total count to a registered listener, and either lists the orders or shows the no-data
 * view. Each order's pay action requests an Alipay app pay URL for that order and the school id,
 * then hands it to AliPay. Views are bound in onCreateView and released in onDestroyView, and the
 * load callback writes completeRecyclervire, which is set only while bound.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineAllOrderAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.course.AlipayAppData;
import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.utils.wechatpay.AliPay;

public class MineCompleteFragment extends BaseFragment2 {

  @BindView(R.id.complete_recyclervire)
  RecyclerView completeRecyclervire;
  /**
   * Set in onCreateView and used in onDestroyView to release the bound view.
   */
  Unbinder unbinder;

  private String mToken;
  /**
   * May be null; the count is reported once per load, so it reaches the listener only if set
   * before the response arrives.
   */
  private OnItemClickComplete listener;

  @Override protected void doCreate(View rootView) {
  }

  @Override protected void initView(View rootView) {
  }

  @Override protected void initData() {
    mToken = UserCenter.getInstance().getToken();
    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
      // Page 1 with page size 100000 fetches the whole list in one request, with no further
      // paging.
      SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ORDERLIST, new String[][] {
          { "token", UserCenter.getInstance().getToken() },
          { "otype", "0" }, { "pageNo", "1" }, { "pageSize", "100000" }
      }, new ApiObjectCallback<OrderListData>(OrderListData.class) {
        @Override public void result(@NonNull OrderListData orderListData) {
          // The count is reported before the emptiness check, so the listener gets it even when
          // the list is empty.
          int count = orderListData.getCount();
          if (listener != null) {
            listener.onClickComplete(count);
          }
          if (orderListData.getList().size() == 0) {//暂无数据执行
            getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
            getCustomNoDataView().setNoDataToastText("空空如也");
            getCustomNoDataView().show();
          } else {
            LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            completeRecyclervire.setLayoutManager(layoutManager);

            // A new adapter is built on each successful load.
            MineAllOrderAdapter mineAllOrderAdapter = new MineAllOrderAdapter(orderListData.getList(), getActivity());
            completeRecyclervire.setAdapter(mineAllOrderAdapter);
            mineAllOrderAdapter.setOnItemClickOrder(new MineAllOrderAdapter.OnItemClickOrder() {
              @Override public void onClickCourseOrder(String orderId) {
                // The token is checked again at click time; without one the pay click does
                // nothing.
                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                  SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ALIPAYAPP, new String[][] {
                      { "token", UserCenter.getInstance().getToken() },
                      { "orderId", orderId + "" }, { "schoolId", URLPath.SCHOOLID }
                  }, new ApiObjectCallback<AlipayAppData>(AlipayAppData.class) {
                    @Override public void result(@NonNull AlipayAppData alipayAppData) {
                      String payUrl = alipayAppData.getPayUrl();
                      // Payment starts from the pay URL returned by the server; a failed request
                      // is told by a toast.
                      new AliPay.Builder(getActivity()).pay(payUrl);
                    }

                    @Override public void error(Throwable e) {
                    }
                  }, getActivity(), true, false, 0);
                }
              }
            });
          }
        }

        // A failed load shows the same no-data view as an empty list.
        @Override public void error(Throwable e) {
          getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
          getCustomNoDataView().setNoDataToastText("空空如也");
          getCustomNoDataView().show();
        }
      }, getActivity(), false, true, 0);
    }
  }

  /**
   * Binding follows super.onCreateView because it needs the inflated root view.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override protected int getContentViewId() {
    return R.layout.layout_minecompletefragment;
  }

  public void setOnItemClickListener(OnItemClickComplete listener) {
    this.listener = listener;
  }

  /**
   * Receives the total order count from each successful load.
   */
  public interface OnItemClickComplete {
    void onClickComplete(int count);
  }
}
