/*
 * Shows the payment screen for one course. It first asks the server to create an order for the
 * course id passed in the intent. It then loads that order's details and the number of usable
 * coupons, and starts an Alipay payment when the pay button is tapped. Every request is sent only
 * when the user has a non-empty token, and each request after order creation uses the order id
 * saved from the order-creation reply. A "usecoupons" string event on EventBus sets flag; after
 * that the screen only refreshes the same order and asks before closing from the back key or the
 * title-left button.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.course.AlipayAppData;
import edu.jalnolia.guoguozhang.bean.course.GetOrderDetailData;
import edu.jalnolia.guoguozhang.bean.course.MakeOrderCodeData;
import edu.jalnolia.guoguozhang.bean.course.MakeUseCouponsListByOrderCountData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.utils.wechatpay.AliPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity2 implements View.OnClickListener {

   
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.payPrice)
    TextView payPrice;
    @BindView(R.id.couponsPrice)
    TextView couponsPrice;
    @BindView(R.id.button_payment)
    TextView buttonPayment;
    @BindView(R.id.discount_coupon)
    RelativeLayout discountCoupon;
    @BindView(R.id.use_num)
    TextView useNum;
    @BindView(R.id.punishment)
    TextView punishment;
    /**
     * Last string received by commonEventAction; it is stored for every event, not only the coupon
     * one.
     */
    private String mString;
    /**
     * Becomes true once a "usecoupons" event arrives and is never set back to false here; while
     * true, initData skips creating a new order and the back key asks for confirmation before
     * closing.
     */
    private boolean flag = false;
    /**
     * App version name read by getVersionName, sent as the "version" parameter when the order is
     * created.
     */
    private String mVersion;
    private String mCourseId;
    private String mToken;
    /**
     * Order id from the order-creation reply; it is 0 until that reply arrives, and every later
     * request sends it as a decimal string, so 42 goes out as "42".
     */
    private int mOrderId;
    private QuitCommomDialog mQuitCommomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; buttonPayment must be bound before
        // its listener is attached two lines below.
        ButterKnife.bind(this);
        // Registers for the main-thread event handled by commonEventAction; onDestroy unregisters,
        // so the bus stops holding and calling this activity once it is gone.
        EventBus.getDefault().register(this);
        buttonPayment.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleText("支付");
    }

    @Override
    protected void initData() {
        // Must run before the order request below, which sends mVersion.
        getVersionName();
        mCourseId = getIntent().getStringExtra("courseId");
        mToken = UserCenter.getInstance().getToken();
        // First pass: create an order for the course, then load its details and coupon count from
        // the reply. After a "usecoupons" event the existing mOrderId is reused and only the
        // details are reloaded.
        if (!flag) {
            if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MAKE_ORDERCODE, new String[][]{
                                {"token", UserCenter.getInstance().getToken()},
                                {"schoolId", URLPath.SCHOOLID},
                                {"version", mVersion},
                                {"appOs", "android"},
                                {"courseId", mCourseId}
                        }
                        , new ApiObjectCallback<MakeOrderCodeData>(MakeOrderCodeData.class) {

                            @Override
                            public void error(Throwable ex) {

                            }

                            @Override
                            public void result(@NonNull MakeOrderCodeData data) {
                                // The order id must be stored before the two calls below, because
                                // both of them send it.
                                mOrderId = data.getOrderId();
                                initOrderParticulars();
                                initNumb();
                            }
                        }, PaymentActivity.this, true, false);
            }
        } else if (flag) {
            initOrderParticulars();
        }

    }
    /**
     * Asks how many coupons fit this order and shows the count followed by a fixed suffix. The
     * coupon row gets its click handler only inside this reply, so the row does nothing until the
     * count has loaded; tapping it then opens DiscountCouponActivity for this order.
     */
    public void initNumb() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MAKEUSECOUPONSLISTBYORDERCOUNT, new String[][]{
                            {"token", UserCenter.getInstance().getToken()},
                            {"orderId", mOrderId + ""},
                    }
                    , new ApiObjectCallback<MakeUseCouponsListByOrderCountData>(MakeUseCouponsListByOrderCountData.class) {

                        @Override
                        public void error(Throwable ex) {

                        }

                        @Override
                        public void result(@NonNull MakeUseCouponsListByOrderCountData data) {
                            useNum.setText(data.getCount() + "张可用");
                            discountCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(PaymentActivity.this, DiscountCouponActivity.class);
                                    // The id is passed as a String, not an int, so the receiving
                                    // screen has to read it with getStringExtra.
                                    intent.putExtra("orderId", mOrderId + "");
                                    startActivity(intent);
                                }
                            });

                        }
                    });
        }
    }

    //获得订单详情
    private void initOrderParticulars() {
        // Runs after the order is created and again after each "usecoupons" event, so the amounts
        // shown are re-read from the server each time.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETORDERDETAIL, new String[][]{
                            {"token", UserCenter.getInstance().getToken()},
                                {"orderId", mOrderId + ""},
                    }
                    , new ApiObjectCallback<GetOrderDetailData>(GetOrderDetailData.class) {

                        @Override
                        public void error(Throwable ex) {

                        }

                        @Override
                        public void result(@NonNull GetOrderDetailData data) {
                            // Amounts arrive as integers in hundredths and are divided by 100.0, so
                            // 1990 shows as ¥19.9. The payPrice view shows getRealPrice(),
                            // couponsPrice shows getPayPrice(), and punishment shows
                            // getCouponsPrice().
                            orderNumber.setText(data.getOrderNum());
                            name.setText(data.getCourseName());
                            payPrice.setText("¥" + data.getRealPrice() / 100.0);
                            couponsPrice.setText("¥" + data.getPayPrice() / 100.0);
                            punishment.setText("¥" + data.getCouponsPrice() / 100.0);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the pay button is routed here; any other id falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.button_payment:
                initAlipay();
                break;
            default:
                break;
        }
    }


    /**
     * Reads this app's own versionName from the package manager with no extra flags and keeps it
     * in mVersion for the order request.
     */
    private void getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersion = packageInfo.versionName;
    }

    //  Alipay
    private void initAlipay() {
        // Asks the server for an Alipay payment string for the current order and hands the
        // returned payUrl to AliPay.Builder. Nothing is sent without a token, and the order id is
        // whatever initData saved, which is 0 if order creation has not replied yet.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.ALIPAYAPP, new String[][]{
                    {"token", UserCenter.getInstance().getToken()},
                    {"orderId", mOrderId + "" },
                    {"schoolId", URLPath.SCHOOLID},
            }, new ApiObjectCallback<AlipayAppData>(AlipayAppData.class) {
                @Override
                public void error(Throwable ex) {
                }

                @Override
                public void result(@NonNull AlipayAppData data) {
                    String payUrl = data.getPayUrl();
                    new AliPay.Builder(PaymentActivity.this).pay(payUrl);
                }
            }, PaymentActivity.this, true, false);
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void commonEventAction(String mString) {
        this.mString = mString;
        // Only the "usecoupons" event acts. flag goes true first so that initData takes its
        // refresh-only branch; then the title back button is swapped for the confirming one and
        // the coupon count is reloaded.
        if (mString.equals("usecoupons")) {
            flag = true;
            initData();
            initBack();
            initNumb();
        }
    }

    /**
     * Replaces the title-left listener set in doCreate. From now on that button shows the coupon
     * notice dialog instead of closing at once, and closes the screen only when the dialog reports
     * confirm as false.
     */
    private void initBack() {
        setTitleLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuitCommomDialog quitCommomDialog = new QuitCommomDialog(PaymentActivity.this, R.style.dialog, "优惠券已使用，下次支付要到“订单”页面才可以继续使用优惠券哟！"
                        , new QuitCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            finish();
                        }
                    }
                }).setTitle("提示");
                quitCommomDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void doCreate(View view) {
        // Default title-left action is to close at once; initBack replaces it after a coupon is
        // used.
        setTitleLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buttonPayment = findViewById(R.id.button_payment);
    }
    /**
     * Back key: while flag is true the key is consumed by returning true, and the same dialog as
     * in initBack is shown. Otherwise the activity finishes and the event still goes on to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            if (flag) {
                QuitCommomDialog quitCommomDialog = new QuitCommomDialog(this, R.style.dialog, "优惠券已使用，下次支付要到“订单”页面才可以继续使用优惠券哟！"
                        , new QuitCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            PaymentActivity.this.finish();
                        }
                    }
                }).setTitle("提示");
                quitCommomDialog.show();
                return true;
            } else if (!flag) {
                this.finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.layout_paymentactivity;
    }
}
