/*
 * Shows a shipping list filled with fixed sample entries instead of fetched data. onCreate binds
 * the views, makes the back arrow finish the activity and fills the recycler view. The base-class
 * hooks for view setup, creation and data loading are left empty.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineExpressageAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.bean.mybean.My;

import java.util.ArrayList;

/*
* 物流地址，以假数据为主
* */

public class MineExpressageActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.mypalm_leftaccessory)
    ImageView mypalmLeftaccessory;
    @BindView(R.id.mine_expressagerecyclerview)
    RecyclerView mineExpressagerecyclerview;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_minexpressageactivity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void doCreate(View contentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the views must already be in the window for
        // the lookups to succeed.
        ButterKnife.bind(this);
        mypalmLeftaccessory.setOnClickListener(this);
        initExpressafe();
    }

    //模拟物流假数据
    private void initExpressafe() {
        ArrayList<My> list = new ArrayList<>();
        // Builds ten identical items, each with the same fixed courier name and an empty second
        // value.
        for (int i = 0; i < 10; i++) {
            My my = new My("圆通快递", "");
            list.add(my);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mineExpressagerecyclerview.setLayoutManager(linearLayoutManager);
        MineExpressageAdapter mineExpressageAdapter = new MineExpressageAdapter(list, this);
        mineExpressagerecyclerview.setAdapter(mineExpressageAdapter);
    }

    @Override
    public void onClick(View v) {
        // The activity is its own click listener, so this id check picks out the back arrow from
        // any view the listener is attached to.
        if (v.getId() == R.id.mypalm_leftaccessory) {
            finish();
        }
    }
}
