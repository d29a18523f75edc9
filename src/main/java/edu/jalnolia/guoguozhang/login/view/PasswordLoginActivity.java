/*
 * Password login screen: the user types a phone number and a password, and the login button
 * becomes active only when the number has 11 characters and the password at least 6. Two text
 * watchers keep the clear icons and the button image in step with the fields and attach the login
 * handler. A tap posts the credentials to USER_LOGIN. On a parsed result the download database
 * helper is released and a User built from the response is stored in UserCenter. Then MainActivity
 * starts, this screen finishes and a "passwordlogin" event goes out on the default EventBus.
 */
package edu.jalnolia.guoguozhang.login.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.MainActivity;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.User;
import edu.jalnolia.guoguozhang.bean.login.VerificationLoginData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.SystemUtil;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

/**
*密码登录界面
 */
public class PasswordLoginActivity extends BaseActivity2 implements View.OnClickListener {

    private EditText cellPhoneNumber;
    private ImageView clearOne;
    private ImageView clearTwo;
    private EditText passwordLogin;
    private RelativeLayout login;
    private ImageView loginImage;
    /**
     * Phone and password lengths, written by the watchers and compared in the shared login
     * watcher.
     */
    private int mLengthPhone;
    private int mLengthPassword;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideTitleLine();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_passwordloginactivity;
    }



    @Override
    protected void doCreate(View rootView) {
        cellPhoneNumber = findViewById(R.id.cell_phone_number);
        passwordLogin = findViewById(R.id.password_login);
        login = findViewById(R.id.login);
        loginImage = findViewById(R.id.login_image);
        // This listener only reaches onClick, which has no case for the login id, so a tap does
        // nothing until the login watcher replaces it.
        login.setOnClickListener(this);
        clearOne = findViewById(R.id.clear_one);
        clearOne.setOnClickListener(this);
        clearTwo = findViewById(R.id.clear_two);
        clearTwo.setOnClickListener(this);
        // Runs after every view field is assigned, since the watchers use clearOne, clearTwo,
        // login and loginImage.
        initPhone();
    }



    private void initPhone() {
        cellPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Controls only the first clear icon; the button state is decided by the shared
                // watcher.
                mLengthPhone = s.length();
                if (mLengthPhone > 0) {
                    clearOne.setVisibility(View.VISIBLE);
                } else if (mLengthPhone == 0) {
                    clearOne.setVisibility(View.GONE);
                }
            }
        });
        // One watcher, added once to both fields (after the phone watcher, which sets
        // mLengthPhone first): an edit of either field checks both lengths again.
        TextWatcher loginWatcher = new TextWatcher() {
                     @Override
                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                     }

                     @Override
                     public void onTextChanged(CharSequence s, int start, int before, int count) {

                     }

                     @Override
                     public void afterTextChanged(Editable s) {
                         // Reads the password field directly rather than s, because this watcher
                         // also runs for edits of the phone field.
                         mLengthPassword = passwordLogin.length();
                         if (mLengthPassword > 0) {
                             clearTwo.setVisibility(View.VISIBLE);
                         } else if (mLengthPassword == 0) {
                             clearTwo.setVisibility(View.GONE);
                         }
                         // Example: an 11-character number with a 5-character password stays dark;
                         // typing a sixth character brightens the button and installs the handler.
                         // Each passing edit installs a new handler over the old one.
                         if (mLengthPhone == 11 && mLengthPassword >= 6) {
                             loginImage.setImageResource(R.mipmap.rectangle_bright);
                             login.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {

                                     String phoneNumber = cellPhoneNumber.getText().toString();
                                     String password = passwordLogin.getText().toString();
                                     // Password login sends an empty validCode; the channel value
                                     // comes from SystemUtil.getAppChannel.
                                     SimpleRetrofitUtils.getInstance().blockingPost(URLPath.USER_LOGIN, new String[][]{{"schoolId", URLPath.SCHOOLID}, {"mobile", phoneNumber}, {"pwd", password}, {"channelPackage", SystemUtil.getAppChannel(PasswordLoginActivity.this)}, {"validCode", ""}}, new ApiObjectCallback<VerificationLoginData>(VerificationLoginData.class) {
                                         @Override
                                         public void result(@NonNull VerificationLoginData verificationLoginData) {
                                             //数据要清除
                                             PolyvDownloadSQLiteHelper.getInstance(PasswordLoginActivity.this).release();
                                             User user = new User();
                                             user.setAvatar(verificationLoginData.getHeadPicMax());
                                             user.setMobile(verificationLoginData.getMobile());
                                             user.setNickName(verificationLoginData.getNickName());
                                             user.setToken(verificationLoginData.getToken());
                                             // The numeric id is stored in User as text by string
                                             // concatenation.
                                             user.setUid(verificationLoginData.getId() + "");
                                             UserCenter.getInstance().setUser(user);
                                             Intent intent = new Intent(PasswordLoginActivity.this, MainActivity.class);
                                             startActivity(intent);
                                             finish();
                                             // The event is posted after MainActivity has been
                                             // started and this screen has been finished.
                                             EventBus.getDefault().post("passwordlogin");
                                         }

                                         @Override
                                         public void error(Throwable error) {
                                         }
                                     }, PasswordLoginActivity.this, true, true);
                                 }
                             });
                         } else {
                             loginImage.setImageResource(R.mipmap.rectangle_dark);
                         }
                     }
        };
        passwordLogin.addTextChangedListener(loginWatcher);
        cellPhoneNumber.addTextChangedListener(loginWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_one:
                // Setting empty text fires both watchers, which hide clearOne and darken the
                // button; the image is also set dark here directly.
                cellPhoneNumber.setText("");
                loginImage.setImageResource(R.mipmap.rectangle_dark);
                break;
            case R.id.clear_two:
                // The same holds for the password field: the watchers hide clearTwo and darken the
                // button as well.
                passwordLogin.setText("");
                loginImage.setImageResource(R.mipmap.rectangle_dark);
                break;

        }
    }
}
