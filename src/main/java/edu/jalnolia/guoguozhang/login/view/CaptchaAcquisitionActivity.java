/*
 * Login entry screen that takes a phone number, requests an SMS code for it and opens the
 * code-entry screen. doCreate looks up the views and puts a text watcher on the phone field. The
 * watcher brightens the request button and attaches its click handler once exactly 11 characters
 * are typed. A tap rechecks the number with checkPhoneNumber, posts the SMS request and starts
 * VerificationActivity with the number in the "mText" extra, which that screen reads as the
 * mobile. Other taps switch to password login, open the user agreement, clear the field or close
 * the screen.
 */
package edu.jalnolia.guoguozhang.login.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.mine.view.UserAgreementAvtivity;
import edu.jalnolia.guoguozhang.utils.ToasUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.regex.Pattern;

/**
*获取验证码界面
 */
public class CaptchaAcquisitionActivity extends BaseActivity2 implements View.OnClickListener {

    private EditText phoneInput;
    private RelativeLayout mGain_verificationcode;
    private ImageView clear;
    /**
     * Latest length of the phone field, set by the watcher on each edit.
     */
    private int mLength;
    private ImageView gainImage;
    private TextView passwordLogin;
    private ImageView cancel;
    /**
     * Assigned by CaptchaAcquisitionActivity_ViewBinding when ButterKnife.bind runs in doCreate.
     */
    @BindView(R.id.user_agreement)
    LinearLayout userAgreement;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideTitleView();
    }

    /**
     * Accepts exactly 11 digits starting with 1: "13800000000" matches, while "23800000000" or a
     * 10-digit string does not. The pattern is compiled again on every call.
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        String regex = "^((1[0-9]))\\d{9}$";
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
   private void initPhoneLength() {
       phoneInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               mLength = s.length();
               // Lengths above 11 match neither branch, so the image keeps its last state.
               if (mLength == 11) {
                   gainImage.setImageResource(R.mipmap.rectangle_bright);
                   // A new handler replaces the previous one each time the length becomes 11.
                   mGain_verificationcode.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Length 11 alone is not enough; the text must also start with 1 and be
                           // all digits.
                           if (checkPhoneNumber(phoneInput.getText().toString())){
                               SimpleRetrofitUtils.getInstance().blockingPost(URLPath.SENDSMS, new String[][]{
                                       {"schoolId", URLPath.SCHOOLID},
                                       {"mobile", phoneInput.getText().toString()},
                                       {"codeType", "0"}
                               }, new ApiResultOnlyCallback() {
                                   @Override
                                   public void success() {

                                   }
                                   @Override
                                   public void error(Throwable e) {
                                   }
                               }, CaptchaAcquisitionActivity.this, true, false);
                               // The next screen is started here, after blockingPost returns,
                               // rather than inside success().
                               Intent intent = new Intent(CaptchaAcquisitionActivity.this, VerificationActivity.class);
                               intent.putExtra("mText", phoneInput.getText().toString());
                               startActivity(intent);
                           }else {
                               ToasUtils.showLong(CaptchaAcquisitionActivity.this,"请输入正确的手机号");
                           }

                       }
                   });
               } else if (mLength < 11) {
                   gainImage.setImageResource(R.mipmap.rectangle_dark);
               }
               if (mLength > 0) {
                   clear.setVisibility(View.VISIBLE);
               } else if (mLength == 0) {
                   clear.setVisibility(View.GONE);
               }

           }
       });
   }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_loginctivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_login:
                Intent intent = new Intent(CaptchaAcquisitionActivity.this, PasswordLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.clear:
                // Clearing the text also fires the watcher, which hides the clear icon and darkens
                // the button image.
                phoneInput.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.user_agreement:
                Intent intent1 = new Intent(CaptchaAcquisitionActivity.this, UserAgreementAvtivity.class);
                startActivity(intent1);
                break;

        }
    }

    @Override
    protected void doCreate(View rootView) {
        // Must come before the next line, since the binding is what assigns userAgreement.
        ButterKnife.bind(this);
        userAgreement.setOnClickListener(this);
        mGain_verificationcode = findViewById(R.id.gain_verificationcode);
        phoneInput = findViewById(R.id.getphone);
        // The watcher uses gainImage and clear, which are assigned below. This works only because the
        // watcher runs on later text changes, not when it is added.
        initPhoneLength();
        gainImage = findViewById(R.id.agin);
        passwordLogin = findViewById(R.id.password_login);
        passwordLogin.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);

    }
}
