/*
 * Hosts the app's main screen: a pager of three fragments (CourseFragment, StudyFragment,
 * MineFragment) under a custom three-button tab bar. initView builds the pages and selects tab 0.
 * Clicks on the tab containers and the study page's course callback all go through changeTab,
 * which restyles the bar and then moves the pager. initData sends the push registration to the
 * server when a login token exists, and asks the server whether an upgrade is offered, which may
 * open one of two dialogs. onStart and onActivityResult handle returns from other screens,
 * relaunching or rebuilding this screen when needed.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jinneng.edu.R;
import com.umeng.socialize.UMShareAPI;

import edu.jalnolia.guoguozhang.adapter.MainTablayoutAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.bean.course.StartData;
import edu.jalnolia.guoguozhang.course.view.CourseFragment;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.view.MineFragment;
import edu.jalnolia.guoguozhang.study.view.StudyFragment;
import edu.jalnolia.guoguozhang.utils.ConstraintDialog;
import edu.jalnolia.guoguozhang.utils.NoScrollViewPager;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.SystemUtil;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.utils.UpdateDialog;
import edu.jalnolia.guoguozhang.utils.immerse.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Pager holding the three fragments; in this class only changeTab moves it.
     */
    private NoScrollViewPager mMainViewPager;
    /**
     * Tab labels and icons are numbered 0 to 2 in the same order as the pager's fragments;
     * changeTab recolours the labels and swaps the icons.
     */
    private TextView mTvTab0;
    private TextView mTvTab1;
    private TextView mTvTab2;
    private ImageView mIvTab0;
    private ImageView mIvTab1;
    private ImageView mIvTab2;
    private MineFragment mMineFragment;
    /**
     * Holds the animation started for the icon of the currently selected tab; each changeTab call
     * replaces it.
     */
    private AnimationDrawable mAnimation;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void doCreate(View rootView) {
        hideTitleView();
        StatusBarUtil.setPaddingSmart(this, rootView);
    }

    @Override
    protected void initView() {
        //初始化视图
        mMainViewPager = findViewById(R.id.main_viewpager);
        mTvTab0 = findViewById(R.id.tv_main_tab_0);
        mTvTab1 = findViewById(R.id.tv_main_tab_1);
        mTvTab2 = findViewById(R.id.tv_main_tab_2);
        mIvTab0 = findViewById(R.id.iv_main_tab_0);
        mIvTab1 = findViewById(R.id.iv_main_tab_1);
        mIvTab2 = findViewById(R.id.iv_main_tab_2);
        // Each of the three tab containers sends its click to onClick, which maps the view id to a
        // tab index.
        findViewById(R.id.ll_main_tab_0).setOnClickListener(this);//课程
        findViewById(R.id.ll_main_tab_1).setOnClickListener(this);//学习
        findViewById(R.id.ll_main_tab_2).setOnClickListener(this);//我的

        //初始化VIewpager加载的三个Fragment
        StudyFragment studyFragment = new StudyFragment();
        mMineFragment = new MineFragment();
        // The order of the adds fixes each fragment's page index: course 0, study 1, mine 2. The
        // study fragment is kept in a local so its listener can be set below.
        ArrayList<Fragment> fragmentLists = new ArrayList<>();
        fragmentLists.add(new CourseFragment());
        fragmentLists.add(studyFragment);
        fragmentLists.add(mMineFragment);
        MainTablayoutAdapter adapter = new MainTablayoutAdapter(getSupportFragmentManager(), fragmentLists);
        mMainViewPager.setAdapter(adapter);
        // There are only three pages, so a limit of 3 covers all of them and keeps each fragment
        // alive while the user switches tabs.
        mMainViewPager.setOffscreenPageLimit(3);

        // The study page can ask for the course tab. This goes through changeTab(0), so the tab
        // bar and the pager stay in step.
        studyFragment.setOnItemClickListener(new StudyFragment.OnItemClickListenerStudy() {
            @Override
            public void onClickCourseId() {
                changeTab(0);
            }
        });
        // Starts on the course tab, which starts that tab's icon animation and shows page 0.
        changeTab(0);
    }


    /**
     * The selected tab gets an animated drawable that is started, and its label takes the
     * highlight colour; the other two tabs get gray static icons and gray labels. The cast
     * requires the three anim_ drawables to be AnimationDrawables, otherwise it throws
     * ClassCastException. A value outside 0 to 2 leaves the bar unchanged but is still passed to
     * setCurrentItem.
     */
    private void changeTab(int checkPosition) {
        switch (checkPosition) {
            case 0:
                mIvTab0.setImageResource(R.drawable.anim_home_course_icon);
                mAnimation = (AnimationDrawable) mIvTab0.getDrawable();
                mAnimation.start();
                mIvTab1.setImageResource(R.drawable.mine_learn_gray);
                mIvTab2.setImageResource(R.drawable.my_gray);
                mTvTab0.setTextColor(getResources().getColor(R.color.FF601A));
                mTvTab1.setTextColor(getResources().getColor(R.color.gray_text));
                mTvTab2.setTextColor(getResources().getColor(R.color.gray_text));
                break;
            case 1:
                mIvTab1.setImageResource(R.drawable.anim_home_study_icon);
                mAnimation = (AnimationDrawable) mIvTab1.getDrawable();
                mAnimation.start();
                mTvTab1.setTextColor(getResources().getColor(R.color.FF601A));
                mIvTab0.setImageResource(R.drawable.mine_course_gray);
                mIvTab2.setImageResource(R.drawable.my_gray);
                mTvTab0.setTextColor(getResources().getColor(R.color.gray_text));
                mTvTab2.setTextColor(getResources().getColor(R.color.gray_text));
                break;
            case 2:
                mIvTab2.setImageResource(R.drawable.anim_home_mine_icon);
                mAnimation = (AnimationDrawable) mIvTab2.getDrawable();
                mAnimation.start();
                mTvTab2.setTextColor(getResources().getColor(R.color.FF601A));
                mIvTab0.setImageResource(R.drawable.mine_course_gray);
                mIvTab1.setImageResource(R.drawable.mine_learn_gray);
                mTvTab0.setTextColor(getResources().getColor(R.color.gray_text));
                mTvTab1.setTextColor(getResources().getColor(R.color.gray_text));
                break;
        }
        // Runs for every position, so one call updates both the bar and the page shown.
        mMainViewPager.setCurrentItem(checkPosition);
    }


    /**
     * Sends two requests. The push binding is sent only when the user has a token and the push
     * library has a registration ID; the upgrade check is always sent. Results arrive only through
     * the callbacks below.
     */
    @Override
    protected void initData() {
        //向服务器绑定设备ID
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // An empty registration ID skips the bind entirely.
            if (StringUtils.isNotEmpty(JPushInterface.getRegistrationID(this))) {
                // Both callbacks are empty, so a failed bind is silently ignored and is not
                // retried here.
                SimpleRetrofitUtils.getInstance().blockingPost(URLPath.BIND_PUSH_ID,
                        new String[][]{
                                {"token", UserCenter.getInstance().getToken()},//token--String类型
                                {"appName", "0"},//App名称--String类型
                                {"appOs", "1"},//系统--String类型（1--安卓）
                                {"appVersion", SystemUtil.getAppVersionName()},//版本号--String类型
                                {"phoneType", Build.BRAND + ""},//设备品牌--String类型
                                {"phoneOsVersion", SystemUtil.getSystemVersion()},//系统版本--String类型
                                {"registerId", JPushInterface.getRegistrationID(this)},//设备id--String类型
                        }, new ApiResultOnlyCallback() {
                            @Override
                            public void success() {
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, null, false, false, SimpleRetrofitUtils.TYPE_NO_VERIFY);
            }
        }

        //向服务器获取是否升级
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.WELCOME,
                new String[][]{
                        {"schoolId", URLPath.SCHOOLID},//学校id--string类型
                        {"appVersion", SystemUtil.getAppVersionName()},//当前版本--String类型
                        {"appOs", "android"},//系统平台--String类型
                }, new ApiObjectCallback<StartData>(StartData.class) {
                    // Errors from the upgrade check are ignored, so no dialog is shown.
                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void result(@NonNull StartData startData) {
                        // isUpgrade selects the dialog: 1 shows UpdateDialog, 2 shows
                        // ConstraintDialog, and any other value, such as 0, shows nothing. Both
                        // dialogs handle confirm the same way.
                        int isUpgrade = startData.getIsUpgrade();
                        String upgradeUrl = startData.getUpgradeUrl();
                        String upgradeMsg = startData.getUpgradeMsg();
                        if (isUpgrade == 1) {
                            new UpdateDialog(MainActivity.this, R.style.dialog, upgradeMsg, new UpdateDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        if (StringUtils.isEmpty(upgradeUrl) || !upgradeUrl.startsWith("http")) {
                                            Toast.makeText(MainActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // ACTION_VIEW with an http(s) URI lets the system pass the
                                        // link to whatever app handles it, such as a browser.
                                        intent.setData(Uri.parse(upgradeUrl));
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                        } else if (isUpgrade == 2) {
                            new ConstraintDialog(MainActivity.this, R.style.dialog, upgradeMsg, new ConstraintDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        // Same URL check as the UpdateDialog branch; keep the two
                                        // in step when changing either.
                                        if (StringUtils.isEmpty(upgradeUrl) || !upgradeUrl.startsWith("http")) {
                                            Toast.makeText(MainActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        intent.setData(Uri.parse(upgradeUrl));
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        // super runs first, then the share library receives the same result so its pending
        // callbacks can complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reruns initView. This builds a new fragment
        // list and adapter and returns the bar to tab 0.
        if (resultCode == RESULT_OK) {
            initView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, which removes the activity detected by isNeedRestart. NO_ANIMATION hides the
        // transition.
        if (isNeedRestart()) {
            Intent intent = new Intent(this, this.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }

    }

    /**
     * 启动入口
     */
    public static void launchActivity(Activity activity) {
        // A plain launch with no extra flags; because the caller is an Activity, no NEW_TASK flag
        // is needed.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * 判断栈顶是否为本应用内的QQ登录AssistActivity，是则需要重新启动本页面
     */
    private boolean isNeedRestart() {
        // getRunningTasks(1) returns at most the front task, so entry 0's topActivity is the
        // activity on top. Both the package and the class name must match. An empty list gives
        // false.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (!taskInfoList.isEmpty()) {
            ComponentName topActivity = taskInfoList.get(0).topActivity;
            if (topActivity.getPackageName().equals(getPackageName()) && topActivity.getClassName().equals("com.tencent.connect.common.AssistActivity")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tab containers do nothing.
        switch (v.getId()) {
            case R.id.ll_main_tab_0:
                changeTab(0);
                break;
            case R.id.ll_main_tab_1:
                changeTab(1);
                break;
            case R.id.ll_main_tab_2:
                changeTab(2);
                break;
        }
    }
}
