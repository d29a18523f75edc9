/*
 * Shows the signed-in user's messages in a vertical list and opens a detail screen when a message
 * is tapped. initData posts the stored token, page 1 and page size 10000 to the user-message
 * endpoint. The callback either fills the RecyclerView with a MineMessageAdapter or, on failure or
 * an empty list, shows the shared no-data placeholder. The activity registers itself as the
 * adapter's ShowOnclock handler, so a tap calls show with the message id. The callback writes to
 * mineMessagerecyclerview, so it relies on the ButterKnife binding done in doCreate.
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

import edu.jalnolia.guoguozhang.adapter.myadapter.MineMessageAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.mybean.GetUserMsgData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;

/**
 * 我的消息页面
 */
public class MineMessageActivity extends BaseActivity2 implements MineMessageAdapter.ShowOnclock {

    @BindView(R.id.mine_messagerecyclerview)
    RecyclerView mineMessagerecyclerview;
    private String mToken;
    @BindView(R.id.place)
    ImageView place;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineemssageactivity;
    }

    @Override
    protected void doCreate(View view) {
        // Fills the @BindView fields by searching this activity's window, through the matching
        // MineMessageActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        setTitleText("我的消息");

    }

    @Override
    protected void initData() {
        // Without a non-empty token no request is made, so the list stays empty and no placeholder
        // is shown either.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // Asking for page 1 with a page size of 10000 fetches up to 10000 messages in one
            // call, with no further paging.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETUSERMSG, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"pageNo", "1"}, {"pageSize", "10000"}}, new ApiObjectCallback<GetUserMsgData>(GetUserMsgData.class) {
                @Override
                public void error(Throwable throwable) {
                    // Failure uses the same image and text as the empty-list case below, so both
                    // look alike to the user.
                    getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                    getCustomNoDataView().setNoDataToastText("空空如也");
                    getCustomNoDataView().show();
                }

                @Override
                public void result(@NonNull GetUserMsgData getUserMsgData) {
                    // An empty list shows the placeholder, and the code below still runs,
                    // attaching an adapter with no rows.
                    if (getUserMsgData.getList().size() == 0) {
                        getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                        getCustomNoDataView().setNoDataToastText("空空如也");
                        getCustomNoDataView().show();
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(MineMessageActivity.this);
                    mineMessagerecyclerview.setLayoutManager(manager);
                    MineMessageAdapter mineMessageAdapter = new MineMessageAdapter(((ArrayList<GetUserMsgData.ListBean>) getUserMsgData.getList()),MineMessageActivity.this);
                    mineMessagerecyclerview.setAdapter(mineMessageAdapter);
                    // Setting the activity as the adapter's ShowOnclock routes each tapped message
                    // to show below.
                    mineMessageAdapter.setShowOnclock(MineMessageActivity.this);
                }
            }, this, false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);

        }
    }

    /**
     * The adapter passes the message id here, and it is sent as the string extra "mid". For
     * example, 42 is sent as "42".
     */
    @Override
    public void show(int mid) {
        Intent intent = new Intent(this,MessageforDetailsActivity.class);
        intent.putExtra("mid",""+mid);
        startActivity(intent);
    }


}
