/*
 * A CommomDialog subclass with no behaviour of its own. Its constructor hands context, theme,
 * content and listener straight to the parent.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.Context;

import edu.jalnolia.guoguozhang.utils.CommomDialog;

/**
 * 开通消息通知权限的提示弹框（确定后去系统设置）
 */
public class CommomInformationDialog extends CommomDialog {

    public CommomInformationDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }
}
