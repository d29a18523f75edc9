/*
 * An empty View subclass with only the constructor used by XML inflation, so it draws nothing and
 * handles no input.
 */
package edu.jalnolia.guoguozhang.login.captchainput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 另一种验证码输入框，页面只绑定不使用（布局中隐藏），验证码输入用 PhoneCode
 */
public class FocusPhoneCode extends View {

    public FocusPhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
