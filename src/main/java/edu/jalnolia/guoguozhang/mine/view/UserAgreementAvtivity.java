/*
 * Shows the user agreement screen: its text comes from the layout returned by getContentViewId,
 * initView sets only the title, and no data is loaded or sent.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

public class UserAgreementAvtivity extends BaseActivity2{
    @Override
    protected int getContentViewId() {
        return R.layout.layout_useragreementavtivity;
    }

    @Override
    protected void initView() {
        setTitleText("过过掌用户协议");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doCreate(View contentView) {
        ButterKnife.bind(this);

    }
}
