/*
 * Edits the user's nickname. initData checks the token with the server; if a nickname comes back,
 * it fills the field with the cursor at its end. A TextWatcher keeps the text length in mLength.
 * That length sets the clear button's visibility and the colour of the title's right-side text.
 * Clicking the right-side text posts the new name when mLength is above zero. On success the name
 * goes out on EventBus as a MessageEvent and the screen closes. The clear button empties the
 * field, which the watcher then sees as length zero.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.annotation.SuppressLint;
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
import edu.jalnolia.guoguozhang.mine.utils.MessageEvent;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.greenrobot.eventbus.EventBus;

public class NicknameActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView mypalmLeftaccessory;
    private EditText nickname;
    @BindView(R.id.clear)
    ImageView clear;

    private String mToken;
    /**
     * Length of the field's text after the latest change. It is zero until the first change, so
     * saving before any edit or loaded nickname shows the prompt toast.
     */
    private int mLength;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_nicknameactivity;
    }

    @Override
    protected void doCreate(View contentView) {
        // Binds clear, which is used right away; the other two views are looked up by hand below.
        ButterKnife.bind(this);

        clear.setOnClickListener(this);

        mypalmLeftaccessory = findViewById(R.id.mypalm_leftaccessory);
        // The watcher added next is attached to this field, so the field must be found first.
        nickname = findViewById(R.id.nickname);

        //监听输入框中的输入
        monitorNickName();
    }


    @Override
    protected void initView() {
        setTitleText("昵称");
        setTitleRightTextStyle("完成");
        setTitleRightTextColor(R.color.nickname_one);



        //点击保存修改内容
        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mLength follows the field, so it is zero exactly when the field is empty, which
                // is the case the toast covers.
                if (mLength>0){
                    // A token is needed as well; without one the click does nothing and shows no
                    // toast.
                    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())&& StringUtils.isNotEmpty(nickname.getText()+"")) {

                        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.NICKNAME, new String[][]{
                                {"token", UserCenter.getInstance().getToken()},
                                {"nickName", nickname.getText()+""}
                        }, new ApiResultOnlyCallback() {
                            @Override
                            public void error(Throwable e) {

                            }

                            @Override
                            public void success() {
                                // Listeners get the new name, and the screen closes, once the
                                // server has saved it. A failure is told and keeps the screen open.
                                EventBus.getDefault().post(new MessageEvent(nickname.getText()+""));
                                finish();
                            }

                        }, NicknameActivity.this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);

                    }
                }else {
                    Toast.makeText(NicknameActivity.this, "您还没有输入", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    protected void initData() {

        mToken = UserCenter.getInstance().getToken();
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {

            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CHECKTOKEN, new String[][]{
                    {"token", UserCenter.getInstance().getToken()}
            }, new ApiObjectCallback<CheckTokenData>(CheckTokenData.class) {
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void result(@NonNull CheckTokenData checkTokenData) {
                    String savedNickname = checkTokenData.getNickName();
                    // An empty saved nickname leaves the field as laid out.
                    if (!savedNickname.isEmpty()) {
                        nickname.setText(savedNickname);
                        nickname.setSelection(0);
                        nickname.setText(savedNickname);
                        // Ends with the cursor after the last character and focus in the field,
                        // ready to edit.
                        nickname.setSelection(savedNickname.length());
                        nickname.requestFocus();
                    }
                }
            });
        }
    }

    private void monitorNickName() {
        nickname.addTextChangedListener(new TextWatcher() {
            /**
             * 这个方法的调用时间在实现接口方法时的beforeTextChanged()和onTextChanged()方法之后
             */
            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from initData and the clear button,
                // so mLength and the controls follow every source of text.
                mLength = s.length();
                if (mLength == 0) {
                    clear.setVisibility(View.GONE);
                    // The right-side text takes the nickname colour when the field is empty and
                    // nickname_one, the starting colour from initView, otherwise.
                    setTitleRightTextColor(R.color.nickname);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    setTitleRightTextColor(R.color.nickname_one);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear:
                // Emptying the field fires afterTextChanged, which hides this button and sets
                // mLength to 0.
                nickname.setText("");
                break;
        }
    }
}
