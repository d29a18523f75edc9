/*
 * Lets a signed-in user view and change the undergraduate college. initData fetches the saved
 * profile from the token-check endpoint and prefills the field. The TextWatcher attached in
 * doCreate keeps mLength, the clear button and the colour of the title's right-hand text in step
 * with the field. Tapping that title text uploads the college when the field is non-empty and a
 * token exists. On success it posts a MessageEventOne with the text and closes the screen.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import edu.jalnolia.guoguozhang.mine.utils.MessageEventOne;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

public class UniversityActivity extends BaseActivity2 implements View.OnClickListener{

    private EditText undergraduatecollege;
    /**
     * Set only by the watcher in monitorLength; the title click handler treats 0 as "nothing
     * entered".
     */
    private int mLength;
    private String mToken;
    /**
     * Null until ButterKnife.bind runs in doCreate.
     */
    @BindView(R.id.clear)
    ImageView clear;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_universityactivity;
    }


    @Override
    protected void initView() {
        setTitleText("本科院校");
        setTitleRightTextStyle("完成");
        setTitleRightTextColor(R.color.nickname_one);
        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts every character, so a field of spaces passes and is sent as-is.
                // With an empty token the tap does nothing and shows no message.
                if(mLength > 0){
                    if(StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        // Sends two key/value pairs; the + "" converts the Editable into a String.
                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.MODIFY_UNDERGRADUATECOLLEGE,
                                new String[][]{{"token", UserCenter.getInstance().getToken()}, {"undergraduateCollege", undergraduatecollege.getText() + ""}},
                                new ApiResultOnlyCallback() {
                                    @Override
                                    public void error(Throwable t) {

                                    }

                                    // The text is read from the field at reply time rather than
                                    // captured at the tap, so the event reflects the field as it
                                    // is when the server answers.
                                    @Override
                                    public void success() {
                                        // Listeners get the text and the screen closes once the
                                        // server has saved it. A failure is told and keeps the
                                        // screen open.
                                        EventBus.getDefault().post(new MessageEventOne(undergraduatecollege.getText() + ""));
                                        finish();
                                    }
                                }, UniversityActivity.this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                    }
                }else {
                    Toast.makeText(UniversityActivity.this,"您还没有输入",Toast.LENGTH_LONG).show();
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
                            String undergraduateCollege =data.getUndergraduateCollege();
                            // An empty saved college leaves the field untouched, so mLength stays
                            // 0 until the user types.
                            if(!undergraduateCollege.isEmpty()){
                                // fill in the saved college and put the cursor at its end
                                undergraduatecollege.setText(undergraduateCollege);
                                undergraduatecollege.setSelection(0);
                                // When the watcher is already attached, this setText updates
                                // mLength to the saved length, letting the user confirm the
                                // prefilled value without editing.
                                undergraduatecollege.setText(undergraduateCollege);
                                undergraduatecollege.setSelection(undergraduateCollege.length());
                                undergraduatecollege.requestFocus();
                            }
                        }

                        @Override
                        public void error(Throwable t) {

                        }
                    });
        }
    }


    private void monitorLength() {
        undergraduatecollege.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example: "MIT" gives 3, so clear shows and the title text uses nickname_one;
                // deleting everything gives 0, so clear hides and the colour becomes nickname.
                mLength = s.length();
                if (mLength == 0) {
                    clear.setVisibility(View.GONE);
                    setTitleRightTextColor(R.color.nickname);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    setTitleRightTextColor(R.color.nickname_one);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.clear){
            // Triggers afterTextChanged with an empty Editable, so mLength drops to 0 and clear
            // hides itself.
            undergraduatecollege.setText("");
        }
    }

    @Override
    protected void doCreate(View contentView) {
        // Must precede the listener setup below, since clear is injected by this call and the
        // watcher also touches it.
        ButterKnife.bind(this);
        clear.setOnClickListener(this);
        undergraduatecollege = findViewById(R.id.undergraduatecollege);
        monitorLength();
    }
}
