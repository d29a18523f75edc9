/*
 * Lists the signed-in user's unused coupons in a fragment. initData posts the token to the coupon
 * list endpoint and reads only the not-used list from the response. An empty list shows the
 * no-data view, and a failed request shows the same view. A non-empty list hides that view and
 * fills the RecyclerView through MineUnusedAdapter. View fields are bound in doCreate and released
 * in onDestroyView.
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

import edu.jalnolia.guoguozhang.adapter.myadapter.MineUnusedAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.mybean.CouponsListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;

public class MineUnusedFragment extends BaseFragment2 {


    Unbinder unbinder;
    @BindView(R.id.unused_recyclerview)
    RecyclerView unusedRecyclerview;
    @BindView(R.id.nocoupons)
    RelativeLayout nocoupons;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineunusedfragment;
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
        // Without a token no request is made and the views stay as laid out.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {

            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETCOUPONSLIST, new String[][]{
                    {"token",UserCenter.getInstance().getToken()}
            }, new ApiObjectCallback<CouponsListData>(CouponsListData.class) {
                @Override
                public void error(Throwable e) {
                    getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                    getCustomNoDataView().setNoDataToastText("空空如也");
                    getCustomNoDataView().show();
                }

                @Override
                public void result(@NonNull CouponsListData couponsListData) {
                    // Only the not-used list is read; the used list in the same response is left
                    // to MineUsedFragment.
                    if (couponsListData.getNotUseList().size() == 0) {
                        getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                        getCustomNoDataView().setNoDataToastText("空空如也");
                        getCustomNoDataView().show();
                    } else {
                        // Hides any no-data view shown before, so it does not cover the list.
                        getCustomNoDataView().hide();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        unusedRecyclerview.setLayoutManager(linearLayoutManager);
                        // The adapter takes an ArrayList, so the list is cast to the raw type; the
                        // response's list must be an ArrayList for the cast to succeed.
                        MineUnusedAdapter mineUnusedAdapter = new MineUnusedAdapter((ArrayList) couponsListData.getNotUseList(),getActivity());
                        unusedRecyclerview.setAdapter(mineUnusedAdapter);
                    }
                }
            },getActivity(),true,false,SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unusedRecyclerview and nocoupons are null afterwards.
        unbinder.unbind();
    }
}
