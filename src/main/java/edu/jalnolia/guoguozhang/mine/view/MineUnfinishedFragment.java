/*
 * Shows the signed-in user's orders of one order type and lets a tapped order start an Alipay
 * payment. initData posts the token to the order list endpoint. The callback reports the total
 * count to the registered OnItemClickComplete listener. It then shows the no-data view for an
 * empty list, or fills the RecyclerView with an adapter. A tapped order's id is posted to the
 * Alipay endpoint, and the returned pay URL is handed to AliPay. The RecyclerView field is bound
 * in doCreate and released in onDestroyView through the stored Unbinder.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineIndentUnfinishedAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.course.AlipayAppData;
import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.utils.wechatpay.AliPay;

public class MineUnfinishedFragment extends BaseFragment2 {


    /**
     * Set in doCreate; onDestroyView calls unbind on it, so doCreate must have run before the view
     * is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.mine_indentunfinishedrecyclerview)
    RecyclerView mineIndentunfinishedrecyclerview;
    private String mToken;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineunfinishedfragment;
    }

    @Override
    protected void doCreate(View contentView) {
        unbinder = ButterKnife.bind(this,contentView);
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData() {
        // With no token nothing is requested: the list, the no-data view and the listener are all
        // left untouched.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {

            // pageNo 1 with pageSize 100000 asks for the whole list in one page, up to 100000
            // orders; otype is sent as given.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ORDERLIST, new String[][]{
                    {"token", UserCenter.getInstance().getToken()},
                    {"otype", "2"},
                    {"pageNo", "1"},
                    {"pageSize", "100000"}
            }, new ApiObjectCallback<OrderListData>(OrderListData.class) {
                // A failed load shows the same no-data view as an empty list.
                @Override
                public void error(Throwable e) {
                    getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                    getCustomNoDataView().setNoDataToastText("空空如也");
                    getCustomNoDataView().show();
                }

                @Override
                public void result(@NonNull OrderListData orderListData) {

                    //数量
                    int count = orderListData.getCount();

                    // The listener is optional. The count comes from the response's count field,
                    // not from the list size. It is reported before the empty check, so the
                    // listener hears a count even when the list is empty.
                    if (listener != null) {
                        listener.onClickComplete(count);
                    }
                    if (orderListData.getList().size() == 0) {
                        getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                        getCustomNoDataView().setNoDataToastText("空空如也");
                        getCustomNoDataView().show();
                    } else {
                        //指定recyclerview为线性布局
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        mineIndentunfinishedrecyclerview.setLayoutManager(linearLayoutManager);
                        // A new layout manager and adapter are made on each successful load,
                        // replacing any set earlier.
                        MineIndentUnfinishedAdapter mineIndentUnfinishedAdapter = new MineIndentUnfinishedAdapter(orderListData.getList(), getActivity());
                        mineIndentunfinishedrecyclerview.setAdapter(mineIndentUnfinishedAdapter);
                        // Each tapped order triggers its own pay request, and only while a token
                        // is present.
                        mineIndentUnfinishedAdapter.setOnItemClickOrder(new MineIndentUnfinishedAdapter.OnItemClickOrder() {
                            @Override
                            public void onClickCourseOrder(String courseOrder) {
                                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                                    SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ALIPAYAPP, new String[][]{
                                            {"token", UserCenter.getInstance().getToken()},
                                            {"orderId", courseOrder + ""},
                                            {"schoolId", URLPath.SCHOOLID}
                                    }, new ApiObjectCallback<AlipayAppData>(AlipayAppData.class) {
                                        // A failed pay request leaves the list as it is.
                                        @Override
                                        public void error(Throwable e) {

                                        }

                                        @Override
                                        public void result(@NonNull AlipayAppData alipayAppData) {
                                            String AlipayUrl = alipayAppData.getPayUrl();
                                            // The pay URL from the response goes to AliPay, built
                                            // on this fragment's activity.
                                            new AliPay.Builder(getActivity())
                                                    .pay(AlipayUrl);
                                        }
                                    }, getActivity(), true, false, 0);
                                }
                            }
                        });
                    }
                }
            }, getActivity(), false, true, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    //定义接口回调
    public interface OnItemClickComplete {
        /**
         * Receives the total order count from each successful load.
         */
        void onClickComplete(int count);
    }

    /**
     * Null until setOnItemClickListener is called; result checks it before use.
     */
    private OnItemClickComplete listener;

    //暴露接口
    public void setOnItemClickListener(OnItemClickComplete listener) {
        this.listener = listener;
    }

}
