/*
 * Lets the user pick a coupon for an order or redeem a coupon code. initData reads the order id
 * from the intent and, when the user is logged in, loads the usable coupons for that order into a
 * RecyclerView whose item clicks come back to onItemClickListener. Redeeming a code posts it to
 * the exchange endpoint; on success the field is cleared and initData runs again to reload the
 * list. Picking a coupon arms the confirm button, which binds that coupon to the order, finishes
 * the activity and posts "usecoupons" on the default EventBus.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.courseadapter.MakeUseCouponsListAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.bean.course.MakeUseCouponsListData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.ToasUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用优惠券
 */

public class DiscountCouponActivity extends BaseActivity2 implements View.OnClickListener, MakeUseCouponsListAdapter.OnItemClickListener {


    @BindView(R.id.conversion_frame)
    EditText conversionFrame;
    @BindView(R.id.conversion)
    TextView conversion;
    @BindView(R.id.suretouse)
    TextView suretouse;
    @BindView(R.id.conversion_list)
    RecyclerView conversionList;

    /**
     * The list from the last usable-coupon response; onItemClickListener looks up the chosen
     * coupon in it by position.
     */
    private List<MakeUseCouponsListData> mDataArrayList;
    private MakeUseCouponsListAdapter mMakeUseCouponsListAdapter;
    private String mToken;
    /**
     * Order id from the launching intent's "orderId" extra; it is sent with both the coupon-list
     * request and the bind request.
     */
    private String mOrderId;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_discountcouponactivity;
    }

    @Override
    protected void initView() {
        setTitleText("使用优惠券");

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");

        mToken = UserCenter.getInstance().getToken();

        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            // With no token no list is requested, so no adapter is set and no item clicks can
            // arrive.
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.COUPONUSABLE, new String[][]{
                    {"token", UserCenter.getInstance().getToken()},
                    {"orderId", mOrderId}
            }, new ApiStdListTypeItemCallback<MakeUseCouponsListData>(MakeUseCouponsListData.class) {
                @Override
                public void result(@NonNull List<MakeUseCouponsListData> data) {
                    mDataArrayList = data;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DiscountCouponActivity.this);
                    conversionList.setLayoutManager(layoutManager);
                    mMakeUseCouponsListAdapter = new MakeUseCouponsListAdapter((ArrayList) data, DiscountCouponActivity.this);
                    conversionList.setAdapter(mMakeUseCouponsListAdapter);
                    // The activity itself is the item listener, so row selections arrive in
                    // onItemClickListener.
                    mMakeUseCouponsListAdapter.setOnItemClickListener(DiscountCouponActivity.this);
                }

                @Override
                public void error(Throwable th) {

                }
            });
        }
        // The button starts in the empty-input style; the watcher below switches between the two
        // backgrounds as text is typed or cleared.
        conversion.setBackgroundResource(R.drawable.rounded_inputconversionone);
        conversionFrame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, spaces included, switches to the active style; only a fully empty
                // field restores the first style.
                if (s.length() == 0) {
                    conversion.setBackgroundResource(R.drawable.rounded_inputconversionone);
                } else {
                    conversion.setBackgroundResource(R.drawable.rounded_inputconversion);
                }
            }
        });


    }

    @Override
    protected void doCreate(View view) {
        // initData and onClick both use the bound fields, so they need this bind to have run
        // first.
        ButterKnife.bind(this);
        conversion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conversion:
                final String code = conversionFrame.getText().toString();
                // Only an exactly empty string is rejected; a code made only of spaces is still
                // sent.
                if (code.equals("")) {
                    Toast.makeText(DiscountCouponActivity.this, "您输入的内容为空！", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        // When the user is logged out nothing is sent and no message is shown.
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.EXCHANGECOUPONS, new String[][]{
                                {"token", UserCenter.getInstance().getToken()},
                                {"code", code}
                        }, new ApiResultOnlyCallback() {
                            @Override
                            public void success() {
                                ToasUtils.showLong(DiscountCouponActivity.this,"兑换成功");
                                conversionFrame.setText("");
                                // Calling initData again fetches the usable coupons once more, so
                                // a redeemed coupon can show up in the list, and it resets the
                                // button background.
                                initData();
                            }

                            @Override
                            public void error(Throwable th) {

                            }
                        }, DiscountCouponActivity.this, true, false, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                    }
                }


                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClickListener(final int position) {
        // setData(position) passes the selected row to the adapter; notifyDataSetChanged redraws
        // every row so the change shows.
        mMakeUseCouponsListAdapter.setData(position);
        mMakeUseCouponsListAdapter.notifyDataSetChanged();

        // Only a non-negative position enables the confirm button. Each selection replaces its
        // listener, so the latest selection is the one sent. The coupon is taken now, as a code
        // exchange reloads mDataArrayList.
        if (position >= 0) {
            final MakeUseCouponsListData coupon = mDataArrayList.get(position);
            // This color marks the confirm button as active. Nothing in this class sets it back to
            // an inactive color.
            suretouse.setBackgroundColor(ContextCompat.getColor(DiscountCouponActivity.this, R.color.nicknameone));
            suretouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        // cid is the id of the coupon selected.
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.BINDCOUNPONSTOORDER, new String[][]{
                                {"token", UserCenter.getInstance().getToken()},
                                {"orderId", mOrderId},
                                {"cid", coupon.getId()+""}
                        }, new ApiResultOnlyCallback() {
                            @Override
                            public void success() {
                                // finish runs before the event is posted; subscribers on the
                                // default EventBus receive the plain string "usecoupons".
                                finish();
                                EventBus.getDefault().post("usecoupons");
                            }

                            @Override
                            public void error(Throwable th) {

                            }
                        });
                    }
                }
            });
        }
    }
}
