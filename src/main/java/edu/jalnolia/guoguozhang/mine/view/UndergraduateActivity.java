/*
 * Lets a signed-in user view and change the undergraduate major. initData asks the token-check
 * endpoint for the saved profile and prefills the field. A TextWatcher attached in doCreate keeps
 * mLength, the clear button and the colour of the title's right-hand text in step with the field.
 * Tapping that title text checks mLength and the token, then posts the major to the modify
 * endpoint. mLength is the only state the watcher and that click handler share.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.bean.CheckTokenData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.utils.MessageEventTwo;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the undergraduate major. Done uploads the text when a token exists and, once it is saved,
 * posts it on EventBus as MessageEventTwo and closes the screen.
 */
public class UndergraduateActivity extends BaseActivity2 implements View.OnClickListener{


    private EditText major;
    /**
     * Length of the field's current text, written only by the watcher in monitorMajor; the Done
     * handler reads this instead of the EditText itself.
     */
    private int mLength;
    private String mToken;
    private ImageView mypalmLeftaccessory;
    private TextView accomplish;
    /**
     * Filled by ButterKnife.bind in doCreate, so it is null until that call has run.
     */
    @BindView(R.id.clear)
    ImageView clear;
    @Override
    protected void doCreate(View contentView) {
        // Binding must come first, because clear is null until bind fills it, and both the next
        // line and the watcher use it.
        ButterKnife.bind(this);
        clear.setOnClickListener(this);
        mypalmLeftaccessory = findViewById(R.id.mypalm_leftaccessory);
        accomplish = findViewById(R.id.accomplish);
        major = findViewById(R.id.major);
        monitorMajor();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_undergraduateactivity;
    }


    @Override
    protected void initView() {
        setTitleText("本科专业");
        setTitleRightTextStyle("完成");
        setTitleRightTextColor(R.color.nickname_one);
        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted raw, so two spaces give mLength 2 and are uploaded; only an
                // empty field shows the toast. With no token, nothing happens and no toast is
                // shown.
                if(mLength > 0){
                    if(StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        // Parameters go as key/value pairs; appending "" turns the Editable into a
                        // String.
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MODIFY_UNDERGRADUATEMAJOR,
                                new String[][]{{"token", UserCenter.getInstance().getToken()}, {"undergraduateMajor",major.getText()  + ""}},
                                new ApiResultOnlyCallback() {
                                    @Override
                                    public void error(Throwable t) {

                                    }

                                    // The field is read again when the reply arrives, so the event
                                    // carries what it holds then, which may differ from what was
                                    // sent if the user kept typing.
                                    @Override
                                    public void success() {
                                        // Posted and followed by finish() once the server has
                                        // saved the major. A failure is told and keeps the screen
                                        // open.
                                        EventBus.getDefault().post(new MessageEventTwo(major.getText() + ""));
                                        finish();
                                    }
                                }, UndergraduateActivity.this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                    }
                }else {
                    Toast.makeText(UndergraduateActivity.this,"您还没有输入",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if(StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){

            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CHECKTOKEN,
                    new String[][] { { "token", UserCenter.getInstance().getToken() },  },
                    new ApiObjectCallback<CheckTokenData>(CheckTokenData.class) {
                        @Override
                        public void result(@NonNull CheckTokenData data) {
                            String undergraduateMajor =data.getUndergraduateMajor();
                            // An empty saved major leaves the field blank and mLength at 0.
                            if(!undergraduateMajor.isEmpty() ){
                                // fill in the saved major and put the cursor at its end
                                major.setText(undergraduateMajor);
                                major.setSelection(0);
                                // Once monitorMajor has attached its watcher, each setText runs
                                // it, so mLength takes the saved value's length and Done can
                                // upload it unchanged.
                                major.setText(undergraduateMajor);
                                major.setSelection(undergraduateMajor.length());
                                major.requestFocus();
                            }
                        }

                        @Override
                        public void error(Throwable t) {

                        }
                    });

        }

    }

    private void monitorMajor() {
        major.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "CS" gives 2, which shows clear and sets the nickname_one
                // colour; erasing to "" gives 0, which hides clear and sets nickname.
                mLength = s.length();
                if(mLength ==0){
                    clear.setVisibility(View.GONE);
                    setTitleRightTextColor(R.color.nickname);
                }else {
                    clear.setVisibility(View.VISIBLE);
                    setTitleRightTextColor(R.color.nickname_one);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.clear){
            // Goes through afterTextChanged, so this also resets mLength to 0 and hides the clear
            // button.
            major.setText("");
        }
    }
}
