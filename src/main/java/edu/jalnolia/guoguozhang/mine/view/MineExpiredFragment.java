/*
 * Lists the signed-in user's expired coupons inside a fragment. Once the base class calls
 * doCreate, the views are bound, and initData posts the user's token to the coupon-list endpoint.
 * The callback then either fills the recycler view from the response's timeout list or shows the
 * shared empty view. Binding is released in onDestroyView, so the view fields can only be used
 * between doCreate and that call.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineExpiredAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.mybean.CouponsListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;

public class MineExpiredFragment extends BaseFragment2 {

    /**
     * Handle returned by the ButterKnife bind call in doCreate and released in onDestroyView; it
     * is null until doCreate runs.
     */
    Unbinder unbinder;
    @BindView(R.id.expired_recyclerview)
    RecyclerView expiredRecyclerview;
    @BindView(R.id.nocoupons)
    RelativeLayout nocoupons;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineexpiredfragment;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void doCreate(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both bound view fields after the base class has torn down its view, so the
        // fragment keeps no references to the destroyed layout.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        // With an empty or missing token no request is sent, so neither the list nor the empty
        // view changes.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // The token is the only name-value pair handed to blockingPost.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETCOUPONSLIST, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<CouponsListData>(CouponsListData.class) {
                @Override
                public void error(Throwable throwable) {
                    // A failed request shows the same empty-state image and text as a successful
                    // response with no expired coupons.
                    getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                    getCustomNoDataView().setNoDataToastText("空空如也");
                    getCustomNoDataView().show();
                }

                @SuppressWarnings("ConstantConditions")
                @Override
                public void result(@NonNull CouponsListData couponsListData) {
                    if (couponsListData.getTimeoutList().size() == 0) {
                        getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                        getCustomNoDataView().setNoDataToastText("空空如也");
                        getCustomNoDataView().show();
                    } else {
                        // The empty view is hidden first because an earlier call may have left it
                        // showing. A new layout manager and adapter are built on every result.
                        getCustomNoDataView().hide();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        expiredRecyclerview.setLayoutManager(linearLayoutManager);
                        MineExpiredAdapter mineExpiredAdapter = new MineExpiredAdapter((ArrayList) couponsListData.getTimeoutList(), getActivity());
                        expiredRecyclerview.setAdapter(mineExpiredAdapter);
                    }
                }
            }, getActivity(), true, false, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }
    }
}
