/*
 * Lists the user's orders of type 1 and reports the total order count to an optional listener.
 * initData posts the token with otype 1, page 1 and page size 100000 to the order-list endpoint.
 * On success the count goes to the listener first. Then an empty list shows the shared no-data
 * placeholder, and any other list gets a MineIndentOffTheStocksAdapter. Views are bound in
 * doCreate and released in onDestroyView through the stored Unbinder. A host must call
 * setOnItemClickListener before the response arrives to receive the count.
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

import edu.jalnolia.guoguozhang.adapter.myadapter.MineIndentOffTheStocksAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

public class MineOffTheStocksFragment extends BaseFragment2 {
    /**
     * May stay null; result checks it before calling.
     */
    private OnItemClickComplete listener;
    @BindView(R.id.mine_indentoffthestocks)
    RecyclerView mineIndentoffthestocks;
    Unbinder unbinder;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineoffthestocksfragment;
    }

    @Override
    protected void doCreate(View view) {
        unbinder = ButterKnife.bind(this, view);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on doCreate having stored the Unbinder. Unbinding sets mineIndentoffthestocks to
        // null, so the destroyed view is not held.
        unbinder.unbind();
    }

    /**
     * The count passed is the order count from the list response.
     */
    public interface OnItemClickComplete {
        void onClickComplete(int count);
    }

    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // otype 1 selects the orders shown here, and a page size of 100000 loads them in a
            // single page.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ORDERLIST, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"otype", "1"}, {"pageNo", "1"}, {"pageSize", "100000"}}, new ApiObjectCallback<OrderListData>(OrderListData.class) {
                @Override
                public void result(@NonNull OrderListData orderListData) {

                    // The count comes from the response's own count field, not from the size of
                    // the list.
                    int count = orderListData.getCount();
                    // The listener receives the count even when the list is empty, before the
                    // placeholder check.
                    if (listener != null) {
                        listener.onClickComplete(count);
                    }
                    if (orderListData.getList().size()==0){
                        getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                        getCustomNoDataView().setNoDataToastText("空空如也");
                        getCustomNoDataView().show();
                    }
                    else {
                    // Only a non-empty list gets an adapter; an empty one leaves the RecyclerView
                    // without one.
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    mineIndentoffthestocks.setLayoutManager(manager);
                    final MineIndentOffTheStocksAdapter offTheStocksAdapter = new MineIndentOffTheStocksAdapter(orderListData.getList(), getActivity());
                    mineIndentoffthestocks.setAdapter(offTheStocksAdapter);}
                }

                // A failed load shows the same placeholder as an empty list.
                @Override
                public void error(Throwable throwable) {
                    getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                    getCustomNoDataView().setNoDataToastText("空空如也");
                    getCustomNoDataView().show();
                }
            }, getActivity(), false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);

        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnItemClickListener(OnItemClickComplete listener) {
        this.listener = listener;

    }

}
