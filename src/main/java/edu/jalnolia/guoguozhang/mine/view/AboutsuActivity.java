/*
 * About screen that shows a fixed label followed by the app's version name. doCreate binds the
 * views, initView reads the version into mVersion, and initData writes the text, so initData
 * depends on initView having run first.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;

/**
 * 关于页面
 */
public class AboutsuActivity extends BaseActivity2 {
    @BindView(R.id.guoguozhang)
    TextView guoguozhang;
    private String mVersion;

    @Override
    protected void doCreate(View currentView) {
        ButterKnife.bind(this);
        hideTitleLine();
    }

    @Override
    protected void initView() {
        getVersionName();
    }

    @Override
    protected void initData() {
        // For example, a version name of 1.0.3 is shown as 示例学院1.0.3.
        guoguozhang.setText("示例学院" + mVersion);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_aboutsuactivity;
    }

    /*
     * 读取版本名到 mVersion
     */
    private void getVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks for the basic package info, which includes versionName.
            info = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersion = info.versionName;
    }
}
