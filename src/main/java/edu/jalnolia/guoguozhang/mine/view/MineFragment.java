/*
 * Shows the user's personal page: nickname, avatar, badge counts for unread messages, coupons and
 * unpaid orders, and a daily sign-in button. Taps on its entries lead to other screens. doCreate
 * binds the views and registers the fragment with EventBus. initCheck runs from initData, onResume
 * and when the page becomes visible; it validates the stored token and on success calls loginData,
 * which sends four requests whose callbacks fill the badges and the sign-in icon. String events
 * reload or reset this state, and MessageEvent and MessageEventHead patch the nickname and avatar.
 * The share popup from initYouMeng and the sign-in reward popup both dim the host window until
 * their dismiss listeners restore it.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jinneng.edu.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.content.error.InvalidStatusError;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.CheckTokenData;
import edu.jalnolia.guoguozhang.bean.mybean.CouponsNumData;
import edu.jalnolia.guoguozhang.bean.mybean.GetStudentIntegralRecordData;
import edu.jalnolia.guoguozhang.bean.mybean.GetUnreadMsgData;
import edu.jalnolia.guoguozhang.bean.mybean.OrderNumData;
import edu.jalnolia.guoguozhang.bean.mybean.StudentSignInData;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.utils.MessageEvent;
import edu.jalnolia.guoguozhang.mine.utils.MessageEventHead;
import edu.jalnolia.guoguozhang.utils.CommomDialog;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.ToasUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves every bound entry and also the buttons inside the share popup, told apart by
 * view id.
 */
public class MineFragment extends BaseFragment2 implements View.OnClickListener {


    @BindView(R.id.punch_card)
    ImageView punchCard;
    @BindView(R.id.mine_clicklogin)
    TextView mineClicklogin;
    @BindView(R.id.mine_headitem)
    ImageView mineHeaditem;
    @BindView(R.id.mine_couponsNum)
    TextView mineCouponsNum;
    @BindView(R.id.unread_message)
    TextView unreadMessage;
    @BindView(R.id.ordernum)
    TextView ordernum;
    @BindView(R.id.mine_service)
    RelativeLayout mineService;
    @BindView(R.id.mine_set)
    RelativeLayout mineSet;
    @BindView(R.id.mine_course)
    LinearLayout mineCourse;
    @BindView(R.id.mine_download)
    LinearLayout mineDownload;
    @BindView(R.id.mine_palmpoints)
    LinearLayout minePalmpoints;
    @BindView(R.id.mine_expressage)
    RelativeLayout mineExpressage;
    @BindView(R.id.mine_indent)
    RelativeLayout mineIndent;
    @BindView(R.id.mine_information)
    RelativeLayout mineInformation;
    @BindView(R.id.mine_collect)
    LinearLayout mineCollect;
    @BindView(R.id.mine_discounts)
    RelativeLayout mineDiscounts;
    @BindView(R.id.mine_academy)
    RelativeLayout mineAcademy;
    @BindView(R.id.mine_recommend)
    RelativeLayout mineRecommend;
    Unbinder unbinder;
    private CheckTokenData checkTokenData2;
    /**
     * Share payload for the popup's platform buttons. onClick rebuilds it on every tap before its
     * switch runs, so a platform button always shares the copy built on that same tap.
     */
    private UMWeb web;
    /**
     * Set when a share starts and cleared by onResume, which shows the "分享成功" toast once on return
     * to this page.
     */
    private boolean isGotoShare;
    /**
     * Chooses, in initPunchCard, between the reward popup (0) and the repeat-sign-in toast
     * (SimpleRetrofitUtils.NOT_REPETITION).
     */
    private int code;
    /**
     * num, clear and more_num belong to the sign-in reward popup and are reassigned each time that
     * popup is inflated.
     */
    private TextView num;
    private ImageView clear;
    private TextView more_num;
    private TextView disqualify;
    /**
     * These share-popup buttons are reassigned by initYouMeng on every open and use this fragment
     * as their click listener.
     */
    private LinearLayout weixin;
    private LinearLayout pengyouquan;
    private LinearLayout qq;
    private LinearLayout qq_zion;
    /**
     * Filled by loginData from UserCenter; the requests read the token from UserCenter directly,
     * not from this field.
     */
    private String token;
    /**
     * Holds the share popup so the platform and cancel cases in onClick can dismiss it. The
     * sign-in popup uses a separate local variable.
     */
    private PopupWindow popupWindow;

    /**
     * EventBus delivers each posted String to every subscriber that accepts String, so this method
     * and commonEventAction both see it. "passwordlogin" is handled only here and "login" only in
     * the other. On "logout" both run the same reset, which only sets fixed values, so running it
     * twice leaves the same state. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEventActionOne(String message) {
        if (message.equals("passwordlogin")) {
            loginData();
        } else if (message.equals("logout")) {
            // The logged-out look: default label, placeholder avatar, and all three badges hidden.
            // loginData makes the badges visible again.
            mineClicklogin.setText("点击登录");
            mineHeaditem.setImageResource(R.mipmap.mine_placeholder);
            mineCouponsNum.setVisibility(View.GONE);
            unreadMessage.setVisibility(View.GONE);
            ordernum.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the "login" event, and "logout" in the same way as commonEventActionOne.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEventAction(String message) {
        if (message.equals("login")) {
            loginData();
        } else if (message.equals("logout")) {
            mineClicklogin.setText("点击登录");
            mineHeaditem.setImageResource(R.mipmap.mine_placeholder);
            mineCouponsNum.setVisibility(View.GONE);
            unreadMessage.setVisibility(View.GONE);
            ordernum.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.layout_minefragment;
    }

    @Override
    protected void initView(View rootView) {

    }

    /**
     * Does nothing without a token. With one, it asks the server to confirm the token. On success
     * it reloads the page data and shows the server's avatar and nickname.
     */
    public void initCheck() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            //登录成功的token
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CHECKTOKEN, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<CheckTokenData>(CheckTokenData.class) {
                @Override
                public void error(Throwable e) {
                    // Only the server's verdict on the token ends the session, not a failed request.
                    if (!(e instanceof InvalidStatusError && ((InvalidStatusError) e).isStatusOr(SimpleRetrofitUtils.LOGIN_FAILURE, SimpleRetrofitUtils.OTHER_DEVICES_LOGIN))) {
                        return;
                    }
                    // Clears the stored session first, then puts the page into the same logged-out
                    // look the "logout" event produces.
                    UserCenter.getInstance().logout();


                    mineCouponsNum.setVisibility(View.GONE);
                    unreadMessage.setVisibility(View.GONE);
                    ordernum.setVisibility(View.GONE);


                    mineClicklogin.setText("点击登录");
                    mineHeaditem.setImageResource(R.mipmap.mine_placeholder);
                }

                @Override
                public void result(@NonNull CheckTokenData checkTokenData) {
                    // loginData fills the avatar and nickname from the locally cached user. The
                    // lines after it then overwrite both with this response, so the server's
                    // values are the ones left on screen.
                    loginData();

                    String headPic = checkTokenData.getHeadPicMax();

                    // An empty picture URL falls back to the placeholder. Otherwise Glide loads a
                    // circular image and shows the placeholder meanwhile.
                    if (StringUtils.isEmpty(headPic)) {
                        mineHeaditem.setImageResource(R.mipmap.mine_placeholder);
                    } else {
                        GlideManager.loadCircleImage(getActivity(), headPic, mineHeaditem, R.mipmap.mine_placeholder);
                    }
                    mineClicklogin.setText(checkTokenData.getNickName());
                }
            }, getContext(), true, false, SimpleRetrofitUtils.TYPE_NO_VERIFY);
        }
    }

    @Override
    protected void doCreate(View rootView) {
        // Binding must come first: every setOnClickListener below dereferences a bound field that
        // is null before this call.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroy. Registering lets the @Subscribe methods receive
        // login, logout, nickname and avatar events on the main thread.
        EventBus.getDefault().register(this);


        mineHeaditem.setOnClickListener(this);
        //联系客服
        mineService.setOnClickListener(this);
        //设置界面
        mineSet.setOnClickListener(this);
        //我的课程界面
        mineCourse.setOnClickListener(this);
        //我的下载界面
        mineDownload.setOnClickListener(this);
        //掌上积分界面
        minePalmpoints.setOnClickListener(this);
        //我的快递界面
        mineExpressage.setOnClickListener(this);
        //我的订单界面
        mineIndent.setOnClickListener(this);
        //消息界面
        mineInformation.setOnClickListener(this);
        //我的收藏界面
        mineCollect.setOnClickListener(this);
        //优惠券界面
        mineDiscounts.setOnClickListener(this);
        mineClicklogin.setOnClickListener(this);
        //学院介绍
        mineAcademy.setOnClickListener(this);
        //推荐有赏
        mineRecommend.setOnClickListener(this);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initCheck();
        }
    }

    @Override
    protected void initData() {
        if (UserCenter.getInstance().isSignIn()) {
            initCheck();
        }
    }


    /**
     * Builds a fresh share popup on every tap of the recommend entry. Its buttons route back to
     * onClick. The host window is dimmed to alpha 0.9 before the popup shows, and DismissListener
     * restores full opacity however the popup closes (button, outside touch or back).
     */
    private void initYouMeng() {


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.punch_youmengpopupwindow, null);

        weixin = view.findViewById(R.id.weixin);
        pengyouquan = view.findViewById(R.id.pengyouquan);
        qq = view.findViewById(R.id.qq);
        qq_zion = view.findViewById(R.id.qq_zion);
        disqualify = view.findViewById(R.id.disqualify);

        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_zion.setOnClickListener(this);
        disqualify.setOnClickListener(this);


        // Stored in the field so the share and cancel cases in onClick can close this popup after
        // acting.
        popupWindow = new PopupWindow(getActivity());


        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.9f;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The solid background, together with focusable and outside-touchable, lets a touch
        // outside or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);


        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(DismissListener);
    }

    /**
     * Undoes the 0.9 dimming from initYouMeng by setting the window alpha back to 1.
     */
    private PopupWindow.OnDismissListener DismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    };

    /**
     * Makes the three badges visible, then sends one request each for unread messages, coupons,
     * unpaid orders and sign-in status, guarding each with its own token check. Each callback
     * writes only its own view, so one failing request leaves the others intact. It ends by
     * showing the cached user's avatar and nickname.
     */
    private void loginData() {

        // code is reset to 0 here. initPunchCard shows its reward popup only while code is 0. A
        // second sign-in the same day gets 1100 from the server, which the request's own error
        // handling tells the user ("今日已签到过，无法重复签到") through the activity passed to it.
        code = 0;
        // The badges are shown before their counts arrive; until a callback sets a text, they keep
        // whatever text they had before.
        mineCouponsNum.setVisibility(View.VISIBLE);
        unreadMessage.setVisibility(View.VISIBLE);
        ordernum.setVisibility(View.VISIBLE);


        token = UserCenter.getInstance().getToken();
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETUNREADMSG, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<GetUnreadMsgData>(GetUnreadMsgData.class) {
                @Override
                public void error(Throwable e) {
                    // A failed request blanks the badge instead of leaving an old count behind.
                    unreadMessage.setText("");
                }

                @Override
                public void result(@NonNull GetUnreadMsgData data) {
                    //未读消息数量
                    int count = data.getCount();
                    // A zero count leaves the badge empty. For example, count 3 becomes "3条未读".
                    if (count != 0) {
                        unreadMessage.setText(count + "条未读");
                    } else {
                        unreadMessage.setText("");
                    }

                }
            });
        } else {
            unreadMessage.setText("");
        }


        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COUPONSNUM, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<CouponsNumData>(CouponsNumData.class) {
                @Override
                public void error(Throwable e) {
                    mineCouponsNum.setText("");
                }

                @Override
                public void result(@NonNull CouponsNumData data) {
                    //优惠券数量
                    int couponsNum = data.getCouponsNum();

                    // Zero coupons shows nothing; 2 coupons becomes "2张".
                    if (couponsNum != 0) {
                        mineCouponsNum.setText(couponsNum + "张");
                    } else {
                        mineCouponsNum.setText("");
                    }
                }
            });
        } else {
            mineCouponsNum.setText("");
        }

        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            //未支付数量
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MYNONORDERNUM, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<OrderNumData>(OrderNumData.class) {
                @Override
                public void error(Throwable e) {
                    ordernum.setText("");
                }

                @Override
                public void result(@NonNull OrderNumData data) {
                    int count = data.getCount();
                    // Zero unpaid orders shows nothing; 1 becomes "1单未支付".
                    if (count != 0) {
                        ordernum.setText(count + "单未支付");
                    } else {
                        ordernum.setText("");
                    }
                }
            });
        } else {
            ordernum.setText("");
        }

        //签到状态
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETSTUDENTSIGNINRECORD, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<GetStudentIntegralRecordData>(GetStudentIntegralRecordData.class) {
                @Override
                public void result(@NonNull GetStudentIntegralRecordData data) {
                    int signStatus = data.getSignStatus();
                    // Status 0 (not signed in today) shows the orange icon and makes a tap send
                    // the sign-in request. Status 1 shows the gray icon and a tap only toasts. Any
                    // other value, or an error, leaves the previous icon and listener in place.
                    if (signStatus == 0) {
                        punchCard.setImageResource(R.mipmap.my_punch_orange);
                        punchCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPunchCard();
                            }
                        });
                    } else if (signStatus == 1) {
                        punchCard.setImageResource(R.mipmap.my_punch_gray);
                        punchCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getActivity(), "今日已签到，无法重复签到", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                @Override
                public void error(Throwable e) {

                }
            });
        }


        // Uses the cached user from UserCenter. When initCheck is the caller, its success callback
        // overwrites these two views right after this returns.
        String headPic = UserCenter.getInstance().getUser().getAvatar();

        if (StringUtils.isEmpty(headPic)) {
            mineHeaditem.setImageResource(R.mipmap.mine_placeholder);
        } else {
            GlideManager.loadCircleImage(getActivity(), headPic, mineHeaditem, R.mipmap.mine_placeholder);
        }
        mineClicklogin.setText(UserCenter.getInstance().getUser().getNickName());

    }

    /**
     * Replaces the avatar with the image URL carried by the event. Unlike the other avatar loads,
     * no placeholder is passed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEventHead(MessageEventHead event) {
        GlideManager.loadCircleImage(getActivity(), event.getMessage(), mineHeaditem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //同步个人信息，检验token
        initCheck();

        // isGotoShare is set in the share listener's onStart and never checked in onResult, so the
        // toast appears once any share has started, whatever its outcome.
        if (isGotoShare) {
            isGotoShare = false;
            ToasUtils.showLong(getContext(), "分享成功");
        }
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        // On Android 6.0 and later, this permission request is made on every tap, before the
        // switch decides what the tap does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionlist = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(getActivity(), permissionlist, 123);
        }
        // The share thumbnail, title, description and target page are rebuilt on each click and
        // stored in web for the platform cases below.
        UMImage image = new UMImage(getActivity(), R.mipmap.guoguozhang);
        web = new UMWeb("http://app.example/companyAppConfig/toAppStore");
        web.setTitle("示例学堂");
        web.setThumb(image);
        web.setDescription("快来加入示例学堂学习吧，陪伴你一起迎接考研成功的掌声。");

        // Created per click and attached to whichever ShareAction this click starts. Only onStart
        // acts: it marks the share and, when signed in, records it on the server with shareType
        // "1". Both outcomes of that request are ignored.
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                isGotoShare = true;
                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                    //分享记录
                    SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ADDSHARERECORD, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"shareType", "1"}}, new ApiResultOnlyCallback() {
                        @Override
                        public void error(Throwable e) {

                        }

                        @Override
                        public void success() {

                        }
                    }, getActivity(), false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {


            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {


            }
        };


        // Entries that need an account send signed-out users to the captcha login screen instead
        // of their target. The settings and academy entries open without a sign-in check.
        switch (view.getId()) {
            case R.id.mine_clicklogin:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineInformationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_headitem:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineInformationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;

            // Shows a confirm dialog. Only the confirm button goes on to the dialer.
            case R.id.mine_service:
                new CommomDialog(getActivity(), R.style.dialog, "我有问题要咨询：", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // ACTION_DIAL opens the phone's dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        }
                    }
                }).setTitle("联系客服").show();
                break;
            case R.id.mine_set:
                startActivity(new Intent(getActivity(), MineSetAvtivity.class));
                break;
            case R.id.mine_course:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineConrseActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_download:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineDownloadActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_palmpoints:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MinePalmPointsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_expressage:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineExpressageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_indent:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineIndentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_information:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_collect:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineCollectActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_discounts:
                if (UserCenter.getInstance().isSignIn()) {
                    startActivity(new Intent(getActivity(), MineDiscountsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CaptchaAcquisitionActivity.class));
                }
                break;
            case R.id.mine_academy:
                startActivity(new Intent(getActivity(), MineAcademyActivity.class));
                break;
            // Opens the share popup. Its buttons come back through this same method as the weixin,
            // pengyouquan, qq, qq_zion and disqualify cases.
            case R.id.mine_recommend:
                //推荐有赏
                initYouMeng();
                break;
            // Each platform case starts the share through the Umeng ShareAction with the web built
            // above, then closes the share popup.
            case R.id.weixin:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                popupWindow.dismiss();
                break;
            case R.id.pengyouquan:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                popupWindow.dismiss();
                break;
            case R.id.qq:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                popupWindow.dismiss();
                break;
            case R.id.qq_zion:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                popupWindow.dismiss();
                break;
            // Cancel button of the share popup: it only dismisses, and DismissListener restores
            // the window alpha.
            case R.id.disqualify:
                popupWindow.dismiss();
                break;

        }

    }

    /**
     * Sends the sign-in request when a token exists. On success it grays the icon and, while code
     * is 0, shows a centered popup with today's points and streak that dims the window to 0.7.
     * Errors are ignored here.
     */
    private void initPunchCard() {
        //签到
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.STUDENTSINGIN, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<StudentSignInData>(StudentSignInData.class) {
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void result(@NonNull StudentSignInData data) {
                    punchCard.setImageResource(R.mipmap.my_punch_gray);
                    //已连续签到天数
                    int signDay = data.getSignDay();
                    //今日获得掌分
                    int currentDaySign = data.getCurrentDaySign();
                    //是否签到
                    switch (code) {
                        // The popup is inflated anew on each successful sign-in, and the num,
                        // clear and more_num fields are repointed to its views.
                        case 0:
                            punchCard.setImageResource(R.mipmap.my_punch_gray);
                            View popview = LayoutInflater.from(getActivity()).inflate(R.layout.punch_cardpopupwindow, null);
                            num = popview.findViewById(R.id.num);
                            clear = popview.findViewById(R.id.clear);
                            more_num = popview.findViewById(R.id.more_num);


                            // This local variable shadows the popupWindow field, so the clear
                            // button and the dismiss listener act on the sign-in popup and leave
                            // the share popup's reference alone.
                            final PopupWindow popupWindow = new PopupWindow(getActivity());

                            popupWindow.setContentView(popview);
                            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

                            // Dims the host window to 0.7 while the reward popup is open;
                            // mDismissListener sets it back to 1.
                            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                            params.alpha = 0.7f;
                            getActivity().getWindow().setAttributes(params);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setTouchable(true);


                            // A fully transparent background lets the layout's own shape show,
                            // while still giving the popup a background so outside touches and the
                            // back key can dismiss it.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                            popupWindow.setFocusable(true);


                            // For example, currentDaySign 5 and signDay 3 give "5" in the large
                            // number and "今日获得5掌分，已连续打卡3天" below it.
                            num.setText("" + currentDaySign);
                            more_num.setText("今日获得" + currentDaySign + "掌分，已连续打卡" + signDay + "天");
                            popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
                            clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            popupWindow.setOnDismissListener(mDismissListener);

                            break;
                        // Same toast text the gray icon's click listener shows, chosen here when
                        // code holds the repeat-sign-in value.
                        case SimpleRetrofitUtils.NOT_REPETITION:
                            Toast.makeText(getActivity(), "今日已签到，无法重复签到", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }, getActivity(), false, false, SimpleRetrofitUtils.TYPE_VERIFY_ONLY);
        }

    }

    /**
     * Restores full window opacity after the sign-in popup closes, whether by its close button, an
     * outside touch or back.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    };

    /**
     * Puts the event's text into the nickname label, so a name changed elsewhere shows here
     * without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        mineClicklogin.setText(event.getMessage());
    }
}
