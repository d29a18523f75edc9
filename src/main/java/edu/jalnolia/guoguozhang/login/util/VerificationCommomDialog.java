/*
 * A CommomDialog subclass that passes every constructor argument to its parent. It overrides only
 * setTitle, so chained calls keep this type.
 */
package edu.jalnolia.guoguozhang.login.util;

import android.content.Context;

import edu.jalnolia.guoguozhang.utils.CommomDialog;

/**
 * 收不到验证码的提示弹框（确定后拨打客服电话）
 */
public class VerificationCommomDialog extends CommomDialog {

    public VerificationCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public VerificationCommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
