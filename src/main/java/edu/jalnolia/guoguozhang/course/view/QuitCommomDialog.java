/*
 * Subclass of CommomDialog whose only change is a setTitle with a narrower return type.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Context;

import edu.jalnolia.guoguozhang.utils.CommomDialog;

/**
 * 离开支付页面的提示弹框（确定留在本页，取消离开）
 */
public class QuitCommomDialog extends CommomDialog {

    public QuitCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    /**
     * Returns this as a QuitCommomDialog, so calls chained after setTitle keep the subclass type.
     */
    @Override
    public QuitCommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
