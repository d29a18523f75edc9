/*
 * Shows the user's coupons in three swipeable pages (unused, used, expired) under a tab bar, and
 * lets the user redeem a coupon code from a popup opened by the title bar's right action. initData
 * posts the login token to the coupon-list endpoint and writes each list's size into the matching
 * tab title. A successful redemption closes the popup, repeats that request so the counts refresh,
 * and asks the unused-coupons fragment to reload. While the popup is open the activity window is
 * dimmed, and the shared dismiss listener restores full opacity. initData relies on addTablayout
 * having already added the three tabs, since it looks them up by position.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineIndentViewPagerAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.bean.mybean.CouponsListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.ToasUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;

public class MineDiscountsActivity extends BaseActivity2 {

    @BindView(R.id.mine_discountstablayout)
    TabLayout mineDiscountstablayout;
    @BindView(R.id.mine_discountsviewpager)
    ViewPager mineDiscountsviewpager;
    private String mToken;
    private PopupWindow mPopupWindow;
    private EditText mCode;
    private TextView mCancel;
    private TextView mConfirm;
    /**
     * Kept as a field so a successful redemption can tell this page to reload its data.
     */
    private MineUnusedFragment mMineUnusedFragment;

    @Override
    protected void doCreate(View v) {
        // Binding must come before addTablayout, which uses the bound tab layout and pager.
        ButterKnife.bind(this);
        addTablayout();
    }

    private void addTablayout() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mineDiscountstablayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mMineUnusedFragment = new MineUnusedFragment();
        fragmentList.add(mMineUnusedFragment);
        fragmentList.add(new MineUsedFragment());
        fragmentList.add(new MineExpiredFragment());
        MineIndentViewPagerAdapter adapter = new MineIndentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mineDiscountsviewpager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every fragment alive while the user switches
        // tabs.
        mineDiscountsviewpager.setOffscreenPageLimit(3);
        // Tabs are added in the same order as the fragments, so tab position and page index match
        // one to one (0 unused, 1 used, 2 expired).
        mineDiscountstablayout.addTab(mineDiscountstablayout.newTab().setText("未使用"));
        mineDiscountstablayout.addTab(mineDiscountstablayout.newTab().setText("已使用"));
        mineDiscountstablayout.addTab(mineDiscountstablayout.newTab().setText("已过期"));
        // Tab taps move the pager here, and the page-change listener added below moves the tab
        // when the user swipes, which keeps both in step.
        mineDiscountstablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mineDiscountsviewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mineDiscountsviewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mineDiscountstablayout));
    }

    @Override
    protected void initView() {
        setTitleText("优惠券");
        setTitleRightTextStyle("兑换");
        setTitleBackgroundResource(R.color.gray);
        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountCouponPopupWindows();
            }
        });
    }

    @Override
    protected void initData() {
        // mToken is stored, but the request below reads the token from UserCenter again.
        mToken = UserCenter.getInstance().getToken();
        // With no token no request is made, and the tabs keep their plain labels.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETCOUPONSLIST, new String[][]{
                            {"token", UserCenter.getInstance().getToken()}
                    },
                    new ApiObjectCallback<CouponsListData>(CouponsListData.class) {
                        @Override
                        public void result(@NonNull CouponsListData result) {
                            // The response lists map to tabs by meaning, not by order:
                            // getNotUseList feeds tab 0, getMakeUseList tab 1 and getTimeoutList
                            // tab 2.
                            int alreadyusednumber = result.getMakeUseList().size();
                            int unusednumber = result.getNotUseList().size();
                            int expirationofnumber = result.getTimeoutList().size();
                            // A non-zero count is appended in parentheses, so 2 unused coupons
                            // give "未使用(2)". A zero count writes the bare label, which also clears
                            // a count left by an earlier load.
                            if (unusednumber != 0) {
                                mineDiscountstablayout.getTabAt(0).setText("未使用" + "(" + unusednumber + ")");
                            } else {
                                mineDiscountstablayout.getTabAt(0).setText("未使用");
                            }

                            if (alreadyusednumber != 0) {
                                mineDiscountstablayout.getTabAt(1).setText("已使用" + "(" + alreadyusednumber + ")");
                            } else {
                                mineDiscountstablayout.getTabAt(1).setText("已使用");
                            }

                            if (expirationofnumber != 0) {
                                mineDiscountstablayout.getTabAt(2).setText("已过期" + "(" + expirationofnumber + ")");
                            } else {
                                mineDiscountstablayout.getTabAt(2).setText("已过期");
                            }
                        }

                        // Errors are ignored, so the tab titles keep whatever text they had.
                        @Override
                        public void error(Throwable throwable) {

                        }
                    }
            );

        }
    }

    /**
     * Each call builds a new popup and rebinds mCode, mCancel and mConfirm to that popup's views.
     */
    private void discountCouponPopupWindows() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_discountcouponpopupwindows, null);
        mCode = inflate.findViewById(R.id.code);
        mCancel = inflate.findViewById(R.id.cancel);
        mConfirm = inflate.findViewById(R.id.confirm);
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setContentView(inflate);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Drops the activity window to 70% opacity while the popup shows. mDismissListener sets it
        // back to 1.0.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focus is needed so the popup's EditText can receive keyboard input.
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any other text, even spaces, is sent as
                // the code.
                if (mCode.getText().toString().length() == 0) {
                    Toast.makeText(MineDiscountsActivity.this, "您还没有输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Without a token the tap does nothing and the popup stays open.
                    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.EXCHANGECOUPONS,
                                new String[][]{
                                        {"token", UserCenter.getInstance().getToken()},
                                        {"code", mCode.getText().toString()}
                                },
                                new ApiResultOnlyCallback() {
                                    @Override
                                    public void success() {
                                        ToasUtils.showLong(MineDiscountsActivity.this, "兑换成功");
                                        mPopupWindow.dismiss();
                                        // Re-running initData fetches the lists again so the tab
                                        // counts include the redeemed coupon.
                                        initData();
                                        mMineUnusedFragment.initData();
                                    }

                                    // Failures are ignored here; the popup stays open with the
                                    // entered code.
                                    @Override
                                    public void error(Throwable throwable) {

                                    }
                                },MineDiscountsActivity.this,true,false,SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE
                        );
                    }
                }
            }
        });
        // Set once per popup, so every way of closing it (cancel, successful redemption) restores
        // the window's opacity.
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.layout_minediscountsactivity;
    }
}
