/*
 * Shows a static rules screen: a fixed layout with the title set in initView, and nothing to load
 * because initData is empty.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

public class MinePalmPointsRuleActivity extends BaseActivity2 {


  @Override
  protected void initData() {

  }

  @Override
  protected int getContentViewId() {
    return R.layout.layout_minepalmpointsruleactivity;
  }

  @Override
  protected void doCreate(View view) {
    // Binding is kept even though no fields are declared here.
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    setTitleText("规则说明");
  }
}
