/*
 * Code-entry and login screen reached from CaptchaAcquisitionActivity with the phone number in the
 * "mText" extra. doCreate binds the views, starts a countdown whose end turns the counter into a
 * resend link, and registers a PhoneCode callback that logs in with the entered code. On a parsed
 * login result it releases the download database helper and stores a User built from the response
 * in UserCenter. It then opens MainActivity, finishes and posts a "login" event on the default
 * EventBus. A link opens a dialog that can dial a help number, and onDestroy stops the countdown.
 */
package edu.jalnolia.guoguozhang.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.MainActivity;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.bean.User;
import edu.jalnolia.guoguozhang.bean.login.VerificationLoginData;
import edu.jalnolia.guoguozhang.login.captchainput.FocusPhoneCode;
import edu.jalnolia.guoguozhang.login.captchainput.PhoneCode;
import edu.jalnolia.guoguozhang.login.util.VerificationCommomDialog;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.DownTimerUtils;
import edu.jalnolia.guoguozhang.utils.SystemUtil;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

/**
* 获取验证码输入界面 输入完成后直接登录
*/
public class VerificationActivity extends BaseActivity2 implements View.OnClickListener {


    /**
     * Phone number from the launching intent; read by the resend and login requests.
     */
    private String mMobile;
    @BindView(R.id.login)
    RelativeLayout login;
    @BindView(R.id.fpc_1)
    FocusPhoneCode fpc1;
    @BindView(R.id.input_box)
    PhoneCode mInput_box;
    @BindView(R.id.getNextPhone)
    TextView getNextPhone;
    @BindView(R.id.noverificationcode)
    TextView noverificationcode;
    /**
     * Code taken from the input box when its callback fires, then sent as validCode.
     */
    private String mPhoneCode;
    @BindView(R.id.count)
    TextView countDown;
    @BindView(R.id.login_image)
    ImageView loginImage;
    /**
     * Countdown created in doCreate, restarted by the resend handler and cancelled in onDestroy.
     */
    private DownTimerUtils mTimer;


    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        hideTitleLine();
        mInput_box= findViewById(R.id.input_box);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_verificationactivity;
    }

    @Override
    protected void doCreate(View rootView) {

        // Binding must come first: the timer callbacks and the code callback below use countDown,
        // mInput_box and loginImage.
        ButterKnife.bind(this);
        mTimer = new DownTimerUtils(1, 60, new DownTimerUtils.DownTimerCallBack() {
            @Override
            public void onTick(int seconds) {
                // Shows the seconds passed to onTick, so a tick of 30 shows "30秒".
                countDown.setText(seconds + "秒");
            }

            @Override
            public void onFinish() {
                countDown.setText("重新获取");
                countDown.setTextColor(Color.parseColor("#5FAEFF"));
                // The resend listener is attached only when the countdown ends and removed by the
                // tap, so taps during the next countdown send nothing.
                countDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countDown.setOnClickListener(null);
                        countDown.setTextColor(Color.parseColor("#999999"));
                        // Asks for a new code for the same number with the same parameters
                        // CaptchaAcquisitionActivity sends.
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.SENDSMS, new String[][]{
                                {"schoolId", URLPath.SCHOOLID},
                                {"mobile", "" + mMobile},
                                {"codeType", "0"}
                        }, new ApiResultOnlyCallback() {
                            @Override
                            public void success() {

                            }
                            @Override
                            public void error(Throwable e) {
                            }
                        });
                        // The shared mTimer is started again for the next wait.
                        mTimer.start();
                    }
                });

            }
        });
        mTimer.start();
        mInput_box.setPhoneCodewCallback(new PhoneCode.PhoneCodeCallback() {
            @Override
            public void callback() {
                // The code is read from the box when the callback runs, and the button image is
                // brightened before the request goes out.
                mPhoneCode = mInput_box.getPhoneCode();
                loginImage.setImageResource(R.mipmap.rectangle_bright);

                // Code login sends an empty pwd and the code as validCode, the reverse of password
                // login.
                SimpleRetrofitUtils.getInstance().blockingPost(URLPath.USER_LOGIN, new String[][]{
                        {"schoolId", URLPath.SCHOOLID},
                        {"mobile", mMobile+""},
                        {"pwd", ""},
                        {"channelPackage", SystemUtil.getAppChannel(VerificationActivity.this)},
                        {"validCode", mPhoneCode}
                }, new ApiObjectCallback<VerificationLoginData>(VerificationLoginData.class) {
                    @Override
                    public void result(@NonNull VerificationLoginData data) {
                        //数据要清除
                        PolyvDownloadSQLiteHelper.getInstance(VerificationActivity.this).release();
                        User user = new User();
                        user.setAvatar(data.getHeadPicMax());
                        user.setMobile(data.getMobile());
                        user.setNickName(data.getNickName());
                        user.setToken(data.getToken());
                        user.setUid(data.getId()+"");
                        UserCenter.getInstance().setUser(user);
                        Intent intent = new Intent(VerificationActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post("login");
                    }

                    @Override
                    public void error(Throwable error) {

                    }
                }, VerificationActivity.this, true, true);
            }
        });
        // Assigned after the callbacks are set up; this works because they read mMobile only
        // later, on a tap or when a code is entered.
        mMobile = getIntent().getStringExtra("mText");
        login.setOnClickListener(this);
        getNextPhone.setText(mMobile);
        noverificationcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login:
                // Taps on the login button do nothing; login starts from the code callback.
                break;
            case R.id.noverificationcode:
                VerificationCommomDialog dialog = new VerificationCommomDialog(VerificationActivity.this,R.style.dialog,"若您的手机收不到验证码，请拨打：", new VerificationCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirming close opens the dialer, prefilled with the number;
                        // ACTION_DIAL leaves placing the call to the user.
                        if (confirm){
                            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        }
                    }
                }).setTitle("收不到验证码");
                dialog.show();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown updates this screen's views, so it ends with the screen.
        mTimer.cancel();
    }

}
